/*
 * Pull-to-refresh around a SwipeListView built from the same layout attributes; the base takes the
 * list's scroll listener, so callers register theirs through this view.
 */
package com.melvafen.bdhy.app.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.melvafen.bdhy.app.view.swipelistview.SwipeListView;

/**
 * 下拉刷新的侧滑删除列表
 */
public class PullToRefreshSwipeListView extends PullToRefreshAdapterViewBase<SwipeListView> {

	public PullToRefreshSwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected SwipeListView createRefreshableView(Context context, AttributeSet attrs) {
		return new SwipeListView(context, attrs);
	}
}
