/*
 * Binds the views of a JudgeActivity to its fields and routes clicks on three views to its onclick
 * method, following ButterKnife's Unbinder contract. The constructor looks up each required view
 * under source by id and casts it where a field needs it. It keeps the three clickable views in
 * private fields so unbind can later detach their listeners. unbind may run once: it nulls the
 * activity's view fields, clears the listeners and drops the target, and a second call throws.
 */
package com.melvafen.bdhy.app.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvafen.bdhy.app.R;

public class JudgeActivity_ViewBinding<T extends JudgeActivity> implements Unbinder {
  /**
   * The bound activity; it becomes null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Clickable views are kept here as well as on the target, because the submit button has no field
   * on the target yet still needs its listener removed in unbind.
   */
  private View returnBtnView;

  private View dateBtnView;

  private View submitBtnView;

  @UiThread
  public JudgeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.title_return_btn, "field 'returnBtn' and method 'onclick'");
    target.returnBtn = Utils.castView(view, R.id.title_return_btn, "field 'returnBtn'", ImageButton.class);
    returnBtnView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // does not reach onclick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // Views that are only displayed, never clicked, are found and type-checked in a single call.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.judge_img, "field 'img'", ImageView.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.judge_title, "field 'nameTxt'", TextView.class);
    target.amountTxt = Utils.findRequiredViewAsType(source, R.id.judge_amount, "field 'amountTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.judge_date, "field 'dateBtn' and method 'onclick'");
    target.dateBtn = Utils.castView(view, R.id.judge_date, "field 'dateBtn'", Button.class);
    dateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.mainScroll = Utils.findRequiredViewAsType(source, R.id.main_scroll, "field 'mainScroll'", ScrollView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", LinearLayout.class);
    // The submit button is looked up only for its click handler, so onclick must tell it apart
    // from the other two by its view id.
    view = Utils.findRequiredView(source, R.id.judge_submit_btn, "method 'onclick'");
    submitBtnView = view;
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
    // Every field below is already null after a first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.returnBtn = null;
    target.titleTxt = null;
    target.img = null;
    target.nameTxt = null;
    target.amountTxt = null;
    target.dateBtn = null;
    target.mainScroll = null;
    target.webview = null;

    // The saved views are used because the target's fields were just nulled; clearing the
    // listeners lets the anonymous listeners, which hold the target, stop keeping the activity
    // reachable.
    returnBtnView.setOnClickListener(null);
    returnBtnView = null;
    dateBtnView.setOnClickListener(null);
    dateBtnView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;

    this.target = null;
  }
}
