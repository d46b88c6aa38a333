/*
 * Wires MyInviteActivity's views once its layout is inflated: the constructor finds each view by
 * id and stores it on the target, and keeps the two clickable views in its own fields. unbind
 * reverses all of this, so the activity's fields and listeners are cleared together.
 */
package com.melvafen.bdhy.app.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvafen.bdhy.app.R;

/**
 * Binds the four MyInviteActivity fields. The return and share buttons both forward to onclick
 * through the debouncing wrapper.
 */
public class MyInviteActivity_ViewBinding<T extends MyInviteActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the return button so unbind can remove its listener after the target's field is cleared.
   */
  private View view2131624240;

  /**
   * Holds the submit button for the same reason.
   */
  private View view2131624067;

  @UiThread
  public MyInviteActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    // Looked up as a plain View, then cast, so one reference fills the field and takes the
    // listener.
    view = Utils.findRequiredView(source, R.id.title_return_btn, "field 'returnBtn' and method 'onclick'");
    target.returnBtn = Utils.castView(view, R.id.title_return_btn, "field 'returnBtn'", ImageButton.class);
    view2131624240 = view;
    // The listener captures the final target, so the button keeps the activity reachable until
    // unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onclick'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    view2131624067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  /**
   * Use only once, since a second call throws. onDestroy has already taken the web view out of
   * its parent by then; this only clears the field.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webview = null;
    target.returnBtn = null;
    target.titleTxt = null;
    target.submitBtn = null;

    // After these calls neither button refers to the activity.
    view2131624240.setOnClickListener(null);
    view2131624240 = null;
    view2131624067.setOnClickListener(null);
    view2131624067 = null;

    this.target = null;
  }
}
