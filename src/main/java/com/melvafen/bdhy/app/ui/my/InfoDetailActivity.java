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
 * 资讯详情
 */
public class InfoDetailActivity extends BaseActivity {
	@BindView(R.id.title_return_btn)
	ImageButton returnBtn;
	@BindView(R.id.title_txt)
	TextView titleTxt;
	@BindView(R.id.webview)
	WebView webview;

	private String id;
	private String titleStr;

	private JSONObject model;

	private JsInterface jsInterface = new JsInterface();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initMainView(R.layout.custom_title,
				R.layout.activity_info_detail);

		UIHelper.initSystemBar(this);

		// Both extras are read as strings; ModifyPhoneActivity, for one, passes article id "1159"
		// and a title.
		id = getIntent().getStringExtra("id");
		titleStr = getIntent().getStringExtra("title");

		initUi();

		hideView();
		progressUtil.showProgress(null,"加载中...",true);
		getDatas();
	}

	@OnClick({ R.id.title_return_btn })
	public void onclick(View view) {
		switch (view.getId()) {
			case R.id.title_return_btn:// 退出
				setResult(Config.REQUEST.RESULT_ERROR);
				finish();
				break;

			default:
				break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (webview != null) {
			ViewGroup vg = (ViewGroup) (webview.getParent());
			// The WebView is taken out of its parent before destroy is called on it.
			vg.removeView(webview);  // 从父布局中移除webview
			destroyWebView();
			webview = null;
			super.onDestroy();
			System.gc();
		}
	}

	private void destroyWebView(){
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


	@SuppressLint({ "SetJavaScriptEnabled", "addJavascriptInterface" })
	private void initUi() {
		returnBtn.setVisibility(View.VISIBLE);
		titleTxt.setText(titleStr);
		// Hidden with a transparent background so nothing shows until the page has finished
		// loading.
		webview.setVisibility(View.GONE);
		webview.setBackgroundColor(Color.argb(0, 0, 0, 0));
		if (webview.getBackground() != null) {
			webview.getBackground().setAlpha(0);
		}

		webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webview.setWebViewClient(new XZWebViewClient());
		// Clicks reported by the page through JSInterface run an empty Runnable on the UI thread.
		jsInterface.setWvClientClickListener(new JsInterface.wvClientClickListener() {

			@Override
			public void wvHasClickEnvent(String urlStr) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
					}
				});

			}
		});
		// Pages loaded here can call jsInterface by the JavaScript name JSInterface, which needs
		// JavaScript enabled below.
		webview.addJavascriptInterface(jsInterface, "JSInterface");
		WebSettings webSettings = webview.getSettings();
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setAllowFileAccess(false);
		// No cache is used, so each load fetches its resources again.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		webSettings.setDomStorageEnabled(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
	}

	class XZWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			String tempUrl = url;
			try {
				// Decodes percent-escapes so the prefix check and JSON parsing see plain text; if
				// decoding throws, the raw URL is used.
				tempUrl= URLDecoder.decode(url,"utf-8");
			}catch (Exception e) {
				e.printStackTrace();
			}
			LogUtil.i("webview_url",tempUrl);

			// Returning true stops the WebView from navigating, and when the part after the prefix
			// does not parse to an object the link does nothing.
			if (tempUrl.startsWith("paibhgoto://")) {//廣告跳轉
				String path = tempUrl.substring("paibhgoto://".length());
				JSONObject obj = ModelUtil.getModel(path);
				if (obj!=null) {
					guanggaoGo(obj);
				}
				return true;
			} else {
				super.shouldOverrideUrlLoading(view, url);
				// Returning false lets the WebView load any other URL itself.
				return false;
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// 加载完成后隐藏进度条
			progressUtil.hideProgress();
			webview.setVisibility(View.VISIBLE);
			webViewLoadComplete();
			System.gc();

			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url,
								  Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
	}

	// 页面加载完成后清理webview
	private void webViewLoadComplete() {
		// Clearing history after each finished load leaves the WebView without a back stack.
		if (webview!=null) {
			webview.clearAnimation();
			webview.clearDisappearingChildren();
			webview.clearHistory();
			webview.destroyDrawingCache();
		}
	}

	private void initData(){
		String html = getString(R.string.html);
		// Replaces the template's zero-margin body rule with 12px margins on the left, right and
		// top, keeping the bottom at 0.
		html = html.replaceAll("body\\{margin:0;", "body{margin-left:12px;margin-right:12px;margin-top:12px;margin-bottom:0px;");
		// The article's Detail replaces each %s; quoteReplacement keeps any $ or backslash in it
		// literal instead of a group reference.
		html = html.replaceAll("%s", Matcher.quoteReplacement(ModelUtil.getStringValue(model,"Detail")));

		// Empty base and history URLs; the HTML string is loaded as UTF-8 text.
		webview.loadDataWithBaseURL("",html, "text/html", "utf-8", "");
	}


	private void getDatas(){
		HttpParamModel params = new HttpParamModel();
		params.add("ArticleId",id);
		httpUtil.post(InfoDetailActivity.this, getClass().getName(), Config.URL.POST_ARTICLE_DETAIL, params, new HttpResponseHandler() {
			@Override
			public void startSuccess(int tagType) {

			}

			@Override
			public void onSuccess(JSONObject data) {
				showContent();
				// The response's ArticleDetail object becomes the model that initData reads.
				model = ModelUtil.getModel(data,"ArticleDetail");
				initData();
			}

			@Override
			public void onFailure(Object model, int tagType) {
                // On failure only the progress is hidden, and the WebView stays hidden.
                progressUtil.hideProgress();
			}

			@Override
			public void onError() {
				showError();
			}
		},isPage);

	}

	@Override
	protected void updatePageData() {
		// Reload path: shows the progress again and fetches the article anew.
		progressUtil.showProgress(null,"加载中...",true);
		getDatas();
	}


	/**
	 * 接收返回的结果
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs the return button's handler so the same result is set; focus and camera keys
		// are consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnBtn.performClick();
		} else if (keyCode == KeyEvent.KEYCODE_FOCUS
				|| keyCode == KeyEvent.KEYCODE_CAMERA) {
			// 对焦键和拍照键不做处理
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

}
