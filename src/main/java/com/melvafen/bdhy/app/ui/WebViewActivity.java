/*
 * Shows a single web page inside a pull-to-refresh WebView, with a title bar, share and login
 * actions, inline video playback and photo upload for page file inputs. onCreate reads "title" and
 * "url" and configures the view, and each load goes through getUrl plus a separate connectivity
 * check. A flag handshake lets the page appear only after both the check and the page load have
 * finished. File choosers open CameraorPhotoActivity, which leads to the gallery or the camera.
 * onActivityResult hands the picked image back to the pending WebView callback through receive.
 * The isRefresh flag is set by a custom URL scheme or by a child web screen, and it is passed back
 * to the caller when the return button is pressed.
 */
package com.melvafen.bdhy.app.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.base.BaseActivity;
import com.melvafen.bdhy.app.ui.base.HttpResponseHandler;
import com.melvafen.bdhy.app.utils.BitmapUtil;
import com.melvafen.bdhy.app.utils.FileUtil;
import com.melvafen.bdhy.app.utils.JsInterface;
import com.melvafen.bdhy.app.utils.LogUtil;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.utils.SPUtils;
import com.melvafen.bdhy.app.utils.ShareUtil;
import com.melvafen.bdhy.app.utils.UIHelper;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshBase;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshWebView;
import com.melvafen.bdhy.app.view.videoplayer.JCVideoPlayer;
import com.melvafen.bdhy.app.view.videoplayer.JCVideoPlayerStandard;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.io.File;
import java.net.URLDecoder;

public class WebViewActivity extends BaseActivity {
    private String title = "";
    private String url = "";
    @BindView(R.id.webview)
    PullToRefreshWebView pullmWeb;
    private WebView mWeb;//加载网页
    @BindView(R.id.progressBar)
    ProgressBar bar;
    /**
     * Used to build the temp photo path; initFromXiangJi and the XIANGJI_REQUEST result must build
     * the same path.
     */
    private BitmapUtil bitmaputil;// 图片工具
    private ShareUtil shareUtil;
    /**
     * Exposed to page script as "JSInterface"; its click listener starts fullscreen video
     * playback.
     */
    private JsInterface jsInterface = new JsInterface();
    private boolean isRefresh = false;
    /**
     * Gates the progress bar: false during a pull-to-refresh so that only the pull header shows
     * progress, and set back to true when a page finishes.
     */
    private boolean proLoding = true;
    private SystemBarTintManager tintManager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        initMainView(R.layout.custom_title, R.layout.activity_webview);
        // After a successful share, the page's getShareDate script function is called so the page
        // can update itself.
        shareUtil = new ShareUtil(this, progressUtil, httpUtil, new ShareUtil.ShareResultInterface() {
            @Override
            public void onSuccess() {
                mWeb.loadUrl("javascript:getShareDate()");
            }

            @Override
            public void onFailure() {

            }
        });
        bitmaputil = new BitmapUtil();

        // 沉浸式状态栏代码块--------------------------------------------------------------
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setTintColor(UIHelper.getColor(this, R.color.tint_color));
        // 沉浸式状态栏代码块--------------------------------------------------------------

        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        // mWeb is the inner WebView of the pull layout; every load and setting below goes to it.
        mWeb = pullmWeb.getRefreshableView();
        // Pull-to-refresh hides the progress bar for this load, restarts the connectivity check
        // and reloads the full URL.
        pullmWeb.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
            @Override
            public void onRefresh(PullToRefreshBase<WebView> refreshView) {
                proLoding = false;
                isShowError();
                mWeb.loadUrl(getUrl());
            }
        });
        // With no URL there is nothing to show, so the screen reports the failure and closes
        // without configuring the WebView.
        if (url == null || url.equals("")) {
            alertDialogUtil.showDialog("加载内容失败");
            finish();
        } else {
            initUi();
        }
    }

    @Override
    protected void updatePageData() {
        isShowError();
        mWeb.loadUrl(getUrl());
    }

    private String getUrl() {
        String urlLink = url;
        if (!urlLink.contains("?")) {
            urlLink += "?isApp=1";
        }
        if (SPUtils.getIsLogin(this)) {
            urlLink += String.format("&uid=%s", ModelUtil.getStringValue(SPUtils.getUserInfo(this), "MemberId"));
        }
        return urlLink;
    }
    /**
     * Shared by the network check and onPageFinished; the handshake is described at isShowError.
     */
    private boolean isNetState = true;
    /**
     * Starts the connectivity check that pairs with a page load, and must be called just before
     * each loadUrl. isNetState starts false. Whichever of the check success and onPageFinished
     * arrives first flips it to true, and the one that arrives second then sees true and calls
     * showContent. On a check error the flag stays false and showError runs; the next page finish
     * only resets the flag, so the error stays visible.
     */
    private void isShowError() {
        isNetState = false;
        httpUtil.get(this, Config.URL.CHECK_NET_URL, new HttpResponseHandler() {
            @Override
            public void startSuccess(int tagType) {
                if (isNetState) {
                    showContent();
                } else {
                    isNetState = true;
                }
            }

            @Override
            public void onError() {
                isNetState = false;
                showError();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent before it is destroyed, and the field is cleared
        // afterwards.
        ViewGroup vg = (ViewGroup) (mWeb.getParent());
        vg.removeView(mWeb);
        destroyWebView();
        mWeb = null;
        super.onDestroy();
        System.gc();
    }

    private void destroyWebView() {
        if (mWeb != null) {
            mWeb.stopLoading();
            mWeb.clearFormData();
            mWeb.clearAnimation();
            mWeb.clearDisappearingChildren();
            mWeb.clearHistory();
            mWeb.destroyDrawingCache();
            mWeb.destroy();
        }
    }

    /**
     * Runs after every page finish to drop cached drawing and history. Because of this, back
     * navigation does not go through earlier pages.
     */
    private void webViewLoadComplete() {
        if (mWeb != null) {
            mWeb.clearAnimation();
            mWeb.clearDisappearingChildren();
            mWeb.clearHistory();
            mWeb.destroyDrawingCache();
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "addJavascriptInterface"})
    private void initUi() {
        initTitle();
        XZWebViewClient client = new XZWebViewClient();
        mWeb.setBackgroundColor(Color.TRANSPARENT);
        mWeb.getBackground().setAlpha(0);
        mWeb.setWebViewClient(client);
        mWeb.setWebChromeClient(new XZWebChromeClient(bar));

        // The autoplay setting only exists above API 16, hence the version check.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            mWeb.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        jsInterface.setWvClientClickListener(new JsInterface.wvClientClickListener() {
            @Override
            public void wvHasClickEnvent(final String url) {
                // The view and player calls below are made on the UI thread, so the listener
                // callback posts them there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 沉浸式状态栏代码块--------------------------------------------------------------
                        tintManager.setTintColor(UIHelper.getColor(WebViewActivity.this, R.color.transparent));
                        // Before fullscreen playback starts, the status-bar tint is made
                        // transparent and the player is given the tint manager along with its
                        // fullscreen-button setting.
                        JCVideoPlayer.isShowfullscreenButton = false;
                        JCVideoPlayer.tintManager = tintManager;
                        JCVideoPlayerStandard.startFullscreen(WebViewActivity.this, JCVideoPlayerStandard.class, url, "");
                    }
                });
            }
        });
        mWeb.addJavascriptInterface(jsInterface, "JSInterface");
        // 开启javascript
        WebSettings webSettings = mWeb.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(false);
        // The cache is never used, so every load, refresh included, fetches from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        //设置不支持网页放大缩小
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, a secure page may load some insecure subresources in
            // compatibility mode.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The first load of the page; it follows the same check-then-load pairing as refreshes.
        isShowError();
        mWeb.loadUrl(getUrl());
    }

    // 初始化标题
    private void initTitle() {
        TextView titleTxt = (TextView) findViewById(R.id.title_txt);
        ImageButton returnBtn = (ImageButton) findViewById(R.id.title_return_btn);
        ImageButton rightImgBtn = (ImageButton) findViewById(R.id.title_right_img_btn);
        rightImgBtn.setVisibility(View.VISIBLE);
        titleTxt.setText(title);
        returnBtn.setVisibility(View.VISIBLE);
        // The return button reports RESULT_OK with the current isRefresh value so the caller can
        // decide whether to reload.
        returnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("isRefresh", isRefresh);
                setResult(Config.REQUEST.RESULT_OK, data);
                finish();
            }
        });
        rightImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing needs a logged-in user; otherwise the user is sent to login, and a
                // successful login returns as REQUEST_LOGIN.
                if (SPUtils.getIsLogin(WebViewActivity.this)) {
                    shareUtil.showShare();
                } else {
                    gotoLogin();
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (progressUtil != null) {
            progressUtil.hideProgress();
        }
    }

    @Override
    public void onBackPressed() {
        // A fullscreen video takes the back press first, and only when it does not handle it does
        // the activity close.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // All video playback stops whenever the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The pending callback from the single-Uri openFileChooser overloads. receive completes it and
     * then clears it.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * The pending callback from onShowFileChooser, which takes a Uri array. receive uses it only
     * when mUploadMessage is null.
     */
    private ValueCallback<Uri[]> mUploadMessage2;

    class XZWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean handled = false;
            String tempUrl = "";
            try {
                tempUrl = URLDecoder.decode(url, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
                tempUrl = url;
            }
            //判断url执行跳转
            LogUtil.i("webview_url", tempUrl);
            if (tempUrl.startsWith("paibhrefresh://")) {
                isRefresh = true;
                handled = true;
            } else {
                super.shouldOverrideUrlLoading(view, url);
            }
            return handled;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Ends the pull-to-refresh animation and re-enables the progress bar for later loads.
            pullmWeb.onRefreshComplete();
            proLoding = true;
            webViewLoadComplete();
            System.gc();
            super.onPageFinished(view, url);
            // The page side of the isNetState handshake: if the check already succeeded, the
            // content is shown now; otherwise the flag is set so that the check's success will
            // show it.
            if (isNetState) {
                showContent();
            } else {
                isNetState = true;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // On any SSL error the load is cancelled, so pages with certificate problems are not
            // shown.
            handler.cancel();
        }

    }

    class XZWebChromeClient extends WebChromeClient {
        private ProgressBar progressBar;// 自定义进度条

        public XZWebChromeClient(ProgressBar bar) {
            progressBar = bar;//将定义的bar和传递进来的bar一致
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (proLoding) {
                updateProgress(newProgress);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }

        /**
         * The bar is hidden at 0 and at its maximum and shown in between. With a max of 100,
         * progress 45 shows the bar and 100 hides it.
         */
        public void updateProgress(int progress) {
            progressBar.setProgress(progress);// 设置进度值
            if (progress == progressBar.getMax() || progress == 0) {
                progressBar.setVisibility(View.INVISIBLE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                    String capture) {

            mUploadMessage = uploadMsg;
            initSelectPhoto();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType) {
            mUploadMessage = uploadMsg;
            initSelectPhoto();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            initSelectPhoto();
        }

        /**
         * Returning true tells the WebView that the callback will be completed; receive does this
         * with a Uri or with null.
         */
        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            mUploadMessage2 = filePathCallback;
            initSelectPhoto();
            return true;
        }
    }

    // 选择照片
    public void initSelectPhoto() {
        Intent xuanze = new Intent();
        xuanze.setClass(this, CameraorPhotoActivity.class);
        startActivityForResult(xuanze, Config.REQUEST.REQUEST_CAMERAOR_PHOTO);
        overridePendingTransition(R.anim.activity_alpha_in, 0);
    }

    // 从相册选取
    public void initFromXiangCe() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, Config.REQUEST.XIANGCE_REQUEST);
    }

    // 从相机选取
    public void initFromXiangJi() {
        // The photo is saved to a fixed "user_temp.jpg" path, which the XIANGJI_REQUEST branch
        // rebuilds to locate it.
        String url = bitmaputil.getUserFileUrl("user_temp") + ".jpg";
        startActivityForResult(FileUtil.getCameraFile(this, url), Config.REQUEST.XIANGJI_REQUEST);
    }

    /**
     * Completes whichever upload callback is pending, and only one of them: the single-Uri one
     * takes priority over the array one. A null uri is delivered as null, meaning nothing was
     * chosen. Each callback is cleared after use so the next chooser starts fresh.
     */
    private void receive(Uri uri) {
        if (mUploadMessage != null) {
            if (uri != null) {
                mUploadMessage.onReceiveValue(uri);
                mUploadMessage = null;
            } else {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
        } else if (mUploadMessage2 != null) {
            if (uri != null) {
                mUploadMessage2.onReceiveValue(new Uri[]{uri});
                mUploadMessage2 = null;
            } else {
                mUploadMessage2.onReceiveValue(null);
                mUploadMessage2 = null;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // After a successful login, the page reloads so that getUrl can add the uid.
            case Config.REQUEST.REQUEST_LOGIN:
                switch (resultCode) {
                    case Config.REQUEST.RESULT_OK:
                        isShowError();
                        mWeb.loadUrl(getUrl());
                        break;
                }
                break;
            // A child web screen reports whether this page should reload; the flag is also kept so
            // it is passed on when this screen returns.
            case Config.REQUEST.REQUEST_WEBVIEW:
                switch (resultCode) {
                    case Config.REQUEST.RESULT_OK:
                        if (data != null) {
                            isRefresh = data.getBooleanExtra("isRefresh", false);
                            if (isRefresh) {
                                isShowError();
                                mWeb.loadUrl(getUrl());
                            }
                        }
                        break;
                }
                break;
            case Config.REQUEST.REQUEST_CAMERAOR_PHOTO: // 照片来源选择结果
                switch (resultCode) {
                    case Config.REQUEST.XIANGCE_RESULT:
                        // From API 16 on, reading storage goes through a permission check first;
                        // if the check fails, the pending upload is completed with null. Below API
                        // 16 the gallery opens directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            if (UIHelper.showJurisdiction(this, Manifest.permission.READ_EXTERNAL_STORAGE, "未授权示例应用访问您的相机", "可能导致无法正确上传图片，请在“设置-应用管理-示例应用-权限-相机“打开授权", 1)) {
                                initFromXiangCe();
                            } else {
                                receive(null);
                            }
                            break;
                        }
                        initFromXiangCe();
                        break;

                    case Config.REQUEST.XIANGJI_RESULT:
                        if (UIHelper.showJurisdiction(this, Manifest.permission.CAMERA, "未授权示例应用访问您的相机", "可能导致无法正确上传图片，请在“设置-应用管理-示例应用-权限-相机“打开授权", 1)) {
                            initFromXiangJi();
                        } else {
                            receive(null);
                        }
                        break;
                    // Any other result from the chooser, such as a dismissal, cancels the pending
                    // upload.
                    default:
                        receive(null);
                        break;
                }
                break;
            case Config.REQUEST.XIANGCE_REQUEST: // 相册选取
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        receive(data.getData());
                        break;
                    default:
                        receive(null);
                        break;
                }
                break;
            case Config.REQUEST.XIANGJI_REQUEST: // 相机选取
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // The camera writes to the path chosen in initFromXiangJi, so the same
                        // path is rebuilt here and sent as a file Uri.
                        File temp = new File(bitmaputil.getUserFileUrl("user_temp") + ".jpg");
                        receive(Uri.fromFile(temp));
                        break;
                    default:
                        receive(null);
                        break;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
