/*
 * Connects LoginActivity's ten view fields and its onclick handler to an inflated layout. The
 * constructor resolves each required view under source by id, stores it into the target's field
 * with a type check, and routes seven clickable views to target.onclick through a
 * DebouncingOnClickListener, which suppresses rapid repeat clicks. References to those seven views
 * are kept here so that unbind can remove their listeners after clearing the target's fields. A
 * second unbind throws, because the first one drops target.
 */
package com.melvafen.bdhy.app.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvafen.bdhy.app.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Seven View fields, one per clickable view. They keep the views reachable after unbind has
   * nulled the activity's fields, and login_checkbox has no activity field at all.
   */
  private View view2131624240;

  private View view2131624304;

  private View view2131624306;

  private View view2131624307;

  private View view2131624311;

  private View view2131624310;

  private View view2131624308;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type fails at once with the quoted description, so a layout
    // without any of these ids cannot build this screen.
    view = Utils.findRequiredView(source, R.id.title_return_btn, "field 'returnBtn' and method 'onclick'");
    target.returnBtn = Utils.castView(view, R.id.title_return_btn, "field 'returnBtn'", ImageButton.class);
    view2131624240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onclick, which then tells the views apart by their id.
        target.onclick(p0);
      }
    });
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    // The edit fields are bound without listeners; the activity adds its own text watchers to them
    // later.
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'phoneEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_phone_clear_btn, "field 'phoneClearBtn' and method 'onclick'");
    target.phoneClearBtn = Utils.castView(view, R.id.login_phone_clear_btn, "field 'phoneClearBtn'", ImageButton.class);
    view2131624304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.pwdEdit = Utils.findRequiredViewAsType(source, R.id.login_pwd, "field 'pwdEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_pwd_clear_btn, "field 'pwdClearBtn' and method 'onclick'");
    target.pwdClearBtn = Utils.castView(view, R.id.login_pwd_clear_btn, "field 'pwdClearBtn'", ImageButton.class);
    view2131624306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_send_btn, "field 'sendBtn' and method 'onclick'");
    target.sendBtn = Utils.castView(view, R.id.login_send_btn, "field 'sendBtn'", Button.class);
    view2131624307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_submit_btn, "field 'submitBtn' and method 'onclick'");
    target.submitBtn = Utils.castView(view, R.id.login_submit_btn, "field 'submitBtn'", Button.class);
    view2131624311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.checkBoxIcon = Utils.findRequiredViewAsType(source, R.id.login_checkbox_icon, "field 'checkBoxIcon'", ImageView.class);
    // checkBoxTxt is both a field, for its styled text, and a click source that opens the
    // agreement.
    view = Utils.findRequiredView(source, R.id.login_checkbox_txt, "field 'checkBoxTxt' and method 'onclick'");
    target.checkBoxTxt = Utils.castView(view, R.id.login_checkbox_txt, "field 'checkBoxTxt'", TextView.class);
    view2131624310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The checkbox row is only clickable: onclick toggles the separate checkBoxIcon field instead
    // of this view.
    view = Utils.findRequiredView(source, R.id.login_checkbox, "method 'onclick'");
    view2131624308 = view;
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
    // Guards against a second unbind, which would otherwise fail on the already nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.returnBtn = null;
    target.titleTxt = null;
    target.phoneEdit = null;
    target.phoneClearBtn = null;
    target.pwdEdit = null;
    target.pwdClearBtn = null;
    target.sendBtn = null;
    target.submitBtn = null;
    target.checkBoxIcon = null;
    target.checkBoxTxt = null;

    // Listeners are cleared before the views are dropped so that no click can reach the activity
    // after unbinding.
    view2131624240.setOnClickListener(null);
    view2131624240 = null;
    view2131624304.setOnClickListener(null);
    view2131624304 = null;
    view2131624306.setOnClickListener(null);
    view2131624306 = null;
    view2131624307.setOnClickListener(null);
    view2131624307 = null;
    view2131624311.setOnClickListener(null);
    view2131624311 = null;
    view2131624310.setOnClickListener(null);
    view2131624310 = null;
    view2131624308.setOnClickListener(null);
    view2131624308 = null;

    // Clearing target last makes the guard above reject any later call.
    this.target = null;
  }
}
