package com.melvafen.bdhy.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvafen.bdhy.app.R;

/**
 * ButterKnife binding for the deal child row holder; the ids are those of activity_deal_item.
 */
public class DealAdapter$ViewHoder_ViewBinding<T extends DealAdapter.ViewHoder> implements Unbinder {
  protected T target;

  @UiThread
  public DealAdapter$ViewHoder_ViewBinding(T target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'img'", ImageView.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'nameTxt'", TextView.class);
    target.amountTxt = Utils.findRequiredViewAsType(source, R.id.item_amount, "field 'amountTxt'", TextView.class);
    target.rangeTxt = Utils.findRequiredViewAsType(source, R.id.item_range, "field 'rangeTxt'", TextView.class);
    target.timeTxt = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'timeTxt'", TextView.class);
    target.topLine = Utils.findRequiredView(source, R.id.item_top_line, "field 'topLine'");
    target.bottomLine = Utils.findRequiredView(source, R.id.item_bottom_line, "field 'bottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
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
