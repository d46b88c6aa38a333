/*
 * Abstract adapter that serves both as an expandable-list adapter and as the pinned-header
 * adapter; subclasses bind the header view.
 */
package com.melvafen.bdhy.app.view.PinnedHeaderExpListView;

import android.view.View;
import android.widget.BaseExpandableListAdapter;

public abstract class PinnedExpListAdapter extends BaseExpandableListAdapter
		implements PinnedHeaderExpListView.PinnedHeaderAdapter {

	// 重写实现标题View的定制，用在重新被遮蔽后重新绑定
	public abstract void configurePinnedHeader(View v, int firstItemPos,
			int alpha);

}
