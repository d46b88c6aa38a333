/*
 * Binds the nine views of the company layout to CompanyActivity fields with ButterKnife, and sends
 * clicks on the title return button to the activity's onclick. The constructor looks up each id in
 * source and checks its class. unbind clears those fields, detaches the one listener and drops the
 * target, so it can run only once.
 */
package com.melvafen.bdhy.app.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvafen.bdhy.app.R;

public class CompanyActivity_ViewBinding<T extends CompanyActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the return button's listener; no other code reads it.
   */
  private View view2131624240;

  /**
   * A missing id or a view of another class makes Utils throw, with the quoted field description
   * in the message, so the layout and the field types must match.
   */
  @UiThread
  public CompanyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_return_btn, "field 'returnBtn' and method 'onclick'");
    target.returnBtn = Utils.castView(view, R.id.title_return_btn, "field 'returnBtn'", ImageButton.class);
    view2131624240 = view;
    // The debounced listener ignores a repeat tap until the main thread re-enables clicks, then
    // passes the view to onclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'nameTxt'", TextView.class);
    target.codeTxt = Utils.findRequiredViewAsType(source, R.id.company_code, "field 'codeTxt'", TextView.class);
    target.timeTxt = Utils.findRequiredViewAsType(source, R.id.company_time, "field 'timeTxt'", TextView.class);
    target.addressTxt = Utils.findRequiredViewAsType(source, R.id.company_address, "field 'addressTxt'", TextView.class);
    target.shopNameTxt = Utils.findRequiredViewAsType(source, R.id.company_shop_name, "field 'shopNameTxt'", TextView.class);
    target.shopAddressTxt = Utils.findRequiredViewAsType(source, R.id.company_shop_address, "field 'shopAddressTxt'", TextView.class);
    target.xieyiTxt = Utils.findRequiredViewAsType(source, R.id.company_xieyi, "field 'xieyiTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.returnBtn = null;
    target.titleTxt = null;
    target.nameTxt = null;
    target.codeTxt = null;
    target.timeTxt = null;
    target.addressTxt = null;
    target.shopNameTxt = null;
    target.shopAddressTxt = null;
    target.xieyiTxt = null;

    // Removing the listener ends its hold on the activity through the captured target parameter.
    view2131624240.setOnClickListener(null);
    view2131624240 = null;

    this.target = null;
  }
}
