/*
 * Assigns the recharge screen's views from source to the activity's fields and routes clicks on
 * six views to the single onclick method, which tells them apart by the view it receives. Each
 * clickable view is also kept in a field of this binder. Four of them (the two payment rows, the
 * submit button and the hotline text) have no activity field, so unbind can reach them only
 * through these fields. unbind clears the activity fields first, then removes each listener and
 * finally drops the target.
 */
package com.melvafen.bdhy.app.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvafen.bdhy.app.R;

/**
 * Binds the six RechargeActivity fields. The return and clear buttons, the two payment rows, the
 * submit button and the hotline text all forward to onclick through the debouncing wrapper.
 */
public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared last in unbind. Null marks the binding as released.
   */
  protected T target;

  /**
   * This field and the five below hold the six clickable views. unbind needs them because four
   * have no field on the target, and the other two are nulled on the target before their listeners
   * are removed.
   */
  private View view2131624240;

  private View view2131624289;

  private View view2131624291;

  private View view2131624293;

  private View view2131624295;

  private View view2131624296;

  /**
   * A missing id or a wrong view type throws while binding, and the fields after the failing one
   * stay null.
   */
  @UiThread
  public RechargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_return_btn, "field 'returnBtn' and method 'onclick'");
    target.returnBtn = Utils.castView(view, R.id.title_return_btn, "field 'returnBtn'", ImageButton.class);
    view2131624240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the view that was clicked, which is how one onclick serves all six sources.
        target.onclick(p0);
      }
    });
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    // Bound as a field only; it gets no click listener here.
    target.amountEdit = Utils.findRequiredViewAsType(source, R.id.recharge_amount_edit, "field 'amountEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.recharge_amount_edit_clear, "field 'amountClearBtn' and method 'onclick'");
    target.amountClearBtn = Utils.castView(view, R.id.recharge_amount_edit_clear, "field 'amountClearBtn'", ImageButton.class);
    view2131624289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // Both check images are fields only. Clicks are taken by the payment row views bound below
    // instead.
    target.weixinCheck = Utils.findRequiredViewAsType(source, R.id.recharge_weixin_check, "field 'weixinCheck'", ImageView.class);
    target.zhifubaoCheck = Utils.findRequiredViewAsType(source, R.id.recharge_zhifubao_check, "field 'zhifubaoCheck'", ImageView.class);
    // Bound for its listener only: the description names just the method, and nothing is stored on
    // the target.
    view = Utils.findRequiredView(source, R.id.recharge_weixin_layout, "method 'onclick'");
    view2131624291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_zhifubao_layout, "method 'onclick'");
    view2131624293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_submit_btn, "method 'onclick'");
    view2131624295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_msg_txt, "method 'onclick'");
    view2131624296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  /**
   * Use only once, since a second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity fields go first. The listener views are reached through this binder's own
    // fields, so clearing these does not lose them.
    target.returnBtn = null;
    target.titleTxt = null;
    target.amountEdit = null;
    target.amountClearBtn = null;
    target.weixinCheck = null;
    target.zhifubaoCheck = null;

    view2131624240.setOnClickListener(null);
    view2131624240 = null;
    view2131624289.setOnClickListener(null);
    view2131624289 = null;
    view2131624291.setOnClickListener(null);
    view2131624291 = null;
    view2131624293.setOnClickListener(null);
    view2131624293 = null;
    view2131624295.setOnClickListener(null);
    view2131624295 = null;
    // Every removed listener had captured target, so after this none of the six views refers to
    // the activity through its listener.
    view2131624296.setOnClickListener(null);
    view2131624296 = null;

    this.target = null;
  }
}
