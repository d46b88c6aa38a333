/*
 * Pull-to-refresh around a PinnedHeaderExpListView built from this view's layout attributes; the
 * last-row check and the top-of-list pull test come from PullToRefreshAdapterViewBase.
 */
package com.melvafen.bdhy.app.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.melvafen.bdhy.app.view.PinnedHeaderExpListView.PinnedHeaderExpListView;

/**
 * 下拉刷新的分组标题悬停的可展开列表
 */
public class PullToRefreshPinnedExpListView extends PullToRefreshAdapterViewBase<PinnedHeaderExpListView> {

	public PullToRefreshPinnedExpListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected PinnedHeaderExpListView createRefreshableView(Context context, AttributeSet attrs) {
		return new PinnedHeaderExpListView(context, attrs);
	}
}
