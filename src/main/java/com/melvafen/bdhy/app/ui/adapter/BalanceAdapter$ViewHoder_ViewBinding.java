package com.melvafen.bdhy.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvafen.bdhy.app.R;

/**
 * ButterKnife binding for the balance record row holder. Each view is looked up by id once, when
 * the holder is built, and then reused for recycled rows.
 */
public class BalanceAdapter$ViewHoder_ViewBinding<T extends BalanceAdapter.ViewHoder> implements Unbinder {
  protected T target;

  @UiThread
  public BalanceAdapter$ViewHoder_ViewBinding(T target, View source) {
    this.target = target;

    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'nameTxt'", TextView.class);
    target.timeTxt = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'timeTxt'", TextView.class);
    target.amountTxt = Utils.findRequiredViewAsType(source, R.id.item_amount, "field 'amountTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameTxt = null;
    target.timeTxt = null;
    target.amountTxt = null;

    this.target = null;
  }
}
