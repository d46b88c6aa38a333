/*
 * Collects a recharge amount and a payment method, asks the server to create the payment, then
 * hands the reply to one of two payment flows and reports the outcome with a toast. The `type`
 * field is shared state: the two option rows set it, submit sends it, and the response callback
 * reads it again to pick the flow. For type 1 the server's order string goes to the Alipay PayTask
 * on a worker thread, and its result comes back through mHandler. For any other type the server's
 * payment object is passed to WXPayEntryActivity, and its result code arrives in onActivityResult.
 */
package com.melvafen.bdhy.app.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.ali.PayResult;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.base.BaseActivity;
import com.melvafen.bdhy.app.ui.base.HttpResponseHandler;
import com.melvafen.bdhy.app.utils.DecimalTextWatcher;
import com.melvafen.bdhy.app.utils.HttpParamModel;
import com.melvafen.bdhy.app.utils.LogUtil;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.utils.UIHelper;
import com.melvafen.bdhy.app.wxapi.WXPayEntryActivity;

import java.util.Map;

import org.json.JSONObject;

public class RechargeActivity extends BaseActivity {

	// 充值列表Type 1支付宝充值 2微信充值

	private int type = 2;

	@BindView(R.id.title_return_btn)
	ImageButton returnBtn;
	@BindView(R.id.title_txt)
	TextView titleTxt;

	// 充值金额
	@BindView(R.id.recharge_amount_edit)
	EditText amountEdit;
	@BindView(R.id.recharge_amount_edit_clear)
	ImageButton amountClearBtn;

	// 微信
	@BindView(R.id.recharge_weixin_check)
	ImageView weixinCheck;
	// 支付宝
	@BindView(R.id.recharge_zhifubao_check)
	ImageView zhifubaoCheck;

	/**
	 * 支付宝
	 */
	private static final int SDK_PAY_FLAG = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initMainView(R.layout.custom_title, R.layout.activity_recharge);
		UIHelper.initSystemBar(this);
		initUi();
	}

	@OnClick({ R.id.title_return_btn, R.id.recharge_amount_edit_clear,
			R.id.recharge_weixin_layout, R.id.recharge_zhifubao_layout,
			R.id.recharge_submit_btn, R.id.recharge_msg_txt })
	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.title_return_btn:
			// Leaving from here reports RESULT_ERROR to the caller; the back key also lands here
			// through onKeyDown.
			setResult(Config.REQUEST.RESULT_ERROR);
			finish();
			break;

		case R.id.recharge_amount_edit_clear:
			amountEdit.setText("");
			break;
		case R.id.recharge_weixin_layout:
			// Keeps type and the two check images in step; nothing changes when the tapped option
			// is already selected.
			if (type != 2) {
				type = 2;
				weixinCheck.setImageResource(R.drawable.check_box_sel);
				zhifubaoCheck.setImageResource(R.drawable.check_box_nor);
			}
			break;

		case R.id.recharge_zhifubao_layout:
			if (type != 1) {
				type = 1;
				weixinCheck.setImageResource(R.drawable.check_box_nor);
				zhifubaoCheck.setImageResource(R.drawable.check_box_sel);
			}
			break;
		case R.id.recharge_submit_btn:
			submit();
			break;
		// 拨打客服热线
		case R.id.recharge_msg_txt:
			UIHelper.gotoBohao(this, "400-123-4567");
			break;
		default:
			break;
		}
	}

	private void initUi() {
		returnBtn.setVisibility(View.VISIBLE);
		titleTxt.setText("充值");

		// Shows the clear button only while the field has text, so emptying the field, for example
		// with the clear button, hides it again.
		amountEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(amountEdit.getText().toString())) {
					amountClearBtn.setVisibility(View.VISIBLE);
				} else {
					amountClearBtn.setVisibility(View.GONE);
				}
			}
		});

		amountEdit.addTextChangedListener(new DecimalTextWatcher());
	}

	/**
	 * 充值提交
	 */
	private void submit() {
		// Hides the keyboard before validating, so it also closes when the empty-amount toast is
		// shown.
		UIHelper.hideSoftInputMethod(this, amountEdit.getWindowToken());
		String amount = amountEdit.getText().toString();
		// Only emptiness is checked here; the text is sent as typed in the price parameter, with
		// type sent as the string "1" or "2".
		if (TextUtils.isEmpty(amount)) {
			UIHelper.showToast(this, "请输入充值金额");
			return;
		}
		progressUtil.showProgress(null, "提交中...", false);
		HttpParamModel params = new HttpParamModel();
		params.add("Type", "" + type);
		params.add("price", amount);
		httpUtil.post(this, getClass().getName(), Config.URL.POST_FULL_MONEY,
				params, new HttpResponseHandler() {
					@Override
					public void startSuccess(int tag) {
						progressUtil.hideProgress();
					}

					@Override
					public void onSuccess(JSONObject model) {
						// type is read when the response arrives and decides how the body is used:
						// 1 takes the AlipayMessage string, and any other value takes the
						// WeiXinMessage object.
						if (type == 1) {
							// 支付宝
							String alipayStr = ModelUtil.getStringValue(model,
									"AlipayMessage");
							if (TextUtils.isEmpty(alipayStr)) {
								UIHelper.showToast(RechargeActivity.this,
										"充值失败");
								return;
							}

							gotoZPay(alipayStr);
						} else {
							// 微信
							JSONObject weixinModel = ModelUtil.getModel(model,
									"WeiXinMessage");
							if (weixinModel == null) {
								UIHelper.showToast(RechargeActivity.this,
										"充值失败");
								return;
							}

							Intent intent = new Intent();
							intent.setClass(RechargeActivity.this,
									WXPayEntryActivity.class);
							// The payment object is passed on as JSON text under "data", and the
							// outcome comes back through onActivityResult under REQUEST_WXPAY.
							intent.putExtra("data", weixinModel.toString());

							startActivityForResult(intent, Config.REQUEST.REQUEST_WXPAY);

						}

					}
				});

	}

	// 充值成功
	private void zhifuOk() {
		UIHelper.showToast(RechargeActivity.this, "充值成功");
	}

	// 充值失败
	private void zhifuError() {
		UIHelper.showToast(RechargeActivity.this, "充值失败");
	}

	/**
	 * 字符串 orderInfo
	 * 
	 * @param orderInfo
	 */
	public void gotoZPay(final String orderInfo) {
		// payV2 blocks until the payment flow ends, so it runs on a new thread, and the result map
		// is posted back through mHandler instead of touching views from that thread.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(RechargeActivity.this);
				// 调用支付接口，获取支付结果
				Map<String, String> result = alipay.payV2(orderInfo, true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		// 启动子线程进行支付
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * Created together with the activity on the main thread, so handleMessage runs on that
	 * thread's looper and can show toasts.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				@SuppressWarnings("unchecked")
				PayResult payResult = new PayResult(
						(Map<String, String>) msg.obj);
				String resultInfo = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				LogUtil.i("resultStatus", "resultStatus = " + resultInfo);
				// Any status other than 9000, including a missing one, ends in zhifuError, because
				// the 8000 branch and the final branch do the same thing.
				if (TextUtils.equals(resultInfo, "9000")) {
					zhifuOk();
				} else if (TextUtils.equals(resultInfo, "8000")) {
					// 判断resultStatus 为“8000”则代表支付结果状态未知，
					// 按充值失败提示
					zhifuError();
				} else {
					// 支付失败
					zhifuError();
				}
				break;
			}
			default:
				break;
			}
		};
	};

	/**
	 * 截获返回键，交由返回按钮处理；屏蔽对焦键和拍照键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed through the return button, so it sets RESULT_ERROR and finishes like a
		// tap on it; focus and camera keys are consumed, and all other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnBtn.performClick();
		} else if (keyCode == KeyEvent.KEYCODE_FOCUS
				|| keyCode == KeyEvent.KEYCODE_CAMERA) {
			return true;

		} else
			return super.onKeyDown(keyCode, event);

		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case Config.REQUEST.REQUEST_WXPAY:

			// Only RESULT_OK and RESULT_ERROR show a toast; any other result code from the payment
			// screen is ignored.
			switch (resultCode) {
			case Config.REQUEST.RESULT_OK: // 成功
				zhifuOk();
				break;
			case Config.REQUEST.RESULT_ERROR: // 失败
				zhifuError();
				break;
			default:
				break;
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
