/*
 * Connects the views of MyCheckupDetailActivity to its annotated fields and its click handler, and
 * later disconnects them. The constructor looks up each view in source by id as a required view
 * and casts it to the field's type, so a missing or mistyped view fails at bind time with the
 * quoted field name in the message. Only the return button gets a listener, and it forwards to
 * target.onclick. unbind clears every field and that listener, and may run only once.
 */
package com.melvafen.bdhy.app.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvafen.bdhy.app.R;

public class MyCheckupDetailActivity_ViewBinding<T extends MyCheckupDetailActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null value is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Holds the return button so that unbind can remove the listener it was given.
   */
  private View view2131624240;

  @UiThread
  public MyCheckupDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_return_btn, "field 'returnBtn' and method 'onclick'");
    target.returnBtn = Utils.castView(view, R.id.title_return_btn, "field 'returnBtn'", ImageButton.class);
    view2131624240 = view;
    // The debouncing listener drops extra clicks that arrive before the pending one is handled, so
    // a double tap cannot run finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.userImg = Utils.findRequiredViewAsType(source, R.id.my_user_img, "field 'userImg'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.my_user_name, "field 'userName'", TextView.class);
    target.shopNameTxt = Utils.findRequiredViewAsType(source, R.id.my_checkup_shopname, "field 'shopNameTxt'", TextView.class);
    target.shopTimeTxt = Utils.findRequiredViewAsType(source, R.id.my_checkup_time, "field 'shopTimeTxt'", TextView.class);
    target.detailTxt = Utils.findRequiredViewAsType(source, R.id.my_checkup_detail, "field 'detailTxt'", TextView.class);
    target.imgLayout1 = Utils.findRequiredViewAsType(source, R.id.upload_img_layout1, "field 'imgLayout1'", LinearLayout.class);
    target.imgLayout2 = Utils.findRequiredViewAsType(source, R.id.upload_img_layout2, "field 'imgLayout2'", LinearLayout.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.item_img1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.item_img2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.item_img3, "field 'img3'", ImageView.class);
    target.img4 = Utils.findRequiredViewAsType(source, R.id.item_img4, "field 'img4'", ImageView.class);
    target.img5 = Utils.findRequiredViewAsType(source, R.id.item_img5, "field 'img5'", ImageView.class);
    target.img6 = Utils.findRequiredViewAsType(source, R.id.item_img6, "field 'img6'", ImageView.class);
    target.resultState = Utils.findRequiredViewAsType(source, R.id.my_checkup_result_state, "field 'resultState'", TextView.class);
    target.resultTxt = Utils.findRequiredViewAsType(source, R.id.my_checkup_result_txt, "field 'resultTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Subclasses that override this must call it, as @CallSuper requires; it throws
    // IllegalStateException on a second call, after target has been cleared.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.returnBtn = null;
    target.titleTxt = null;
    target.userImg = null;
    target.userName = null;
    target.shopNameTxt = null;
    target.shopTimeTxt = null;
    target.detailTxt = null;
    target.imgLayout1 = null;
    target.imgLayout2 = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;
    target.img5 = null;
    target.img6 = null;
    target.resultState = null;
    target.resultTxt = null;

    // The listener is removed as well as the field, so the button no longer refers back to the
    // activity through its click handler.
    view2131624240.setOnClickListener(null);
    view2131624240 = null;

    this.target = null;
  }
}
