/*
 * Shows a balance figure above a tabbed pager of balance lists, and opens RechargeActivity or
 * TakeCashActivity for a result. onCreate sets up the views, then builds three tab descriptors
 * (types 0, 1 and 2) and hands them to BalancePageFragmentAdapter, whose fragments load their own
 * lists. The type 0 tab calls updateAmount with each first page it receives. When either child
 * screen returns Config.REQUEST.RESULT_OK, the tabs are rebuilt so their lists reload, and this
 * screen then reports RESULT_OK to its own caller when it closes.
 */
package com.melvafen.bdhy.app.ui.my;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.base.BaseFragmentActivity;
import com.melvafen.bdhy.app.utils.DoubleUtil;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.utils.UIHelper;
import com.melvafen.bdhy.app.view.pageindicator.TabPageIndicator;

import org.json.JSONArray;
import org.json.JSONObject;

public class BalanceActivity extends BaseFragmentActivity {

	@BindView(R.id.title_return_btn)
	ImageButton returnBtn;

	@BindView(R.id.title_txt)
	TextView titleTxt;

	@BindView(R.id.balance_amount_txt)
	TextView amountTxt;

	@BindView(R.id.titlePage)
	TabPageIndicator indicator;
	@BindView(R.id.pager)
	ViewPager pager;

	private BalancePageFragmentAdapter pageAdapter;
	/**
	 * Becomes true after any child screen returns RESULT_OK and then stays true; the return branch
	 * of onclick reads it to choose the result.
	 */
	private boolean isReturn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initMainView(R.layout.custom_title, R.layout.activity_balance);
		UIHelper.initSystemBar(this);

		// initUi must come before initData, because initData uses pageAdapter, which initUi
		// creates.
		initUi();
		initData();
	}

	@OnClick({ R.id.balance_recharge_btn, R.id.balance_take_cash_btn,
			R.id.title_return_btn })
	public void onclick(View view) {
		switch (view.getId()) {
		// The back key also reaches this branch through onKeyDown, so both ways out set the same
		// result before finishing.
		case R.id.title_return_btn:
			if (isReturn) {
				setResult(Config.REQUEST.RESULT_OK);
			} else {
				setResult(Config.REQUEST.RESULT_ERROR);
			}
			finish();
			break;

		case R.id.balance_take_cash_btn: {
			Intent takeCashInent = new Intent();
			takeCashInent.setClass(this, TakeCashActivity.class);
			startActivityForResult(takeCashInent, Config.REQUEST.REQUEST_TAKE_CASH);
		}
			break;

		case R.id.balance_recharge_btn: {
			Intent rechargeInent = new Intent();
			rechargeInent.setClass(this, RechargeActivity.class);
			startActivityForResult(rechargeInent, Config.REQUEST.REQUEST_RECHARGE);
		}
			break;

		default:
			break;
		}
	}

	private void initUi() {
		returnBtn.setVisibility(View.VISIBLE);
		titleTxt.setText("余额");

		// Placeholder until the first page of the type 0 tab arrives. The bold span covers only
		// index 2 to 3, the "0" after "¥ ".
		SpannableString span = new SpannableString("¥ " + "0元");
		span.setSpan(new StyleSpan(Typeface.BOLD), 2, 3,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		amountTxt.setText(span);

		pageAdapter = new BalancePageFragmentAdapter(getSupportFragmentManager());
		pager.setAdapter(pageAdapter);
		indicator.setViewPager(pager);
	}
	
	private JSONObject newObj(int type,String name){
		JSONObject obj = new JSONObject();
		ModelUtil.setModelValue(obj, "type", type);
		ModelUtil.setModelValue(obj, "name", name);
		return obj;
	}

	/**
	 * Each call hands the adapter a new array. Since the adapter returns POSITION_NONE, the pager
	 * drops and recreates its fragments, and they load again from the first page.
	 */
	private void initData() {
		JSONArray array = new JSONArray();
		array.put(newObj(0,"全部"));
		array.put(newObj(1,"收入"));
		array.put(newObj(2,"支出"));
		pageAdapter.notifyDataSetChanged(array);
		indicator.notifyDataSetChanged();
		indicator.setCurrentItem(0);
	}

	public void updateAmount(JSONObject model) {
		String value = DoubleUtil.getPrice(ModelUtil.getDoubleValue(model,
				"BalancePrice"));
		// The bold span starts after the two characters "¥ " and covers the formatted number. For
		// example, a value of "12.50" gives "¥ 12.50元" with characters 2 to 7 bold.
		SpannableString span = new SpannableString("¥ " + value + "元");
		span.setSpan(new StyleSpan(Typeface.BOLD), 2, 2 + value.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		amountTxt.setText(span);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// Back is routed through returnBtn so the result is set before the activity finishes.
		// Focus and camera keys are reported as handled without being passed on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnBtn.performClick();
		} else if (keyCode != KeyEvent.KEYCODE_FOCUS && keyCode != KeyEvent.KEYCODE_CAMERA) {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case Config.REQUEST.REQUEST_TAKE_CASH:
		case Config.REQUEST.REQUEST_RECHARGE:
			switch (resultCode) {
			// Only an OK result from these two requests reloads the tabs. Any other result, or any
			// other request code, just goes to the superclass.
			case Config.REQUEST.RESULT_OK:
				isReturn = true;
				initData();
				super.onActivityResult(requestCode, resultCode, data);
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				return;
			}
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
