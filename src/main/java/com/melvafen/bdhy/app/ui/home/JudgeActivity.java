/*
 * Shows one collection item, fetched by the CollectionId extra, and lets a logged-in user submit
 * an appointment date for it. onCreate builds the WebView and requests POST_EXAMINE_DETAIL. The
 * response fills in the image, name, start price and HTML detail, and sets the date to tomorrow.
 * The scroll content stays hidden and the loading dialog stays up until the WebView finishes that
 * page. Submitting posts the CollectionId and the date to POST_INSERT_EXAMINE and finishes with
 * RESULT_OK; the return button and the back key finish with RESULT_ERROR.
 */
package com.melvafen.bdhy.app.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.base.BaseActivity;
import com.melvafen.bdhy.app.ui.base.HttpResponseHandler;
import com.melvafen.bdhy.app.utils.DateUtil;
import com.melvafen.bdhy.app.utils.DoubleUtil;
import com.melvafen.bdhy.app.utils.HttpParamModel;
import com.melvafen.bdhy.app.utils.ImageLoad;
import com.melvafen.bdhy.app.utils.JsInterface;
import com.melvafen.bdhy.app.utils.LogUtil;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.utils.SPUtils;
import com.melvafen.bdhy.app.utils.TimePickerUtil;
import com.melvafen.bdhy.app.utils.UIHelper;

import java.net.URLDecoder;
import java.util.Calendar;

import org.json.JSONObject;

public class JudgeActivity extends BaseActivity {

    @BindView(R.id.title_return_btn)
    ImageButton returnBtn;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.judge_img)
    ImageView img;
    @BindView(R.id.judge_title)
    TextView nameTxt;
    @BindView(R.id.judge_amount)
    TextView amountTxt;
    private WebView contentTxt;
    @BindView(R.id.webview)
    LinearLayout webview;
    @BindView(R.id.judge_date)
    Button dateBtn;
    /**
     * Registered on the WebView under the script name "JSInterface".
     */
    private JsInterface jsInterface = new JsInterface();

    /**
     * The ExamineDetail object from the detail response; null until that response arrives.
     */
    private JSONObject model;
    private String collectionId;
    /**
     * Appointment date: initData sets it to tomorrow, the picker replaces it, and submit sends it.
     */
    private Calendar cal;
    /**
     * True until the WebView first finishes a page; until then onStop leaves the loading dialog
     * up.
     */
    private boolean isInit = true;
    private TimePickerUtil timePickerUtil;

    @BindView(R.id.main_scroll)
    ScrollView mainScroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainView(R.layout.custom_title, R.layout.activity_judge);
        UIHelper.initSystemBar(this);
        timePickerUtil = new TimePickerUtil(this);
        collectionId = getIntent().getStringExtra("CollectionId");
        initUi();
        progressUtil.showProgress(null, "加载中...", true);
        getDatas();
    }

    @OnClick({R.id.title_return_btn, R.id.judge_date, R.id.judge_submit_btn})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.title_return_btn:
                setResult(Config.REQUEST.RESULT_ERROR);
                finish();
                break;
            case R.id.judge_date:
                showDateSet();
                break;
            case R.id.judge_submit_btn:
                submit();
                break;
        }
    }

    private void showDateSet() {
        // The picker opens on the current cal, and the chosen date replaces both cal and the
        // button text.
        timePickerUtil.showTimePicker("选择预展日期", cal, new TimePickerUtil.TimePickerCallBack() {

            @Override
            public void onTimeSelect(Calendar cal) {
                JudgeActivity.this.cal = cal;
                dateBtn.setText(DateUtil.getTime(cal.getTimeInMillis(), "yyy-MM-dd"));
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Before the first page finishes, the dialog is left showing so that onPageFinished can
        // close it.
        if (progressUtil != null && !isInit)
            progressUtil.hideProgress();
    }

    @Override
    protected void onDestroy() {
        if (contentTxt != null) {
            // The WebView is detached from its container before it is stopped and destroyed.
            ViewGroup vg = (ViewGroup) (contentTxt.getParent());
            vg.removeView(contentTxt);
            destroyWebView();
            contentTxt = null;
            super.onDestroy();
            System.gc();
        }
    }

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

    private void initUi() {
        returnBtn.setVisibility(View.VISIBLE);
        titleTxt.setText("现场品鉴");

        mainScroll.setVisibility(View.GONE);

        // The WebView is built in code and added to the webview LinearLayout rather than inflated.
        contentTxt = new WebView(this);
        contentTxt.setVerticalScrollBarEnabled(false);
        contentTxt.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        contentTxt.setBackgroundColor(UIHelper.getColor(this, R.color.beijin));

        // Makes the background drawable fully transparent. The null check is there because
        // getBackground can return null.
        if (contentTxt.getBackground() != null)
            contentTxt.getBackground().setAlpha(0);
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
        contentTxt.addJavascriptInterface(jsInterface, "JSInterface");
        WebSettings webSettings = contentTxt.getSettings();
        // Wide viewport with overview mode lays out the page at its own width, scaled to fit. File
        // access and caching are off, while JavaScript and DOM storage are on for the detail HTML.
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
        webview.addView(contentTxt);
    }

    private void webViewLoadComplete() {
        // Called after each page load to drop history and cached drawing, while keeping the
        // WebView in use.
        if (contentTxt != null) {
            contentTxt.clearAnimation();
            contentTxt.clearDisappearingChildren();
            contentTxt.clearHistory();
            contentTxt.destroyDrawingCache();
        }
    }

    private void initData() {
        if (model != null) {
            ImageLoad.loadImg(ModelUtil.getStringValue(model, "PhotoUrl"), img);
            nameTxt.setText(ModelUtil.getStringValue(model, "Name"));
            amountTxt.setText(String.format("¥ %s元", DoubleUtil.getPrice(ModelUtil.getDoubleValue(model, "StartPrice"))));
            // String.replace swaps every "%s" in the html string resource for the Detail HTML, and
            // the page is loaded with an empty base URL.
            String content = getString(R.string.html).replace("%s", ModelUtil.getStringValue(model, "Detail"));
            contentTxt.loadDataWithBaseURL("", content, "text/html", "utf-8", "");
            cal = Calendar.getInstance();
            // The default date is one day ahead. Calendar.add rolls over the month and year, so 31
            // January becomes 1 February.
            cal.add(Calendar.DAY_OF_MONTH, 1);
            dateBtn.setText(DateUtil.getTime(cal.getTimeInMillis(), "yyyy-MM-dd"));
        }
    }

    private void submit() {
        // If the user is not logged in, gotoLogin runs and nothing is sent.
        if (SPUtils.getIsLogin(this)) {
            HttpParamModel params = new HttpParamModel();
            params.add("CollectionId", collectionId);
            params.add("Appointment", String.format("%s", DateUtil.getTime(1, cal)));
            progressUtil.showProgress(null, "提交中......", false);
            httpUtil.post(this, getClass().getName(), Config.URL.POST_INSERT_EXAMINE, params, new HttpResponseHandler() {

                @Override
                public void startSuccess(int tagType) {
                    progressUtil.hideProgress();
                }

                @Override
                public void onSuccess(JSONObject model) {
                    // Shows the server's ResultMessage, then closes with RESULT_OK.
                    UIHelper.showToast(JudgeActivity.this, ModelUtil.getStringValue(model, "ResultMessage"));
                    setResult(Config.REQUEST.RESULT_OK);
                    JudgeActivity.this.finish();
                }
            });
        } else {
            gotoLogin();
        }
    }

    private void getDatas() {
        HttpParamModel params = new HttpParamModel();
        params.add("CollectionId", collectionId);
        httpUtil.post(this, getClass().getName(), Config.URL.POST_EXAMINE_DETAIL, params, new HttpResponseHandler() {

            @Override
            public void startSuccess(int tagType) {

            }

            @Override
            public void onSuccess(JSONObject model) {
                // The loading dialog is not hidden here; onPageFinished closes it once the detail
                // HTML has rendered.
                showContent();
                JudgeActivity.this.model = ModelUtil.getModel(model, "ExamineDetail");
                initData();
            }

            @Override
            public void onError() {
                showError();
            }

            @Override
            public void onFailure(Object errorJson, int tagType) {
                // On failure the dialog is closed here, since no page will load to close it.
                progressUtil.hideProgress();
            }
        }, isPage);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back acts as the return button, so it finishes with RESULT_ERROR. Focus and camera keys
        // return true and do nothing else. Other keys go to the default handling.
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键按住事件
            returnBtn.performClick();
        } else if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA) {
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
            boolean flag = false;
            String _url = url;
            try {
                _url = URLDecoder.decode(url, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtil.i("webview_url", _url);
            if (_url.startsWith("paibhgoto://")) {
                String goto_url = _url.substring("paibhgoto://".length());
                JSONObject model = ModelUtil.getModel(goto_url);
                if (model != null)
                    guanggaoGo(model);
                flag = true;
            } else {
                super.shouldOverrideUrlLoading(view, url);
                flag = false;
            }
            return flag;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Marks the first load as done, closes the loading dialog and reveals the content that
            // initUi hid.
            isInit = false;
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
