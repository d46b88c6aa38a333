/*
 * Connects ForSaleFragment's fields to views found by id, and sends clicks on the top button, the
 * two title buttons and the three sort tabs to its onclick method. The constructor fills the
 * fields and wraps each click in a DebouncingOnClickListener. unbind clears the fields, removes
 * the listeners, and throws if it is called a second time.
 */
package com.melvafen.bdhy.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshListView;

public class ForSaleFragment_ViewBinding<T extends ForSaleFragment> implements Unbinder {
  protected T target;

  /**
   * Each stored view is kept only so unbind can remove its click listener.
   */
  private View view2131624102;

  private View view2131624228;

  private View view2131624229;

  private View view2131624255;

  private View view2131624259;

  private View view2131624263;

  @UiThread
  public ForSaleFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type throws, and the quoted text names the field in the
    // error.
    target.pullList = Utils.findRequiredViewAsType(source, R.id.pull_list, "field 'pullList'", PullToRefreshListView.class);
    target.item1Txt = Utils.findRequiredViewAsType(source, R.id.sale_item1_txt, "field 'item1Txt'", TextView.class);
    target.item1Icon = Utils.findRequiredViewAsType(source, R.id.sale_item1_icon, "field 'item1Icon'", ImageView.class);
    target.item1Line = Utils.findRequiredView(source, R.id.sale_item1_line, "field 'item1Line'");
    target.item2Txt = Utils.findRequiredViewAsType(source, R.id.sale_item2_txt, "field 'item2Txt'", TextView.class);
    target.item2Icon = Utils.findRequiredViewAsType(source, R.id.sale_item2_icon, "field 'item2Icon'", ImageView.class);
    target.item2Line = Utils.findRequiredView(source, R.id.sale_item2_line, "field 'item2Line'");
    target.item3Txt = Utils.findRequiredViewAsType(source, R.id.sale_item3_txt, "field 'item3Txt'", TextView.class);
    target.item3Icon = Utils.findRequiredViewAsType(source, R.id.sale_item3_icon, "field 'item3Icon'", ImageView.class);
    target.item3Line = Utils.findRequiredView(source, R.id.sale_item3_line, "field 'item3Line'");
    // The top button is both a bound field and a click source, so one lookup serves both before
    // the cast.
    view = Utils.findRequiredView(source, R.id.home_top_btn, "field 'topBtn' and method 'onclick'");
    target.topBtn = Utils.castView(view, R.id.home_top_btn, "field 'topBtn'", ImageButton.class);
    view2131624102 = view;
    // The debouncing wrapper passes the clicked view on, and onclick tells the buttons apart by
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The title buttons and the tabs are only click sources, with no matching field in the
    // fragment.
    view = Utils.findRequiredView(source, R.id.title_menu_btn, "method 'onclick'");
    view2131624228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_find_btn, "method 'onclick'");
    view2131624229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sale_item1, "method 'onclick'");
    view2131624255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sale_item2, "method 'onclick'");
    view2131624259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sale_item3, "method 'onclick'");
    view2131624263 = view;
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
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only these eleven fields are cleared; the fragment's own state fields are left as they are.
    target.pullList = null;
    target.item1Txt = null;
    target.item1Icon = null;
    target.item1Line = null;
    target.item2Txt = null;
    target.item2Icon = null;
    target.item2Line = null;
    target.item3Txt = null;
    target.item3Icon = null;
    target.item3Line = null;
    target.topBtn = null;

    // Removing the listeners keeps these views from calling onclick on a fragment that is no
    // longer bound.
    view2131624102.setOnClickListener(null);
    view2131624102 = null;
    view2131624228.setOnClickListener(null);
    view2131624228 = null;
    view2131624229.setOnClickListener(null);
    view2131624229 = null;
    view2131624255.setOnClickListener(null);
    view2131624255 = null;
    view2131624259.setOnClickListener(null);
    view2131624259 = null;
    view2131624263.setOnClickListener(null);
    view2131624263 = null;

    // Clearing target makes any later unbind call throw.
    this.target = null;
  }
}
