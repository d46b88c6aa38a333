/*
 * Connects the view fields of PreviewAdapter.ViewHoder to the children of one inflated row and
 * later releases them. The constructor looks up each of the seventeen views by resource id and
 * assigns it to the holder. unbind nulls the same fields and then drops the target, so the two
 * must run in that order and unbind can run only once.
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

public class PreviewAdapter$ViewHoder_ViewBinding<T extends PreviewAdapter.ViewHoder> implements Unbinder {
  /**
   * The holder being bound. It is set to null at the end of unbind, and that is how a second
   * unbind call is detected.
   */
  protected T target;

  @UiThread
  public PreviewAdapter$ViewHoder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if source has no view with that id, or if
    // the view is not the requested class. A layout edit that drops or retypes a view therefore
    // fails at bind time, not later during use.
    target.itemLayout1 = Utils.findRequiredViewAsType(source, R.id.item_layout1, "field 'itemLayout1'", LinearLayout.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.item_img1, "field 'img1'", ImageView.class);
    target.titleTxt1 = Utils.findRequiredViewAsType(source, R.id.item_title1, "field 'titleTxt1'", TextView.class);
    target.amountTxt1 = Utils.findRequiredViewAsType(source, R.id.item_amount1, "field 'amountTxt1'", TextView.class);
    target.timeTxt1 = Utils.findRequiredViewAsType(source, R.id.item_time_txt1, "field 'timeTxt1'", TextView.class);
    target.roseTxt1 = Utils.findRequiredViewAsType(source, R.id.item_rose_txt1, "field 'roseTxt1'", TextView.class);
    target.submitBtn1 = Utils.findRequiredViewAsType(source, R.id.item_submit_btn1, "field 'submitBtn1'", Button.class);
    target.remindBtn1 = Utils.findRequiredViewAsType(source, R.id.item_remind_btn1, "field 'remindBtn1'", Button.class);
    target.itemLayout2 = Utils.findRequiredViewAsType(source, R.id.item_layout2, "field 'itemLayout2'", LinearLayout.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.item_img2, "field 'img2'", ImageView.class);
    target.titleTxt2 = Utils.findRequiredViewAsType(source, R.id.item_title2, "field 'titleTxt2'", TextView.class);
    target.amountTxt2 = Utils.findRequiredViewAsType(source, R.id.item_amount2, "field 'amountTxt2'", TextView.class);
    target.timeTxt2 = Utils.findRequiredViewAsType(source, R.id.item_time_txt2, "field 'timeTxt2'", TextView.class);
    target.roseTxt2 = Utils.findRequiredViewAsType(source, R.id.item_rose_txt2, "field 'roseTxt2'", TextView.class);
    target.submitBtn2 = Utils.findRequiredViewAsType(source, R.id.item_submit_btn2, "field 'submitBtn2'", Button.class);
    target.remindBtn2 = Utils.findRequiredViewAsType(source, R.id.item_remind_btn2, "field 'remindBtn2'", Button.class);
    // bottomLine is held as a plain View, so it uses the untyped lookup, which checks only that
    // the view exists.
    target.bottomLine = Utils.findRequiredView(source, R.id.item_bottom_line, "field 'bottomLine'");
  }

  /**
   * Subclasses that override this must call through to it (CallSuper). A second call throws
   * IllegalStateException because target was cleared by the first.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemLayout1 = null;
    target.img1 = null;
    target.titleTxt1 = null;
    target.amountTxt1 = null;
    target.timeTxt1 = null;
    target.roseTxt1 = null;
    target.submitBtn1 = null;
    target.remindBtn1 = null;
    target.itemLayout2 = null;
    target.img2 = null;
    target.titleTxt2 = null;
    target.amountTxt2 = null;
    target.timeTxt2 = null;
    target.roseTxt2 = null;
    target.submitBtn2 = null;
    target.remindBtn2 = null;
    target.bottomLine = null;

    this.target = null;
  }
}
