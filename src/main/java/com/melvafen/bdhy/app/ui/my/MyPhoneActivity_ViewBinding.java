/*
 * Connects MyPhoneActivity to its layout. It looks up each annotated view, stores it in the
 * matching activity field, and routes clicks on the return, clear, send and submit buttons to the
 * single onclick method. The four listener-bearing views are kept in their own fields so that
 * unbind can detach their listeners later. unbind nulls every activity field it filled, which is
 * what the sendBtn null check in the countdown task relies on.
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

public class MyPhoneActivity_ViewBinding<T extends MyPhoneActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these four fields holds a view that received a click listener, kept only so that
   * unbind can remove that listener.
   */
  private View view2131624240;

  private View view2131624320;

  private View view2131624321;

  private View view2131624067;

  @UiThread
  public MyPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_return_btn, "field 'returnBtn' and method 'onclick'");
    target.returnBtn = Utils.castView(view, R.id.title_return_btn, "field 'returnBtn'", ImageButton.class);
    view2131624240 = view;
    // Debounced listener: near-simultaneous taps deliver a single onclick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.phoneTxt = Utils.findRequiredViewAsType(source, R.id.myphone_phone, "field 'phoneTxt'", TextView.class);
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.modify_check_code, "field 'codeEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.modify_code_clear_btn, "field 'codeClearBtn' and method 'onclick'");
    target.codeClearBtn = Utils.castView(view, R.id.modify_code_clear_btn, "field 'codeClearBtn'", ImageButton.class);
    view2131624320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_phone_check_code_btn, "field 'sendBtn' and method 'onclick'");
    target.sendBtn = Utils.castView(view, R.id.modify_phone_check_code_btn, "field 'sendBtn'", Button.class);
    view2131624321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The submit button has no activity field; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onclick'");
    view2131624067 = view;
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
    // A second unbind call fails fast instead of touching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these releases the views and makes the countdown's sendBtn null check stop any tick
    // still pending.
    target.returnBtn = null;
    target.titleTxt = null;
    target.phoneTxt = null;
    target.codeEdit = null;
    target.codeClearBtn = null;
    target.sendBtn = null;

    view2131624240.setOnClickListener(null);
    view2131624240 = null;
    view2131624320.setOnClickListener(null);
    view2131624320 = null;
    view2131624321.setOnClickListener(null);
    view2131624321 = null;
    view2131624067.setOnClickListener(null);
    view2131624067 = null;

    this.target = null;
  }
}
