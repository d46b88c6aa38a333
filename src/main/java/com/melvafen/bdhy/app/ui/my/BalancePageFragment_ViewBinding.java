package com.melvafen.bdhy.app.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshExpandableListView;

/**
 * Binds the pull-to-refresh list and the progress bar of one balance page. It sets no listeners.
 */
public class BalancePageFragment_ViewBinding<T extends BalancePageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BalancePageFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.pullListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'pullListview'", PullToRefreshExpandableListView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  /**
   * Nulling pullListview is what the fragment's response handler tests before touching the list.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pullListview = null;
    target.progressBar = null;

    this.target = null;
  }
}
