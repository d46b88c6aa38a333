/*
 * Fills and clears the view fields of a CarryAdapter row holder. The constructor looks up five
 * views by id in the inflated row and stores them on the holder. unbind later nulls each of those
 * fields and drops the holder reference, so it can run only once.
 */
package com.melvafen.bdhy.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvafen.bdhy.app.R;

public class CarryAdapter$ViewHoder_ViewBinding<T extends CarryAdapter.ViewHoder> implements Unbinder {
  protected T target;

  @UiThread
  public CarryAdapter$ViewHoder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if the id is absent from the
    // row or the view has another type.
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", RelativeLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'img'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'name'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.item_amount, "field 'amount'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemLayout = null;
    target.img = null;
    target.name = null;
    target.amount = null;
    target.time = null;

    this.target = null;
  }
}
