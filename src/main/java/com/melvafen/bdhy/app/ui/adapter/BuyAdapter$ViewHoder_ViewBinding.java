package com.melvafen.bdhy.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvafen.bdhy.app.R;

/**
 * Binds the ViewHoder fields to child views of one row by id, and is used by
 * ButterKnife.bind(this, view) in ViewHoder.
 */
public class BuyAdapter$ViewHoder_ViewBinding<T extends BuyAdapter.ViewHoder> implements Unbinder {
  protected T target;

  @UiThread
  public BuyAdapter$ViewHoder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so
    // activity_collection_buy_item must contain all seven views.
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", RelativeLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'img'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'name'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.item_amount, "field 'amount'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'time'", TextView.class);
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.item_add_btn, "field 'addBtn'", Button.class);
    target.carryBtn = Utils.findRequiredViewAsType(source, R.id.item_carry_btn, "field 'carryBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemLayout = null;
    target.img = null;
    target.name = null;
    target.amount = null;
    target.time = null;
    target.addBtn = null;
    target.carryBtn = null;

    this.target = null;
  }
}
