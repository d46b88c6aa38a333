/*
 * Binds the views of the collection detail layout to the fields of a CollectionDetailActivity with
 * ButterKnife, and sends clicks on eleven views to the activity's single onclick method. The
 * constructor looks up each id in source, checks the view's class and stores the view on the
 * target. For each clickable view it also keeps the view in one of the view fields, so unbind can
 * find it again. unbind must run once, after the constructor: it clears every target field,
 * removes each listener it attached and drops the target, so a second call throws. Because every
 * clickable view shares onclick, that method has to tell the views apart by id.
 */
package com.melvafen.bdhy.app.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.view.bannerview.ImageBannerView;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshScrollView;

public class CollectionDetailActivity_ViewBinding<T extends CollectionDetailActivity> implements Unbinder {
  /**
   * The activity being filled in; unbind sets it to null, and that null is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * Each of the view fields holds a view that was given a click listener. Nothing else reads these
   * fields; they exist so unbind can remove that listener.
   */
  private View view2131624240;

  private View view2131624438;

  private View view2131624192;

  private View view2131624193;

  private View view2131624206;

  private View view2131624216;

  private View view2131624178;

  private View view2131624176;

  private View view2131624203;

  private View view2131624209;

  private View view2131624188;

  /**
   * Must run on the UI thread, with source being a view tree that contains every id below. If an
   * id is missing, Utils.findRequiredView throws an IllegalStateException whose message includes
   * the quoted description. If a view has the wrong class, castView or findRequiredViewAsType
   * throws instead, so the layout and these field types must change together.
   */
  @UiThread
  public CollectionDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is looked up once as a plain View and then
    // cast, so the field and the listener refer to the same instance.
    view = Utils.findRequiredView(source, R.id.title_return_btn, "field 'returnBtn' and method 'onclick'");
    target.returnBtn = Utils.castView(view, R.id.title_return_btn, "field 'returnBtn'", ImageButton.class);
    view2131624240 = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and turns it back
    // on by posting to the main thread. A second tap on any debounced view before that post runs
    // is ignored, so a fast double tap reaches onclick once. Every listener passes on the clicked
    // view, letting onclick switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // Display-only views go straight to their type, and no extra reference is kept, because unbind
    // has nothing to undo for them beyond clearing the field.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right_img_btn, "field 'shareBtn' and method 'onclick'");
    target.shareBtn = Utils.castView(view, R.id.title_right_img_btn, "field 'shareBtn'", ImageButton.class);
    view2131624438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The layout entry for pull_scroll must be a PullToRefreshScrollView or a subclass, or the
    // typed lookup throws.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.pull_scroll, "field 'scrollView'", PullToRefreshScrollView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", ImageBannerView.class);
    target.collTitleTxt = Utils.findRequiredViewAsType(source, R.id.collection_title, "field 'collTitleTxt'", TextView.class);
    target.collCodeTxt = Utils.findRequiredViewAsType(source, R.id.collection_code, "field 'collCodeTxt'", TextView.class);
    target.collStateTxt = Utils.findRequiredViewAsType(source, R.id.collection_state, "field 'collStateTxt'", TextView.class);
    target.collMsgTxt = Utils.findRequiredViewAsType(source, R.id.collection_msg, "field 'collMsgTxt'", TextView.class);
    target.serviceLayout = Utils.findRequiredViewAsType(source, R.id.collection_service_layout, "field 'serviceLayout'", LinearLayout.class);
    target.collServiceTxt = Utils.findRequiredViewAsType(source, R.id.collection_service, "field 'collServiceTxt'", TextView.class);
    target.collRoseTxt = Utils.findRequiredViewAsType(source, R.id.collection_rose, "field 'collRoseTxt'", TextView.class);
    target.collAmountTxt = Utils.findRequiredViewAsType(source, R.id.collection_amount, "field 'collAmountTxt'", TextView.class);
    // judgeBtn, remindBtn, submitBtn and reserveBtn are cast to Button, so changing any of them in
    // the layout to another widget class breaks binding at startup.
    view = Utils.findRequiredView(source, R.id.collection_judge_btn, "field 'judgeBtn' and method 'onclick'");
    target.judgeBtn = Utils.castView(view, R.id.collection_judge_btn, "field 'judgeBtn'", Button.class);
    view2131624192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collection_remind_btn, "field 'remindBtn' and method 'onclick'");
    target.remindBtn = Utils.castView(view, R.id.collection_remind_btn, "field 'remindBtn'", Button.class);
    view2131624193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.saleLayout = Utils.findRequiredViewAsType(source, R.id.collection_sale_layout, "field 'saleLayout'", LinearLayout.class);
    target.saleTimeTxt = Utils.findRequiredViewAsType(source, R.id.collection_sale_time, "field 'saleTimeTxt'", TextView.class);
    target.saleLadderTimeTxt = Utils.findRequiredViewAsType(source, R.id.collection_sale_ladder_time, "field 'saleLadderTimeTxt'", TextView.class);
    target.salePriceTxt = Utils.findRequiredViewAsType(source, R.id.collection_start_price, "field 'salePriceTxt'", TextView.class);
    target.takeLayout = Utils.findRequiredViewAsType(source, R.id.collection_take_layout, "field 'takeLayout'", LinearLayout.class);
    target.takeTimeTxt = Utils.findRequiredViewAsType(source, R.id.collection_take_time, "field 'takeTimeTxt'", TextView.class);
    target.bailorNameTxt = Utils.findRequiredViewAsType(source, R.id.collection_bailor_name, "field 'bailorNameTxt'", TextView.class);
    target.bailorPhoneTxt = Utils.findRequiredViewAsType(source, R.id.collection_bailor_phone, "field 'bailorPhoneTxt'", TextView.class);
    target.bailorCodeTxt = Utils.findRequiredViewAsType(source, R.id.collection_bailor_code, "field 'bailorCodeTxt'", TextView.class);
    target.detailTapTxt = Utils.findRequiredViewAsType(source, R.id.collection_detail_tap_txt, "field 'detailTapTxt'", TextView.class);
    // detailTapLine, imgTapLine, priceTapLine and bottomLine are kept as plain View, so any view
    // class in the layout fits them.
    target.detailTapLine = Utils.findRequiredView(source, R.id.collection_detail_tap_line, "field 'detailTapLine'");
    view = Utils.findRequiredView(source, R.id.collection_baozhen_tap, "field 'baozhenLayout' and method 'onclick'");
    target.baozhenLayout = Utils.castView(view, R.id.collection_baozhen_tap, "field 'baozhenLayout'", RelativeLayout.class);
    view2131624206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.imgTapTxt = Utils.findRequiredViewAsType(source, R.id.collection_img_tap_txt, "field 'imgTapTxt'", TextView.class);
    target.imgTapLine = Utils.findRequiredView(source, R.id.collection_img_tap_line, "field 'imgTapLine'");
    target.priceTapTxt = Utils.findRequiredViewAsType(source, R.id.collection_price_tap_txt, "field 'priceTapTxt'", TextView.class);
    target.priceTapLine = Utils.findRequiredView(source, R.id.collection_price_tap_line, "field 'priceTapLine'");
    // webview and baozhenWebview are bound as LinearLayout, so the layout entries for these ids
    // must be LinearLayouts or subclasses, whatever their names suggest.
    target.webview = Utils.findRequiredViewAsType(source, R.id.collection_detail_webview, "field 'webview'", LinearLayout.class);
    target.baozhenWebview = Utils.findRequiredViewAsType(source, R.id.collection_baozhen_webview, "field 'baozhenWebview'", LinearLayout.class);
    target.baozhenIcon = Utils.findRequiredViewAsType(source, R.id.collection_baozhen_icon, "field 'baozhenIcon'", ImageView.class);
    target.priceLayout = Utils.findRequiredViewAsType(source, R.id.collection_price_layout, "field 'priceLayout'", RelativeLayout.class);
    // lineChart has the MPAndroidChart LineChart type, so the layout must declare that chart class
    // for this id.
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
    view = Utils.findRequiredView(source, R.id.collection_shop_layout, "field 'shopLayout' and method 'onclick'");
    target.shopLayout = Utils.castView(view, R.id.collection_shop_layout, "field 'shopLayout'", RelativeLayout.class);
    view2131624216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.shopImg = Utils.findRequiredViewAsType(source, R.id.collection_shop_img, "field 'shopImg'", ImageView.class);
    target.shopTitle = Utils.findRequiredViewAsType(source, R.id.collection_shop_title, "field 'shopTitle'", TextView.class);
    target.shopMsg = Utils.findRequiredViewAsType(source, R.id.collection_shop_msg, "field 'shopMsg'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.collection_bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.bottomLine = Utils.findRequiredView(source, R.id.collection_bottom_line, "field 'bottomLine'");
    view = Utils.findRequiredView(source, R.id.collection_submit_btn, "field 'submitBtn' and method 'onclick'");
    target.submitBtn = Utils.castView(view, R.id.collection_submit_btn, "field 'submitBtn'", Button.class);
    view2131624178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collection_reserve_btn, "field 'reserveBtn' and method 'onclick'");
    target.reserveBtn = Utils.castView(view, R.id.collection_reserve_btn, "field 'reserveBtn'", Button.class);
    view2131624176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The next three views only take clicks and no activity field receives them. The view fields
    // are the only references kept to them, and unbind needs those to remove the listeners.
    view = Utils.findRequiredView(source, R.id.collection_detail_tap, "method 'onclick'");
    view2131624203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collection_price_tap, "method 'onclick'");
    view2131624209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collection_service_icon, "method 'onclick'");
    view2131624188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  /**
   * Copying this.target into a local before the null check makes a repeated call fail fast with
   * IllegalStateException instead of touching fields that were already cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields means the unbound activity no longer holds references to these views, so
    // the layout can be released without going through the activity.
    target.returnBtn = null;
    target.titleTxt = null;
    target.shareBtn = null;
    target.scrollView = null;
    target.bannerView = null;
    target.collTitleTxt = null;
    target.collCodeTxt = null;
    target.collStateTxt = null;
    target.collMsgTxt = null;
    target.serviceLayout = null;
    target.collServiceTxt = null;
    target.collRoseTxt = null;
    target.collAmountTxt = null;
    target.judgeBtn = null;
    target.remindBtn = null;
    target.saleLayout = null;
    target.saleTimeTxt = null;
    target.saleLadderTimeTxt = null;
    target.salePriceTxt = null;
    target.takeLayout = null;
    target.takeTimeTxt = null;
    target.bailorNameTxt = null;
    target.bailorPhoneTxt = null;
    target.bailorCodeTxt = null;
    target.detailTapTxt = null;
    target.detailTapLine = null;
    target.baozhenLayout = null;
    target.imgTapTxt = null;
    target.imgTapLine = null;
    target.priceTapTxt = null;
    target.priceTapLine = null;
    target.webview = null;
    target.baozhenWebview = null;
    target.baozhenIcon = null;
    target.priceLayout = null;
    target.lineChart = null;
    target.shopLayout = null;
    target.shopImg = null;
    target.shopTitle = null;
    target.shopMsg = null;
    target.bottomLayout = null;
    target.bottomLine = null;
    target.submitBtn = null;
    target.reserveBtn = null;

    // Each anonymous listener captured the final target parameter. Removing the listener before
    // dropping the view reference keeps the view tree from holding on to the activity after
    // unbinding.
    view2131624240.setOnClickListener(null);
    view2131624240 = null;
    view2131624438.setOnClickListener(null);
    view2131624438 = null;
    view2131624192.setOnClickListener(null);
    view2131624192 = null;
    view2131624193.setOnClickListener(null);
    view2131624193 = null;
    view2131624206.setOnClickListener(null);
    view2131624206 = null;
    view2131624216.setOnClickListener(null);
    view2131624216 = null;
    view2131624178.setOnClickListener(null);
    view2131624178 = null;
    view2131624176.setOnClickListener(null);
    view2131624176 = null;
    view2131624203.setOnClickListener(null);
    view2131624203 = null;
    view2131624209.setOnClickListener(null);
    view2131624209 = null;
    view2131624188.setOnClickListener(null);
    view2131624188 = null;

    // Nulling target last is what marks this binder as spent for the check at the top.
    this.target = null;
  }
}
