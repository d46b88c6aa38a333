/*
 * Looks up the five views of a CollPreviewAdapter row by id and assigns them to the holder, then
 * clears those fields on unbind. The holder's fields are only usable between these two calls, and
 * running unbind twice throws an IllegalStateException.
 */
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

public class CollPreviewAdapter$ViewHoder_ViewBinding<T extends CollPreviewAdapter.ViewHoder> implements Unbinder {
  protected T target;

  @UiThread
  public CollPreviewAdapter$ViewHoder_ViewBinding(T target, View source) {
    this.target = target;

    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", RelativeLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'img'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'name'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.item_amount, "field 'amount'", TextView.class);
    // The cancel button is cast to Button. A layout whose item_cancel_btn has another type fails
    // here with an IllegalStateException naming the field.
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.item_cancel_btn, "field 'cancelBtn'", Button.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemLayout = null;
    target.img = null;
    target.name = null;
    target.amount = null;
    target.cancelBtn = null;

    this.target = null;
  }
}
