package com.melvafen.bdhy.app.view.PinnedHeaderExpListView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 分组标题悬停在顶部的ExpandableListView
 * 
 * The pinned header is a view of its own, drawn over the list; it is not one of the list's rows.
 * The caller passes every onScroll to configureHeaderView, which binds it to the group of the
 * first visible row and pushes it up when the next group's row reaches it.
 */
public class PinnedHeaderExpListView extends ExpandableListView {

	private static final int MAX_ALPHA = 255;

	private View mHeaderView; // 悬停的标题

	private boolean mHeaderViewVisible = false;

	private int mHeaderViewWidth;

	private int mHeaderViewHeight;

	/**
	 * 悬停标题的适配器
	 */
	public interface PinnedHeaderAdapter {

		/**
		 * 绑定悬停标题
		 * 
		 * @param v
		 *            悬停的标题View
		 * @param firstItemPos
		 *            第一个可见行所在的分组
		 * @param alpha
		 *            0-255，被下一个分组顶上去时变小
		 */
		void configurePinnedHeader(View v, int firstItemPos, int alpha);
	}

	public PinnedHeaderExpListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置悬停的标题，一般和分组标题用同一个布局
	 */
	public void setPinnedHeaderView(View view) {
		mHeaderView = view;
		// The header is drawn over the rows, so the edge fade would show through it.
		if (mHeaderView != null) {
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
			mHeaderViewWidth = mHeaderView.getMeasuredWidth();
			mHeaderViewHeight = mHeaderView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mHeaderView != null) {
			mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
			configureHeaderView(getFirstVisiblePosition());
		}
	}

	/**
	 * 根据第一个可见行调整悬停标题
	 * 
	 * @param firstVisibleItem
	 *            第一个可见行的位置，包括列表的header
	 */
	public void configureHeaderView(int firstVisibleItem) {
		ExpandableListAdapter adapter = getExpandableListAdapter();
		if (mHeaderView == null || !(adapter instanceof PinnedHeaderAdapter)) {
			return;
		}
		// Null for the list's own header and footer rows: no group there, so nothing is pinned.
		long packed = getExpandableListPosition(firstVisibleItem);
		if (packed == PACKED_POSITION_VALUE_NULL) {
			mHeaderViewVisible = false;
			invalidate();
			return;
		}
		int groupPosition = getPackedPositionGroup(packed);

		// 下一个分组的标题顶上来时，悬停标题跟着上移
		int y = 0;
		int alpha = MAX_ALPHA;
		long nextPacked = getExpandableListPosition(firstVisibleItem + 1);
		View next = getChildAt(firstVisibleItem + 1 - getFirstVisiblePosition());
		if (nextPacked != PACKED_POSITION_VALUE_NULL
				&& getPackedPositionType(nextPacked) == PACKED_POSITION_TYPE_GROUP
				&& next != null && next.getTop() < mHeaderViewHeight) {
			y = next.getTop() - mHeaderViewHeight;
			alpha = MAX_ALPHA * (mHeaderViewHeight + y) / mHeaderViewHeight;
		}

		((PinnedHeaderAdapter) adapter).configurePinnedHeader(mHeaderView, groupPosition, alpha);
		if (mHeaderView.getTop() != y) {
			mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
		}
		mHeaderViewVisible = true;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderViewVisible) {
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}
}
