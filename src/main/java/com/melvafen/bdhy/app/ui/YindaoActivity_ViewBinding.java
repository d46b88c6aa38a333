package com.melvafen.bdhy.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvafen.bdhy.app.R;

/**
 * Binds the guide pager of YindaoActivity.
 */
public class YindaoActivity_ViewBinding<T extends YindaoActivity> implements Unbinder {
  protected T target;

  /**
   * Every id must be in the inflated layout with the declared type, or binding throws.
   */
  @UiThread
  public YindaoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
  }

  /**
   * Clears the fields. A second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPager = null;

    this.target = null;
  }
}
