/*
 * Fills the view fields of a ReserveAdapter.ViewHoder from an inflated row view, then clears them
 * again. The constructor looks up each of the seventeen views by resource id in source and writes
 * it into the matching holder field. unbind nulls those same fields and drops the holder
 * reference. The two calls must come in that order, and unbind works only once: a second call
 * finds target already null and throws.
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

public class ReserveAdapter$ViewHoder_ViewBinding<T extends ReserveAdapter.ViewHoder> implements Unbinder {
  /**
   * The holder being filled. It becomes null after unbind, and that null is how a repeated unbind
   * is detected.
   */
  protected T target;

  @UiThread
  public ReserveAdapter$ViewHoder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup goes through ButterKnife's findRequiredViewAsType, which fails with an exception
    // naming the quoted field if the id is missing from source or the view has another class. The
    // row layout must therefore contain every id used here.
    target.itemLayout1 = Utils.findRequiredViewAsType(source, R.id.item_layout1, "field 'itemLayout1'", LinearLayout.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.item_img1, "field 'img1'", ImageView.class);
    target.titleTxt1 = Utils.findRequiredViewAsType(source, R.id.item_title1, "field 'titleTxt1'", TextView.class);
    target.startAmountTxt1 = Utils.findRequiredViewAsType(source, R.id.item_start_amount1, "field 'startAmountTxt1'", TextView.class);
    target.endAmountTxt1 = Utils.findRequiredViewAsType(source, R.id.item_end_amount1, "field 'endAmountTxt1'", TextView.class);
    target.timeTxt1 = Utils.findRequiredViewAsType(source, R.id.item_time_txt1, "field 'timeTxt1'", TextView.class);
    target.roseTxt1 = Utils.findRequiredViewAsType(source, R.id.item_rose_txt1, "field 'roseTxt1'", TextView.class);
    target.submitBtn1 = Utils.findRequiredViewAsType(source, R.id.item_submit_btn1, "field 'submitBtn1'", Button.class);
    target.itemLayout2 = Utils.findRequiredViewAsType(source, R.id.item_layout2, "field 'itemLayout2'", LinearLayout.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.item_img2, "field 'img2'", ImageView.class);
    target.titleTxt2 = Utils.findRequiredViewAsType(source, R.id.item_title2, "field 'titleTxt2'", TextView.class);
    target.startAmountTxt2 = Utils.findRequiredViewAsType(source, R.id.item_start_amount2, "field 'startAmountTxt2'", TextView.class);
    target.endAmountTxt2 = Utils.findRequiredViewAsType(source, R.id.item_end_amount2, "field 'endAmountTxt2'", TextView.class);
    target.timeTxt2 = Utils.findRequiredViewAsType(source, R.id.item_time_txt2, "field 'timeTxt2'", TextView.class);
    target.roseTxt2 = Utils.findRequiredViewAsType(source, R.id.item_rose_txt2, "field 'roseTxt2'", TextView.class);
    target.submitBtn2 = Utils.findRequiredViewAsType(source, R.id.item_submit_btn2, "field 'submitBtn2'", Button.class);
    // The bottom line is needed only as a plain View, so it is fetched with findRequiredView and
    // no cast.
    target.bottomLine = Utils.findRequiredView(source, R.id.item_bottom_line, "field 'bottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemLayout1 = null;
    target.img1 = null;
    target.titleTxt1 = null;
    target.startAmountTxt1 = null;
    target.endAmountTxt1 = null;
    target.timeTxt1 = null;
    target.roseTxt1 = null;
    target.submitBtn1 = null;
    target.itemLayout2 = null;
    target.img2 = null;
    target.titleTxt2 = null;
    target.startAmountTxt2 = null;
    target.endAmountTxt2 = null;
    target.timeTxt2 = null;
    target.roseTxt2 = null;
    target.submitBtn2 = null;
    target.bottomLine = null;

    // Clearing the holder reference last marks this binding as spent for the check above.
    this.target = null;
  }
}
