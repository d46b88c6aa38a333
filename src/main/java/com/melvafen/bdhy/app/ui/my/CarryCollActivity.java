/*
 * Loads one collection item by the "id" intent extra, shows its details, and lets the user pick a
 * pickup time and optionally add a delegate before posting a pickup request. onCreate shows a
 * progress dialog and calls getDatas, which posts the id with Type "3"; on success the
 * "CollectionMessage" object is stored in model and initData fills the text views. The time picker
 * writes the shared cal field and the date button's text. submit validates through checkParams,
 * posts the request, and on success finishes with RESULT_OK. The visibility of bailorLayout is the
 * only record of whether a delegate is used, and checkParams and submit both read it.
 */
package com.melvafen.bdhy.app.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.base.BaseActivity;
import com.melvafen.bdhy.app.ui.base.HttpResponseHandler;
import com.melvafen.bdhy.app.utils.DateUtil;
import com.melvafen.bdhy.app.utils.HttpParamModel;
import com.melvafen.bdhy.app.utils.ImageLoad;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.utils.TimePickerUtil;
import com.melvafen.bdhy.app.utils.UIHelper;
import com.melvafen.bdhy.app.view.datepicker.TimePickerView;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * 提货申请
 */
public class CarryCollActivity extends BaseActivity {
	/**
	 * The generated CarryCollActivity_ViewBinding class assigns these view fields, so they must
	 * stay non-private.
	 */
	@BindView(R.id.title_return_btn)
	ImageButton returnBtn;
	@BindView(R.id.title_txt)
	TextView titleTxt;
	@BindView(R.id.item_img)
	ImageView itemImg;
	@BindView(R.id.item_name)
	TextView nameTxt;
	@BindView(R.id.item_code)
	TextView codeTxt;
	@BindView(R.id.item_orderno)
	TextView orderNoTxt;
	@BindView(R.id.item_user)
	TextView userTxt;
	@BindView(R.id.item_phone)
	TextView phoneTxt;
	@BindView(R.id.item_address)
	TextView addressTxt;
	@BindView(R.id.item_tel)
	TextView telTxt;
	@BindView(R.id.carry_date)
	Button carryDateBtn;
	@BindView(R.id.carry_checkbox_icon)
	ImageView caryCheckboxIcon;
	@BindView(R.id.carry_bailor_layout)
	LinearLayout bailorLayout;
	@BindView(R.id.carry_bailor_name_edit)
	EditText bailorNameEdit;
	@BindView(R.id.carry_bailor_phone_edit)
	EditText bailorPhoneEdit;
	@BindView(R.id.carry_bailor_code_edit)
	EditText bailorCodeEdit;
	
	/**
	 * The collection id from the "id" extra, sent as CollectionId by both the load and the submit
	 * request; getStringExtra gives null when the extra is absent.
	 */
	private String idStr;
	
	/**
	 * Stays null until the load succeeds, and initData does nothing while it is null.
	 */
	private JSONObject model;
	
	private TimePickerUtil timePickerUtil;
	
	/**
	 * Starts as the current time and is replaced by each picker selection; submit sends this
	 * value, not the button text.
	 */
	private Calendar cal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initMainView(R.layout.custom_title, R.layout.activity_collection_carry);
		UIHelper.initSystemBar(this);
		idStr = getIntent().getStringExtra("id");
		timePickerUtil = new TimePickerUtil(this);
		cal = Calendar.getInstance();
		initUi();
		// The dialog is hidden by the startSuccess callback of the request that getDatas starts.
		progressUtil.showProgress(null, "加载中...", false);
		hideView();
		getDatas();
	}

	/**
	 * Handles four views; the back button finishes with RESULT_ERROR, and the checkbox shows or
	 * hides the delegate fields.
	 */
	@OnClick({R.id.submit_btn,R.id.title_return_btn,R.id.carry_checkbox_btn,R.id.carry_date})
	public void onclick(View view){
		switch (view.getId()) {
		case R.id.submit_btn:
			submit();
			break;
		case R.id.title_return_btn:
			setResult(Config.REQUEST.RESULT_ERROR);
			finish();
			break;
		case R.id.carry_date:
			showTimeDateSet();
			break;
		case R.id.carry_checkbox_btn:
			// The layout's visibility is the checkbox state, so toggling it also changes which
			// fields checkParams requires and what submit sends.
			if(bailorLayout.getVisibility() == View.VISIBLE){
				caryCheckboxIcon.setImageResource(R.drawable.check_box_close);
				bailorLayout.setVisibility(View.GONE);
			}else {
				caryCheckboxIcon.setImageResource(R.drawable.check_box_open);
				bailorLayout.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	
	private void initUi() {
		returnBtn.setVisibility(View.VISIBLE);
		titleTxt.setText("提货申请");
	}
	
	/**
	 * Fills the views from model, putting each value after its label, as in "订单号：" followed by the
	 * order code.
	 */
	private void initData(){
		if(model != null){
			ImageLoad.loadImg(ModelUtil.getStringValue(model, "PhotoUrl"), itemImg);
			nameTxt.setText(ModelUtil.getStringValue(model, "Name"));
			codeTxt.setText(String.format("藏品标识：%s", ModelUtil.getStringValue(model, "CollectionMark")));
			orderNoTxt.setText(String.format("订单号：%s", ModelUtil.getStringValue(model, "OrderCode")));
			userTxt.setText(String.format("联系人：%s", ModelUtil.getStringValue(model, "ContactPerson")));
			phoneTxt.setText(String.format("联系方式：%s", ModelUtil.getStringValue(model, "ContactTel")));
			addressTxt.setText(ModelUtil.getStringValue(model, "Address"));
			telTxt.setText(String.format("客服电话：%s", ModelUtil.getStringValue(model, "ServiceTel")));
		}
	}
	
	
	/**
	 * Returns false after showing a single toast for the first missing value: the pickup time
	 * first, then the delegate's name, phone and ID number, which are checked only while the
	 * delegate layout is visible.
	 */
	private boolean checkParams(){
		boolean hasNext = true;
		// The button's text is set only by the picker callback, so a non-empty text means a time
		// was chosen.
		String dateStr = carryDateBtn.getText().toString();
		if(TextUtils.isEmpty(dateStr)){
			hasNext = false;
			UIHelper.showToast(this, "请选择提货时间");
		}else {
			if(bailorLayout.getVisibility() == View.VISIBLE){
				String nameStr = bailorNameEdit.getText().toString();
				String phoneStr = bailorPhoneEdit.getText().toString();
				String codeStr = bailorCodeEdit.getText().toString();
				if(TextUtils.isEmpty(nameStr)){
					hasNext = false;
					UIHelper.showToast(this, "请输入委托人姓名");
				}else if(TextUtils.isEmpty(phoneStr)){
					hasNext = false;
					UIHelper.showToast(this, "请输入委托人电话");
				}else if(TextUtils.isEmpty(codeStr)){
					hasNext = false;
					UIHelper.showToast(this, "请输入委托人身份证号");
				}
			}
		}
		return hasNext;
	}
	
	
	private void submit(){
		UIHelper.hideSoftInputMethod(this, bailorNameEdit.getWindowToken());
		if(checkParams()){
			HttpParamModel params = new HttpParamModel();
			params.add("CollectionId", idStr);
			// Sends whole seconds, because integer division drops the milliseconds; for example,
			// 90500 ms becomes "90".
			params.add("DeliveryTime", cal.getTimeInMillis()/1000 + "");
			if(bailorLayout.getVisibility() == View.VISIBLE){
				// "2" marks a delegated pickup and includes the delegate's fields; "1" sends no
				// delegate fields.
				params.add("IsEntrust", "2");
				params.add("Name", bailorNameEdit.getText().toString());
				params.add("Tel", bailorPhoneEdit.getText().toString());
				params.add("IdCode", bailorCodeEdit.getText().toString());
			}else {
				params.add("IsEntrust", "1");
			}
			
			progressUtil.showProgress(null, "提交中......", false);
			// The class name is passed as the request tag; startSuccess hides the dialog before
			// onSuccess runs.
			httpUtil.post(this, this.getClass().getName(), Config.URL.POST_INSERT_DELIVERY, params, new HttpResponseHandler() {

				@Override
				public void startSuccess(int tagType) {
					progressUtil.hideProgress();
				}

				@Override
				public void onSuccess(JSONObject model) {
					// Shows the server's ResultMessage, then returns RESULT_OK to the caller.
					UIHelper.showToast(CarryCollActivity.this, ModelUtil.getStringValue(model, "ResultMessage"));
					setResult(Config.REQUEST.RESULT_OK);
					finish();
				}
			});
		}
	}
	
	@Override
	protected void updatePageData() {
		progressUtil.showProgress(null, "加载中...", false);
		getDatas();
	}
	
	
	/**
	 * Requests details for idStr with Type "3"; onSuccess calls showContent before filling the
	 * views, and onError calls showError.
	 */
	private void getDatas(){
		HttpParamModel params = new HttpParamModel();
		params.add("CollectionId", idStr);
		params.add("Type", "3");
		httpUtil.post(this, this.getClass().getName(), Config.URL.POST_COLLECTION_MESSAGE, params, new HttpResponseHandler() {

			@Override
			public void startSuccess(int tagType) {
				progressUtil.hideProgress();
			}

			@Override
			public void onSuccess(JSONObject obj) {
				showContent();
				model = ModelUtil.getModel(obj, "CollectionMessage");
				initData();
			}

			@Override
			public void onError() {
				showError();
			}
		}, isPage);
	}
	
	/**
	 * The picker opens at cal and sets both date and time; a selection replaces cal and writes it
	 * as "yyyy-MM-dd HH:mm".
	 */
	private void showTimeDateSet(){
		timePickerUtil.showTimePicker("选择提货时间", cal, TimePickerView.Type.ALL, new TimePickerUtil.TimePickerCallBack() {
			
			@Override
			public void onTimeSelect(Calendar date) {
				cal = date;
				carryDateBtn.setText(DateUtil.getTime(date.getTimeInMillis(), "yyyy-MM-dd HH:mm"));
			}
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	/**
	 * The back key goes through the return button so that it also sets RESULT_ERROR; the focus and
	 * camera keys are consumed and do nothing.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			returnBtn.performClick();
			return true;
		}
		if(keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA){
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	
}
