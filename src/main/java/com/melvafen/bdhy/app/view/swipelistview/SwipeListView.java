package com.melvafen.bdhy.app.view.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 可以侧滑删除的ListView
 * 
 * Each data row is a ViewGroup whose first child is the back view (e.g. the delete button, at the
 * right) and whose second child is the front view drawn over it. Swiping a row left moves its
 * front view and shows the back view; only one row is open at a time. Header and footer rows do
 * not swipe. Taps are reported with the list position, header rows included.
 */
public class SwipeListView extends ListView {

	private static final long ANIMATION_TIME = 150;

	private float offsetLeft = 0; // 打开后前景View留在屏幕上的宽度

	private SwipeListViewListener swipeListViewListener;

	private int touchSlop;

	private int openedPosition = INVALID_POSITION;

	private View openedFront;

	private float downX, downY;

	private int downPosition = INVALID_POSITION;

	private View downFront; // 按下的行的前景View，不能滑动时为null

	private boolean isTap = false;

	private boolean swiping = false;

	private float swipeStartX;

	/**
	 * 列表滑动时关闭打开的行；列表的OnScrollListener被下拉刷新控件占用时交给它转发
	 */
	public AbsListView.OnScrollListener swipeListViewOnScroll = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
				closeOpenedItems();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	};

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * 设置向左打开后前景View留下的宽度
	 */
	public void setOffsetLeft(float offsetLeft) {
		this.offsetLeft = offsetLeft;
	}

	public void setSwipeListViewListener(SwipeListViewListener swipeListViewListener) {
		this.swipeListViewListener = swipeListViewListener;
	}

	/**
	 * 关闭打开的行
	 */
	public void closeOpenedItems() {
		if (openedFront != null) {
			openedFront.animate().translationX(0).setDuration(ANIMATION_TIME);
			openedFront = null;
			int position = openedPosition;
			openedPosition = INVALID_POSITION;
			if (swipeListViewListener != null) {
				swipeListViewListener.onClosed(position, false);
			}
		}
	}

	/**
	 * Called from both methods below: a move reaches onInterceptTouchEvent while a row view has
	 * the touch and onTouchEvent otherwise; a down can reach both, which only records it twice.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return handleSwipe(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return handleSwipe(ev) || super.onTouchEvent(ev);
	}

	/**
	 * @return true when the event belongs to the swipe or to a back view tap
	 */
	private boolean handleSwipe(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				downPosition = pointToPosition((int) downX, (int) downY);
				downFront = null;
				isTap = true;
				swiping = false;
				if (openedPosition != INVALID_POSITION && downPosition != openedPosition) {
					closeOpenedItems();
				}
				View row = getChildAt(downPosition - getFirstVisiblePosition());
				if (downPosition >= getHeaderViewsCount() && downPosition < getCount() - getFooterViewsCount()
						&& row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1) {
					downFront = ((ViewGroup) row).getChildAt(1);
				}
				return false;
			case MotionEvent.ACTION_MOVE:
				float dx = ev.getX() - downX;
				float dy = ev.getY() - downY;
				if (!swiping) {
					if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
						isTap = false;
					}
					if (Math.abs(dy) > touchSlop) {
						// 列表在上下滑动
						downFront = null;
					}
					if (downFront != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
						swiping = true;
						swipeStartX = downFront.getTranslationX() - dx;
						downFront.animate().cancel();
						cancelListTouch(ev);
						getParent().requestDisallowInterceptTouchEvent(true);
					}
				}
				if (swiping) {
					float x = Math.min(0, Math.max(-getOpenDistance(), swipeStartX + dx));
					downFront.setTranslationX(x);
					return true;
				}
				return false;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (swiping) {
					swiping = false;
					if (downFront.getTranslationX() < -getOpenDistance() / 2) {
						open(downPosition, downFront);
					} else {
						downFront.animate().translationX(0).setDuration(ANIMATION_TIME);
						if (downPosition == openedPosition) {
							closeOpenedItems();
						}
					}
					return true;
				}
				if (ev.getAction() == MotionEvent.ACTION_UP && isTap && downFront != null
						&& swipeListViewListener != null) {
					View downRow = (View) downFront.getParent();
					if (downPosition == openedPosition
							&& ev.getX() - downRow.getLeft() >= downFront.getRight() + downFront.getTranslationX()) {
						// 点在露出的背景View上
						cancelListTouch(ev);
						swipeListViewListener.onClickBackView(downPosition);
						return true;
					}
					swipeListViewListener.onClickFrontView(downPosition);
				}
				return false;
		}
		return false;
	}

	/**
	 * 打开前景View向左移动的距离
	 */
	private float getOpenDistance() {
		return getWidth() - offsetLeft;
	}

	private void open(int position, View front) {
		front.animate().translationX(-getOpenDistance()).setDuration(ANIMATION_TIME);
		openedFront = front;
		openedPosition = position;
		if (swipeListViewListener != null) {
			swipeListViewListener.onOpened(position, false);
		}
	}

	/**
	 * Ends the list's own handling of this gesture (press state, item click, scrolling).
	 */
	private void cancelListTouch(MotionEvent ev) {
		MotionEvent cancel = MotionEvent.obtain(ev);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.onTouchEvent(cancel);
		cancel.recycle();
	}
}
