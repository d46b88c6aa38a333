package com.melvafen.bdhy.app.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvafen.bdhy.app.R;

/**
 * Binds the three InfoDetailActivity fields. Only returnBtn gets a listener, which forwards to
 * onclick through the debouncing wrapper.
 */
public class InfoDetailActivity_ViewBinding<T extends InfoDetailActivity> implements Unbinder {
  protected T target;

  private View view2131624240;

  @UiThread
  public InfoDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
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
  }

  /**
   * Use only once, since a second call throws. The activity has already destroyed the web view
   * when this runs from onDestroy.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.returnBtn = null;
    target.titleTxt = null;
    target.webview = null;

    view2131624240.setOnClickListener(null);
    view2131624240 = null;

    this.target = null;
  }
}
