package com.melvafen.bdhy.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvafen.bdhy.app.R;

/**
 * Binds the title of the SystemSelectActivity wheel. The wheel and its buttons are looked up by the
 * activity itself.
 */
public class SystemSelectActivity_ViewBinding<T extends SystemSelectActivity> implements Unbinder {
  protected T target;

  /**
   * Every id must be in the inflated layout with the declared type, or binding throws.
   */
  @UiThread
  public SystemSelectActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.wheeltitle = Utils.findRequiredViewAsType(source, R.id.wheel_title, "field 'wheeltitle'", TextView.class);
  }

  /**
   * Clears the fields. A second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wheeltitle = null;

    this.target = null;
  }
}
