/*
 * Wires a CheckupDetailActivity instance to the views of a layout and takes that wiring apart
 * again. The constructor looks up each required view by id, casts it to the widget type of the
 * matching target field, and routes clicks on four views to target.onclick. Three of those views
 * are also target fields, while the submit button is kept only in a private field. The private
 * view fields and target exist so that unbind can later detach the four listeners and null every
 * field. A second unbind call throws instead of running twice.
 */
package com.melvafen.bdhy.app.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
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
 * The type parameter lets the same binding serve CheckupDetailActivity or any subclass of it,
 * since every assignment goes through T.
 */
public class CheckupDetailActivity_ViewBinding<T extends CheckupDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its "already cleared" signal.
   */
  protected T target;

  /**
   * These four fields hold the clickable views, so unbind can remove their listeners without
   * looking the views up again.
   */
  private View view2131624240;

  private View view2131624117;

  private View view2131624119;

  private View view2131624067;

  @UiThread
  public CheckupDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, so a lookup failure reports
    // every use the missing view had.
    view = Utils.findRequiredView(source, R.id.title_return_btn, "field 'returnBtn' and method 'onclick'");
    target.returnBtn = Utils.castView(view, R.id.title_return_btn, "field 'returnBtn'", ImageButton.class);
    view2131624240 = view;
    // A debouncing listener, so a quick double tap on one button calls onclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // Views that take no clicks are looked up and cast in one call and need no private reference.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.checkup_name, "field 'nameEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.checkup_name_clear_btn, "field 'nameClearBtn' and method 'onclick'");
    target.nameClearBtn = Utils.castView(view, R.id.checkup_name_clear_btn, "field 'nameClearBtn'", ImageButton.class);
    view2131624117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.timeEdit = Utils.findRequiredViewAsType(source, R.id.checkup_time, "field 'timeEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.checkup_time_clear_btn, "field 'timeClearBtn' and method 'onclick'");
    target.timeClearBtn = Utils.castView(view, R.id.checkup_time_clear_btn, "field 'timeClearBtn'", ImageButton.class);
    view2131624119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.msgEdit = Utils.findRequiredViewAsType(source, R.id.checkup_msg, "field 'msgEdit'", EditText.class);
    target.imgLayout1 = Utils.findRequiredViewAsType(source, R.id.upload_img_layout1, "field 'imgLayout1'", LinearLayout.class);
    target.imgLayout2 = Utils.findRequiredViewAsType(source, R.id.upload_img_layout2, "field 'imgLayout2'", LinearLayout.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.item_img1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.item_img2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.item_img3, "field 'img3'", ImageView.class);
    target.img4 = Utils.findRequiredViewAsType(source, R.id.item_img4, "field 'img4'", ImageView.class);
    target.img5 = Utils.findRequiredViewAsType(source, R.id.item_img5, "field 'img5'", ImageView.class);
    target.img6 = Utils.findRequiredViewAsType(source, R.id.item_img6, "field 'img6'", ImageView.class);
    // The submit button is bound for its click alone, so the activity has no field for it and only
    // the private field keeps it.
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onclick'");
    view2131624067 = view;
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
    // The guard makes a repeated unbind fail loudly rather than throw a NullPointerException
    // part-way through clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.returnBtn = null;
    target.titleTxt = null;
    target.nameEdit = null;
    target.nameClearBtn = null;
    target.timeEdit = null;
    target.timeClearBtn = null;
    target.msgEdit = null;
    target.imgLayout1 = null;
    target.imgLayout2 = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;
    target.img5 = null;
    target.img6 = null;

    // Each listener captures target, so clearing them stops the views from keeping the activity
    // reachable after unbind.
    view2131624240.setOnClickListener(null);
    view2131624240 = null;
    view2131624117.setOnClickListener(null);
    view2131624117 = null;
    view2131624119.setOnClickListener(null);
    view2131624119 = null;
    view2131624067.setOnClickListener(null);
    view2131624067 = null;

    // Cleared last, so a failure in the steps above leaves the guard able to spot an unfinished
    // unbind.
    this.target = null;
  }
}
