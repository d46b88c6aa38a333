package com.melvafen.bdhy.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvafen.bdhy.app.view.MyFragmentTabHost;

/**
 * Binds the framework tab host id (android.R.id.tabhost) to MainActivity's mTabHost.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Every id must be in the inflated layout with the declared type, or binding throws.
   */
  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'mTabHost'", MyFragmentTabHost.class);
  }

  /**
   * Clears the fields. A second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabHost = null;

    this.target = null;
  }
}
