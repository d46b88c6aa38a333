/*
 * Binds the five views of a sold-item row to a SellAdapter.ViewHoder and clears them again. The
 * constructor looks up each id under source and casts the view; unbind nulls the fields and then
 * target, so it succeeds only once.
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

public class SellAdapter$ViewHoder_ViewBinding<T extends SellAdapter.ViewHoder> implements Unbinder {
  protected T target;

  @UiThread
  public SellAdapter$ViewHoder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another type makes this throw IllegalStateException naming the
    // field, at bind time rather than on first use.
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", RelativeLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'img'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'name'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.item_amount, "field 'amount'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reached on a second unbind, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemLayout = null;
    target.img = null;
    target.name = null;
    target.amount = null;
    target.time = null;

    this.target = null;
  }
}
