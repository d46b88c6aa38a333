/*
 * Looks up the views of MyFragment's member page in the inflated layout and fills eleven fragment
 * fields with them. It attaches a debounced click listener to ten views, and each listener passes
 * the clicked view to the fragment's single onclick. my_user_layout is the only view that is both
 * a field and a click target. The constructor must run on the inflated view before the fragment
 * reads the fields. unbind nulls the fields, removes all ten listeners and then drops target.
 */
package com.melvafen.bdhy.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvafen.bdhy.app.R;

/**
 * Binds the member header, balance, profit, message badge and row list of MyFragment, and sends the
 * header, message, settings, collection and account clicks to onclick.
 */
public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  /**
   * Set by the constructor; unbind nulls it last.
   */
  protected T target;

  /**
   * These ten fields exist only so that unbind can reach each clicked view again. The
   * constructor's assignments decide which view each one holds: my_user_layout goes into
   * view2131624313 although it is bound before my_news_btn, which goes into view2131624307.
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

  private View view2131624334;

  /**
   * Every id must be in the inflated layout with the declared type, or binding throws.
   */
  @UiThread
  public MyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The four views before the header layout are only stored and get no listener.
    target.mainScroll = Utils.findRequiredViewAsType(source, R.id.main_scroll, "field 'mainScroll'", ScrollView.class);
    target.newsNumberTxt = Utils.findRequiredViewAsType(source, R.id.my_news_number, "field 'newsNumberTxt'", TextView.class);
    target.newsNumberLayout = Utils.findRequiredViewAsType(source, R.id.my_news_number_layout, "field 'newsNumberLayout'", RelativeLayout.class);
    target.userImg = Utils.findRequiredViewAsType(source, R.id.my_user_img, "field 'userImg'", ImageView.class);
    // my_user_layout is fetched once as a plain View and cast into userLayout, and that same
    // instance receives the listener, so the field and the click target are one object.
    view = Utils.findRequiredView(source, R.id.my_user_layout, "field 'userLayout' and method 'onclick'");
    target.userLayout = Utils.castView(view, R.id.my_user_layout, "field 'userLayout'", RelativeLayout.class);
    view2131624313 = view;
    // The debouncing listener drops a click that arrives while another debounced click is pending.
    // The anonymous class keeps target reachable from this view until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The header texts, balance, profit and the row list are only stored, without listeners.
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.my_user_name, "field 'nameTxt'", TextView.class);
    target.levelTxt = Utils.findRequiredViewAsType(source, R.id.my_user_level, "field 'levelTxt'", TextView.class);
    target.integralTxt = Utils.findRequiredViewAsType(source, R.id.my_user_integral, "field 'integralTxt'", TextView.class);
    target.balanceTxt = Utils.findRequiredViewAsType(source, R.id.my_balance, "field 'balanceTxt'", TextView.class);
    target.profitTxt = Utils.findRequiredViewAsType(source, R.id.my_profit, "field 'profitTxt'", TextView.class);
    target.myList = Utils.findRequiredViewAsType(source, R.id.my_list, "field 'myList'", ListView.class);
    // From here each lookup binds a view that is only a click target. onclick receives just the
    // clicked View, so the view is the only thing that tells one source from another.
    view = Utils.findRequiredView(source, R.id.my_news_btn, "method 'onclick'");
    view2131624307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // title_set_btn is looked up in the same source view, so the settings button must lie inside
    // the fragment's inflated layout.
    view = Utils.findRequiredView(source, R.id.title_set_btn, "method 'onclick'");
    view2131624310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // my_buy_btn, my_carry_btn, my_preview_btn, my_sale_btn and my_sell_btn follow, each with its
    // own field and listener.
    view = Utils.findRequiredView(source, R.id.my_buy_btn, "method 'onclick'");
    view2131624316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_carry_btn, "method 'onclick'");
    view2131624319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_preview_btn, "method 'onclick'");
    view2131624322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_sale_btn, "method 'onclick'");
    view2131624325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_sell_btn, "method 'onclick'");
    view2131624328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The balance and income rows are clickable on their own, while balanceTxt and profitTxt are
    // only stored.
    view = Utils.findRequiredView(source, R.id.my_balance_item, "method 'onclick'");
    view2131624331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_income_item, "method 'onclick'");
    view2131624334 = view;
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

    // All eleven fields are nulled before any listener is touched.
    target.mainScroll = null;
    target.newsNumberTxt = null;
    target.newsNumberLayout = null;
    target.userImg = null;
    target.userLayout = null;
    target.nameTxt = null;
    target.levelTxt = null;
    target.integralTxt = null;
    target.balanceTxt = null;
    target.profitTxt = null;
    target.myList = null;

    // Removing each listener cuts the reference to the fragment that the anonymous class holds;
    // the field is nulled right after.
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
    view2131624334.setOnClickListener(null);
    view2131624334 = null;

    // After this the binding holds no reference to the fragment or to its views.
    this.target = null;
  }
}
