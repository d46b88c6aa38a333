/*
 * Gives every SwipeListViewListener callback an empty body, so a listener can extend it and
 * override only the events it needs. SwipeListView calls onOpened, onClosed, onClickFrontView and
 * onClickBackView on the listener it is given.
 */
package com.melvafen.bdhy.app.view.swipelistview;

/**
 * SwipeListViewListener的空实现，只重写需要的方法
 * 
 */
public class BaseSwipeListViewListener implements SwipeListViewListener {

	/**
	 * SwipeListView always passes false as toRight, because its rows only open to the left.
	 */
	@Override
	public void onOpened(int position, boolean toRight) {
	}

	@Override
	public void onClosed(int position, boolean fromRight) {
	}

	@Override
	public void onMove(int position, float x) {
	}

	@Override
	public void onClickFrontView(int position) {
	}

	@Override
	public void onClickBackView(int position) {
	}

	/**
	 * @return -1，不更改swipe模式
	 */
	@Override
	public int onChangeSwipeMode(int i) {
		return -1;
	}

	@Override
	public void onChoiceChanged(int position, boolean selected) {
	}

	@Override
	public void onFirstListItem() {
	}

	@Override
	public void onLastListItem() {
	}

	@Override
	public void onListChanged() {
	}

	@Override
	public void onChoiceStarted() {
	}

	@Override
	public void onChoiceEnded() {
	}

	@Override
	public void onStartOpen(int position, int action, boolean right) {
	}

	@Override
	public void onStartClose(int position, boolean right) {
	}

	@Override
	public void onDismiss(int[] reverseSortedPositions) {
	}
}
