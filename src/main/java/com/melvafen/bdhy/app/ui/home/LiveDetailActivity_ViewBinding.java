/*
 * Binds LiveDetailActivity's views to its fields and sends clicks on the return and share buttons
 * to its onclick method, following ButterKnife's Unbinder contract. The constructor finds each
 * required view under source by id and throws if one is missing. Only the two clickable views are
 * kept here, so unbind can remove their listeners. unbind may run once: it nulls the eight view
 * fields on the target, clears both listeners and drops the target, and a second call throws
 * IllegalStateException.
 */
package com.melvafen.bdhy.app.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvafen.bdhy.app.R;

public class LiveDetailActivity_ViewBinding<T extends LiveDetailActivity> implements Unbinder {
  protected T target;

  private View returnBtnView;

  /**
   * Kept alongside returnBtnView only so unbind can clear the share button's listener.
   */
  private View shareBtnView;

  @UiThread
  public LiveDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_return_btn, "field 'returnBtn' and method 'onclick'");
    target.returnBtn = Utils.castView(view, R.id.title_return_btn, "field 'returnBtn'", ImageButton.class);
    returnBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    // The view is fetched once, cast into shareBtn and given the click listener, so the field and
    // the handler refer to the same view.
    view = Utils.findRequiredView(source, R.id.title_right_img_btn, "field 'shareBtn' and method 'onclick'");
    target.shareBtn = Utils.castView(view, R.id.title_right_img_btn, "field 'shareBtn'", ImageButton.class);
    shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.liveTitleTxt = Utils.findRequiredViewAsType(source, R.id.live_title_txt, "field 'liveTitleTxt'", TextView.class);
    target.timeTxt = Utils.findRequiredViewAsType(source, R.id.live_time_txt, "field 'timeTxt'", TextView.class);
    target.mainScroll = Utils.findRequiredViewAsType(source, R.id.main_scroll, "field 'mainScroll'", ScrollView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", LinearLayout.class);
    // fl_video is bound like the other display fields and gets no listener.
    target.fl_video=Utils.findRequiredViewAsType(source,R.id.fl_video,"field 'fl_video'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.returnBtn = null;
    target.titleTxt = null;
    target.shareBtn = null;
    target.liveTitleTxt = null;
    target.timeTxt = null;
    target.mainScroll = null;
    target.webview = null;
    target.fl_video=null;
    // The saved views are used here because the target's fields were nulled just above.
    returnBtnView.setOnClickListener(null);
    returnBtnView = null;
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;

    this.target = null;
  }
}
