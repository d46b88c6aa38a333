/*
 * Wires BuyActivity to its layout the way Butter Knife does. The constructor looks up every view
 * in source, stores the eleven annotated fields on the activity, and attaches debouncing listeners
 * that forward four clicks to onclick. unbind reverses this by nulling the fields, detaching the
 * listeners and dropping target, so calling it a second time throws.
 */
package com.melvafen.bdhy.app.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvafen.bdhy.app.R;

public class BuyActivity_ViewBinding<T extends BuyActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is what the double-unbind check relies on.
   */
  protected T target;

  /**
   * Kept only so that unbind can detach the listeners.
   */
  private View titleReturnBtnView;
  private View codeClearBtnView;
  private View sendBtnView;
  private View submitBtnView;

  @UiThread
  public BuyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from source, with this description in the
    // message.
    View view = Utils.findRequiredView(source, R.id.title_return_btn, "field 'returnBtn' and method 'onclick'");
    target.returnBtn = Utils.castView(view, R.id.title_return_btn, "field 'returnBtn'", ImageButton.class);
    titleReturnBtnView = view;
    // The debouncing listener ignores further clicks until the main thread resets it, so a quick
    // double tap calls onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.priceTxt = Utils.findRequiredViewAsType(source, R.id.buy_price_txt, "field 'priceTxt'", TextView.class);
    target.priceMsg = Utils.findRequiredViewAsType(source, R.id.buy_price_msg, "field 'priceMsg'", TextView.class);
    target.serviceTxt = Utils.findRequiredViewAsType(source, R.id.buy_service_txt, "field 'serviceTxt'", TextView.class);
    target.serviceMsg = Utils.findRequiredViewAsType(source, R.id.buy_service_msg, "field 'serviceMsg'", TextView.class);
    target.allTxt = Utils.findRequiredViewAsType(source, R.id.buy_all_txt, "field 'allTxt'", TextView.class);
    target.amountTxt = Utils.findRequiredViewAsType(source, R.id.buy_amount_txt, "field 'amountTxt'", TextView.class);
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.buy_code_edit, "field 'codeEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.buy_code_edit_clear, "field 'codeClearBtn' and method 'onclick'");
    target.codeClearBtn = Utils.castView(view, R.id.buy_code_edit_clear, "field 'codeClearBtn'", ImageButton.class);
    codeClearBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_send_btn, "field 'sendBtn' and method 'onclick'");
    target.sendBtn = Utils.castView(view, R.id.buy_send_btn, "field 'sendBtn'", Button.class);
    sendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The submit button has no field on the activity, so only the View is kept here for unbinding.
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onclick'");
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, the countdown Runnable sees sendBtn as null and stops.
    target.returnBtn = null;
    target.titleTxt = null;
    target.priceTxt = null;
    target.priceMsg = null;
    target.serviceTxt = null;
    target.serviceMsg = null;
    target.allTxt = null;
    target.amountTxt = null;
    target.codeEdit = null;
    target.codeClearBtn = null;
    target.sendBtn = null;

    // Detaching the listeners drops the views' references to the activity through the anonymous
    // classes.
    titleReturnBtnView.setOnClickListener(null);
    titleReturnBtnView = null;
    codeClearBtnView.setOnClickListener(null);
    codeClearBtnView = null;
    sendBtnView.setOnClickListener(null);
    sendBtnView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;

    this.target = null;
  }
}
