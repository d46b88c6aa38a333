/*
 * Pull-to-refresh around an ExpandableListView that the base constructor builds from this view's
 * own layout attributes, so list attributes written on this view configure the list.
 */
package com.melvafen.bdhy.app.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 下拉刷新的可展开列表
 */
public class PullToRefreshExpandableListView extends PullToRefreshAdapterViewBase<ExpandableListView> {

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ExpandableListView(context, attrs);
	}
}
