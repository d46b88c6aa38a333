package com.melvafen.bdhy.app.ui.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.base.BaseActivity;
import com.melvafen.bdhy.app.ui.base.HttpResponseHandler;
import com.melvafen.bdhy.app.utils.HttpParamModel;
import com.melvafen.bdhy.app.utils.JsInterface;
import com.melvafen.bdhy.app.utils.LogUtil;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.utils.UIHelper;

import java.net.URLDecoder;
import java.util.regex.Matcher;

import org.json.JSONObject;

/**
 * 鉴定 Activity
 */
public class CheckupActivity extends BaseActivity {

    @BindView(R.id.title_return_btn)
    ImageButton returnBtn;
    @BindView(R.id.title_txt)
    TextView    titleTxt;
    @BindView(R.id.webview)
    WebView     webview;
    @BindView(R.id.submit_btn)
    Button      submitBtn;

    private JsInterface jsInterface;

    private JSONObject model;

    /**
     * Created in the constructor so it exists before initUi registers it with the WebView.
     */
    public CheckupActivity() {
        super();
        jsInterface = new JsInterface();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainView(R.layout.custom_title, R.layout.activity_checkup);
        UIHelper.initSystemBar(this);
        initUi();
        hideView();
        // Submit stays hidden until onPageFinished, so it appears only alongside loaded content.
        submitBtn.setVisibility(View.GONE);
        progressUtil.showProgress(null, "加载中...", false);

        getDatas();
    }

    @OnClick({R.id.title_return_btn, R.id.submit_btn})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.title_return_btn: // 结束当前Activity
                // Reports RESULT_ERROR to a caller that started this screen for a result.
                setResult(Config.REQUEST.RESULT_ERROR);
                finish();
                break;
            case R.id.submit_btn: // 我要鉴定
                Intent detail = new Intent();
                detail.setClass(this, CheckupDetailActivity.class);
                startActivity(detail);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (webview != null) {
            // Detached from its parent before being destroyed, then the field is nulled so
            // webViewLoadComplete and destroyWebView skip it.
            ViewGroup vg = (ViewGroup) (webview.getParent());
            vg.removeView(webview);
            destroyWebView();
            webview = null;
            super.onDestroy();
            System.gc();
        }
    }

    private void destroyWebView() {
        if (webview != null) {
            // Stops loading and clears form data, history and the drawing cache before destroy().
            webview.stopLoading();
            webview.clearFormData();
            webview.clearAnimation();
            webview.clearDisappearingChildren();
            webview.clearHistory();
            webview.destroyDrawingCache();
            webview.destroy();
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "addJavascriptInterface"})
    private void initUi() {
        returnBtn.setVisibility(View.VISIBLE);
        titleTxt.setText("鉴定");

        // Kept hidden until the first page finishes so the empty transparent view is not shown
        // during loading.
        webview.setVisibility(View.GONE);
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webview.setBackgroundColor(Color.TRANSPARENT);
        if (webview.getBackground() != null) {
            webview.getBackground().setAlpha(0);
        }
        webview.setWebViewClient(new XZWebViewClient());

        jsInterface.setWvClientClickListener(new JsInterface.wvClientClickListener() {
            @Override
            public void wvHasClickEnvent(final String url) {
                CheckupActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
        // Exposes jsInterface to page scripts under the name JSInterface.
        webview.addJavascriptInterface(jsInterface, "JSInterface");
        WebSettings webSettings = webview.getSettings();

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(false);
        // No cache, so each load reads fresh content; zoom and file access stay off.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
    }

    /**
     * Runs after each finished load; clearing history leaves no earlier page inside the WebView.
     */
    private void webViewLoadComplete() {
        if (webview != null) {
            webview.clearAnimation();
            webview.clearDisappearingChildren();
            webview.clearHistory();
            webview.destroyDrawingCache();
        }
    }

    private void initData() {
        String html = getString(R.string.html);

        // The regex escapes the brace so it matches the literal rule text, turning the template's
        // zero body margin into 12px on the left, right and top.
        html = html.replaceAll("body\\{margin:0;",
                "body{margin-left:12px;margin-right:12px;margin-top:12px;margin-bottom:0px;");

        // Every %s in the template gets the Detail text; quoteReplacement keeps any $ or backslash
        // in it literal instead of reading them as group references.
        html = html.replaceAll("%s", Matcher.quoteReplacement(ModelUtil.getStringValue(model, "Detail")));

        webview.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
    }

    /**
     * 获取鉴定详情
     */
    private void getDatas() {
        HttpParamModel params = new HttpParamModel();
        // Sends a fixed ArticleId; nothing is taken from the Intent.
        params.add("ArticleId", "1115");
        httpUtil.post(this, getClass().getName(),
                Config.URL.POST_ARTICLE_DETAIL, params,
                new HttpResponseHandler() {
                    @Override
                    public void startSuccess(int tagType) {
                    }

                    @Override
                    public void onSuccess(JSONObject data) {
                        // Progress stays up here; it is hidden once the WebView finishes
                        // rendering.
                        showContent();
                        model = ModelUtil.getModel(data, "ArticleDetail");
                        initData();
                    }

                    @Override
                    public void onError() {
                        showError();
                    }

                    @Override
                    public void onFailure(Object model, int tagType) {
                        // Failure hides the progress dialog but leaves the page and submit button
                        // hidden.
                        progressUtil.hideProgress();
                    }
                }, isPage);
    }

    @Override
    protected void updatePageData() {
        progressUtil.showProgress(null, "加载中...", true);
        getDatas();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnBtn.performClick();
        } else if (keyCode == KeyEvent.KEYCODE_FOCUS
                || keyCode == KeyEvent.KEYCODE_CAMERA) {
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    class XZWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String tempUrl = url;
            try {
                // Decodes percent escapes so an encoded JSON payload can be parsed; if decoding
                // throws, the raw url is used.
                tempUrl = URLDecoder.decode(url, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
                tempUrl = url;
            }

            LogUtil.i("webview_url", tempUrl);

            boolean handled = false;
            if (tempUrl.startsWith("paibhgoto://")) {

                String str = tempUrl.substring(12);
                JSONObject obj = ModelUtil.getModel(str);
                if (obj != null) {
                    guanggaoGo(obj);
                }
                handled = true;
            } else {
                super.shouldOverrideUrlLoading(view, url);
            }

            // False for any other url lets the WebView load it itself.
            return handled;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            progressUtil.hideProgress();
            // Page and submit button become visible together only after rendering ends.
            webview.setVisibility(View.VISIBLE);

            submitBtn.setVisibility(View.VISIBLE);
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
