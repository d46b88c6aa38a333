/*
 * Connects CarryCollActivity's view fields and click handler to the inflated layout, and undoes
 * that in unbind. The constructor looks up each view by id in source, casts it to the field's type
 * and stores it in the target. It attaches a debouncing click listener that forwards to
 * target.onclick on four views: the return, date, checkbox and submit buttons. unbind nulls the
 * target's fields, removes those listeners and drops the target, so it must be called at most
 * once.
 */
package com.melvafen.bdhy.app.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvafen.bdhy.app.R;

/**
 * T lets a subclass of CarryCollActivity reuse this binding with its own type.
 */
public class CarryCollActivity_ViewBinding<T extends CarryCollActivity> implements Unbinder {
  protected T target;

  /**
   * The four clickable views are kept only so that unbind can remove their listeners; the checkbox
   * and submit buttons have no field in the target.
   */
  private View returnBtnView;
  private View carryDateBtnView;
  private View checkboxBtnView;
  private View submitBtnView;

  @UiThread
  public CarryCollActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookup throws if the id is missing, and this description names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.title_return_btn, "field 'returnBtn' and method 'onclick'");
    target.returnBtn = Utils.castView(view, R.id.title_return_btn, "field 'returnBtn'", ImageButton.class);
    returnBtnView = view;
    // Butter Knife's debouncing listener ignores a further click that arrives before the current
    // one has been handled, so a fast double tap calls onclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.itemImg = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'itemImg'", ImageView.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'nameTxt'", TextView.class);
    target.codeTxt = Utils.findRequiredViewAsType(source, R.id.item_code, "field 'codeTxt'", TextView.class);
    target.orderNoTxt = Utils.findRequiredViewAsType(source, R.id.item_orderno, "field 'orderNoTxt'", TextView.class);
    target.userTxt = Utils.findRequiredViewAsType(source, R.id.item_user, "field 'userTxt'", TextView.class);
    target.phoneTxt = Utils.findRequiredViewAsType(source, R.id.item_phone, "field 'phoneTxt'", TextView.class);
    target.addressTxt = Utils.findRequiredViewAsType(source, R.id.item_address, "field 'addressTxt'", TextView.class);
    target.telTxt = Utils.findRequiredViewAsType(source, R.id.item_tel, "field 'telTxt'", TextView.class);
    // The date button is both a bound field and a click source, so it is fetched and cast in the
    // same way as the return button.
    view = Utils.findRequiredView(source, R.id.carry_date, "field 'carryDateBtn' and method 'onclick'");
    target.carryDateBtn = Utils.castView(view, R.id.carry_date, "field 'carryDateBtn'", Button.class);
    carryDateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.caryCheckboxIcon = Utils.findRequiredViewAsType(source, R.id.carry_checkbox_icon, "field 'caryCheckboxIcon'", ImageView.class);
    target.bailorLayout = Utils.findRequiredViewAsType(source, R.id.carry_bailor_layout, "field 'bailorLayout'", LinearLayout.class);
    target.bailorNameEdit = Utils.findRequiredViewAsType(source, R.id.carry_bailor_name_edit, "field 'bailorNameEdit'", EditText.class);
    target.bailorPhoneEdit = Utils.findRequiredViewAsType(source, R.id.carry_bailor_phone_edit, "field 'bailorPhoneEdit'", EditText.class);
    target.bailorCodeEdit = Utils.findRequiredViewAsType(source, R.id.carry_bailor_code_edit, "field 'bailorCodeEdit'", EditText.class);
    // Only the click is bound here, because the activity has no field for the checkbox button.
    view = Utils.findRequiredView(source, R.id.carry_checkbox_btn, "method 'onclick'");
    checkboxBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The submit button is likewise bound only for its click.
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onclick'");
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is cleared at the end, so a second call fails here instead of acting on stale
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields releases its references to views from the old layout.
    target.returnBtn = null;
    target.titleTxt = null;
    target.itemImg = null;
    target.nameTxt = null;
    target.codeTxt = null;
    target.orderNoTxt = null;
    target.userTxt = null;
    target.phoneTxt = null;
    target.addressTxt = null;
    target.telTxt = null;
    target.carryDateBtn = null;
    target.caryCheckboxIcon = null;
    target.bailorLayout = null;
    target.bailorNameEdit = null;
    target.bailorPhoneEdit = null;
    target.bailorCodeEdit = null;

    // Removing the listeners drops their references to the target held by the views.
    returnBtnView.setOnClickListener(null);
    returnBtnView = null;
    carryDateBtnView.setOnClickListener(null);
    carryDateBtnView = null;
    checkboxBtnView.setOnClickListener(null);
    checkboxBtnView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;

    // Clearing the target last marks this binding as used and arms the check at the top.
    this.target = null;
  }
}
