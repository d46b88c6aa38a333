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

import org.json.JSONObject;

public class NoticeDetailActivity extends BaseActivity
{

    @BindView(R.id.title_return_btn)
    ImageButton returnBtn;

    @BindView(R.id.title_txt)
    TextView titleTxt;

    @BindView(R.id.title_right_img_btn)
    ImageButton shareBtn;

    @BindView(R.id.notice_title_txt)
    TextView noticeTitleTxt;

    @BindView(R.id.notice_time_txt)
    TextView timeTxt;

    @BindView(R.id.main_scroll)
    ScrollView mainScroll;

    @BindView(R.id.webview)
    LinearLayout webview;

    /**
     * Built in initUi rather than bound from the layout; set back to null in onDestroy, and
     * destroyWebView and webViewLoadComplete skip their work while it is null.
     */
    private WebView contentTxt;

    /**
     * Sent unchanged as ShowId; it is null when the starting Intent carries no "id" extra.
     */
    private String idStr;

    /**
     * Holds the ShowDetail object from the last successful reply; initData does nothing while it
     * is null.
     */
    private JSONObject model;

    private ShareUtil shareUtil;

    //----------------------------------------activity前后进入退出的处理----------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come first, because initUi uses the bound views that this call makes available.
        initMainView(R.layout.custom_title, R.layout.activity_notice_detail);
        UIHelper.initSystemBar(this);
        shareUtil = new ShareUtil(this, progressUtil, httpUtil, new ShareUtil.ShareResultInterface()
        {
            @Override
            public void onFailure()
            {
                UIHelper.showToast(NoticeDetailActivity.this, "分享失败");
            }

            @Override
            public void onSuccess()
            {
                UIHelper.showToast(NoticeDetailActivity.this, "分享成功");
            }
        });
        idStr = getIntent().getStringExtra("id");
        // initUi has to run before getDatas, since initData loads the body into contentTxt, which
        // initUi creates.
        initUi();
        // This dialog stays up until onPageFinished or onFailure hides it, so it covers both the
        // request and the page rendering.
        progressUtil.showProgress(null, "加载中...", true);
        // Content stays hidden until the request reports back, when showContent or showError
        // switches the view.
        hideView();
        getDatas();
    }

    @OnClick({R.id.title_return_btn, R.id.title_right_img_btn})
    public void onclick(View v)
    {
        switch (v.getId())
        {
            case R.id.title_return_btn:
                // The hardware back key also ends up here through onKeyDown, so both ways out
                // report Config.REQUEST.RESULT_ERROR to the caller.
                setResult(Config.REQUEST.RESULT_ERROR);
                finish();
                break;
            case R.id.title_right_img_btn:
                // A user who is not logged in is sent to login instead of the share sheet.
                if (SPUtils.getIsLogin(NoticeDetailActivity.this))
                    shareUtil.showShare();
                else
                    gotoLogin();
                break;
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        if (contentTxt != null)
        {
            // The WebView is removed from its parent before it is destroyed, so the layout no
            // longer holds it; the field is then nulled so that later calls see no WebView.
            ViewGroup vg = (ViewGroup) contentTxt.getParent();
            vg.removeView(contentTxt);
            destroyWebView();
            contentTxt = null;
            super.onDestroy();
            System.gc();
        }
    }

    private void destroyWebView()
    {
        if (contentTxt != null)
        {
            // Stops any pending load and clears its state before destroy(); after destroy() the
            // instance must not be used again.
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
     * Its object is exposed to page scripts under the name "JSInterface" in initUi.
     */
    private JsInterface jsInterface = new JsInterface();

    @SuppressLint({"SetJavaScriptEnabled", "addJavascriptInterface"})
    private void initUi()
    {
        returnBtn.setVisibility(View.VISIBLE);
        titleTxt.setText("公告详情");
        shareBtn.setVisibility(View.VISIBLE);

        contentTxt = new WebView(this);
        contentTxt.setVerticalScrollBarEnabled(false);
        contentTxt.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Sets the colour and then gives that background drawable alpha 0, so it is drawn fully
        // transparent; the null check covers the case where there is no drawable.
        contentTxt.setBackgroundColor(UIHelper.getColor(this, R.color.beijin));
        if (contentTxt.getBackground() != null)
            contentTxt.getBackground().setAlpha(0);
        // Routes link handling and page-finished events to XZWebViewClient.
        contentTxt.setWebViewClient(new XZWebViewClient());
        jsInterface.setWvClientClickListener(new JsInterface.wvClientClickListener()
        {
            @Override
            public void wvHasClickEnvent(String name)
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                    }
                });
            }
        });
        // Page scripts can reach jsInterface as JSInterface; this only works because JavaScript is
        // enabled below.
        contentTxt.addJavascriptInterface(jsInterface, "JSInterface");

        WebSettings webSettings = contentTxt.getSettings();
        // Together with the wide viewport, this scales the page so its width fits the screen.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(false);
        // LOAD_NO_CACHE makes every load skip the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webview.addView(contentTxt);
    }

    /**
     * Runs after each load. Clearing history leaves the WebView with no back entries, but unlike
     * destroyWebView the view stays usable.
     */
    private void webViewLoadComplete()
    {
        if (contentTxt != null)
        {
            contentTxt.clearAnimation();
            contentTxt.clearDisappearingChildren();
            contentTxt.clearHistory();
            contentTxt.destroyDrawingCache();
        }
    }

    class XZWebViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Keeps the raw URL if decoding throws, for example on a malformed % escape.
            String decodedUrl = url;

            try
            {
                decodedUrl = URLDecoder.decode(decodedUrl, "utf-8");
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            LogUtil.i("webview_url", decodedUrl);
            if (decodedUrl.startsWith("paibhgoto://"))
            {
                String tempUrl = decodedUrl.substring("paibhgoto://".length());
                JSONObject model = ModelUtil.getModel(tempUrl);
                if (model != null)
                {
                    guanggaoGo(model);
                }
                return true;
            }

            super.shouldOverrideUrlLoading(view, url);
            // Returning false lets the WebView load every other URL itself.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            // Closes the dialog opened in onCreate or updatePageData.
            progressUtil.hideProgress();
            webViewLoadComplete();
            System.gc();
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
        }

    }

    private void initData()
    {
        if (model != null)
        {
            noticeTitleTxt.setText(ModelUtil.getStringValue(model, "Title"));
            // PublishTime is read as a long and formatted with the pattern yyyy年MM月dd日.
            timeTxt.setText(DateUtil.getDate(ModelUtil.getLongValue(model, "PublishTime"), "yyyy年MM月dd日"));
            // String.replace swaps every literal "%s" in the html resource for the Detail markup;
            // it is not String.format, so other % signs in the template pass through untouched.
            String content = getString(R.string.html).replace("%s", ModelUtil.getStringValue(model, "Detail"));
            // The base URL and history URL are both empty strings, and the body is given as UTF-8
            // text/html.
            contentTxt.loadDataWithBaseURL("", content, "text/html", "utf-8", "");
        }
    }


    @Override
    protected void updatePageData()
    {
        // This is the reload path from the base class; it reopens the dialog because
        // onPageFinished will close it again.
        progressUtil.showProgress(null, "加载中...", true);
        getDatas();
    }


    private void getDatas()
    {
        HttpParamModel param = new HttpParamModel();
        param.add("ShowId", idStr);
        // The request is tagged with this class name; isPage comes from BaseActivity.
        httpUtil.post(this, this.getClass().getName(), Config.URL.POST_SHOW_DETAIL, param, new HttpResponseHandler()
        {
            @Override
            public void startSuccess(int tag)
            {

            }

            @Override
            public void onSuccess(JSONObject data)
            {
                // Content is shown before the model is read. If the reply has no ShowDetail, model
                // ends up null and the fields stay empty.
                showContent();
                model = ModelUtil.getModel(data, "ShowDetail");
                initData();
            }

            @Override
            public void onError()
            {
                showError();
            }

            @Override
            public void onFailure(Object responseObj, int tag)
            {
                // Only the dialog is hidden here; neither showContent nor showError runs, so the
                // view keeps whatever state hideView left.
                progressUtil.hideProgress();
            }
        }, isPage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back goes through returnBtn.performClick so it takes the same path as the title button;
        // focus and camera keys are consumed with no action; all other keys go to the base class.
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            returnBtn.performClick();
        } else if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA)
        {

        } else
        {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }


}
