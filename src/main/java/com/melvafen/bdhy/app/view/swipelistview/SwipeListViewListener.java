package com.melvafen.bdhy.app.view.swipelistview;

/**
 * ListView侧滑删除的监听
 * 
 */
public interface SwipeListViewListener {

	/**
	 * 当完全打开一个列表项
	 * 
	 * @param position
	 *            要打开的序号
	 * @param toRight
	 *            如果打开向右侧,则为true
	 */
	void onOpened(int position, boolean toRight);

	/**
	 * 当完全关闭一个列表项
	 * 
	 * @param position
	 *            要关闭的序号
	 * @param fromRight
	 *            如果关闭来自右方,则为true
	 */
	void onClosed(int position, boolean fromRight);

	/**
	 * 当移动列表项
	 * 
	 * @param position
	 *            要移动的序号
	 * @param x
	 *            x坐标移动
	 */
	void onMove(int position, float x);


	/**
	 * 直接点item
	 * 
	 * @param position
	 */
	void onClickFrontView(int position);

	/**
	 * 直接点击backFront
	 * 
	 * @param position
	 */

	void onClickBackView(int position);

	/**
	 * 用户更改swipe模式
	 * 
	 * @param i
	 */
	int onChangeSwipeMode(int i);

	/**
	 * 选择状态改变
	 * 
	 * @param position
	 *            选择状态改变的序号
	 * @param selected
	 *            如果被选中,则为true
	 */
	void onChoiceChanged(int position, boolean selected);


	/**
	 * Takes no position, so implementers must read list state themselves.
	 */
	void onFirstListItem();

	void onLastListItem();

	void onListChanged();

	/**
	 * 选择模式start
	 */
	void onChoiceStarted();

	/**
	 * 选择模式end
	 */
	void onChoiceEnded();

	/**
	 * Start counterpart of onOpened. Unlike it, this also receives an action value, and uses right
	 * in place of toRight.
	 */
	void onStartOpen(int position, int action, boolean right);

	/**
	 * Start counterpart of onClosed. Like onClosed, it carries no action value.
	 */
	void onStartClose(int position, boolean right);

	/**
	 * @param reverseSortedPositions
	 *            要删除的序号逆序
	 */
	void onDismiss(int[] reverseSortedPositions);
}
