/*
 * Binds each view of one two-item sale row to a SaleAdapter.ViewHoder, and releases those views
 * later. The constructor looks up every id under the given root view, casts the view to the
 * field's type and stores it in the holder. unbind clears the same fields and then the target
 * reference. The constructor must run before the holder's fields are read, and unbind can succeed
 * only once per binding.
 */
package com.melvafen.bdhy.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvafen.bdhy.app.R;

public class SaleAdapter$ViewHoder_ViewBinding<T extends SaleAdapter.ViewHoder> implements Unbinder {
  /**
   * Holder whose fields this binding fills; unbind sets it to null, which also marks the binding
   * as spent.
   */
  protected T target;

  @UiThread
  public SaleAdapter$ViewHoder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent from source or the
    // view has another type, and the message names the field. A layout missing any of these views
    // therefore fails here, not on first use.
    target.itemLayout1 = Utils.findRequiredViewAsType(source, R.id.item_layout1, "field 'itemLayout1'", LinearLayout.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.item_img1, "field 'img1'", ImageView.class);
    target.titleTxt1 = Utils.findRequiredViewAsType(source, R.id.item_title1, "field 'titleTxt1'", TextView.class);
    target.amountTxt1 = Utils.findRequiredViewAsType(source, R.id.item_amount1, "field 'amountTxt1'", TextView.class);
    target.timeTxt1 = Utils.findRequiredViewAsType(source, R.id.item_time_txt1, "field 'timeTxt1'", TextView.class);
    target.roseTxt1 = Utils.findRequiredViewAsType(source, R.id.item_rose_txt1, "field 'roseTxt1'", TextView.class);
    target.submitBtn1 = Utils.findRequiredViewAsType(source, R.id.item_submit_btn1, "field 'submitBtn1'", Button.class);
    // The divider views are kept as plain View, so no cast is made for them.
    target.line1 = Utils.findRequiredView(source, R.id.item_submit_btn1_line, "field 'line1'");
    target.itemLayout2 = Utils.findRequiredViewAsType(source, R.id.item_layout2, "field 'itemLayout2'", LinearLayout.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.item_img2, "field 'img2'", ImageView.class);
    target.titleTxt2 = Utils.findRequiredViewAsType(source, R.id.item_title2, "field 'titleTxt2'", TextView.class);
    target.amountTxt2 = Utils.findRequiredViewAsType(source, R.id.item_amount2, "field 'amountTxt2'", TextView.class);
    target.timeTxt2 = Utils.findRequiredViewAsType(source, R.id.item_time_txt2, "field 'timeTxt2'", TextView.class);
    target.roseTxt2 = Utils.findRequiredViewAsType(source, R.id.item_rose_txt2, "field 'roseTxt2'", TextView.class);
    target.submitBtn2 = Utils.findRequiredViewAsType(source, R.id.item_submit_btn2, "field 'submitBtn2'", Button.class);
    target.line2 = Utils.findRequiredView(source, R.id.item_submit_btn2_line, "field 'line2'");
    target.bottomLine = Utils.findRequiredView(source, R.id.item_bottom_line, "field 'bottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call ends here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping each reference lets the row's views be collected even while the holder object is
    // still reachable.
    target.itemLayout1 = null;
    target.img1 = null;
    target.titleTxt1 = null;
    target.amountTxt1 = null;
    target.timeTxt1 = null;
    target.roseTxt1 = null;
    target.submitBtn1 = null;
    target.line1 = null;
    target.itemLayout2 = null;
    target.img2 = null;
    target.titleTxt2 = null;
    target.amountTxt2 = null;
    target.timeTxt2 = null;
    target.roseTxt2 = null;
    target.submitBtn2 = null;
    target.line2 = null;
    target.bottomLine = null;

    this.target = null;
  }
}
