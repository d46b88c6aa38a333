/*
 * Shows the detail page of one exhibition or article. onCreate reads the "id" and "IsArticle"
 * extras, builds a WebView into the layout container, shows a progress dialog, hides the content
 * and posts the id to the show-detail endpoint. On success the "ShowDetail" object is stored in
 * model, and initData fills the header texts and loads its "Detail" HTML into the WebView; the
 * WebView client hides the progress and reveals the scroll view once the page finishes. Sharing
 * requires a login, and onDestroy detaches and destroys the WebView.
 */
package com.melvafen.bdhy.app.ui.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.base.BaseActivity;
import com.melvafen.bdhy.app.ui.base.HttpResponseHandler;
import com.melvafen.bdhy.app.utils.DateUtil;
import com.melvafen.bdhy.app.utils.HttpParamModel;
import com.melvafen.bdhy.app.utils.JsInterface;
import com.melvafen.bdhy.app.utils.LogUtil;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.utils.SPUtils;
import com.melvafen.bdhy.app.utils.ShareUtil;
import com.melvafen.bdhy.app.utils.UIHelper;

import java.net.URLDecoder;
import java.util.regex.Matcher;

import org.json.JSONObject;

public class ExhibitonDetailActivity extends BaseActivity {

    @BindView(R.id.title_return_btn)
    ImageButton returnBtn;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.title_right_img_btn)
    ImageButton shareBtn;
    /**
     * Built in onCreate with a callback that only shows a toast for success or failure; the share
     * button uses it only once the user is logged in.
     */
    private ShareUtil shareUtil;

    @BindView(R.id.exhibition_title_txt)
    TextView exhibitionTitleTxt;
    @BindView(R.id.exhibition_time_txt)
    TextView timeTxt;
    @BindView(R.id.exhibition_address_txt)
    TextView addresssTxt;
    @BindView(R.id.exhibition_company_txt)
    TextView companyTxt;

    @BindView(R.id.main_scroll)
    ScrollView mainScroll;
    /**
     * Only a container: the real WebView is contentTxt, created in code and added here by initUi.
     */
    @BindView(R.id.webview)
    LinearLayout webview;
    private String idStr;
    /**
     * Stays null until the request succeeds; initData does nothing while it is null.
     */
    private JSONObject model;
    /**
     * Comes from the "IsArticle" extra and defaults to false; when true, the time, place and
     * sponsor lines are hidden.
     */
    private boolean isArticle;
    /**
     * Created in initUi and set to null in onDestroy, so every use of it checks for null first.
     */
    private WebView contentTxt;
    private JsInterface jsInterface;

    public ExhibitonDetailActivity() {
        // Created in the constructor so the object already exists when initUi registers it on the
        // WebView.
        jsInterface = new JsInterface();
    }

    @OnClick({R.id.title_return_btn, R.id.title_right_img_btn})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.title_return_btn:
                // Leaving by this button, or by the back key that clicks it, always reports
                // RESULT_ERROR to the caller.
                setResult(Config.REQUEST.RESULT_ERROR);
                finish();
                break;
            case R.id.title_right_img_btn:
                // A user who is not logged in is sent to login instead of the share panel.
                if (SPUtils.getIsLogin(this)) {
                    shareUtil.showShare();
                } else {
                    gotoLogin();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainView(R.layout.custom_title, R.layout.activity_exhibition_detail);
        isArticle = getIntent().getBooleanExtra("IsArticle", false);
        UIHelper.initSystemBar(this);
        shareUtil = new ShareUtil(this, progressUtil, httpUtil, new ShareUtil.ShareResultInterface() {
            @Override
            public void onFailure() {
                UIHelper.showToast(ExhibitonDetailActivity.this, "分享失败");
            }

            @Override
            public void onSuccess() {
                UIHelper.showToast(ExhibitonDetailActivity.this, "分享成功");
            }
        });
        idStr = getIntent().getStringExtra("id");
        // initUi must run before getDatas, because the success handler loads HTML into the WebView
        // that initUi creates.
        initUi();
        progressUtil.showProgress(null, "加载中...", true);
        // The content stays hidden until the success handler calls showContent.
        hideView();
        getDatas();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (contentTxt != null) {
            // The WebView is removed from its parent before destroyWebView runs, so it is no
            // longer attached to the view tree when it is destroyed.
            ViewGroup vg = (ViewGroup) (contentTxt.getParent());
            vg.removeView(contentTxt);
            destroyWebView();
            contentTxt = null;
            super.onDestroy();
            System.gc();
        }
    }

    /**
     * 销毁webview对象
     */
    private void destroyWebView() {
        if (contentTxt != null) {
            // Loading stops and the stored data is cleared first; destroy() runs last, after which
            // the WebView must not be used.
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
     * 初始化ui
     */
    @SuppressLint({"SetJavaScriptEnabled", "addJavascriptInterface"})
    private void initUi() {
        returnBtn.setVisibility(View.VISIBLE);
        titleTxt.setText("详情");
        shareBtn.setVisibility(View.VISIBLE);

        contentTxt = new WebView(this);
        contentTxt.setVerticalScrollBarEnabled(false); // 不显示滚动条
        contentTxt.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The background gets the color resource, then its alpha is set to 0 below, so the page
        // shows through transparently.
        contentTxt.setBackgroundColor(UIHelper.getColor(
                ExhibitonDetailActivity.this, R.color.beijin));
        if (contentTxt.getBackground() != null) {
            contentTxt.getBackground().setAlpha(0);
        }
        contentTxt.setWebViewClient(new XZWebViewClient());
        jsInterface
                .setWvClientClickListener(new JsInterface.wvClientClickListener() {
                    @Override
                    public void wvHasClickEnvent(String str) {

                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                            }
                        });
                    }
                });
        // Exposes jsInterface to page scripts under the name "JSInterface"; this only works
        // because JavaScript is enabled below.
        contentTxt.addJavascriptInterface(jsInterface, "JSInterface");
        WebSettings webSettings = contentTxt.getSettings();
        // Wide viewport together with overview mode makes the page fit the screen width, and zoom
        // is turned off.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(false);
        // Every load ignores the cache, so each visit shows the current detail HTML.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        // 设置编码格式
        webSettings.setDefaultTextEncodingName("UTF-8");

        webview.addView(contentTxt);
    }

    /**
     * webview 加载成功
     */
    private void webViewLoadComplete() {
        // Clearing the history after each load means the WebView keeps no back stack of its own.
        if (contentTxt != null) {
            contentTxt.clearAnimation();
            contentTxt.clearDisappearingChildren();
            contentTxt.clearHistory();
            contentTxt.destroyDrawingCache();
        }
    }

    /**
     * 初始化界面数据
     */
    private void initData() {
        if (model != null) {
            exhibitionTitleTxt.setText(ModelUtil.getStringValue(model, "Title"));
            if (isArticle) {
                timeTxt.setVisibility(View.GONE);
                addresssTxt.setVisibility(View.GONE);
                companyTxt.setVisibility(View.GONE);
            } else {
                timeTxt.setVisibility(View.VISIBLE);
                addresssTxt.setVisibility(View.VISIBLE);
                companyTxt.setVisibility(View.VISIBLE);
                // Both dates are long values read from the model and formatted as yyyy.MM.dd; the
                // start key is spelled "StarDate".
                timeTxt.setText(String.format("展览时间：%s ~ %s",
                        DateUtil.getDate(ModelUtil.getLongValue(model, "StarDate"), "yyyy.MM.dd"),
                        DateUtil.getDate(ModelUtil.getLongValue(model, "EndDate"), "yyyy.MM.dd")));
                addresssTxt.setText(String.format("展览地点：%s", ModelUtil.getStringValue(model, "Place")));

                companyTxt.setText(String.format("主办单位：%s", ModelUtil.getStringValue(model, "Sponsor")));
            }

            String contentHtml = getString(R.string.html);
            // The regex escapes the brace so it matches the literal text "body{margin:0;" in the
            // HTML template and swaps in 12px side and top margins with a 0px bottom margin; a
            // template without that text is left unchanged.
            contentHtml = contentHtml.replaceAll("body\\{margin:0;", "body{margin-left:12px;margin-right:12px;margin-top:12px;margin-bottom:0px;");
            // Every "%s" in the template becomes the Detail HTML. quoteReplacement keeps "$" and
            // "\" literal, so a detail such as "price $5" is inserted as written and not read as a
            // group reference.
            contentHtml = contentHtml.replaceAll("%s", Matcher.quoteReplacement(ModelUtil.getStringValue(model, "Detail")));
            // An empty base URL is used, so the page has no origin to resolve relative links
            // against.
            contentTxt.loadDataWithBaseURL("", contentHtml, "text/html", "utf-8", "");
        }
    }

    @Override
    protected void updatePageData() {
        // Reloading shows the same progress dialog and repeats the same request as the first load.
        progressUtil.showProgress(null, "加载中...", true);
        getDatas();
    }

    private void getDatas() {
        HttpParamModel param = new HttpParamModel();
        param.add("ShowId", idStr);
        httpUtil.post(ExhibitonDetailActivity.this, getClass().getName(), Config.URL.POST_SHOW_DETAIL, param, new HttpResponseHandler() {
            @Override
            public void onFailure(Object responseObj, int flag) {
                // On failure only the progress dialog is hidden; the content stays hidden and
                // model stays as it was.
                progressUtil.hideProgress();
            }

            @Override
            public void startSuccess(int flag) {

            }

            @Override
            public void onSuccess(JSONObject result) {
                showContent();
                // The activity's model field is replaced with the "ShowDetail" object from the
                // response before initData reads it.
                model = ModelUtil.getModel(result, "ShowDetail");
                initData();
            }

            @Override
            public void onError() {
                showError();
            }
        }, isPage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key reuses the return button, so it gives the same result code and
                // finish.
                returnBtn.performClick();
                break;
            case KeyEvent.KEYCODE_FOCUS:
            // Focus and camera keys are consumed without any action, because result stays true.
            case KeyEvent.KEYCODE_CAMERA:

                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    class XZWebViewClient extends WebViewClient {
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String urlStr = url;
            try {
                // The URL is decoded as UTF-8 before checking its scheme; if decoding throws, the
                // raw URL is used.
                urlStr = URLDecoder.decode(url, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtil.i("webview_url", urlStr);
            boolean result = false;
            if (urlStr.startsWith("paibhgoto://")) {
                String params = urlStr.substring("paibhgoto://".length());
                JSONObject model = ModelUtil.getModel(params);
                if (model != null) {
                    guanggaoGo(model);
                }
                // 自定义跳转链接由应用处理，不在webview中加载
                return true;

            } else {
                // Other URLs fall back to the default WebViewClient handling.
                result = super.shouldOverrideUrlLoading(view, url);
            }

            return result;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hiding the progress and making mainScroll visible here means the page appears only
            // once the HTML has finished loading.
            progressUtil.hideProgress();
            mainScroll.setVisibility(View.VISIBLE);
            webViewLoadComplete();
            System.gc();
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }
}
