/*
 * Binds the views of one deal row's holder and releases them again. The constructor looks up each
 * view by id in the row's root view and stores it in the holder's fields, and unbind sets those
 * fields back to null. The target reference doubles as the bound state: it is non-null while bound
 * and null after unbind.
 */
package com.melvafen.bdhy.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvafen.bdhy.app.R;

public class FindDealAdapter$ViewHoder_ViewBinding<T extends FindDealAdapter.ViewHoder> implements Unbinder {
  protected T target;

  @UiThread
  public FindDealAdapter$ViewHoder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup here uses findRequiredViewAsType, which fails if the id is not in the row
    // layout; the quoted field name identifies which binding failed.
    target.img = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'img'", ImageView.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'nameTxt'", TextView.class);
    target.amountTxt = Utils.findRequiredViewAsType(source, R.id.item_amount, "field 'amountTxt'", TextView.class);
    target.rangeTxt = Utils.findRequiredViewAsType(source, R.id.item_range, "field 'rangeTxt'", TextView.class);
    target.timeTxt = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'timeTxt'", TextView.class);
    // The two divider lines are bound as plain View, so no cast is applied to them.
    target.topLine = Utils.findRequiredView(source, R.id.item_top_line, "field 'topLine'");
    target.bottomLine = Utils.findRequiredView(source, R.id.item_bottom_line, "field 'bottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.nameTxt = null;
    target.amountTxt = null;
    target.rangeTxt = null;
    target.timeTxt = null;
    target.topLine = null;
    target.bottomLine = null;

    this.target = null;
  }
}
