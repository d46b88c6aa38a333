package com.melvafen.bdhy.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvafen.bdhy.app.R;

/**
 * Binds the title bar, return button, title text and photo pager of XiangceViewPagerActivity.
 * titleLayout here is the activity's own field, which hides BaseActivity.titleLayout.
 */
public class XiangceViewPagerActivity_ViewBinding<T extends XiangceViewPagerActivity> implements Unbinder {
  protected T target;

  private View view2131624307;

  /**
   * Every id must be in the inflated layout with the declared type, or binding throws.
   */
  @UiThread
  public XiangceViewPagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.title_return_btn, "field 'returnBtn' and method 'onclick'");
    target.returnBtn = Utils.castView(view, R.id.title_return_btn, "field 'returnBtn'", ImageButton.class);
    view2131624307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", HackyViewPager.class);
  }

  /**
   * Clears the fields and removes the click listeners. A second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleLayout = null;
    target.returnBtn = null;
    target.titleTxt = null;
    target.mViewPager = null;

    view2131624307.setOnClickListener(null);
    view2131624307 = null;

    this.target = null;
  }
}
