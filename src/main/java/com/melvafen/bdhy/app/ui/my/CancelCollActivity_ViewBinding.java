/*
 * Binds the cancel-collection screen's views into CancelCollActivity's fields and routes taps on
 * the back and submit buttons to its onclick. unbind undoes this: it nulls the fields, detaches
 * both listeners and drops the target. It may be called only once.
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
 * T lets a subclass of CancelCollActivity reuse this binding; target is null only after unbind.
 */
public class CancelCollActivity_ViewBinding<T extends CancelCollActivity> implements Unbinder {
  protected T target;

  /**
   * These two fields keep the only views given listeners, so unbind can detach them later.
   */
  private View view2131624240;

  private View view2131624067;

  @UiThread
  public CancelCollActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view fails here with the description string instead of leaving a
    // null field.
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
    target.itemImg = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'itemImg'", ImageView.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'nameTxt'", TextView.class);
    target.codeTxt = Utils.findRequiredViewAsType(source, R.id.item_code, "field 'codeTxt'", TextView.class);
    target.startTimeTxt = Utils.findRequiredViewAsType(source, R.id.item_start_time, "field 'startTimeTxt'", TextView.class);
    target.endTimeTxt = Utils.findRequiredViewAsType(source, R.id.item_end_time, "field 'endTimeTxt'", TextView.class);
    target.amountTxt = Utils.findRequiredViewAsType(source, R.id.item_amount, "field 'amountTxt'", TextView.class);
    target.amountEdit = Utils.findRequiredViewAsType(source, R.id.cancel_amount_edit, "field 'amountEdit'", EditText.class);
    // The submit button has no field in the activity, so it is bound for its click only and is
    // kept just in the listener field below.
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
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.returnBtn = null;
    target.titleTxt = null;
    target.itemImg = null;
    target.nameTxt = null;
    target.codeTxt = null;
    target.startTimeTxt = null;
    target.endTimeTxt = null;
    target.amountTxt = null;
    target.amountEdit = null;

    // Clearing the listeners removes the views' links to the activity, since each listener
    // captures target.
    view2131624240.setOnClickListener(null);
    view2131624240 = null;
    view2131624067.setOnClickListener(null);
    view2131624067 = null;

    this.target = null;
  }
}
