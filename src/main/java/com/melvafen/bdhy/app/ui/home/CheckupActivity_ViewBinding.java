/*
 * Looks up the activity's views in a source view, stores them in the activity's fields and routes
 * two buttons' clicks to its onclick method, and unbind later reverses each of those steps. The
 * constructor must finish before any field is used, and unbind must run only once, after which the
 * activity's bound fields are null.
 */
package com.melvafen.bdhy.app.ui.home;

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
 * Binds CheckupActivity's title, article web view and 我要鉴定 button. The return and submit
 * buttons forward their clicks to onclick.
 */
public class CheckupActivity_ViewBinding<T extends CheckupActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener set on the return button; the anonymous listener
   * holds the constructor's final target, not this.target, so clearing the fields alone would not
   * release the activity from the view.
   */
  private View view2131624240;

  private View view2131624188;

  @UiThread
  public CheckupActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field and method in its message; castView then throws if the found view is not an
    // ImageButton.
    view = Utils.findRequiredView(source, R.id.title_return_btn, "field 'returnBtn' and method 'onclick'");
    target.returnBtn = Utils.castView(view, R.id.title_return_btn, "field 'returnBtn'", ImageButton.class);
    view2131624240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onclick'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    view2131624188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  /**
   * Called from BaseActivity.onDestroy, after CheckupActivity.onDestroy has torn the web view
   * down. A second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.returnBtn = null;
    target.titleTxt = null;
    target.webview = null;
    target.submitBtn = null;

    view2131624240.setOnClickListener(null);
    view2131624240 = null;
    view2131624188.setOnClickListener(null);
    view2131624188 = null;

    this.target = null;
  }
}
