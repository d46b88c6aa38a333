package com.melvafen.bdhy.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshWebView;

/**
 * Binds the pull-to-refresh web view and the load progress bar of WebViewActivity. The title views
 * are looked up by the activity itself.
 */
public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {
  protected T target;

  /**
   * Every id must be in the inflated layout with the declared type, or binding throws.
   */
  @UiThread
  public WebViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.pullmWeb = Utils.findRequiredViewAsType(source, R.id.webview, "field 'pullmWeb'", PullToRefreshWebView.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'bar'", ProgressBar.class);
  }

  /**
   * Clears the fields. A second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pullmWeb = null;
    target.bar = null;

    this.target = null;
  }
}
