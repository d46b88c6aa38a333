/*
 * Builds a purchase confirmation screen for the item whose id arrives in the intent extra "id". It
 * fetches purchase details, fills the price, fee, total and payable fields, and lets the user
 * request an SMS code and submit the purchase with it. After each successful load, a single-thread
 * scheduled executor posts a message every second to the handler. The handler advances nowTime
 * and, while adIsRun is true, recomputes the next price-adjustment hint. The send button's label
 * doubles as its state: a new code can be requested only while it reads "发送验证码", and the countdown
 * Runnable restores that label after 60 seconds.
 */
package com.melvafen.bdhy.app.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.BaseApp;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.base.BaseActivity;
import com.melvafen.bdhy.app.ui.base.HttpResponseHandler;
import com.melvafen.bdhy.app.ui.my.RealAuthActivity;
import com.melvafen.bdhy.app.utils.DateUtil;
import com.melvafen.bdhy.app.utils.DoubleUtil;
import com.melvafen.bdhy.app.utils.HttpParamModel;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.utils.UIHelper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class BuyActivity extends BaseActivity {

	/**
	 * Response of the details request; null until the first successful load, then replaced on
	 * every reload and read by updateAmount, sendCode and submit.
	 */
	private JSONObject model;
	private String idStr;

	@BindView(R.id.title_return_btn) ImageButton returnBtn;
	@BindView(R.id.title_txt) TextView titleTxt;

	@BindView(R.id.buy_price_txt) TextView priceTxt;//当前一口价
	@BindView(R.id.buy_price_msg) TextView priceMsg;//后调价时间
	@BindView(R.id.buy_service_txt) TextView serviceTxt;//手续费
	@BindView(R.id.buy_service_msg) TextView serviceMsg;//手续费说明
	@BindView(R.id.buy_all_txt) TextView allTxt;//总价
	@BindView(R.id.buy_amount_txt) TextView amountTxt;//应付款项
	@BindView(R.id.buy_code_edit) EditText codeEdit;//验证码
	@BindView(R.id.buy_code_edit_clear) ImageButton codeClearBtn;//清空验证码
	@BindView(R.id.buy_send_btn) Button sendBtn;//发送验证码

	/**
	 * Seeded from NowTime and advanced by one per handler tick; it is compared with StartTime and
	 * EndTime, which the code measures in the same unit as LadderMinute × 60.
	 */
	private int nowTime;

	@Override
	protected void onPause() {
		super.onPause();
		// Only the hint refresh stops here; the executor keeps posting, so nowTime keeps advancing
		// and the hint is current again after onResume.
		adIsRun = false;
	}

	private boolean adIsRun = false;

	/**
	 * Seconds left before another code may be requested.
	 */
	private int daojishiMiao = 60;
	/**
	 * Ticks once a second on the main thread via postDelayed; the null check stops it after the
	 * view binding clears sendBtn.
	 */
	Runnable run = new Runnable() {
		public void run() {
			if (null != sendBtn) {
				daojishiMiao--;
				if (daojishiMiao <= 0) {
					sendBtn.setTextColor(Color.parseColor("#1B2A3D"));
					sendBtn.setBackgroundResource(R.drawable.send_btn);
					// This exact text is what onclick compares against, so changing it here
					// without changing the check would lock the button.
					sendBtn.setText("发送验证码");
				} else {
					sendBtn.setText(String.format("%ss后重新获取", daojishiMiao));
					sendBtn.setTextColor(Color.parseColor("#999999"));
					sendBtn.setBackgroundResource(R.drawable.send_dis_btn);
					sendBtn.postDelayed(run, 1000);
				}
			}
		}
	};

	private void daojishi() {
		daojishiMiao = 60;
		// The first label shows 60 at once; the first tick one second later shows 59.
		sendBtn.setText(String.format("%ss后重新获取", daojishiMiao));
		sendBtn.setTextColor(Color.parseColor("#999999"));
		sendBtn.setBackgroundResource(R.drawable.send_dis_btn);
		sendBtn.postDelayed(run, 1000);
	}
	
	private void sendCode() {
		String phone = ModelUtil.getStringValue(model, "Phone");
		if (TextUtils.isEmpty(phone)) {
			alertDialogUtil.showDialog("系统错误，请稍后再试");
		} else {
			HttpParamModel params = new HttpParamModel();
			params.add("Mobile", phone);
			progressUtil.showProgress(null, "发送中...", false);
			// The countdown starts only in onSuccess, so a failed send leaves the button usable
			// for a retry.
			httpUtil.post(this, this.getClass().getName(), Config.URL.POST_SENDVCODE, params, new HttpResponseHandler() {
				@Override
				public void startSuccess(int tagType) {
					progressUtil.hideProgress();
				}

				@Override
				public void onSuccess(JSONObject model) {
					daojishi();
				}

			});
		}
	}

	@OnClick({ R.id.title_return_btn,R.id.submit_btn,R.id.buy_code_edit_clear,R.id.buy_send_btn})
	public void onclick(View view) {
		switch (view.getId()) {
			case R.id.title_return_btn:
				// Back always reports RESULT_ERROR to the caller; onKeyDown routes the hardware
				// back key through here too.
				setResult(Config.REQUEST.RESULT_ERROR);
				finish();
				break;
			case R.id.submit_btn:
				submit();
				break;
			case R.id.buy_code_edit_clear:
				codeEdit.setText("");
				break;
			case R.id.buy_send_btn:
				// Clicks during the countdown are ignored because the label then shows the
				// remaining seconds.
				if(sendBtn.getText().toString().equals("发送验证码")){
					sendCode();
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initMainView(R.layout.custom_title, R.layout.activity_buy);
		UIHelper.initSystemBar(this);
		idStr = getIntent().getStringExtra("id");
		initUi();
		// hideView here and showContent in getDatas's success handler bracket the first load.
		hideView();
		getDatas();
	}

	private void initUi() {
		returnBtn.setVisibility(View.VISIBLE);
		titleTxt.setText("确认支付");

		codeEdit.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			// The clear button is shown only while the code field has text.
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(codeEdit.getText().toString())) {
					codeClearBtn.setVisibility(View.VISIBLE);
				} else {
					codeClearBtn.setVisibility(View.GONE);
				}
			}
		});

	}

	private void initData() {
		if (model != null) {
			// nowTime must be set before updateAmount, which uses it.
			nowTime = ModelUtil.getIntValue(model, "NowTime");
			priceTxt.setText(String.format("¥%s", DoubleUtil.getPrice(ModelUtil.getDoubleValue(model, "NowPrice"))));
			updateAmount();
			serviceTxt.setText(String.format("¥%s", DoubleUtil.getPrice(ModelUtil.getDoubleValue(model, "ServicePrice"))));
			// ServiceRatio is shown as a whole percent; %% prints a literal percent sign.
			serviceMsg.setText(String.format("%s需支付%s%%的手续费", ModelUtil.getStringValue(model, "ShopLevelName"), ModelUtil.getIntValue(model, "ServiceRatio")));
			allTxt.setText(String.format("¥%s", DoubleUtil.getPrice(ModelUtil.getDoubleValue(model, "PriceTotal"))));
			amountTxt.setText(String.format("¥%s", DoubleUtil.getPrice(ModelUtil.getDoubleValue(model, "FunPrice"))));
		}
	}

	
	/**
	 * Computes the price of the next step and the time left until it. Example: StartPrice 100,
	 * StepMode 1, LadderType 0, LadderPrice 5, LadderMinute 10 (600), StartTime 0, EndTime 7200,
	 * nowTime 1500. Then steps = 1500 / 600 = 2, the price is 2 × 5 + 100 = 110, the next price is
	 * 115, and the time left is 600 − 1500 % 600 = 300.
	 */
	private void updateAmount() {
		double jiage = 0;
		double startPrice = ModelUtil.getDoubleValue(model, "StartPrice");
		int stepMode = ModelUtil.getIntValue(model, "StepMode");//阶梯方向（1顺时，0逆时） 
		int ladderType = ModelUtil.getIntValue(model, "LadderType");//阶梯类型（ 0百分比 1固定价格）
		int ladderPrice = ModelUtil.getIntValue(model, "LadderPrice");//阶梯数值（百分比和固定价格）
		double ladderValue = 0;
		int startTime = ModelUtil.getIntValue(model, "StartTime");
		int endTime = ModelUtil.getIntValue(model, "EndTime");
		// A zero or negative ladder step means the price never changes, so the hint is cleared.
		if (ladderPrice > 0) {
			int ladderMinute = ModelUtil.getIntValue(model, "LadderMinute") * 60;
			if (stepMode == 1) {
				if (ladderType == 1) {
					// Capping at nowTime counts only the intervals already elapsed; once past
					// EndTime, steps stay at the value for EndTime.
					if (nowTime <= endTime) {
						endTime = nowTime;
					}
					// Integer division drops the partial interval in progress.
					int steps = (endTime - startTime) / ladderMinute;
					jiage = steps * ladderPrice + startPrice;
					ladderValue = ladderPrice;
				} else {
					if (nowTime <= endTime) {
						endTime = nowTime;
					}
					int steps = (endTime - startTime) / ladderMinute;
					jiage = steps * (ladderPrice * startPrice / 100.0) + startPrice;
					ladderValue =ladderPrice * startPrice / 100.0;
				}
			} else {
				if (ladderType == 1) {
					if (nowTime <= endTime) {
						endTime = nowTime;
					}
					int steps = (endTime - startTime) / ladderMinute;
					jiage = startPrice - steps * ladderPrice;
					ladderValue = ladderPrice;
				} else {
					if (nowTime <= endTime) {
						endTime = nowTime;
					}
					int steps = (endTime - startTime) / ladderMinute;
					jiage = startPrice - steps * (ladderPrice * startPrice / 100.0);
					ladderValue = ladderPrice * startPrice / 100.0;
				}
			}
			// Moves from the current step price to the next one.
			if (stepMode == 1) {
				jiage += ladderValue;//下次加价 
			} else {
				jiage -= ladderValue;//下次 减价 
			}
			priceMsg.setText(
					String.format("%s后调价为¥%s元", DateUtil.getDownTime(ladderMinute - ((nowTime - startTime) % ladderMinute), "mm分ss秒"), DoubleUtil.getPrice(jiage < 1 ? 1 : jiage)));
		} else {
			priceMsg.setText("");
		}
	}

	/**
	 * Created on the main thread with the default constructor, so messages from the executor
	 * thread are handled there and can touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on every tick, even while paused, so the counter tracks elapsed time.
			nowTime+=1;
			if (adIsRun && null != priceMsg) {
				updateAmount();
			}
		}
	};

	@Override
	protected void updatePageData() {
		getDatas();
	}

	private void getDatas() {
		progressUtil.showProgress(null, "加载中...", false);
		HttpParamModel params = new HttpParamModel();
		params.add("CollectionId", idStr);
		httpUtil.post(this, this.getClass().getName(), Config.URL.POST_BUY_MESSAGE, params,new HttpResponseHandler() {

				@Override
				public void startSuccess(int tagType) {
					progressUtil.hideProgress();
				}

				@Override
				public void onSuccess(JSONObject data) {
					showContent();
					// The model must be assigned before initData reads it, and startAutoUpdate
					// comes last so ticks begin only with data present.
					model = data;
					initData();
					startAutoUpdate();
				}

				@Override
				public void onError() {
					showError();
				}
			},isPage);
	}

	private void submit() {
		// Hides the keyboard before any toast or progress dialog appears.
		UIHelper.hideSoftInputMethod(this, codeEdit.getWindowToken());
		String phone = ModelUtil.getStringValue(model, "Phone");
		String code = codeEdit.getText().toString();
		if (TextUtils.isEmpty(phone)) {
            UIHelper.showToast(this, "系统错误，请稍后再试");
		}else if (TextUtils.isEmpty(code)) {
            UIHelper.showToast(this, "请输入验证码");
		}else{
			progressUtil.showProgress(null,"提交中...",false);
			HttpParamModel params = new HttpParamModel();
			params.add("CollectionId",idStr);
			// The price sent is NowPrice from the last load, not the step price computed in
			// updateAmount.
			params.add("Price",ModelUtil.getStringValue(model,"NowPrice"));
			params.add("Type","1");
			params.add("Code",code);
			httpUtil.post(this,this.getClass().getName(),Config.URL.POST_BUY_NOW, params, new HttpResponseHandler() {

				@Override
				public void startSuccess(int tagType) {
					progressUtil.hideProgress();
				}

				@Override
				public void onSuccess(JSONObject data) {
					// Result code 100 leads to RealAuthActivity; any other result shows its
					// message and calls the application's gotoDingdan.
					if(ModelUtil.getIntValue(data,"ResultCode") == 100){
						UIHelper.showToast(BuyActivity.this,ModelUtil.getStringValue(data,"ResultMessage"));
						Intent real = new Intent();
						real.setClass(BuyActivity.this, RealAuthActivity.class);
						startActivity(real);
					}else{

						UIHelper.showToast(BuyActivity.this,ModelUtil.getStringValue(data,"ResultMessage"));
						BaseApp app = (BaseApp) getApplication();
						app.gotoDingdan();
					}
				}

			});
		}
	}

	/**
	 * Null while no ticker runs.
	 */
	private ScheduledExecutorService scheduledExecutorService;
	// 每秒推进当前时间并刷新调价提示
	private class ScrollTask implements Runnable {
		/**
		 * Runs on the executor thread, so it only sends an empty message and leaves all view work
		 * to the handler.
		 */
		public void run() {
			handler.obtainMessage().sendToTarget();
		}

	}

	public void startAutoUpdate() {
		// Stopping first keeps a reload from leaving two tickers, which would advance nowTime
		// twice per second.
		stopAutoUpdate();
		adIsRun = true;
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// The first tick comes one second after start, then one every second.
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 1, TimeUnit.SECONDS);
	}

	public void stopAutoUpdate() {
		adIsRun = false;
		if (scheduledExecutorService != null) {
			// shutdown prevents further runs; a message already queued may still reach the
			// handler, which adIsRun = false makes skip the refresh.
			scheduledExecutorService.shutdown();
			scheduledExecutorService = null;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		adIsRun = true;
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without this, the executor thread would keep posting to the handler after the activity
		// is gone.
		stopAutoUpdate();
	}
	


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean hasDown = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key takes the same path as the title return button, so the result code
			// matches.
			returnBtn.performClick();
		} else if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA) {
			// 屏蔽对焦键和拍照键
		} else {
			// The focus and camera keys fall through with hasDown still true, so they are
			// consumed; all other keys get default handling.
			hasDown = super.onKeyDown(keyCode, event);
		}
		return hasDown;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}
}
