/*
 * Binds the thirteen views of a two-cell sale row to a MySaleAdapter.ViewHoder. Each of the two
 * cells has a layout, image, title, amount text, time text and button, and the row adds one shared
 * bottom line. The constructor finds each id in the row view and assigns it to the holder field.
 * unbind sets every one of those fields to null and forgets the target.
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

public class MySaleAdapter$ViewHoder_ViewBinding<T extends MySaleAdapter.ViewHoder> implements Unbinder {
  protected T target;

  @UiThread
  public MySaleAdapter$ViewHoder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup throw, with the quoted field name
    // in its message. A layout change must therefore keep all thirteen ids with their classes.
    target.itemLayout1 = Utils.findRequiredViewAsType(source, R.id.item_layout1, "field 'itemLayout1'", LinearLayout.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.item_img1, "field 'img1'", ImageView.class);
    target.titleTxt1 = Utils.findRequiredViewAsType(source, R.id.item_title1, "field 'titleTxt1'", TextView.class);
    target.amountTxt1 = Utils.findRequiredViewAsType(source, R.id.item_amount1, "field 'amountTxt1'", TextView.class);
    target.timeTxt1 = Utils.findRequiredViewAsType(source, R.id.item_time_txt1, "field 'timeTxt1'", TextView.class);
    target.submitBtn1 = Utils.findRequiredViewAsType(source, R.id.item_submit_btn1, "field 'submitBtn1'", Button.class);
    target.itemLayout2 = Utils.findRequiredViewAsType(source, R.id.item_layout2, "field 'itemLayout2'", LinearLayout.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.item_img2, "field 'img2'", ImageView.class);
    target.titleTxt2 = Utils.findRequiredViewAsType(source, R.id.item_title2, "field 'titleTxt2'", TextView.class);
    target.amountTxt2 = Utils.findRequiredViewAsType(source, R.id.item_amount2, "field 'amountTxt2'", TextView.class);
    target.timeTxt2 = Utils.findRequiredViewAsType(source, R.id.item_time_txt2, "field 'timeTxt2'", TextView.class);
    target.submitBtn2 = Utils.findRequiredViewAsType(source, R.id.item_submit_btn2, "field 'submitBtn2'", Button.class);
    // The bottom line is stored as a plain View, so it is looked up without a class check.
    target.bottomLine = Utils.findRequiredView(source, R.id.item_bottom_line, "field 'bottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call already cleared the target
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemLayout1 = null;
    target.img1 = null;
    target.titleTxt1 = null;
    target.amountTxt1 = null;
    target.timeTxt1 = null;
    target.submitBtn1 = null;
    target.itemLayout2 = null;
    target.img2 = null;
    target.titleTxt2 = null;
    target.amountTxt2 = null;
    target.timeTxt2 = null;
    target.submitBtn2 = null;
    target.bottomLine = null;

    this.target = null;
  }
}
