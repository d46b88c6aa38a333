/*
 * Connects CelebrityActivity's annotated fields to views in the given layout and routes taps on
 * the return, right-image and back-to-top buttons to its onclick method. The constructor resolves
 * each id, failing through Utils when a required view is missing or has the wrong type. It keeps
 * the three clickable views so unbind can remove their listeners. unbind nulls every bound field
 * and listener, and calling it twice throws.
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

public class CelebrityActivity_ViewBinding<T extends CelebrityActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the click listener.
   */
  private View returnBtnView;

  private View rightImgBtnView;

  private View topBtnView;

  @UiThread
  public CelebrityActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_return_btn, "field 'returnBtn' and method 'onclick'");
    target.returnBtn = Utils.castView(view, R.id.title_return_btn, "field 'returnBtn'", ImageButton.class);
    returnBtnView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread gets through its
    // next pass, so a rapid double tap calls onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right_img_btn, "field 'rightImgBtn' and method 'onclick'");
    target.rightImgBtn = Utils.castView(view, R.id.title_right_img_btn, "field 'rightImgBtn'", ImageButton.class);
    rightImgBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.pullListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'pullListView'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.home_top_btn, "field 'topBtn' and method 'onclick'");
    target.topBtn = Utils.castView(view, R.id.home_top_btn, "field 'topBtn'", ImageButton.class);
    topBtnView = view;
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
    // A second unbind call throws, so the owner must call it exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.returnBtn = null;
    target.titleTxt = null;
    target.rightImgBtn = null;
    target.pullListView = null;
    target.topBtn = null;

    returnBtnView.setOnClickListener(null);
    returnBtnView = null;
    rightImgBtnView.setOnClickListener(null);
    rightImgBtnView = null;
    topBtnView.setOnClickListener(null);
    topBtnView = null;

    this.target = null;
  }
}
