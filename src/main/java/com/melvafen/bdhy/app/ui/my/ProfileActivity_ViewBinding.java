/*
 * Connects ProfileActivity's fields and click handling to its layout using ButterKnife. The
 * constructor finds each required view in source and stores it in the activity. The six clickable
 * views each get a DebouncingOnClickListener that forwards to target.onclick. Those six are also
 * kept here so unbind can later remove their listeners, null the activity's view fields and drop
 * its own references.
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

public class ProfileActivity_ViewBinding<T extends ProfileActivity> implements Unbinder {
  /**
   * Cleared by unbind, which uses it to detect a second call.
   */
  protected T target;

  /**
   * Each of these six fields holds one clickable view, so unbind can detach its listener.
   */
  private View view2131624240;

  private View view2131624373;

  private View view2131624067;

  private View view2131624375;

  private View view2131624377;

  private View view2131624379;

  @UiThread
  public ProfileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.title_return_btn, "field 'returnBtn' and method 'onclick'");
    // castView checks that the found view is an ImageButton before it is stored in the field.
    target.returnBtn = Utils.castView(view, R.id.title_return_btn, "field 'returnBtn'", ImageButton.class);
    view2131624240 = view;
    // A DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not, for
    // example, submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.profile_user_img, "field 'userImg' and method 'onclick'");
    target.userImg = Utils.castView(view, R.id.profile_user_img, "field 'userImg'", ImageView.class);
    view2131624373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.profile_user_name, "field 'nameEdit'", EditText.class);
    target.sexTxt = Utils.findRequiredViewAsType(source, R.id.profile_user_sex_txt, "field 'sexTxt'", TextView.class);
    target.timeTxt = Utils.findRequiredViewAsType(source, R.id.profile_user_time_txt, "field 'timeTxt'", TextView.class);
    target.cityTxt = Utils.findRequiredViewAsType(source, R.id.profile_user_city_txt, "field 'cityTxt'", TextView.class);
    target.addressEdit = Utils.findRequiredViewAsType(source, R.id.profile_user_address, "field 'addressEdit'", EditText.class);
    // The submit button only gets a click handler; it has no matching field on the activity.
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onclick'");
    view2131624067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_user_sex, "method 'onclick'");
    view2131624375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_user_time, "method 'onclick'");
    view2131624377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_user_city, "method 'onclick'");
    view2131624379 = view;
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
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.returnBtn = null;
    target.titleTxt = null;
    target.userImg = null;
    target.nameEdit = null;
    target.sexTxt = null;
    target.timeTxt = null;
    target.cityTxt = null;
    target.addressEdit = null;

    // Listeners are removed as well as references, so a later click on these views can no longer
    // reach the activity.
    view2131624240.setOnClickListener(null);
    view2131624240 = null;
    view2131624373.setOnClickListener(null);
    view2131624373 = null;
    view2131624067.setOnClickListener(null);
    view2131624067 = null;
    view2131624375.setOnClickListener(null);
    view2131624375 = null;
    view2131624377.setOnClickListener(null);
    view2131624377 = null;
    view2131624379.setOnClickListener(null);
    view2131624379 = null;

    this.target = null;
  }
}
