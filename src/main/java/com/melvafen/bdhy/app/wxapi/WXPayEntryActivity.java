/*
 * Sends a WeChat Pay request built from the JSON in the "data" extra, then reports the outcome to
 * the caller with setResult and finishes. onCreate builds and sends the PayReq. WeChat's reply
 * arrives through onNewIntent, which passes it to msgApi so that onResp can map the pay response
 * code to RESULT_OK or RESULT_ERROR. isInit turns false on the first pause, so a later resume with
 * no result counts as an error. Back, focus and camera keys are consumed while the activity waits.
 */
package com.melvafen.bdhy.app.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.base.BaseActivity;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * 
 * 此类描述的是：微信android客户端返回数据对象
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	/**
	 * Made by wxPay in onCreate, before onNewIntent can use it: the SDK needs the activity's
	 * context, which a field initializer does not have yet.
	 */
	IWXAPI msgApi;

	PayReq req;
	/**
	 * This is true until the first onPause, so the onResume that follows onCreate does not finish
	 * the activity.
	 */
	private boolean isInit = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JSONObject model = ModelUtil.getModel(getIntent().getStringExtra("data"));
		wxPay(model);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从微信返回且未收到支付结果时按取消处理
		if (!isInit) {
			setResult(Config.REQUEST.RESULT_ERROR);
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		isInit = false;
	}

	public void wxPay(JSONObject model) {
		// The same "AppId" value is read three times: to create the API, to register it, and to
		// fill req.appId.
		msgApi = WXAPIFactory.createWXAPI(this, ModelUtil.getStringValue(model, "AppId"));
		// If the launching intent already carries a WeChat response, this delivers it to onResp.
		msgApi.handleIntent(this.getIntent(), this);
		msgApi.registerApp(ModelUtil.getStringValue(model, "AppId"));
		req = new PayReq();
		req.appId = ModelUtil.getStringValue(model, "AppId");// 应用ID
		req.partnerId = ModelUtil.getStringValue(model, "PartnerId");// 商户号
		req.prepayId = ModelUtil.getStringValue(model, "PrepayId");// 支付时api返回的预签名
		req.packageValue = ModelUtil.getStringValue(model, "Package");
		req.nonceStr = ModelUtil.getStringValue(model, "NonceStr");// 支付时api返回的随机串
		req.timeStamp = ModelUtil.getStringValue(model, "TimeStamp");
		req.sign = ModelUtil.getStringValue(model, "Sign");// 验证信息
		msgApi.sendReq(req);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// This keeps getIntent current with the latest intent.
		setIntent(intent);
		msgApi.handleIntent(intent, this);

	}

	@Override
	public void onReq(BaseReq baseReq) {
	}

	@Override
	public void onResp(BaseResp resp) {

		// Responses of any other type are ignored, and the activity stays open.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				setResult(Config.REQUEST.RESULT_OK);
				finish();
			} else {
				setResult(Config.REQUEST.RESULT_ERROR);
				finish();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes these keys, so Back does not close the payment screen. All other
		// keys take the default path.
		if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_FOCUS) || (keyCode == KeyEvent.KEYCODE_CAMERA)) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);

		}
	}
}
