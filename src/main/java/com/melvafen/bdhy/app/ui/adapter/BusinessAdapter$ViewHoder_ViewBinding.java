/*
 * Binds the seven view fields of BusinessAdapter.ViewHoder to views in an inflated row, by id, and
 * clears them again on unbind. The constructor does the lookups once per row. unbind may run only
 * once per binding.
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

public class BusinessAdapter$ViewHoder_ViewBinding<T extends BusinessAdapter.ViewHoder> implements Unbinder {
  protected T target;

  @UiThread
  public BusinessAdapter$ViewHoder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type.
    // The quoted text names the field in that error.
    target.img = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'img'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'name'", TextView.class);
    target.saleNumber = Utils.findRequiredViewAsType(source, R.id.item_sale_number, "field 'saleNumber'", TextView.class);
    target.previewNumber = Utils.findRequiredViewAsType(source, R.id.item_preview_number, "field 'previewNumber'", TextView.class);
    target.dealNumber = Utils.findRequiredViewAsType(source, R.id.item_deal_number, "field 'dealNumber'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.item_amount, "field 'amount'", TextView.class);
    // bottomLine is a plain View, so it is looked up without a type check.
    target.bottomLine = Utils.findRequiredView(source, R.id.item_bottom_line, "field 'bottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.name = null;
    target.saleNumber = null;
    target.previewNumber = null;
    target.dealNumber = null;
    target.amount = null;
    target.bottomLine = null;

    // Dropping the target also marks this binding as cleared for the check above.
    this.target = null;
  }
}
