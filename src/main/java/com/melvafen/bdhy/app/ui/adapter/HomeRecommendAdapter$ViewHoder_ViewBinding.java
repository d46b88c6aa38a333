/*
 * Binds the views of one recommended-item row's holder and releases them again. The constructor
 * finds the row container, the image, five text views and two buttons by id and stores them in the
 * holder. unbind sets all of them back to null and then drops the target, so a second call throws.
 */
package com.melvafen.bdhy.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvafen.bdhy.app.R;

public class HomeRecommendAdapter$ViewHoder_ViewBinding<T extends HomeRecommendAdapter.ViewHoder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeRecommendAdapter$ViewHoder_ViewBinding(T target, View source) {
    this.target = target;

    // The row container is looked up too, because the adapter attaches the item click listener and
    // the row's model to it.
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.home_recommend_item, "field 'itemLayout'", RelativeLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'img'", ImageView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'titleTxt'", TextView.class);
    target.amountTxt = Utils.findRequiredViewAsType(source, R.id.item_amount, "field 'amountTxt'", TextView.class);
    target.endTxt = Utils.findRequiredViewAsType(source, R.id.item_end_txt, "field 'endTxt'", TextView.class);
    target.timeTxt = Utils.findRequiredViewAsType(source, R.id.item_time_txt, "field 'timeTxt'", TextView.class);
    target.moneyTxt = Utils.findRequiredViewAsType(source, R.id.item_money_txt, "field 'moneyTxt'", TextView.class);
    // The buy button and the reminder button are typed as Button, so the lookup fails if the
    // layout puts another widget type under these ids.
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.item_submit_btn, "field 'submitBtn'", Button.class);
    target.remindBtn = Utils.findRequiredViewAsType(source, R.id.item_remind_btn, "field 'remindBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemLayout = null;
    target.img = null;
    target.titleTxt = null;
    target.amountTxt = null;
    target.endTxt = null;
    target.timeTxt = null;
    target.moneyTxt = null;
    target.submitBtn = null;
    target.remindBtn = null;

    // Clearing target last turns any later unbind into the exception above.
    this.target = null;
  }
}
