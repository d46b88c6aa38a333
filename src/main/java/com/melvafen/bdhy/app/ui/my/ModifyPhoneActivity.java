/*
 * First step of changing the account phone number: the user types a number, ticks the agreement
 * box and submits, and the number is passed on to ModifyPhoneCheckActivity. Ticking the box
 * toggles whether the submit button is enabled. Tapping the agreement text opens
 * InfoDetailActivity on a fixed article. A text watcher shows the clear button only while the
 * field has text.
 */
package com.melvafen.bdhy.app.ui.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.base.BaseActivity;
import com.melvafen.bdhy.app.utils.UIHelper;

/**
 * 更换手机号
 */
public class ModifyPhoneActivity extends BaseActivity {
	@BindView(R.id.title_return_btn)
	ImageButton returnBtn;
	@BindView(R.id.title_txt)
	TextView titleTxt;

	@BindView(R.id.modify_phone_edit)
	EditText phoneEdit;
	@BindView(R.id.modify_phone_clear_btn)
	ImageButton phoneClearBtn;
	@BindView(R.id.modify_phone_check_icon)
	ImageView checkIcon;
	@BindView(R.id.modify_phone_xieyi)
	TextView phoneXieyi;

	@BindView(R.id.submit_btn)
	Button submitBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initMainView(R.layout.custom_title,
				R.layout.activity_modify_phone);

		UIHelper.initSystemBar(this);

		initUi();
	}

	@OnClick({ R.id.title_return_btn,R.id.modify_phone_clear_btn,
			R.id.modify_phone_check_btn,R.id.modify_phone_xieyi,
			R.id.submit_btn })
	public void onclick(View view) {
		switch (view.getId()) {
			case R.id.title_return_btn:// 退出
				setResult(Config.REQUEST.RESULT_ERROR);
				finish();
				break;

			case R.id.modify_phone_clear_btn://清空手机号

				phoneEdit.setText("");

				break;

			case R.id.modify_phone_check_btn:

				// The submit button's enabled state doubles as the checkbox state: each tap flips
				// it and swaps the button background and the check icon to match.
				if (submitBtn.isEnabled()) {
					submitBtn.setEnabled(false);
					submitBtn.setBackgroundResource(R.drawable.disable_btn);
					checkIcon.setImageResource(R.drawable.check_box_nor);
				} else {
					submitBtn.setEnabled(true);
					submitBtn.setBackgroundResource(R.drawable.submit_btn);
					checkIcon.setImageResource(R.drawable.check_box_sel);
				}
				break;

			case R.id.modify_phone_xieyi://服务协议
				Intent info = new Intent();
				info.setClass(this,InfoDetailActivity.class);
				// Fixed article id and title that InfoDetailActivity reads from its extras.
				info.putExtra("id","1159");
				info.putExtra("title","服务声明");
				startActivity(info);
				break;
			case R.id.submit_btn:
				submit();
				break;

			default:
				break;
		}
	}

	private void initUi() {
		returnBtn.setVisibility(View.VISIBLE);
		titleTxt.setText("更换手机号码");

		// 服务声明文字设为黑色并加下划线
		SpannableString spannableString = new SpannableString("我以阅读并同意服务声明");
		//为指定文字的指定位置加入ForegroundColorSpan，用于修改其颜色
		spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")),7,11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Both spans use 7 to 11, the last four characters 服务声明 of the 11-character text, so
		// changing the text means recounting these indices.
		spannableString.setSpan(new UnderlineSpan(),7, 11,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		phoneXieyi.setText(spannableString);

		phoneEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Reads the field's current text, so the button also hides after the clear button
				// empties it.
				if (!TextUtils.isEmpty(phoneEdit.getText().toString())) {
					phoneClearBtn.setVisibility(View.VISIBLE);
				} else {
					phoneClearBtn.setVisibility(View.GONE);
				}
			}
		});
	}

	//下一步
	private void submit(){
		// Hides the keyboard first; only an empty field is rejected, and any other text is passed
		// on as the phone extra with no format check here.
		UIHelper.hideSoftInputMethod(this,phoneEdit.getWindowToken());
		String phone = phoneEdit.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			UIHelper.showToast(this,"请输入手机号");
		} else {
			Intent check = new Intent();
			check.setClass(this,ModifyPhoneCheckActivity.class);
			check.putExtra("phone",phone);
			// This activity is not finished, so it stays under the check screen.
			startActivity(check);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs the return button's handler, so RESULT_ERROR is set before finishing; focus
		// and camera keys are consumed.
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

	/**
	 * 接收返回的结果
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
