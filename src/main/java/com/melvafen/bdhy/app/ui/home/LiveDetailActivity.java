package com.melvafen.bdhy.app.ui.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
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

public class LiveDetailActivity extends BaseActivity {

    @BindView(R.id.title_return_btn) ImageButton returnBtn;
    @BindView(R.id.title_txt) TextView titleTxt;
    @BindView(R.id.title_right_img_btn) ImageButton shareBtn;
    @BindView(R.id.live_title_txt) TextView liveTitleTxt;
    @BindView(R.id.live_time_txt) TextView timeTxt;
    @BindView(R.id.main_scroll) ScrollView mainScroll;
    @BindView(R.id.webview) LinearLayout webview;
    @BindView(R.id.fl_video)FrameLayout fl_video;
    /**
     * Taken from the launching intent and sent as ShowId on every load, including reloads through
     * updatePageData.
     */
    private String idStr;
    /**
     * Built in initUi instead of the layout so onDestroy can detach and destroy it; it is null
     * once destroyed.
     */
    private WebView contentTxt;
    /**
     * ShowDetail object from the last successful load; initData does nothing while it is null.
     */
    private JSONObject model;
    private ShareUtil shareUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainView(R.layout.custom_title, R.layout.activity_live_detail);
        UIHelper.initSystemBar(this);
        // 初始化分享模块
        shareUtil = new ShareUtil(this, progressUtil, httpUtil, new ShareUtil.ShareResultInterface() {

            @Override
            public void onSuccess() {
                UIHelper.showToast(LiveDetailActivity.this, "分享成功");
            }

            @Override
            public void onFailure() {
                UIHelper.showToast(LiveDetailActivity.this, "分享失败");
            }
        });

        // Read before getDatas, which sends it in the request.
        idStr = getIntent().getStringExtra("id");
        initUi();
        // The progress indicator stays up until onPageFinished or onFailure hides it.
        progressUtil.showProgress(null, "加载中...", true);
        hideView();
        getDatas();
    }

    @OnClick({R.id.title_return_btn, R.id.title_right_img_btn})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.title_return_btn:
                // The return button always reports RESULT_ERROR to the caller before finishing.
                setResult(Config.REQUEST.RESULT_ERROR);
                finish();
                break;
            case R.id.title_right_img_btn:
                // 判断是否登录
                if (SPUtils.getIsLogin(this)) {
                    shareUtil.showShare();// 显示分享的dialog
                } else {
                    gotoLogin();
                }

                break;
            default:
                break;
        }
    }

    private View customView = null;

    private JsInterface jsInterface = new JsInterface();

    /**
     * Sends page console output to the log and shows the text of a JavaScript alert as a toast.
     * Returning true tells WebView the alert is handled here, so no system dialog appears.
     */
    class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onConsoleMessage(ConsoleMessage cm) {
            LogUtil.i("test", cm.message() + " -- From line " + cm.lineNumber() + " of " + cm.sourceId());
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            UIHelper.showToast(LiveDetailActivity.this, message);
            return true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Teardown runs in this order: pause, detach from the parent container, then destroy, so
        // the WebView is out of the view tree when destroy runs.
        if (contentTxt != null) {
            contentTxt.onPause();
            ViewGroup vg = (ViewGroup) contentTxt.getParent();
            vg.removeView(contentTxt);
            destroyWebView();
            contentTxt = null;
            super.onDestroy();
            System.gc();
        }
    }

    /**
     * Stops any load and clears form data, history and drawing cache before destroy releases the
     * WebView.
     */
    private void destroyWebView() {
        if (contentTxt != null) {
            contentTxt.stopLoading();
            contentTxt.clearFormData();
            contentTxt.clearAnimation();
            contentTxt.clearDisappearingChildren();
            contentTxt.clearHistory();
            contentTxt.destroyDrawingCache();
            contentTxt.destroy();
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "addJavascriptInterface"})
    private void initUi() {
        returnBtn.setVisibility(View.VISIBLE);
        titleTxt.setText("公告详情");// 页面标题
        shareBtn.setVisibility(View.VISIBLE);

        // Created with the activity as context and added to the webview container only at the end
        // of initUi, after its clients, script interface and settings are in place.
        contentTxt = new WebView(this);
        contentTxt.setVerticalScrollBarEnabled(false);
        contentTxt.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Alpha 0 makes the background colour just set fully transparent whenever the WebView has
        // a background drawable.
        contentTxt.setBackgroundColor(UIHelper.getColor(this, R.color.beijin));
        if (contentTxt.getBackground() != null)
            contentTxt.getBackground().setAlpha(0);

        // 接口方法
        contentTxt.setWebChromeClient(new MyWebChromeClient());
        // Handles navigation from the page: the custom link prefix and the end-of-load cleanup.
        contentTxt.setWebViewClient(new XZWebViewClient());
        jsInterface.setWvClientClickListener(new JsInterface.wvClientClickListener() {

            @Override
            public void wvHasClickEnvent(String url) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                    }
                });
            }
        });
        // Exposes jsInterface to page scripts as the global object JSInterface.
        contentTxt.addJavascriptInterface(jsInterface, "JSInterface");

        WebSettings webSettings = contentTxt.getSettings();
        // 设置" 自适应屏幕"
        webSettings.setLoadWithOverviewMode(true);
        // 让缩放自适应屏幕大小
        webSettings.setUseWideViewPort(true);
        // 设置允许访问文件数据
        webSettings.setAllowFileAccess(false);
        // 不使用缓存数据
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 开启javascript
        webSettings.setJavaScriptEnabled(true);
        // 不支持缩放
        webSettings.setSupportZoom(false);
        // 不显示缩放工具
        webSettings.setBuiltInZoomControls(false);

        // 允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 开启DOM存储
        webSettings.setDomStorageEnabled(true);

        // Matches the utf-8 encoding passed to loadDataWithBaseURL in initData.
        webSettings.setDefaultTextEncodingName("UTF-8");


        webview.addView(contentTxt);

    }

    //页面加载完成后的资源清理
    private void webViewLoadComplete() {
        // Drops animation, history and drawing cache after each load while leaving the WebView
        // usable for a later reload.
        if (contentTxt != null) {
            contentTxt.clearAnimation();
            contentTxt.clearDisappearingChildren();
            contentTxt.clearHistory();
            contentTxt.destroyDrawingCache();
        }
    }

    private void initData() {
        // Does nothing when the response had no ShowDetail object.
        if (model != null) {
            liveTitleTxt.setText(ModelUtil.getStringValue(model, "Title"));
            timeTxt.setText(DateUtil.getDate(ModelUtil.getLongValue(model, "PublishTime"), "yyyy年MM月dd日"));
            String html = getString(R.string.html);// 加载网页内容
            // Adds an onload hook that calls load() to the body tag of the template in
            // R.string.html; replaceAll changes every occurrence of "<body".
            html = html.replaceAll("<body", "<body onload=\"load()\"");
            // The Detail HTML replaces each %s in the template. quoteReplacement keeps any $ or
            // backslash in the detail from being read as a group reference; a detail of "$5" would
            // otherwise throw.
            html = html.replaceAll("%s", Matcher.quoteReplacement(ModelUtil.getStringValue(model, "Detail")));
            // Base and history URLs are empty, so the page content comes only from the string
            // built above.
            contentTxt.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
        }
    }

    @Override
    protected void updatePageData() {
        progressUtil.showProgress(null, "加载中...", true);
        getDatas();
    }

    private void getDatas() {
        HttpParamModel params = new HttpParamModel();// 设置提交参数
        params.add("ShowId", idStr);
        // 从服务器获取数据
        httpUtil.post(this, getClass().getName(), Config.URL.POST_SHOW_DETAIL, params, new HttpResponseHandler() {

            @Override
            public void startSuccess(int tagType) {

            }

            @Override
            public void onSuccess(JSONObject data) {
                // showContent runs before the model is parsed, so the content area is shown even
                // when ShowDetail is missing and initData then does nothing.
                showContent();
                LiveDetailActivity.this.model = ModelUtil.getModel(data, "ShowDetail");// 查询数据
                LiveDetailActivity.this.initData();// 初始化数据
            }

            @Override
            public void onError() {
                // Only onFailure hides the progress directly; onError hands over to showError.
                showError();
            }

            @Override
            public void onFailure(Object model, int tagType) {
                progressUtil.hideProgress();
            }
        }, isPage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 返回按钮事件监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // true marks the key as consumed. Back is redirected to the return button so both leave
        // the same way, and the focus and camera keys are swallowed without action.
        boolean flag = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                returnBtn.performClick();
                break;
            case KeyEvent.KEYCODE_FOCUS:
            case KeyEvent.KEYCODE_CAMERA:
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }

    class XZWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String jsonStr = "";
            String urlString = "";
            try {
                // The URL is percent-decoded first so the JSON after the prefix is readable; if
                // decoding throws, the raw URL is used.
                urlString = URLDecoder.decode(url, "utf-8");
            } catch (Exception e1) {
                e1.printStackTrace();
                urlString = url;
            }
            LogUtil.i("webview_url", urlString);
            boolean result = false;
            if (urlString.startsWith("paibhgoto://")) {
                jsonStr = urlString.substring("paibhgoto://".length());
                JSONObject result_model = ModelUtil.getModel(jsonStr);
                if (result_model != null) {
                    guanggaoGo(result_model);
                }
                result = true;
            } else {
                // Every other URL gets WebViewClient's default handling.
                result = super.shouldOverrideUrlLoading(view, url);
            }
            return result;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the progress shown by onCreate or updatePageData and shows mainScroll once the
            // HTML has finished loading.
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
