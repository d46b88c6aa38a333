/*
 * Wires AddCollActivity's layout to its fields and its click handler using ButterKnife helpers.
 * The constructor looks up each required view in the given source view, casts it to the field's
 * widget type and assigns it to the target. For clickable views it installs a debouncing listener
 * that forwards every click to target.onclick. Views that get a listener are also kept in private
 * fields so unbind can detach those listeners later. unbind may run only once after construction,
 * since it clears the target reference and throws on a second call.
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

public class AddCollActivity_ViewBinding<T extends AddCollActivity> implements Unbinder {
  /**
   * Held until unbind, which uses it to null the activity's view fields and then sets it to null
   * as the sign that the bindings are gone.
   */
  protected T target;

  /**
   * Each of these private View fields keeps one view that got a click listener, so unbind can
   * remove it. returnBtn, startDateBtn and endDateBtn are kept both here and on the target, while
   * the other five views exist only here.
   */
  private View view2131624240;

  private View view2131624144;

  private View view2131624147;

  private View view2131624151;

  private View view2131624154;

  private View view2131624156;

  private View view2131624067;

  private View view2131624149;

  /**
   * Must run on the UI thread. If any id is missing from source, the lookup fails with an error
   * that names the field or method from the description string, so the layout must contain every
   * one of these ids.
   */
  @UiThread
  public AddCollActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView is used here instead of findRequiredViewAsType because the view also needs
    // a listener. That way the raw View can be cast for the field and also kept for unbinding.
    view = Utils.findRequiredView(source, R.id.title_return_btn, "field 'returnBtn' and method 'onclick'");
    target.returnBtn = Utils.castView(view, R.id.title_return_btn, "field 'returnBtn'", ImageButton.class);
    view2131624240 = view;
    // The debouncing listener filters clicks that come in quick succession before calling doClick.
    // Every listener here forwards to the same target.onclick, which must tell the views apart by
    // id.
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
    target.timeTxt = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'timeTxt'", TextView.class);
    target.amountTxt = Utils.findRequiredViewAsType(source, R.id.item_amount, "field 'amountTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_start_date, "field 'startDateBtn' and method 'onclick'");
    target.startDateBtn = Utils.castView(view, R.id.add_start_date, "field 'startDateBtn'", Button.class);
    view2131624144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_end_date, "field 'endDateBtn' and method 'onclick'");
    target.endDateBtn = Utils.castView(view, R.id.add_end_date, "field 'endDateBtn'", Button.class);
    view2131624147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.startAmountTxt = Utils.findRequiredViewAsType(source, R.id.add_start_amount_txt, "field 'startAmountTxt'", TextView.class);
    target.startAmountEdit = Utils.findRequiredViewAsType(source, R.id.add_start_amount_edit, "field 'startAmountEdit'", EditText.class);
    target.ladderTxt = Utils.findRequiredViewAsType(source, R.id.add_ladder_amount_txt, "field 'ladderTxt'", TextView.class);
    target.loaddTypeTxt = Utils.findRequiredViewAsType(source, R.id.add_ladder_type_txt, "field 'loaddTypeTxt'", TextView.class);
    target.loaddUnitTxt = Utils.findRequiredViewAsType(source, R.id.add_ladder_unit_txt, "field 'loaddUnitTxt'", TextView.class);
    target.loadderEdit = Utils.findRequiredViewAsType(source, R.id.add_ladder_edit, "field 'loadderEdit'", EditText.class);
    target.resultTxt = Utils.findRequiredViewAsType(source, R.id.add_count_result_txt, "field 'resultTxt'", TextView.class);
    target.fuwufeiTxt = Utils.findRequiredViewAsType(source, R.id.collection_add_fuwufei, "field 'fuwufeiTxt'", TextView.class);
    // From here on the views get only a click listener and no field on the activity, so their ids
    // reach onclick only through the View argument.
    view = Utils.findRequiredView(source, R.id.add_ladder_type_btn, "method 'onclick'");
    view2131624151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_ladder_unit_btn, "method 'onclick'");
    view2131624154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_count_btn, "method 'onclick'");
    view2131624156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onclick'");
    view2131624067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collection_add_service_icon, "method 'onclick'");
    view2131624149 = view;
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
    // A second call finds target already null and throws here instead of touching the cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.returnBtn = null;
    target.titleTxt = null;
    target.itemImg = null;
    target.nameTxt = null;
    target.codeTxt = null;
    target.timeTxt = null;
    target.amountTxt = null;
    target.startDateBtn = null;
    target.endDateBtn = null;
    target.startAmountTxt = null;
    target.startAmountEdit = null;
    target.ladderTxt = null;
    target.loaddTypeTxt = null;
    target.loaddUnitTxt = null;
    target.loadderEdit = null;
    target.resultTxt = null;
    target.fuwufeiTxt = null;

    // The listeners capture target, so removing them stops the views from keeping the activity
    // reachable after unbinding.
    view2131624240.setOnClickListener(null);
    view2131624240 = null;
    view2131624144.setOnClickListener(null);
    view2131624144 = null;
    view2131624147.setOnClickListener(null);
    view2131624147 = null;
    view2131624151.setOnClickListener(null);
    view2131624151 = null;
    view2131624154.setOnClickListener(null);
    view2131624154 = null;
    view2131624156.setOnClickListener(null);
    view2131624156 = null;
    view2131624067.setOnClickListener(null);
    view2131624067 = null;
    view2131624149.setOnClickListener(null);
    view2131624149 = null;

    // Cleared last so the null check above catches any later call.
    this.target = null;
  }
}
