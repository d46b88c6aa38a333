/*
 * Looks up one collection page's progress bar and pull-to-refresh list in a source view and stores
 * them in the fragment, with no listeners, so unbind has only those two fields and the target to
 * clear.
 */
package com.melvafen.bdhy.app.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshListView;

/**
 * Binds the progress bar and the pull-to-refresh list of one collection page. It sets no
 * listeners.
 */
public class CollectionPageFragment_ViewBinding<T extends CollectionPageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CollectionPageFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.pullListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'pullListview'", PullToRefreshListView.class);
  }

  /**
   * Throws on a second call, because the first call ends by nulling this.target.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressBar = null;
    target.pullListview = null;

    this.target = null;
  }
}
