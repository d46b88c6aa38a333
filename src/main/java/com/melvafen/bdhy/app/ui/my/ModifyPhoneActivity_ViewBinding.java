/*
 * Fills ModifyPhoneActivity's views from a source view and routes clicks from the return, clear,
 * phoneXieyi, submit and check views to the same onclick, which receives the clicked view. Each
 * clicked view is also held in a private field of this binding so unbind can detach its debounced
 * listener after the activity's fields are nulled. Fields are set in lookup order, and unbind
 * clears the activity fields first, then the listeners, then the target.
 */
package com.melvafen.bdhy.app.ui.my;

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

/**
 * Binds the seven ModifyPhoneActivity fields and the five click ids; every click forwards to
 * onclick through the debouncing wrapper.
 */
public class ModifyPhoneActivity_ViewBinding<T extends ModifyPhoneActivity> implements Unbinder {
  protected T target;

  private View view2131624240;

  /**
   * The phone clear button; it is also set on phoneClearBtn, and this copy stays usable in unbind
   * after that field is nulled.
   */
  private View view2131624323;

  private View view2131624325;

  /**
   * Holds phoneXieyi, a TextView that receives clicks like the buttons.
   */
  private View view2131624326;

  private View view2131624067;

  /**
   * A missing id or a wrong view type throws while binding, and the fields after the failing one
   * stay null.
   */
  @UiThread
  public ModifyPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_return_btn, "field 'returnBtn' and method 'onclick'");
    target.returnBtn = Utils.castView(view, R.id.title_return_btn, "field 'returnBtn'", ImageButton.class);
    view2131624240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.modify_phone_edit, "field 'phoneEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.modify_phone_clear_btn, "field 'phoneClearBtn' and method 'onclick'");
    target.phoneClearBtn = Utils.castView(view, R.id.modify_phone_clear_btn, "field 'phoneClearBtn'", ImageButton.class);
    view2131624323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // checkIcon is stored with no listener; the only check-related click target is
    // modify_phone_check_btn below, which has no activity field.
    target.checkIcon = Utils.findRequiredViewAsType(source, R.id.modify_phone_check_icon, "field 'checkIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.modify_phone_xieyi, "field 'phoneXieyi' and method 'onclick'");
    target.phoneXieyi = Utils.castView(view, R.id.modify_phone_xieyi, "field 'phoneXieyi'", TextView.class);
    view2131624326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onclick'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    view2131624067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // Bound last and for clicks only, so a layout without this id fails after every field above is
    // already set, and the activity can reach this view only as the onclick argument.
    view = Utils.findRequiredView(source, R.id.modify_phone_check_btn, "method 'onclick'");
    view2131624325 = view;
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

    target.returnBtn = null;
    target.titleTxt = null;
    target.phoneEdit = null;
    target.phoneClearBtn = null;
    target.checkIcon = null;
    target.phoneXieyi = null;
    target.submitBtn = null;

    // Each stored view is non-null here, because a constructor that failed part way never returned
    // a binding that could be unbound.
    view2131624240.setOnClickListener(null);
    view2131624240 = null;
    view2131624323.setOnClickListener(null);
    view2131624323 = null;
    view2131624326.setOnClickListener(null);
    view2131624326 = null;
    view2131624067.setOnClickListener(null);
    view2131624067 = null;
    view2131624325.setOnClickListener(null);
    view2131624325 = null;

    this.target = null;
  }
}
