/*
 * Looks up the views of the business-authentication screen inside the given root view and stores
 * each one in the matching field of the target activity. It also routes taps on nine of those
 * views to the activity's single onclick method. The constructor does all binding in one pass on
 * the UI thread. unbind reverses it by nulling the target's fields, detaching the nine listeners
 * and dropping the target. unbind may run only once after construction, and the activity must not
 * touch its bound fields afterwards.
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
 * T lets a subclass of BusinessAuthActivity reuse this binding, because every field and onclick is
 * reached through the target reference.
 */
public class BusinessAuthActivity_ViewBinding<T extends BusinessAuthActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null here to detect a second call.
   */
  protected T target;

  /**
   * Each of the nine view fields keeps a view that received a click listener, so unbind can detach
   * that listener even after the target's own fields have been nulled.
   */
  private View view2131624240;

  private View view2131624071;

  private View view2131624072;

  private View view2131624074;

  private View view2131624078;

  private View view2131624080;

  private View view2131624082;

  private View view2131624085;

  private View view2131624067;

  @UiThread
  public BusinessAuthActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Views that need both a field and a click handler are found once, then cast, so the same
    // instance is stored in the field, kept for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.title_return_btn, "field 'returnBtn' and method 'onclick'");
    target.returnBtn = Utils.castView(view, R.id.title_return_btn, "field 'returnBtn'", ImageButton.class);
    view2131624240 = view;
    // The debouncing listener drops rapid repeated clicks; every listener forwards the clicked
    // view, so onclick must tell the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // Views with a field but no click handler are found and type-checked in a single call and are
    // not kept here, since unbind only needs to null their fields.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.business_name_txt, "field 'nameTxt'", TextView.class);
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.business_name, "field 'nameEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.business_name_clear_btn, "field 'nameClearBtn' and method 'onclick'");
    target.nameClearBtn = Utils.castView(view, R.id.business_name_clear_btn, "field 'nameClearBtn'", ImageButton.class);
    view2131624071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // cityTxt is a TextView yet clickable, so taps on it also reach onclick.
    view = Utils.findRequiredView(source, R.id.business_city, "field 'cityTxt' and method 'onclick'");
    target.cityTxt = Utils.castView(view, R.id.business_city, "field 'cityTxt'", TextView.class);
    view2131624072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.addressEdit = Utils.findRequiredViewAsType(source, R.id.business_address, "field 'addressEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.business_address_clear_btn, "field 'addressClearBtn' and method 'onclick'");
    target.addressClearBtn = Utils.castView(view, R.id.business_address_clear_btn, "field 'addressClearBtn'", ImageButton.class);
    view2131624074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.detailEdit = Utils.findRequiredViewAsType(source, R.id.business_detail_edit, "field 'detailEdit'", EditText.class);
    target.msgTxt = Utils.findRequiredViewAsType(source, R.id.business_msg_txt, "field 'msgTxt'", TextView.class);
    target.companyNameEdit = Utils.findRequiredViewAsType(source, R.id.business_company_name, "field 'companyNameEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.business_company_name_clear_btn, "field 'companyNameClearBtn' and method 'onclick'");
    target.companyNameClearBtn = Utils.castView(view, R.id.business_company_name_clear_btn, "field 'companyNameClearBtn'", ImageButton.class);
    view2131624078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.companyCodeEdit = Utils.findRequiredViewAsType(source, R.id.business_company_code, "field 'companyCodeEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.business_company_code_clear_btn, "field 'companyCodeClearBtn' and method 'onclick'");
    target.companyCodeClearBtn = Utils.castView(view, R.id.business_company_code_clear_btn, "field 'companyCodeClearBtn'", ImageButton.class);
    view2131624080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.companyTimeEdit = Utils.findRequiredViewAsType(source, R.id.business_company_time, "field 'companyTimeEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.business_company_time_clear_btn, "field 'companyTimeClearBtn' and method 'onclick'");
    target.companyTimeClearBtn = Utils.castView(view, R.id.business_company_time_clear_btn, "field 'companyTimeClearBtn'", ImageButton.class);
    view2131624082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.imgTxt = Utils.findRequiredViewAsType(source, R.id.business_img_txt, "field 'imgTxt'", TextView.class);
    target.imgLayout = Utils.findRequiredViewAsType(source, R.id.upload_img_layout, "field 'imgLayout'", LinearLayout.class);
    // The item image is clickable as well as stored, so onclick receives taps on it alongside the
    // clear and submit buttons.
    view = Utils.findRequiredView(source, R.id.item_img, "field 'img' and method 'onclick'");
    target.img = Utils.castView(view, R.id.item_img, "field 'img'", ImageView.class);
    view2131624085 = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing, because target was set to null by
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field means the activity no longer holds any of these views after
    // unbinding.
    target.returnBtn = null;
    target.titleTxt = null;
    target.nameTxt = null;
    target.nameEdit = null;
    target.nameClearBtn = null;
    target.cityTxt = null;
    target.addressEdit = null;
    target.addressClearBtn = null;
    target.detailEdit = null;
    target.msgTxt = null;
    target.companyNameEdit = null;
    target.companyNameClearBtn = null;
    target.companyCodeEdit = null;
    target.companyCodeClearBtn = null;
    target.companyTimeEdit = null;
    target.companyTimeClearBtn = null;
    target.imgTxt = null;
    target.imgLayout = null;
    target.img = null;
    target.submitBtn = null;

    // Each anonymous listener captures target, so clearing the listener removes the view's link to
    // the activity; the kept field is then nulled too.
    view2131624240.setOnClickListener(null);
    view2131624240 = null;
    view2131624071.setOnClickListener(null);
    view2131624071 = null;
    view2131624072.setOnClickListener(null);
    view2131624072 = null;
    view2131624074.setOnClickListener(null);
    view2131624074 = null;
    view2131624078.setOnClickListener(null);
    view2131624078 = null;
    view2131624080.setOnClickListener(null);
    view2131624080 = null;
    view2131624082.setOnClickListener(null);
    view2131624082 = null;
    view2131624085.setOnClickListener(null);
    view2131624085 = null;
    view2131624067.setOnClickListener(null);
    view2131624067 = null;

    // Set last, after the fields and listeners are cleared, so a later call fails the check above.
    this.target = null;
  }
}
