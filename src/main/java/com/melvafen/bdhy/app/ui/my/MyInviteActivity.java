package com.melvafen.bdhy.app.ui.my;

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
import com.melvafen.bdhy.app.utils.SPUtils;
import com.melvafen.bdhy.app.utils.ShareUtil;
import com.melvafen.bdhy.app.utils.UIHelper;

import java.net.URLDecoder;
import java.util.regex.Matcher;

import org.json.JSONObject;

/**
 * 我的邀请主页
 */
public class MyInviteActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.title_return_btn)
    ImageButton returnBtn;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.submit_btn)
    Button submitBtn;

    /**
     * The success and failure callbacks passed in onCreate only show a toast.
     */
    private ShareUtil shareUtil;
    private JsInterface jsInterface = new JsInterface();
    /**
     * The article object from the latest successful response; initData reads its Detail field.
     */
    private JSONObject model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainView(R.layout.custom_title, R.layout.activity_my_invite);
        UIHelper.initSystemBar(this);
        shareUtil = new ShareUtil(this, progressUtil, httpUtil, new ShareUtil.ShareResultInterface() {
            @Override
            public void onSuccess() {
                UIHelper.showToast(MyInviteActivity.this, "分享成功");
            }

            @Override
            public void onFailure() {
                UIHelper.showToast(MyInviteActivity.this, "分享失败");
            }
        });
        initUi();
        hideView();
        // The share button stays hidden until onPageFinished, so sharing cannot start before the
        // article has been shown.
        submitBtn.setVisibility(View.GONE);
        progressUtil.showProgress(null, "加载中...", true);
        getDatas();
    }

    @OnClick({R.id.title_return_btn, R.id.submit_btn})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.title_return_btn:
                setResult(Config.REQUEST.RESULT_ERROR);
                finish();
                break;
            case R.id.submit_btn:
                // Users who are not logged in are sent to gotoLogin instead of the share sheet.
                if (SPUtils.getIsLogin(this)) {
                    shareUtil.showShare();
                } else {
                    gotoLogin();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (webview != null) {
            // The WebView is taken out of its parent before destroy(), because a WebView should
            // not be destroyed while it is still attached to the view system.
            ViewGroup vg = (ViewGroup) webview.getParent();
            vg.removeView(webview);
            destroyWebView();
            webview = null;
            super.onDestroy();
            System.gc();
        }
    }

    /**
     * Stops any load in progress and clears form data, history and cached drawing before destroy()
     * releases the WebView.
     */
    private void destroyWebView() {
        if (webview != null) {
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
        titleTxt.setText("我的邀请");
        // Hidden until the first page finishes loading, so the transparent view never shows an
        // empty page.
        webview.setVisibility(View.GONE);
        webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webview.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        if (webview.getBackground() != null)
            webview.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
        webview.setWebViewClient(new XZWebViewClient());
        jsInterface.setWvClientClickListener(new JsInterface.wvClientClickListener() {

            @Override
            public void wvHasClickEnvent(String name) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });
        // Exposes jsInterface to page scripts under the name JSInterface, which needs JavaScript
        // enabled below.
        webview.addJavascriptInterface(jsInterface, "JSInterface");
        WebSettings wvSettings = webview.getSettings();
        // Together with the wide viewport, the page is scaled to fit the screen width, and zoom is
        // turned off.
        wvSettings.setLoadWithOverviewMode(true);
        wvSettings.setUseWideViewPort(true);
        wvSettings.setAllowFileAccess(false);
        // The cache is bypassed, so each refresh loads the article again.
        wvSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        wvSettings.setJavaScriptEnabled(true);
        wvSettings.setSupportZoom(false);
        wvSettings.setBuiltInZoomControls(false);
        wvSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        wvSettings.setDomStorageEnabled(true);
        wvSettings.setDefaultTextEncodingName("UTF-8");
    }

    /**
     * Runs after each finished load and resets history, animation and drawing cache, while the
     * WebView itself stays in use.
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
        // Both patterns are regular expressions: the brace is escaped because { is a regex
        // metacharacter, and every %s in the template receives Detail through quoteReplacement, so
        // "$" or "\" in the article text is inserted literally; for example, "$5" stays "$5" and
        // is not read as a group reference.
        String htmlStr = getString(R.string.html).replaceAll("body\\{margin:0;",
                "body{margin-left:12px;margin-right:12px;margin-top:12px;margin-bottom:0px;")
                .replaceAll("%s", Matcher.quoteReplacement(ModelUtil.getStringValue(model, "Detail")));
        // The HTML is given as a string with empty base and history URLs, with text/html in utf-8.
        webview.loadDataWithBaseURL("", htmlStr, "text/html", "utf-8", "");
    }

    private void getDatas() {
        HttpParamModel httpParam = new HttpParamModel();
        // The article is fixed by this id; the request does not depend on the user or on any
        // Intent data.
        httpParam.add("ArticleId", "1107");
        httpUtil.post(this, getClass().getName(), Config.URL.POST_ARTICLE_DETAIL, httpParam,
                new HttpResponseHandler() {
                    @Override
                    public void startSuccess(int tag) {

                    }

                    @Override
                    public void onSuccess(JSONObject json) {
                        showContent();
                        model = ModelUtil.getModel(json, "ArticleDetail");
                        initData();
                    }

                    @Override
                    public void onError() {
                        showError();
                    }

                    @Override
                    public void onFailure(Object value, int tag) {
                        // Progress is hidden here on failure; on success it is hidden in
                        // onPageFinished, after the HTML has loaded.
                        progressUtil.hideProgress();
                    }
                }, isPage);
    }

    @Override
    protected void updatePageData() {
        // Refresh hook from BaseActivity; it raises the dialog and fetches and loads the article
        // again.
        progressUtil.showProgress(null, "加载中...", true);
        getDatas();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back takes the title button's path, so it closes the activity and does not step back
            // through WebView history.
            returnBtn.performClick();
        } else if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA) {
            //屏蔽对焦和拍照按键
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    class XZWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String tempStr = url;
            try {
                tempStr = URLDecoder.decode(url, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtil.i("webview_url", tempStr);
            boolean flag = false;
            // For the custom scheme, the text after the prefix is parsed as JSON and, if it
            // parses, handed to guanggaoGo; returning true stops the WebView from loading it.
            if (tempStr.startsWith("paibhgoto://")) {
                flag = true;
                String modelStr = tempStr.substring("paibhgoto://".length());
                JSONObject jobj = ModelUtil.getModel(modelStr);
                if (jobj != null)
                    guanggaoGo(jobj);
            } else {
                super.shouldOverrideUrlLoading(view, url);
                // Any other URL returns false, so the WebView loads it itself.
                flag = false;
            }
            return flag;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The page is first shown here, and with it the share button; the progress dialog
            // opened for the request is also dismissed here.
            progressUtil.hideProgress();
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
