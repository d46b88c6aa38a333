/*
 * Connects TakeCashActivity's annotated fields and its onclick handler to the views under a given
 * root. The constructor looks up each required view by id, casts it to the field's type and
 * assigns it. For the seven clickable ids it also installs a DebouncingOnClickListener that
 * forwards the click to target.onclick. Those clickable views are kept in the view fields so that
 * unbind can detach their listeners. unbind clears every field on the target, removes each
 * listener and drops the target, and a second call throws IllegalStateException. The constructor
 * is marked @UiThread and expects the layout to be inflated already.
 */
package com.melvafen.bdhy.app.ui.my;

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

public class TakeCashActivity_ViewBinding<T extends TakeCashActivity> implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Each view field keeps one clickable view, so unbind can remove the listener placed on it
   * without searching the hierarchy again.
   */
  private View view2131624240;

  private View view2131624407;

  private View view2131624409;

  private View view2131624411;

  private View view2131624413;

  private View view2131624414;

  private View view2131624415;

  @UiThread
  public TakeCashActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_return_btn, "field 'returnBtn' and method 'onclick'");
    target.returnBtn = Utils.castView(view, R.id.title_return_btn, "field 'returnBtn'", ImageButton.class);
    view2131624240 = view;
    // The debouncing listener ignores further clicks until its posted re-enable runs, so a fast
    // double tap reaches onclick only once. This matters most for the send and submit buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.take_cash_name_txt, "field 'nameTxt'", TextView.class);
    target.numberEdit = Utils.findRequiredViewAsType(source, R.id.take_cash_number_edit, "field 'numberEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.take_cash_number_edit_clear, "field 'numberClearBtn' and method 'onclick'");
    target.numberClearBtn = Utils.castView(view, R.id.take_cash_number_edit_clear, "field 'numberClearBtn'", ImageButton.class);
    view2131624407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.bankEdit = Utils.findRequiredViewAsType(source, R.id.take_cash_bank_edit, "field 'bankEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.take_cash_bank_edit_clear, "field 'bankClearBtn' and method 'onclick'");
    target.bankClearBtn = Utils.castView(view, R.id.take_cash_bank_edit_clear, "field 'bankClearBtn'", ImageButton.class);
    view2131624409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.amountEdit = Utils.findRequiredViewAsType(source, R.id.take_cash_amount_edit, "field 'amountEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.take_cash_amount_edit_clear, "field 'amountClearBtn' and method 'onclick'");
    target.amountClearBtn = Utils.castView(view, R.id.take_cash_amount_edit_clear, "field 'amountClearBtn'", ImageButton.class);
    view2131624411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.take_cash_code_edit, "field 'codeEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.take_cash_code_edit_clear, "field 'codeClearBtn' and method 'onclick'");
    target.codeClearBtn = Utils.castView(view, R.id.take_cash_code_edit_clear, "field 'codeClearBtn'", ImageButton.class);
    view2131624413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.take_cash_send_btn, "field 'sendBtn' and method 'onclick'");
    target.sendBtn = Utils.castView(view, R.id.take_cash_send_btn, "field 'sendBtn'", Button.class);
    view2131624414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.msgTxt = Utils.findRequiredViewAsType(source, R.id.take_cash_msg_txt, "field 'msgTxt'", TextView.class);
    // The submit button has no field in the activity. It is looked up only to attach its listener,
    // which is why its description names just the method.
    view = Utils.findRequiredView(source, R.id.take_cash_submit_btn, "method 'onclick'");
    view2131624415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the views releases them from the activity. The countdown Runnable checks sendBtn for
    // null, so it stops updating once this has run.
    target.returnBtn = null;
    target.titleTxt = null;
    target.nameTxt = null;
    target.numberEdit = null;
    target.numberClearBtn = null;
    target.bankEdit = null;
    target.bankClearBtn = null;
    target.amountEdit = null;
    target.amountClearBtn = null;
    target.codeEdit = null;
    target.codeClearBtn = null;
    target.sendBtn = null;
    target.msgTxt = null;

    // Each listener is detached before its reference is dropped, so the views no longer hold the
    // target activity through the forwarding click listeners.
    view2131624240.setOnClickListener(null);
    view2131624240 = null;
    view2131624407.setOnClickListener(null);
    view2131624407 = null;
    view2131624409.setOnClickListener(null);
    view2131624409 = null;
    view2131624411.setOnClickListener(null);
    view2131624411 = null;
    view2131624413.setOnClickListener(null);
    view2131624413 = null;
    view2131624414.setOnClickListener(null);
    view2131624414 = null;
    view2131624415.setOnClickListener(null);
    view2131624415 = null;

    this.target = null;
  }
}
