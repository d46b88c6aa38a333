package com.melvafen.bdhy.app.view.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新控件基类
 * 
 * A vertical LinearLayout holding a header row and the refreshable view, which is built from the
 * same layout attributes. The header sits above the top edge (negative top padding) and comes
 * into sight by scrolling this layout. Children declared inside it in a layout go into the
 * refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	static final float FRICTION = 2.0f; // 下拉阻力

	static final int STATE_RESET = 0;
	static final int STATE_PULL_TO_REFRESH = 1;
	static final int STATE_RELEASE_TO_REFRESH = 2;
	static final int STATE_REFRESHING = 3;

	private int mState = STATE_RESET;

	private T mRefreshableView;

	private LinearLayout mHeaderLayout; // 下拉头部

	private ProgressBar mHeaderProgress;

	private TextView mHeaderText;

	private int mHeaderHeight;

	private int mTouchSlop;

	private float mLastMotionX, mLastMotionY;

	private float mInitialMotionY;

	private boolean mIsBeingDragged = false;

	private OnRefreshListener<T> mOnRefreshListener;

	/**
	 * 刷新监听
	 */
	public interface OnRefreshListener<V extends View> {

		/**
		 * 下拉刷新或调用setRefreshing时触发
		 */
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/**
	 * 列表滑到最后一项的监听
	 */
	public interface OnLastItemVisibleListener {

		void onLastItemVisible();
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		// 头部: 进度条 + 文字
		mHeaderHeight = (int) (50 * getResources().getDisplayMetrics().density);
		mHeaderLayout = new LinearLayout(context);
		mHeaderLayout.setGravity(Gravity.CENTER);
		mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mHeaderProgress.setVisibility(View.GONE);
		mHeaderLayout.addView(mHeaderProgress);
		mHeaderText = new TextView(context);
		mHeaderText.setTextSize(14);
		mHeaderText.setTextColor(Color.parseColor("#666666"));
		mHeaderText.setPadding(mHeaderHeight / 5, 0, 0, 0);
		mHeaderText.setText("下拉刷新");
		mHeaderLayout.addView(mHeaderText);
		super.addView(mHeaderLayout, -1,
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderHeight));

		// The id and the visibility from the layout belong to this view only; a list hidden in the
		// layout would otherwise stay hidden when this view is shown.
		mRefreshableView = createRefreshableView(context, attrs);
		mRefreshableView.setId(View.NO_ID);
		mRefreshableView.setVisibility(View.VISIBLE);
		super.addView(mRefreshableView, -1,
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));

		setPadding(0, -mHeaderHeight, 0, 0);
	}

	/**
	 * 创建可刷新的View
	 * 
	 * @param attrs
	 *            布局里的属性
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * @return 可刷新的View已在顶部时为true; lists override this, other views are at the top when not scrolled
	 */
	protected boolean isReadyForPull() {
		return mRefreshableView.getScrollY() == 0;
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	/**
	 * Views declared inside this one in a layout are added to the refreshable view.
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		((ViewGroup) mRefreshableView).addView(child, index, params);
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	/**
	 * 显示正在刷新并通知OnRefreshListener
	 */
	public final void setRefreshing() {
		if (mState != STATE_REFRESHING) {
			setState(STATE_REFRESHING);
			if (mOnRefreshListener != null) {
				mOnRefreshListener.onRefresh(this);
			}
		}
	}

	/**
	 * 刷新完成，收起头部；不在刷新时什么也不做
	 */
	public final void onRefreshComplete() {
		if (mState == STATE_REFRESHING) {
			setState(STATE_RESET);
		}
	}

	private void setState(int state) {
		mState = state;
		switch (state) {
			case STATE_RESET:
				mHeaderProgress.setVisibility(View.GONE);
				mHeaderText.setText("下拉刷新");
				scrollTo(0, 0);
				break;
			case STATE_PULL_TO_REFRESH:
				mHeaderText.setText("下拉刷新");
				break;
			case STATE_RELEASE_TO_REFRESH:
				mHeaderText.setText("松开刷新");
				break;
			case STATE_REFRESHING:
				mHeaderProgress.setVisibility(View.VISIBLE);
				mHeaderText.setText("正在刷新...");
				scrollTo(0, -mHeaderHeight);
				break;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (mState == STATE_REFRESHING) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastMotionX = event.getX();
				mLastMotionY = event.getY();
				mIsBeingDragged = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (isReadyForPull()) {
					float dy = event.getY() - mLastMotionY;
					float dx = event.getX() - mLastMotionX;
					if (dy > mTouchSlop && dy > Math.abs(dx)) {
						mInitialMotionY = event.getY();
						mIsBeingDragged = true;
					}
				} else {
					// The pull is measured from where the view reached its top.
					mLastMotionX = event.getX();
					mLastMotionY = event.getY();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mIsBeingDragged = false;
				break;
		}
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mState == STATE_REFRESHING) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (isReadyForPull()) {
					mLastMotionX = event.getX();
					mLastMotionY = event.getY();
					mInitialMotionY = event.getY();
					mIsBeingDragged = true;
					return true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (mIsBeingDragged) {
					int pull = Math.max(0, Math.round((event.getY() - mInitialMotionY) / FRICTION));
					scrollTo(0, -pull);
					int state = pull >= mHeaderHeight ? STATE_RELEASE_TO_REFRESH : STATE_PULL_TO_REFRESH;
					if (state != mState) {
						setState(state);
					}
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mIsBeingDragged) {
					mIsBeingDragged = false;
					if (mState == STATE_RELEASE_TO_REFRESH) {
						setRefreshing();
					} else {
						setState(STATE_RESET);
					}
					return true;
				}
				break;
		}
		return false;
	}
}
