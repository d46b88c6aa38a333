/*
 * Shows one collection item fetched by id, and keeps its countdown and ladder-price text moving
 * once per second. onCreate reads the id and source values from the intent, builds the views in
 * initUi, and calls getDatas. On success, the response becomes model, and initData fills the
 * banner, texts, two WebViews, the trade-price chart and the shop card, then calls updateAmount
 * and startAutoUpdate. A single-thread scheduler posts a message each second to the main-thread
 * handler, which increments nowTime and reruns updateAmount to redraw the panel for the item's
 * state. type remembers the open tab so a reload restores it, and returnState picks the result
 * code given back on exit.
 */
package com.melvafen.bdhy.app.ui.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.XiangceViewPagerActivity;
import com.melvafen.bdhy.app.ui.base.BaseFragmentActivity;
import com.melvafen.bdhy.app.ui.base.HttpResponseHandler;
import com.melvafen.bdhy.app.ui.my.InfoDetailActivity;
import com.melvafen.bdhy.app.utils.DateUtil;
import com.melvafen.bdhy.app.utils.DoubleUtil;
import com.melvafen.bdhy.app.utils.HttpParamModel;
import com.melvafen.bdhy.app.utils.ImageLoad;
import com.melvafen.bdhy.app.utils.JsInterface;
import com.melvafen.bdhy.app.utils.LogUtil;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.utils.SPUtils;
import com.melvafen.bdhy.app.utils.ShareUtil;
import com.melvafen.bdhy.app.utils.UIHelper;
import com.melvafen.bdhy.app.view.bannerview.ImageBannerView;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshBase;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshScrollView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 藏品详情
 */
public class CollectionDetailActivity extends BaseFragmentActivity {

    @BindView(R.id.title_txt) TextView titleTxt;
    @BindView(R.id.title_return_btn) ImageButton returnBtn;

    @BindView(R.id.title_right_img_btn) ImageButton shareBtn;      //分享

    @BindView(R.id.pull_scroll) PullToRefreshScrollView scrollView;

    @BindView(R.id.banner_view) ImageBannerView bannerView;

    @BindView(R.id.collection_title) TextView collTitleTxt;
    @BindView(R.id.collection_code) TextView collCodeTxt;
    @BindView(R.id.collection_state) TextView collStateTxt;
    @BindView(R.id.collection_price_layout) RelativeLayout priceLayout;

    @BindView(R.id.collection_service) TextView collServiceTxt;        //服务费
    @BindView(R.id.collection_rose) TextView collRoseTxt; //涨幅
    @BindView(R.id.collection_amount) TextView collAmountTxt;    //云拍价格


    @BindView(R.id.collection_baozhen_tap) RelativeLayout baozhenLayout;    //报真
    @BindView(R.id.collection_baozhen_icon) ImageView baozhenIcon;              //报真

    @BindView(R.id.collection_judge_btn) Button judgeBtn;   //鉴定预约
    @BindView(R.id.collection_remind_btn) Button remindBtn;   //提醒

    @BindView(R.id.collection_msg) TextView collMsgTxt;

    @BindView(R.id.collection_service_layout) LinearLayout serviceLayout;

    @BindView(R.id.collection_detail_tap_txt) TextView detailTapTxt;
    @BindView(R.id.collection_detail_tap_line) View detailTapLine;

    @BindView(R.id.collection_img_tap_txt) TextView imgTapTxt;
    @BindView(R.id.collection_img_tap_line) View imgTapLine;

    @BindView(R.id.collection_price_tap_txt) TextView priceTapTxt;
    @BindView(R.id.collection_price_tap_line) View priceTapLine;

    /**
     * This is only a container. The WebView that renders the detail HTML is created in code in
     * initUi and added here.
     */
    @BindView(R.id.collection_detail_webview) LinearLayout webview;
    /**
     * Created in initUi. onDestroy checks it for null before tearing down both WebViews, and sets
     * it to null afterwards.
     */
    private WebView contentTxt;  //内容

    /**
     * Container for the certification WebView. initData hides the matching tab when the item has
     * no certification.
     */
    @BindView(R.id.collection_baozhen_webview) LinearLayout baozhenWebview;
    private WebView baozhenWeb;


    /**
     * Plots the trade records from TradeRecordList. Each point sits at x = record index + 1.
     */
    @BindView(R.id.line_chart) LineChart lineChart;

    @BindView(R.id.collection_sale_layout) LinearLayout saleLayout;
    @BindView(R.id.collection_sale_time) TextView saleTimeTxt;
    @BindView(R.id.collection_sale_ladder_time) TextView saleLadderTimeTxt;
    @BindView(R.id.collection_start_price) TextView salePriceTxt;

    @BindView(R.id.collection_take_layout) LinearLayout takeLayout;
    @BindView(R.id.collection_take_time) TextView takeTimeTxt;

    @BindView(R.id.collection_bailor_name) TextView bailorNameTxt;
    @BindView(R.id.collection_bailor_phone) TextView bailorPhoneTxt;
    @BindView(R.id.collection_bailor_code) TextView bailorCodeTxt;

    @BindView(R.id.collection_shop_layout) RelativeLayout shopLayout;
    @BindView(R.id.collection_shop_img) ImageView shopImg;
    @BindView(R.id.collection_shop_title) TextView shopTitle;
    @BindView(R.id.collection_shop_msg) TextView shopMsg;


    @BindView(R.id.collection_bottom_layout) LinearLayout bottomLayout;
    @BindView(R.id.collection_reserve_btn) Button reserveBtn;
    @BindView(R.id.collection_bottom_line) View bottomLine;
    @BindView(R.id.collection_submit_btn) Button submitBtn;


    private JsInterface jsInterface = new JsInterface();
    /**
     * Chart entries rebuilt by updateLineData. The x-axis formatter also reads this list to map an
     * axis position back to the record's TradeTime.
     */
    private List<Entry> values = new ArrayList<Entry>();

    /**
     * The full response from getDatas. Besides CollectionDetail it is read for PhotoList,
     * TradeRecordList, ShopDetail and DeliveryRecordDetail.
     */
    private JSONObject model;
    /**
     * Taken from model in initData. updateAmount draws nothing while this is null, so ticks before
     * the first successful load do no work.
     */
    private JSONObject detail;  //藏品数据

    private String idStr;

    private ShareUtil shareUtil;

    /**
     * Set from the server's NowTime on every load and incremented once per tick by the handler. It
     * is compared with StartTime and EndTime from the same object, so all three share one unit.
     */
    private int nowTime;

    /**
     * Non-null only between startAutoUpdate and stopAutoUpdate. It posts a tick every second.
     */
    private ScheduledExecutorService scheduledExecutorService;

    /**
     * Gates whether a tick redraws the panel. The scheduler keeps posting while this is false, so
     * nowTime still advances during a pause and the countdown is correct on resume.
     */
    private boolean adIsRun = false;

    /**
     * 0 means no tab has been chosen yet, 1 is detail, 2 is certification and 3 is price. The tab
     * methods skip their work when the value already matches.
     */
    private int type = 0;   //标签  0       1       2      3
                                //信息  图片  价格

    private int sourceChannel = 0;
    /**
     * Sent to the server only when it is nonzero. The channel value is sent every time.
     */
    private int sourceCode = 0;

    /**
     * Becomes 1 after a successful follow or a successful judge booking. The return button then
     * answers RESULT_OK instead of RESULT_ERROR.
     */
    private int returnState = 0;     //是否回上个页面刷新    0  1

    /**
     * Sets up the screen, then starts the first load. The progress dialog is hidden by getDatas'
     * startSuccess, and the hidden content is shown again by showContent in onSuccess.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initMainView(R.layout.custom_title, R.layout.activity_collection_detail);
        UIHelper.initSystemBar(this);

        // Share results are only reported as toasts. The helper shares this activity's progress
        // and HTTP utilities.
        shareUtil = new ShareUtil(CollectionDetailActivity.this, progressUtil, httpUtil, new ShareUtil.ShareResultInterface() {
            @Override
            public void onSuccess() {
                UIHelper.showToast(CollectionDetailActivity.this, "分享成功");
            }

            @Override
            public void onFailure() {
                UIHelper.showToast(CollectionDetailActivity.this, "分享失败");
            }
        });

        // The id is the only key getDatas sends for the item. The two source values default to 0
        // when absent.
        idStr = getIntent().getStringExtra("id");
        sourceChannel = getIntent().getIntExtra("sourceChannel", 0);
        sourceCode = getIntent().getIntExtra("sourceCode", 0);

        initUi();

        progressUtil.showProgress(null, "加载中...", false);
        // Content stays hidden until a response arrives, so the panels are not shown half-filled.
        hideView();

        getDatas();
    }

    /**
     * Routes taps on the bound views. Reserve, buy, remind and share require a login and call
     * gotoLogin otherwise.
     */
    @OnClick({R.id.collection_reserve_btn, R.id.collection_submit_btn, R.id.collection_service_icon,
            R.id.collection_judge_btn, R.id.collection_remind_btn, R.id.collection_detail_tap, R.id.collection_baozhen_tap,
            R.id.collection_price_tap, R.id.collection_shop_layout, R.id.title_return_btn,
            R.id.title_right_img_btn })
    public void onclick(View view){
        switch (view.getId()){
            case R.id.collection_reserve_btn:   //预约
                if(SPUtils.getIsLogin(CollectionDetailActivity.this)) {
                    Intent intent1 = new Intent();
                    intent1.setClass(CollectionDetailActivity.this, ReserveActivity.class);
                    intent1.putExtra("id", idStr);
                    // Started for a result, so onActivityResult reloads the page when the
                    // reservation screen returns RESULT_OK.
                    startActivityForResult(intent1, Config.REQUEST.REQUEST_RESERVE);
                }else{
                    gotoLogin();
                }
                break;
            case R.id.collection_submit_btn:   //购买
                if(SPUtils.getIsLogin(CollectionDetailActivity.this)) {
                    Intent intent1 = new Intent();
                    intent1.setClass(CollectionDetailActivity.this, BuyActivity.class);
                    intent1.putExtra("id", idStr);
                    startActivity(intent1);
                }else{
                    gotoLogin();
                }
                break;
            case R.id.collection_service_icon:  //服务费
                Intent intent1 = new Intent();
                intent1.setClass(CollectionDetailActivity.this, InfoDetailActivity.class);
                intent1.putExtra("id", "1158");
                intent1.putExtra("title", "服务费");
                startActivity(intent1);
                break;
            case R.id.collection_judge_btn:     //鉴定预约
                Intent intent2 = new Intent();
                intent2.setClass(CollectionDetailActivity.this, JudgeActivity.class);
                intent2.putExtra("CollectionId", idStr);
                // Started for a result. A RESULT_OK return reloads the page and sets returnState
                // so the caller list also refreshes.
                startActivityForResult(intent2, Config.REQUEST.REQUEST_JUDGE);
                break;
            case R.id.collection_remind_btn:    //预约提醒
                if(SPUtils.getIsLogin(CollectionDetailActivity.this)) {
                    // Posts the follow request. Its success path reloads the page so the remind
                    // button redraws from the server's IsFollow flag.
                    submitFollow(idStr);
                }else{
                    gotoLogin();
                }
                break;
            case R.id.collection_detail_tap:    //详情
                detailBtnClick();
                break;
            case R.id.collection_baozhen_tap:   //报真
                imgBtnClick();
                break;
            case R.id.collection_price_tap:     //竞价记录
                priceBtnClick();
                break;
            case R.id.collection_shop_layout:   //店铺
                // The tap does nothing when the last response had no ShopDetail. The shop card is
                // also hidden in that case.
                JSONObject shopDetail = ModelUtil.getModel(model, "ShopDetail");
                if(shopDetail != null){
                    Intent intent = new Intent();
                    intent.setClass(CollectionDetailActivity.this, BusinessDetailActivity.class);
                    intent.putExtra("title", ModelUtil.getStringValue(shopDetail, "Name"));
                    intent.putExtra("id", ModelUtil.getStringValue(shopDetail, "ShopId"));
                    startActivity(intent);
                }
                break;
            case R.id.title_return_btn:
                // The result code tells the opening screen whether it should reload its list.
                if(returnState == 1){
                    CollectionDetailActivity.this.setResult(Config.REQUEST.RESULT_OK);  //列表刷新
                }else {
                    CollectionDetailActivity.this.setResult(Config.REQUEST.RESULT_ERROR);
                }
                finish();
                break;
            case R.id.title_right_img_btn:
                if(SPUtils.getIsLogin(CollectionDetailActivity.this)) {
                    shareUtil.showShare();
                }else{
                    gotoLogin();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts a follow for the given id. On success, the progress dialog stays up until the
     * follow-up getDatas reaches startSuccess. On failure it is hidden here, because no reload
     * follows.
     */
    private void submitFollow(String CollectionId){
        progressUtil.showProgress(null, "提交中...", false);

        HttpParamModel paramModel = new HttpParamModel();
        paramModel.add("CollectionId", CollectionId);
        httpUtil.post(CollectionDetailActivity.this, getClass().getName(), Config.URL.POST_INSERT_FOLLOW, paramModel, new HttpResponseHandler() {
            @Override
            public void startSuccess(int tagType) {
            }

            @Override
            public void onSuccess(JSONObject obj) {
                returnState = 1;
                getDatas();
            }

            @Override
            public void onFailure(Object model, int tagType) {
                progressUtil.hideProgress();
            }
        });
    }

    /**
     * Stops the scheduler first so no further ticks are posted while views are torn down. Each
     * WebView is detached from its parent before it is destroyed.
     */
    @Override
    protected void onDestroy() {
        stopAutoUpdate();
        if(contentTxt != null) {
            ViewGroup vg = (ViewGroup) (contentTxt.getParent());
            vg.removeView(contentTxt);
            destroyWebView();
            baozhenWebview.removeView(baozhenWeb);
            baozhenWeb.destroy();
            contentTxt = null;
            super.onDestroy();
            System.gc();
        }
    }

    /**
     * Stops any load and clears the detail WebView's form data, history and drawing cache before
     * destroying it. It does nothing once the field has been nulled.
     */
    private void destroyWebView(){
        if(contentTxt != null) {
            contentTxt.stopLoading();
            contentTxt.clearFormData();
            contentTxt.clearAnimation();
            contentTxt.clearDisappearingChildren();
            contentTxt.clearHistory();
            contentTxt.destroyDrawingCache();
            contentTxt.destroy();
        }
    }

    /**
     * Configures the title bar, the banner, pull-to-refresh, both WebViews and the chart axes. It
     * must run before getDatas, because initData loads into these WebViews and draws into the
     * chart.
     */
    @SuppressLint({"SetJavaScriptEnabled", "addJavascriptInterface"})
    private void initUi(){
        returnBtn.setVisibility(View.VISIBLE);
        titleTxt.setText("藏品详情");

        shareBtn.setVisibility(View.VISIBLE);

        UIHelper.imgHeight(bannerView, 360, CollectionDetailActivity.this);
        // On a banner tap, the view's tag holds that photo's JSON. The handler collects every
        // PhotoUrl from model and opens the viewer at the position of the matching URL. For
        // example, with three photos and a tap on the second, index is 1. If nothing matches, the
        // viewer opens at 0. With duplicate URLs the last match wins, because the loop does not
        // stop early.
        bannerView.initUI(getSupportFragmentManager(), true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject model = (JSONObject) v.getTag();
                JSONArray array = ModelUtil.getArrayValue(CollectionDetailActivity.this.model, "PhotoList");
                if(array != null && array.length() > 0){
                    JSONArray imgArray = new JSONArray();
                    int index = 0;
                    for(int i = 0; i < array.length(); i++){
                        JSONObject obj = ModelUtil.getModel(array, i);
                        String PhotoUrl = ModelUtil.getStringValue(obj, "PhotoUrl");
                        if(PhotoUrl.equals(ModelUtil.getStringValue(model, "PhotoUrl"))){
                            index = i;
                        }
                        imgArray.put(PhotoUrl);
                    }

                    Intent intent = new Intent();
                    intent.setClass(CollectionDetailActivity.this, XiangceViewPagerActivity.class);
                    intent.putExtra("datas", imgArray.toString());
                    intent.putExtra("index", index);
                    startActivity(intent);
                }
            }
        }, "PhotoUrl");

        // Pulling reloads the data. getDatas' startSuccess ends the refresh animation.
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getDatas();
            }
        });

        // The WebView is built in code rather than inflated, so onDestroy can detach and destroy
        // it explicitly.
        contentTxt = new WebView(CollectionDetailActivity.this);
        contentTxt.setVerticalScrollBarEnabled(false);
        contentTxt.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        contentTxt.setBackgroundColor(UIHelper.getColor(CollectionDetailActivity.this, R.color.beijin));
        if (contentTxt.getBackground() != null)
            contentTxt.getBackground().setAlpha(0);
        contentTxt.setWebViewClient(new XZWebViewClient());
        jsInterface.setWvClientClickListener(new JsInterface.wvClientClickListener() {
            @Override
            public void wvHasClickEnvent(String url) {
                CollectionDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
        // Exposes jsInterface to page scripts under the name JSInterface. That is why JavaScript
        // is enabled below.
        contentTxt.addJavascriptInterface(jsInterface, "JSInterface");
        WebSettings webSettings = contentTxt.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(false);
        // With no cache, each load of the certification or detail HTML is rendered from the string
        // handed over in initData.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webview.addView(contentTxt);

        // The second WebView gets the same settings and client as the detail one, and shows the
        // certification HTML.
        baozhenWeb = new WebView(CollectionDetailActivity.this);
        baozhenWeb.setVerticalScrollBarEnabled(false);
        baozhenWeb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        baozhenWeb.setBackgroundColor(UIHelper.getColor(CollectionDetailActivity.this, R.color.beijin));
        if (baozhenWeb.getBackground() != null)
            baozhenWeb.getBackground().setAlpha(0);
        baozhenWeb.setWebViewClient(new XZWebViewClient());
        jsInterface.setWvClientClickListener(new JsInterface.wvClientClickListener() {
            @Override
            public void wvHasClickEnvent(String url) {
                CollectionDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
        // The same jsInterface instance is registered on both WebViews.
        baozhenWeb.addJavascriptInterface(jsInterface, "JSInterface");
        webSettings = baozhenWeb.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        baozhenWebview.addView(baozhenWeb);



        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

            }
            @Override
            public void onNothingSelected() {

            }
        });
        lineChart.getDescription().setEnabled(false);
        lineChart.getLegend().setEnabled(false);
        // Touch stays on so tapping a point highlights it and shows the marker view. Dragging and
        // scaling are off, so the axis range set in initData stays fixed.
        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.parseColor("#444444"));
        xAxis.setTextSize(12);
        xAxis.setAxisLineColor(Color.parseColor("#666666"));
        // Chart x positions are index + 1, so value - 1 is the list index. For example, value 1
        // reads values.get(0) and formats its TradeTime as MM-dd. Value 0, values past the last
        // entry, or a TradeTime of 0 or less give an empty label. Fractional values are truncated
        // by the int cast.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String timeStr = "";
                if(values.size() > value - 1 && (value - 1) >= 0){
                    Entry entry = values.get((int) value - 1);
                    JSONObject obj = (JSONObject) entry.getData();
                    long time = ModelUtil.getLongValue(obj, 0, "TradeTime");
                    timeStr = time <= 0 ? "" : DateUtil.getDate(time, "MM-dd");
                }
                return timeStr;
            }
        });

        YAxis leftAxis = lineChart.getAxisLeft();
        YAxis rightAxis = lineChart.getAxisRight();

        rightAxis.setEnabled(false);

        // Left-axis labels use the same price formatting as the price texts.
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return DoubleUtil.getPrice((double) value);
            }
        });

        // The marker view is drawn for the highlighted point, and is bounded by this chart.
        LineChartMarkerView mv = new LineChartMarkerView(this, R.layout.line_chart_marker_view);
        mv.setChartView(lineChart); // For bounds control
        lineChart.setMarker(mv); // Set the marker to the chart

    }

    /**
     * Runs after either WebView finishes a page, but only trims the detail WebView's history,
     * animations and drawing cache.
     */
    private void webViewLoadComplete(){
        if(contentTxt != null) {
            contentTxt.clearAnimation();
            contentTxt.clearDisappearingChildren();
            contentTxt.clearHistory();
            contentTxt.destroyDrawingCache();
        }
    }


    /**
     * 显示内容
     */
    private void detailBtnClick(){
        // The guard makes repeat taps do nothing. Selecting a tab turns its underline on and its
        // text red, greys the other two, and shows only its own container.
        if(type != 1){
            type = 1;
            detailTapLine.setVisibility(View.VISIBLE);
            detailTapTxt.setTextColor(Color.parseColor("#E81818"));
            imgTapLine.setVisibility(View.GONE);
            imgTapTxt.setTextColor(Color.parseColor("#222222"));
            priceTapLine.setVisibility(View.GONE);
            priceTapTxt.setTextColor(Color.parseColor("#222222"));

            webview.setVisibility(View.VISIBLE);
            baozhenWebview.setVisibility(View.GONE);
            priceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示报真
     */
    private void imgBtnClick(){
        // Same pattern as detailBtnClick for the certification tab. The tab itself may be hidden
        // when IsFidelity is not 1.
        if(type != 2){
            type = 2;
            detailTapLine.setVisibility(View.GONE);
            detailTapTxt.setTextColor(Color.parseColor("#222222"));
            imgTapLine.setVisibility(View.VISIBLE);
            imgTapTxt.setTextColor(Color.parseColor("#E81818"));
            priceTapLine.setVisibility(View.GONE);
            priceTapTxt.setTextColor(Color.parseColor("#222222"));

            webview.setVisibility(View.GONE);
            baozhenWebview.setVisibility(View.VISIBLE);
            priceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示报价
     */
    private void priceBtnClick(){
        // Same pattern for the price tab. This one shows priceLayout instead of a WebView
        // container.
        if(type != 3){
            type = 3;
            detailTapLine.setVisibility(View.GONE);
            detailTapTxt.setTextColor(Color.parseColor("#222222"));
            imgTapLine.setVisibility(View.GONE);
            imgTapTxt.setTextColor(Color.parseColor("#222222"));
            priceTapLine.setVisibility(View.VISIBLE);
            priceTapTxt.setTextColor(Color.parseColor("#E81818"));

            webview.setVisibility(View.GONE);
            baozhenWebview.setVisibility(View.GONE);
            priceLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Calling stopAutoUpdate first leaves only one scheduler alive. The first tick comes after one
     * second, then one each second at a fixed rate.
     */
    public void startAutoUpdate(){
        stopAutoUpdate();
        adIsRun = true;
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 1, TimeUnit.SECONDS);
    }

    /**
     * shutdown stops further ticks being scheduled. A tick message already queued still reaches
     * the handler, but with adIsRun false it only increments nowTime.
     */
    public void stopAutoUpdate(){
        adIsRun = false;
        if(scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
            scheduledExecutorService = null;
        }
    }

    /**
     * Runs on the scheduler's background thread. It only posts a message, so every view update
     * happens on the handler's thread.
     */
    private class ScrollTask implements Runnable{
        public void run(){
            handler.obtainMessage().sendToTarget();
        }
    }

    /**
     * Created during activity construction with no looper given, so it runs on the main thread.
     * Each message is one second of server time, and updateAmount runs only when ticking is
     * enabled and the scroll view exists.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            nowTime ++;
            if (adIsRun && scrollView != null) {
                updateAmount();
            }
        }
    };

    /**
     * Pauses the banner and stops redraws. The scheduler is left running, so nowTime keeps
     * counting.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (bannerView != null)
            bannerView.setIsRun(false);
        adIsRun = false;
    }

    /**
     * Re-enables redraws. updateAmount still draws nothing until detail is loaded, and ticks only
     * arrive while a scheduler exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (bannerView != null)
            bannerView.setIsRun(true);
        adIsRun = true;
    }

    class XZWebViewClient extends WebViewClient{
        public boolean shouldOverrideUrlLoading(WebView view, String url){
            String tempUrl = url;
            try {
                tempUrl = URLDecoder.decode(url, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtil.i("webview_url", tempUrl);
            if(tempUrl.startsWith("paibhgoto://")){
                String tempJson = tempUrl.substring("paibhgoto://".length());
                JSONObject obj = ModelUtil.getModel(tempJson);
                if(obj != null) {
                    guanggaoGo(obj);
                }
                return true;
            }else{
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
        /**
         * Hides the progress dialog for pages in either WebView, then trims the detail WebView's
         * state.
         */
        public void onPageFinished(WebView view, String url){
            progressUtil.hideProgress();
            webViewLoadComplete();
            System.gc();
            super.onPageFinished(view, url);
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon){
            super.onPageStarted(view, url, favicon);
        }
    }


    /**
     * Maps CollectionState codes 2 to 7 to the labels that updateAmount handles per state. For
     * example, 3 gives 出售中. Any other code gives an empty label.
     */
    private String getCollState(int state){
        String str = "";
        switch (state){
            case 2:
                str = "预展";
                break;
            case 3:
                str = "出售中";
                break;
            case 4:
                str = "成交";
                break;
            case 5:
                str = "已买入";
                break;
            case 6:
                str = "已提货";
                break;
            case 7:
                str = "已卖出";
                break;
            default:
                break;
        }

        return str;
    }

    /**
     * Redraws the status panel from detail and the running nowTime. It reruns every tick, so each
     * branch sets the visibility of every panel it owns. StartTime, EndTime and StartPrice are
     * reread on each call.
     */
    private void updateAmount(){
        if(detail != null){
            int startTime = ModelUtil.getIntValue(detail, "StartTime");
            int endTime = ModelUtil.getIntValue(detail, "EndTime");
            double startPrice = ModelUtil.getDoubleValue(detail, "StartPrice");

            int state = ModelUtil.getIntValue(detail, "CollectionState");
            switch (state){
                case 2:     //预展
                    judgeBtn.setVisibility(View.VISIBLE);
                    remindBtn.setVisibility(View.VISIBLE);

                    // Counts down to the sale start as startTime - nowTime, which shrinks by one
                    // each tick.
                    collMsgTxt.setText(String.format("还有%s开始售卖", DateUtil.getDownTime(startTime - nowTime, "dd天hh小时mm分")));

                    serviceLayout.setVisibility(View.VISIBLE);
                    collServiceTxt.setText(String.format("服务费：%s%%", ModelUtil.getIntValue(detail, 0, "ServicePrice")));
                    collRoseTxt.setText(String.format("最近涨幅：%s%%", ModelUtil.getIntValue(detail, "Rose")));

                    // Judging is disabled once booked. Otherwise it is enabled only while the
                    // start is more than 24 * 3600 away, which is one day in the seconds that
                    // LadderMinute * 60 below also assumes. With 90000 left it is enabled; with
                    // 80000 left it is disabled.
                    boolean canYuLivePreview = ModelUtil.getBooleanValue(detail, "IsLivePreview");
                    if(canYuLivePreview){
                        judgeBtn.setEnabled(false);
                        judgeBtn.setBackgroundResource(R.drawable.disable_btn);
                        judgeBtn.setText("已预约品鉴");
                    }else if(nowTime + 24 * 3600 < startTime) {
                        judgeBtn.setEnabled(true);
                        judgeBtn.setBackgroundResource(R.drawable.submit_btn);
                        judgeBtn.setText("现场品鉴");
                    }else{
                        judgeBtn.setEnabled(false);
                        judgeBtn.setBackgroundResource(R.drawable.disable_btn);
                        judgeBtn.setText("现场品鉴");
                    }

                    // IsFollow marks a reminder already set, so the button is disabled and
                    // relabelled.
                    boolean canRemind = ModelUtil.getBooleanValue(detail, "IsFollow");
                    if(canRemind){
                        remindBtn.setEnabled(false);
                        remindBtn.setBackgroundResource(R.drawable.disable_btn);
                        remindBtn.setText("已设置提醒");
                    }else{
                        remindBtn.setEnabled(true);
                        remindBtn.setBackgroundResource(R.drawable.submit_btn);
                        remindBtn.setText("开售提醒");
                    }

                    int LadderPrice = ModelUtil.getIntValue(detail, 0, "LadderPrice");
                    // A LadderPrice of 0 marks a fixed price; any other value means a stepped
                    // price with this as its start. The span starts after the four-character label
                    // and stops before the trailing 元. For "一口价：100 元" (length 9), indexes 4 to 8
                    // colour "100 " red.
                    if(LadderPrice == 0){
                        SpannableStringBuilder builder = new SpannableStringBuilder(String.format("一口价：%s 元", DoubleUtil.getPrice(Double.valueOf(startPrice))));
                        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#E81818"));
                        builder.setSpan(redSpan, 4, builder.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        collAmountTxt.setText(builder);
                    }else{
                        SpannableStringBuilder builder = new SpannableStringBuilder(String.format("起始价：%s 元", DoubleUtil.getPrice(Double.valueOf(startPrice))));
                        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#E81818"));
                        builder.setSpan(redSpan, 4, builder.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        collAmountTxt.setText(builder);
                    }

                    saleLayout.setVisibility(View.GONE);
                    takeLayout.setVisibility(View.GONE);

                    // In preview, a fixed-price item has no bottom bar. A stepped item shows only
                    // the reserve button, disabled once IsReservation is set.
                    if(LadderPrice == 0){
                        bottomLayout.setVisibility(View.GONE);
                    }else {
                        bottomLayout.setVisibility(View.VISIBLE);

                        bottomLine.setVisibility(View.GONE);
                        submitBtn.setVisibility(View.GONE);

                        boolean isCanYuYue = ModelUtil.getBooleanValue(detail, "IsReservation");
                        if(isCanYuYue){
                            reserveBtn.setEnabled(false);
                            reserveBtn.setBackgroundResource(R.drawable.disable_btn);
                        }else{
                            reserveBtn.setEnabled(true);
                            reserveBtn.setBackgroundResource(R.drawable.submit_btn);
                        }
                    }
                    break;
                case 3:     //出售中
                    judgeBtn.setVisibility(View.GONE);
                    remindBtn.setVisibility(View.GONE);

                    // While selling, the countdown targets the sale end instead of the start.
                    collMsgTxt.setText(String.format("还剩%s售卖结束", DateUtil.getDownTime(endTime - nowTime, "dd天hh小时mm分")));

                    serviceLayout.setVisibility(View.VISIBLE);
                    collServiceTxt.setText(String.format("服务费：%s%%", ModelUtil.getIntValue(detail, 0, "ServicePrice")));
                    collRoseTxt.setText(String.format("最近涨幅：%s%%", ModelUtil.getIntValue(detail, "Rose")));

                    int stepMode = ModelUtil.getIntValue(detail, "StepMode");   //1递增，其它递减
                    int ladderType = ModelUtil.getIntValue(detail, "LadderType");   //1  元，其它%
                    LadderPrice = ModelUtil.getIntValue(detail, 0, "LadderPrice");
                    if(LadderPrice == 0){
                        SpannableStringBuilder builder = new SpannableStringBuilder(String.format("一口价：%s 元", DoubleUtil.getPrice(Double.valueOf(startPrice))));
                        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#E81818"));
                        builder.setSpan(redSpan, 4, builder.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        collAmountTxt.setText(builder);

                        saleLayout.setVisibility(View.GONE);
                    }else{
                        // LadderMinute is turned into seconds. The number of steps taken is the
                        // integer division of the elapsed time, capped at endTime, by that length.
                        // For example, StartPrice 1000, LadderMinute 10 (600 s) and 1500 s elapsed
                        // give 2 steps. A fixed step of 50 rising gives 1100 with 1150 next. A 5
                        // percent step gives 50 per step, the same result. Falling, it gives 900
                        // with 850 next.
                        int LadderMin = ModelUtil.getIntValue(detail, "LadderMinute") * 60;
                        double nowPrice = startPrice;
                        double tempSalePrice = 0;
                        if(stepMode == 1){
                            if(ladderType == 1){
                                nowPrice = startPrice + (((nowTime > endTime ? endTime : nowTime) - startTime) / LadderMin) * LadderPrice;
                                tempSalePrice = LadderPrice;
                            }else{
                                int temp = ((nowTime > endTime ? endTime : nowTime) - startTime) / LadderMin;
                                nowPrice = startPrice + temp * ((LadderPrice * startPrice) / 100);
                                tempSalePrice = (LadderPrice * startPrice) / 100;
                            }
                        }else{
                            if(ladderType == 1){
                                int temp = ((nowTime > endTime ? endTime : nowTime) - startTime) / LadderMin;
                                nowPrice = startPrice - temp * LadderPrice;
                                tempSalePrice = LadderPrice;
                            }else{
                                int temp = ((nowTime > endTime ? endTime : nowTime) - startTime) / LadderMin;
                                nowPrice = startPrice - temp * ((LadderPrice * startPrice) / 100);
                                tempSalePrice = (LadderPrice * startPrice) / 100;
                            }
                        }

                        // The shown price is floored at 1. The span starts at 3 because this label
                        // has three characters.
                        SpannableStringBuilder builder = new SpannableStringBuilder(String.format("现价：%s 元", DoubleUtil.getPrice(Double.valueOf(nowPrice < 1 ? 1d : nowPrice))));
                        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#E81818"));
                        builder.setSpan(redSpan, 3, builder.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        collAmountTxt.setText(builder);

                        saleLayout.setVisibility(View.VISIBLE);
                        // The next price is one step beyond the current one in the step direction,
                        // and is also floored at 1 when shown.
                        if(stepMode == 1){
                            tempSalePrice = nowPrice + tempSalePrice;
                        }else{
                            tempSalePrice = nowPrice - tempSalePrice;
                        }
                        // The time to the next step is the step length minus the remainder of
                        // elapsed time. With 1500 s elapsed and 600 s steps, 1500 % 600 = 300, so
                        // 300 s remain. After the end it shows zero.
                        saleTimeTxt.setText(String.format("%s后调价为：%s元",
                                nowTime > endTime ? "0分0秒" : DateUtil.getDownTime(LadderMin - ((nowTime - startTime) % LadderMin), "mm分ss秒"),
                                DoubleUtil.getPrice(tempSalePrice < 1 ? 1 : tempSalePrice)));
                        // Dividing by 60 turns the step length back into minutes. The amount is
                        // shown in yuan or as a percent of the start price, depending on
                        // LadderType.
                        saleLadderTimeTxt.setText(String.format("每%s分钟%s调%s",
                                LadderMin / 60,
                                stepMode == 1 ? "上" : "下",
                                ladderType == 1 ? (LadderPrice + "元") : ("起始价的" + LadderPrice + "%")
                                ));
                        salePriceTxt.setText(String.format("起始价：%s", DoubleUtil.getPrice(Double.valueOf(startPrice))));
                    }

                    takeLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    // For a fixed price only the divider and reserve button are hidden, so the buy
                    // button keeps its current visibility. A stepped price shows the divider and
                    // buy button, with the reserve button disabled once IsReservation is set.
                    if(LadderPrice == 0){
                        bottomLine.setVisibility(View.GONE);
                        reserveBtn.setVisibility(View.GONE);
                    }else {
                        bottomLine.setVisibility(View.VISIBLE);
                        submitBtn.setVisibility(View.VISIBLE);

                        submitBtn.setVisibility(View.VISIBLE);
                        boolean isCanYuYue = ModelUtil.getBooleanValue(detail, "IsReservation");
                        if(isCanYuYue){
                            reserveBtn.setEnabled(false);
                            reserveBtn.setBackgroundResource(R.drawable.disable_btn);
                        }else{
                            reserveBtn.setEnabled(true);
                            reserveBtn.setBackgroundResource(R.drawable.submit_btn);
                        }
                    }
                    break;
                case 4:     //成交
                    judgeBtn.setVisibility(View.GONE);
                    remindBtn.setVisibility(View.GONE);

                    // After a deal, the message shows the trade time instead of a countdown. The
                    // service-fee row is hidden and its text cleared.
                    collMsgTxt.setText(String.format("成交时间：%s",
                            DateUtil.getDate(ModelUtil.getLongValue(detail, "TradeTime"), "yyyy/MM/dd HH:mm")));

                    serviceLayout.setVisibility(View.GONE);
                    collServiceTxt.setText("");
                    collRoseTxt.setText(String.format("最近涨幅：%s%%", ModelUtil.getIntValue(detail, "Rose")));

                    // Declared in this case and reassigned in later cases, because all cases of a
                    // switch share one block scope. The four-character label again puts the span
                    // start at 4.
                    SpannableStringBuilder builder = new SpannableStringBuilder(String.format("成交价：%s 元", DoubleUtil.getPrice(Double.valueOf(ModelUtil.getDoubleValue(detail, "PriceSell")))));
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#E81818"));
                    builder.setSpan(redSpan, 4, builder.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    collAmountTxt.setText(builder);

                    saleLayout.setVisibility(View.GONE);
                    takeLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    break;
                case 5:     //已买入
                    judgeBtn.setVisibility(View.GONE);
                    remindBtn.setVisibility(View.GONE);

                    // Bought items show the purchase time and price from TradeTime and PriceSell,
                    // with the service fee row visible.
                    collMsgTxt.setText(String.format("买入时间：%s",
                            DateUtil.getDate(ModelUtil.getLongValue(detail, "TradeTime"), "yyyy/MM/dd HH:mm")));

                    serviceLayout.setVisibility(View.VISIBLE);
                    collServiceTxt.setText(String.format("服务费：%s%%", ModelUtil.getIntValue(detail, 0, "ServicePrice")));
                    collRoseTxt.setText(String.format("最近涨幅：%s%%", ModelUtil.getIntValue(detail, "Rose")));

                    builder = new SpannableStringBuilder(String.format("买入价：%s 元", DoubleUtil.getPrice(Double.valueOf(ModelUtil.getDoubleValue(detail, "PriceSell")))));
                    redSpan = new ForegroundColorSpan(Color.parseColor("#E81818"));
                    builder.setSpan(redSpan, 4, builder.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    collAmountTxt.setText(builder);

                    saleLayout.setVisibility(View.GONE);
                    takeLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    break;
                case 6:     //已提货
                    judgeBtn.setVisibility(View.GONE);
                    remindBtn.setVisibility(View.GONE);

                    collMsgTxt.setText(String.format("买入时间：%s",
                            DateUtil.getDate(ModelUtil.getLongValue(detail, "TradeTime"), "yyyy/MM/dd HH:mm")));

                    serviceLayout.setVisibility(View.VISIBLE);
                    collServiceTxt.setText(String.format("服务费：%s%%", ModelUtil.getIntValue(detail, 0, "ServicePrice")));
                    collRoseTxt.setText(String.format("最近涨幅：%s%%", ModelUtil.getIntValue(detail, "Rose")));

                    builder = new SpannableStringBuilder(String.format("买入价：%s 元", DoubleUtil.getPrice(Double.valueOf(ModelUtil.getDoubleValue(detail, "PriceSell")))));
                    redSpan = new ForegroundColorSpan(Color.parseColor("#E81818"));
                    builder.setSpan(redSpan, 4, builder.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    collAmountTxt.setText(builder);


                    // Delivered items also show the pickup card from the response's
                    // DeliveryRecordDetail, outside CollectionDetail.
                    JSONObject deliveryRecod = ModelUtil.getModel(model, "DeliveryRecordDetail");
                    takeLayout.setVisibility(View.VISIBLE);
                    takeTimeTxt.setText(String.format("提货时间：%s",
                            DateUtil.getDate(ModelUtil.getLongValue(deliveryRecod, "DeliveryTime"), "yyyy/MM/dd HH:mm")));
                    String nameStr = ModelUtil.getStringValue(deliveryRecod, "DeliveryName");
                    // With no delegate name, all three delegate rows are hidden. Otherwise the
                    // name, phone and ID rows are filled together.
                    if(TextUtils.isEmpty(nameStr)){
                        bailorNameTxt.setVisibility(View.GONE);
                        bailorPhoneTxt.setVisibility(View.GONE);
                        bailorCodeTxt.setVisibility(View.GONE);
                    }else{
                        bailorNameTxt.setVisibility(View.VISIBLE);
                        bailorPhoneTxt.setVisibility(View.VISIBLE);
                        bailorCodeTxt.setVisibility(View.VISIBLE);

                        bailorNameTxt.setText(String.format("委托人：%s", nameStr));
                        bailorPhoneTxt.setText(String.format("委托人电话：%s", ModelUtil.getStringValue(deliveryRecod, "DeliveryTel")));
                        bailorCodeTxt.setText(String.format("委托人身份证：%s", ModelUtil.getStringValue(deliveryRecod, "IdCard")));
                    }


                    saleLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    break;
                case 7:     //已卖出
                    judgeBtn.setVisibility(View.GONE);
                    remindBtn.setVisibility(View.GONE);

                    // Sold items reuse TradeTime and PriceSell for the sale time and price.
                    collMsgTxt.setText(String.format("卖出时间：%s",
                            DateUtil.getDate(ModelUtil.getLongValue(detail, "TradeTime"), "yyyy/MM/dd HH:mm")));

                    serviceLayout.setVisibility(View.VISIBLE);
                    collServiceTxt.setText(String.format("服务费：%s%%", ModelUtil.getIntValue(detail, 0, "ServicePrice")));
                    collRoseTxt.setText(String.format("最近涨幅：%s%%", ModelUtil.getIntValue(detail, "Rose")));

                    builder = new SpannableStringBuilder(String.format("卖出价：%s 元", DoubleUtil.getPrice(Double.valueOf(ModelUtil.getDoubleValue(detail, "PriceSell")))));
                    redSpan = new ForegroundColorSpan(Color.parseColor("#E81818"));
                    builder.setSpan(redSpan, 4, builder.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    collAmountTxt.setText(builder);

                    saleLayout.setVisibility(View.GONE);
                    takeLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    break;
                default:
                    // Unknown states hide the buttons and all three panels. The service row and
                    // price text keep whatever they last showed.
                    judgeBtn.setVisibility(View.GONE);
                    remindBtn.setVisibility(View.GONE);

                    collMsgTxt.setText("");

                    saleLayout.setVisibility(View.GONE);
                    takeLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Runs after each successful load. nowTime and detail are set before updateAmount and
     * startAutoUpdate, so the first redraw and every tick after it count from the server's time.
     */
    private void initData(){
        if(model != null){
            JSONArray array = ModelUtil.getArrayValue(model, "PhotoList");
            if(array != null && array.length() > 0){
                bannerView.notifyDataSetChanged(array, 2);
                bannerView.startAd();
            }

            detail = ModelUtil.getModel(model, "CollectionDetail");
            if(detail != null){
                // Reloading resets nowTime to the server's value, replacing the count kept by
                // ticking.
                nowTime = ModelUtil.getIntValue(detail, "NowTime");

                collTitleTxt.setText(ModelUtil.getStringValue(detail, "CollectionName"));
                collCodeTxt.setText(String.format("宝贝标识：%s", ModelUtil.getStringValue(detail, "CollectionMark")));

                int state = ModelUtil.getIntValue(detail, "CollectionState");
                collStateTxt.setText(String.format("宝贝状态：%s", getCollState(state)));

                updateAmount();
                startAutoUpdate();

                // Every %s in the html string resource is replaced by the item's Detail markup.
                // The result is loaded as a string, with an empty base URL.
                String showData = getString(R.string.html).replace("%s", ModelUtil.getStringValue(detail, "Detail"));
                contentTxt.loadDataWithBaseURL("", showData, "text/html", "utf-8", "");

                // Only items with IsFidelity equal to 1 get the certification tab, icon and loaded
                // HTML.
                if(ModelUtil.getIntValue(detail, "IsFidelity") == 1){
                    baozhenIcon.setVisibility(View.VISIBLE);
                    baozhenLayout.setVisibility(View.VISIBLE);
                    String baozhenStr = getString(R.string.html).replace("%s", ModelUtil.getStringValue(detail, "Certification"));
                    baozhenWeb.loadDataWithBaseURL("", baozhenStr, "text/html", "utf-8", "");
                }else{
                    baozhenIcon.setVisibility(View.GONE);
                    baozhenLayout.setVisibility(View.GONE);
                }
            }

            JSONArray tempPrice = ModelUtil.getArrayValue(model, "TradeRecordList");
            // The chart is configured only when there are records. There is one axis label per
            // record and y starts at 0. x runs from 0 to count + 1 so the points at 1..n have a
            // margin. A single record uses 10 as the maximum instead of 2. For example, 4 records
            // give an x range of 0 to 5.
            if(tempPrice.length() > 0){
                YAxis leftAxis = lineChart.getAxisLeft();
                leftAxis.setLabelCount(tempPrice.length(), false);
                leftAxis.setAxisMinimum(0f);

                XAxis xAxis = lineChart.getXAxis();
                xAxis.setLabelCount(tempPrice.length(), false);
                xAxis.setAxisMinimum(0);
                if(tempPrice.length() == 1){
                    xAxis.setAxisMaximum(10f);
                }else {
                    xAxis.setAxisMaximum(tempPrice.length() + 1);
                }

                updateLineData(tempPrice);
            }

            // The shop card is shown and filled only when the response has ShopDetail; otherwise
            // it is hidden.
            JSONObject shopDetail = ModelUtil.getModel(model, "ShopDetail");
            if(shopDetail != null){
                shopLayout.setVisibility(View.VISIBLE);

                ImageLoad.loadImg(ModelUtil.getStringValue(shopDetail, "LogoUrl"), shopImg);
                shopTitle.setText(ModelUtil.getStringValue(shopDetail, "Name"));
                shopMsg.setText(ModelUtil.getStringValue(shopDetail, "Introduction"));
            }else{
                shopLayout.setVisibility(View.GONE);
            }

            // Resetting type to 0 lets the click method pass its own guard and reapply the
            // visibility for the tab that was open. On the first load, type is 0 and the detail
            // tab is chosen.
            switch (type){
                case 1:
                    type = 0;
                    detailBtnClick();
                    break;
                case 2:
                    type = 0;
                    imgBtnClick();
                    break;
                case 3:
                    type = 0;
                    priceBtnClick();
                    break;
                default:
                    detailBtnClick();
                    break;
            }
        }
    }

    /**
     * Rebuilds values from the records, tagging each record with its index and storing it as the
     * entry data for the axis formatter and marker. A missing TradePrice plots as 0. An existing
     * data set is given the new values and the chart is notified. Otherwise a styled set is
     * created once.
     */
    private void updateLineData(JSONArray array){
        values.clear();
        for(int i = 0; i < array.length(); i++) {
            JSONObject obj = ModelUtil.getModel(array, i);
            ModelUtil.setModelValue(obj, "index", i);

            float price = (float) ModelUtil.getDoubleValue(obj, 0, "TradePrice");
            values.add(new Entry(i + 1, price, obj));
        }

        if (lineChart.getData() != null &&
                lineChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            LineDataSet set1 = new LineDataSet(values, "");

            set1.setDrawIcons(false);

            set1.setColor(Color.parseColor("#7CB5EC"));
            set1.setCircleColor(Color.parseColor("#7CB5EC"));
            set1.setLineWidth(3f);
            set1.setCircleRadius(5f);
            set1.setDrawCircleHole(false);
            set1.setDrawValues(false);

            set1.setDrawVerticalHighlightIndicator(false);
            set1.setDrawHorizontalHighlightIndicator(false);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            LineData data = new LineData(dataSets);
            lineChart.setData(data);
        }
    }

    /**
     * Base-class hook for reloading. It shows the progress dialog that getDatas' startSuccess
     * later hides.
     */
    @Override
    protected void updatePageData() {
        progressUtil.showProgress(null, "加载中...", false);
        getDatas();
    }

    /**
     * Posts the item request. On success, ticking is stopped before model is replaced, and
     * initData restarts it with the new server time. Errors switch the page to the error view.
     * isPage comes from the base activity.
     */
    private void getDatas(){
        HttpParamModel paramModel = new HttpParamModel();
        paramModel.add("CollectionId", idStr);
        paramModel.add("SourceChannel", sourceChannel + "");
        if(sourceCode != 0) {
            paramModel.add("SourceCode", sourceCode + "");
        }

        httpUtil.post(CollectionDetailActivity.this, getClass().getName(), Config.URL.POST_COLLECTION, paramModel, new HttpResponseHandler() {
            @Override
            public void startSuccess(int tagType) {
                progressUtil.hideProgress();
                scrollView.onRefreshComplete();
            }

            @Override
            public void onSuccess(JSONObject obj) {
                showContent();

                stopAutoUpdate();

                model = obj;
                initData();
            }

            @Override
            public void onError() {
                showError();
            }
        }, isPage);
    }

    /**
     * Back goes through the return button so the result code is set the same way. Focus and camera
     * keys are consumed without action, and other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        if(keyCode == KeyEvent.KEYCODE_BACK){
            returnBtn.performClick();
        }else if(keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA){
            //屏蔽
        }else{
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful judge booking reloads the page and marks the caller for refresh. A
        // successful reservation only reloads. Every path calls the superclass exactly once.
        switch (requestCode){
            case Config.REQUEST.REQUEST_JUDGE:      //鉴定
                switch (resultCode){
                    case Config.REQUEST.RESULT_OK:
                        returnState = 1;
                        updatePageData();
                        super.onActivityResult(requestCode, resultCode, data);
                        return;
                    default:
                        super.onActivityResult(requestCode, resultCode, data);
                        return;
                }
            case Config.REQUEST.REQUEST_RESERVE:      //预约
                switch (resultCode){
                    case Config.REQUEST.RESULT_OK:
                        updatePageData();
                        super.onActivityResult(requestCode, resultCode, data);
                        return;
                    default:
                        super.onActivityResult(requestCode, resultCode, data);
                        return;
                }
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
