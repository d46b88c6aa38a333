/*
 * Binding class for BusinessDetailActivity that fills its return button, title text and
 * pull-to-refresh list fields from the inflated views. It attaches a debounced click listener on
 * the return button that forwards to the activity's onclick. unbind clears the fields and the
 * listener, and it can only run once.
 */
package com.melvafen.bdhy.app.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshListView;

public class BusinessDetailActivity_ViewBinding<T extends BusinessDetailActivity> implements Unbinder {
  protected T target;

  private View returnBtnView;

  @UiThread
  public BusinessDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_return_btn, "field 'returnBtn' and method 'onclick'");
    target.returnBtn = Utils.castView(view, R.id.title_return_btn, "field 'returnBtn'", ImageButton.class);
    // The view is kept so that unbind can remove its click listener after the target's field has
    // been cleared.
    returnBtnView = view;
    // DebouncingOnClickListener swallows rapid repeat taps, so onclick is not fired twice by one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.pulllistView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'pulllistView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws, so callers must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.returnBtn = null;
    target.titleTxt = null;
    target.pulllistView = null;

    // Detaching the listener drops the anonymous class's reference to the activity held by the
    // view.
    returnBtnView.setOnClickListener(null);
    returnBtnView = null;

    this.target = null;
  }
}
