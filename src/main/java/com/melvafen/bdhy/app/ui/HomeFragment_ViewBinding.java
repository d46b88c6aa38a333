/*
 * Looks up HomeFragment's views by id in the inflated layout and stores seven of them in the
 * fragment's fields. It attaches click listeners to nine views, and every listener passes the
 * clicked view to the fragment's single onclick. The constructor must run on the inflated view
 * before the fragment reads those fields. unbind reverses both steps and leaves the fragment's
 * fields null.
 */
package com.melvafen.bdhy.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.view.bannerview.ImageBannerView;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshScrollView;
import com.melvafen.bdhy.app.view.scrolltop.ScrollTopView;

/**
 * Binds the banner, body, notice ticker, both lists, the pull-to-refresh scroll and the back-to-top
 * button of HomeFragment, and sends the shortcut, title and back-to-top clicks to onclick.
 */
public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * This field is non-null only between construction and unbind.
   */
  protected T target;

  /**
   * These fields keep each clicked view only so that unbind can remove its listener. Which view
   * each one holds is fixed by the constructor's assignments, not by the order of the numbers:
   * home_top_btn goes into view2131624331 although it is bound first.
   */
  private View view2131624307;

  private View view2131624310;

  private View view2131624313;

  private View view2131624316;

  private View view2131624319;

  private View view2131624322;

  private View view2131624325;

  private View view2131624328;

  private View view2131624331;

  /**
   * Every id must be in the inflated layout with the declared type, or binding throws.
   */
  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The first six views only fill fields; none of them gets a click listener here.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", ImageBannerView.class);
    target.bodylayout = Utils.findRequiredViewAsType(source, R.id.home_body, "field 'bodylayout'", LinearLayout.class);
    target.scrollTop = Utils.findRequiredViewAsType(source, R.id.home_scroll_top, "field 'scrollTop'", ScrollTopView.class);
    target.recommendList = Utils.findRequiredViewAsType(source, R.id.home_recommend_list, "field 'recommendList'", ListView.class);
    target.sellList = Utils.findRequiredViewAsType(source, R.id.home_sell_list, "field 'sellList'", ListView.class);
    target.pullScrollView = Utils.findRequiredViewAsType(source, R.id.pull_scroll, "field 'pullScrollView'", PullToRefreshScrollView.class);
    // home_top_btn is both a field and a click target, so it is found once, cast into topBtn, and
    // that same View instance gets the listener.
    view = Utils.findRequiredView(source, R.id.home_top_btn, "field 'topBtn' and method 'onclick'");
    target.topBtn = Utils.castView(view, R.id.home_top_btn, "field 'topBtn'", ImageButton.class);
    view2131624331 = view;
    // The debouncing listener ignores a click while an earlier debounced click is still pending,
    // so a double tap runs onclick once. The anonymous class captures target, and the fragment
    // stays reachable from this view until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The remaining eight views are click targets only, and each gets the same forwarding
    // listener.
    view = Utils.findRequiredView(source, R.id.home_type_btn, "method 'onclick'");
    view2131624307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_business_btn, "method 'onclick'");
    view2131624310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_celebrity_btn, "method 'onclick'");
    view2131624313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_checkup_btn, "method 'onclick'");
    view2131624316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_exhibition_btn, "method 'onclick'");
    view2131624319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_notice_btn, "method 'onclick'");
    view2131624322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The title buttons are looked up in the same source view, so the title bar must lie inside
    // the fragment's inflated layout.
    view = Utils.findRequiredView(source, R.id.title_menu_btn, "method 'onclick'");
    view2131624325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_find_btn, "method 'onclick'");
    view2131624328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  /**
   * Clears the fields and removes the click listeners. A second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled first, so the fragment holds no views once the binding is released.
    target.bannerView = null;
    target.bodylayout = null;
    target.scrollTop = null;
    target.recommendList = null;
    target.sellList = null;
    target.pullScrollView = null;
    target.topBtn = null;

    // Each listener is removed before its field is dropped, so a view that outlives the binding no
    // longer points back to the fragment.
    view2131624307.setOnClickListener(null);
    view2131624307 = null;
    view2131624310.setOnClickListener(null);
    view2131624310 = null;
    view2131624313.setOnClickListener(null);
    view2131624313 = null;
    view2131624316.setOnClickListener(null);
    view2131624316 = null;
    view2131624319.setOnClickListener(null);
    view2131624319 = null;
    view2131624322.setOnClickListener(null);
    view2131624322 = null;
    view2131624325.setOnClickListener(null);
    view2131624325 = null;
    view2131624328.setOnClickListener(null);
    view2131624328 = null;
    view2131624331.setOnClickListener(null);
    view2131624331 = null;

    // Dropping target releases the binding's own hold on the fragment.
    this.target = null;
  }
}
