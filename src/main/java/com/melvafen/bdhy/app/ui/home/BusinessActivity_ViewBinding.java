/*
 * Looks up BusinessActivity's title bar views, tab indicator and pager in the inflated layout and
 * stores them in the activity's fields. Clicks on the return button and the right image button go
 * through debouncing listeners to the activity's single onclick method, which tells the two apart
 * by the view passed in. unbind undoes all of this, once.
 */
package com.melvafen.bdhy.app.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.view.pageindicator.TabPageIndicator;

/**
 * Binds BusinessActivity's title views, tab indicator and pager. The return and search buttons
 * forward their clicks to onclick.
 */
public class BusinessActivity_ViewBinding<T extends BusinessActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the return button here so unbind can remove its listener after the activity's own field
   * is cleared.
   */
  private View view2131624240;

  private View view2131624243;

  @UiThread
  public BusinessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Looks the view up first and casts it after, so the error text can name both the field and
    // the onclick method.
    view = Utils.findRequiredView(source, R.id.title_return_btn, "field 'returnBtn' and method 'onclick'");
    target.returnBtn = Utils.castView(view, R.id.title_return_btn, "field 'returnBtn'", ImageButton.class);
    view2131624240 = view;
    // The debouncing listener ignores a click that comes right after one it has just handled, so a
    // quick double tap reaches onclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right_img_btn, "field 'rightImgBtn' and method 'onclick'");
    target.rightImgBtn = Utils.castView(view, R.id.title_right_img_btn, "field 'rightImgBtn'", ImageButton.class);
    view2131624243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.indicator = Utils.findRequiredViewAsType(source, R.id.titlePage, "field 'indicator'", TabPageIndicator.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  /**
   * A second call throws. Both click listeners are removed along with the fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.returnBtn = null;
    target.titleTxt = null;
    target.rightImgBtn = null;
    target.indicator = null;
    target.pager = null;

    // The listeners are removed through the views kept here, because target.returnBtn and
    // target.rightImgBtn are already null at this point.
    view2131624240.setOnClickListener(null);
    view2131624240 = null;
    view2131624243.setOnClickListener(null);
    view2131624243 = null;

    this.target = null;
  }
}
