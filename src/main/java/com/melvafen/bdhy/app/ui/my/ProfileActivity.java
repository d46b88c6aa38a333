/*
 * Loads, shows and edits a member's profile. On create the form is hidden behind a spinner while
 * the member-data URL is posted, and the "MemberData" reply fills the fields: province, city and
 * area become small AreaId/AreaName objects and the birthday a Calendar. Sex, region, date and
 * photo are picked in other activities or a date picker, and onActivityResult writes their results
 * back into these fields. A photo is uploaded by first fetching a token and then passing the file
 * and token to UploadUtil. Submit posts every field to the update URL and finishes with RESULT_OK,
 * while back finishes with RESULT_ERROR.
 */
package com.melvafen.bdhy.app.ui.my;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.CameraorPhotoActivity;
import com.melvafen.bdhy.app.ui.CityActivity;
import com.melvafen.bdhy.app.ui.SystemSelectActivity;
import com.melvafen.bdhy.app.ui.base.BaseActivity;
import com.melvafen.bdhy.app.ui.base.HttpResponseHandler;
import com.melvafen.bdhy.app.utils.BitmapUtil;
import com.melvafen.bdhy.app.utils.DateUtil;
import com.melvafen.bdhy.app.utils.FileUtil;
import com.melvafen.bdhy.app.utils.HttpParamModel;
import com.melvafen.bdhy.app.utils.ImageLoad;
import com.melvafen.bdhy.app.utils.LogUtil;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.utils.TimePickerUtil;
import com.melvafen.bdhy.app.utils.UIHelper;
import com.melvafen.bdhy.app.utils.UploadUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileActivity extends BaseActivity {

	@BindView(R.id.title_return_btn) ImageButton returnBtn;
	@BindView(R.id.title_txt) TextView titleTxt;

	@BindView(R.id.profile_user_img) ImageView userImg;
	@BindView(R.id.profile_user_name) EditText nameEdit;
	@BindView(R.id.profile_user_sex_txt) TextView sexTxt;
	@BindView(R.id.profile_user_time_txt) TextView timeTxt;
	@BindView(R.id.profile_user_city_txt) TextView cityTxt;
	@BindView(R.id.profile_user_address) EditText addressEdit;

	/**
	 * Member object from the last successful load; while it is null, initData leaves the form
	 * untouched.
	 */
	private JSONObject model;
	/**
	 * Each region object holds AreaId and AreaName, built either from the model or from
	 * CityActivity's JSON reply; updateCityLbl shows them only when all three are set.
	 */
	private JSONObject province;
	private JSONObject city;
	private JSONObject area;
	/**
	 * Selector options: index 0 is "女" and index 1 is "男". The index that SystemSelectActivity
	 * returns is looked up here.
	 */
	private JSONArray sexDatas = new JSONArray();
	private int sexSelectIndex = 0;
	/**
	 * Current head image URL. After an upload it is Config.DOMAIN plus the returned key, and
	 * submit strips that prefix by length before sending.
	 */
	private String tempTouxiang;
	private BitmapUtil bitmaputil;
	private TimePickerUtil timePickerUtil;
	/**
	 * Chosen birthday. It starts as now and is replaced on load and by the date picker; submit
	 * reads it back in seconds.
	 */
	private Calendar cal;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initMainView(R.layout.custom_title, R.layout.activity_profile);
		UIHelper.initSystemBar(this);
		bitmaputil = new BitmapUtil();
		timePickerUtil = new TimePickerUtil(this);
		cal = Calendar.getInstance();
		sexDatas.put("女"); sexDatas.put("男");
		initUi();
		// The spinner and hideView cover the form until getDatas answers, which then calls either
		// showContent or showError.
		progressUtil.showProgress(null, "加载中...", true);
		hideView();
		getDatas();
	}

	@OnClick({R.id.submit_btn, R.id.title_return_btn, R.id.profile_user_img, R.id.profile_user_sex, R.id.profile_user_time, R.id.profile_user_city})
	public void onclick(View view) {
		switch (view.getId()) {
			case R.id.submit_btn:
				submit();
				break;
			case R.id.title_return_btn:
				// Back ends with RESULT_ERROR, so the caller can tell it apart from a successful
				// submit.
				setResult(Config.REQUEST.RESULT_ERROR);
				finish();
				break;
			case R.id.profile_user_img:
				initSelectPhoto();
				break;
			case R.id.profile_user_sex:
				initSelectSex();
				break;
			case R.id.profile_user_time:
				showTimeDateSet();
				break;
			case R.id.profile_user_city:
				Intent cityIn = new Intent();
				cityIn.setClass(this, CityActivity.class);
				cityIn.putExtra("title", "选择区域");
				// The current regions are sent as JSON strings, or as empty strings when unset, so
				// CityActivity can open on them; its reply is handled under REQUEST_CITY.
				cityIn.putExtra("province", province == null ? "" : province.toString());
				cityIn.putExtra("city", city == null ? "" : city.toString());
				cityIn.putExtra("area", area == null ? "" : area.toString());
				startActivityForResult(cityIn, Config.REQUEST.REQUEST_CITY);
				break;
		}

	}

	private void initUi() {
		returnBtn.setVisibility(View.VISIBLE);
		titleTxt.setText("我的资料");
	}

	private void initData() {
		if (model != null) {
			// A value of -1 is treated as not set, so that region stays null and the label reads
			// "请选择".
			if (ModelUtil.getIntValue(model, "ProvinceId") != -1) {
				province = new JSONObject();
				ModelUtil.setModelValue(province, "AreaId", ModelUtil.getIntValue(model, "ProvinceId"));
				ModelUtil.setModelValue(province, "AreaName", ModelUtil.getStringValue(model, "Province"));
			}
			if (ModelUtil.getIntValue(model, "CityId") != -1) {
				city = new JSONObject();
				ModelUtil.setModelValue(city, "AreaId", ModelUtil.getIntValue(model, "CityId"));
				ModelUtil.setModelValue(city, "AreaName", ModelUtil.getStringValue(model, "City"));
			}
			if (ModelUtil.getIntValue(model, "AreaId") != -1) {
				area = new JSONObject();
				ModelUtil.setModelValue(area, "AreaId", ModelUtil.getIntValue(model, "AreaId"));
				ModelUtil.setModelValue(area, "AreaName", ModelUtil.getStringValue(model, "Area"));
			}
			updateCityLbl();
			tempTouxiang = ModelUtil.getStringValue(model, "HeadUrl");
			ImageLoad.loadImg(tempTouxiang, userImg);
			nameEdit.setText(ModelUtil.getStringValue(model, "Name"));
			int sex = ModelUtil.getIntValue(model, "Sex");
			// Unknown sex values select no index (-1) and show "请选择".
			sexSelectIndex = sex == 1 ? 0 : sex == 2 ? 1 : -1;
			sexTxt.setText(sex == 1 ? "女" : sex == 2 ? "男" : "请选择");
			// Birthday is stored in seconds
			long birthday = ModelUtil.getLongValue(model, "Birthday");
			// A birthday of -1 is treated as unset; cal falls back to now, so the picker opens on
			// today.
			if (birthday == -1) {
				timeTxt.setText("请选择");
				cal = Calendar.getInstance();
			} else {
				cal = Calendar.getInstance();
				// Seconds are converted to milliseconds, for example 86400 becomes 86400000, which
				// is one day after the epoch.
				cal.setTimeInMillis(birthday*1000);
				timeTxt.setText(DateUtil.getDate(birthday, "yyy-MM-dd"));
			}
			addressEdit.setText(ModelUtil.getStringValue(model, "Address"));
		}
	}
	private void updateCityLbl() {
		// If any region is missing, the whole label reads "请选择", and that also keeps submit from
		// sending any region ids.
		if (province == null || city == null || area == null) {
			cityTxt.setText("请选择");
		} else {
			cityTxt.setText(String.format("%s %s %s", ModelUtil.getStringValue(province, "AreaName"), ModelUtil.getStringValue(city, "AreaName"), ModelUtil.getStringValue(area, "AreaName")));
		}
	}

	@Override
	protected void updatePageData() {
		progressUtil.showProgress(null, "加载中...", true);
		getDatas();
	}
	private void getDatas() {
		HttpParamModel params = new HttpParamModel();
		// startSuccess hides the spinner. On success the form is shown and refilled from
		// "MemberData"; on error the error view replaces it.
		httpUtil.post(this, getClass().getName(), Config.URL.POST_MEMBER_DATA, params, new HttpResponseHandler() {
			@Override
			public void startSuccess(int tagType) {
				progressUtil.hideProgress();
			}
			@Override
			public void onSuccess(JSONObject obj) {
				showContent();
				model = ModelUtil.getModel(obj, "MemberData");
				initData();
			}

			@Override
			public void onError() {
				showError();
			}
		}, isPage);
	}

	private void submit() {
		UIHelper.hideSoftInputMethod(this, nameEdit.getWindowToken());
		HttpParamModel params = new HttpParamModel();
		// The upload path stores Config.DOMAIN followed by the key, so dropping DOMAIN.length()
		// characters leaves only the key. An empty URL is sent as empty.
		params.add("HeadUrl", tempTouxiang.equals("") ? "" : tempTouxiang.substring(Config.DOMAIN.length()));
		params.add("Name", nameEdit.getText().toString());
		// Index 0 maps to 1, index 1 to 2 and no choice to 0 (not set, as the server sends it),
		// mirroring initData.
		params.add("Sex", String.format("%s", sexSelectIndex == 0 ? 1 : sexSelectIndex == 1 ? 2 : 0));
		// The birthday and the region ids are sent only when their labels no longer read "请选择", so
		// unchosen values are left out of the request.
		if (!timeTxt.getText().toString().equals("请选择")) {
			// Milliseconds are cut to whole seconds, for example 86400999 becomes 86400.
			params.add("Birthday", String.format("%s", cal.getTimeInMillis()/1000));
		}
		if (!cityTxt.getText().toString().equals("请选择")) {
			params.add("ProvinceId", ModelUtil.getStringValue(province, "AreaId"));
			params.add("CityId", ModelUtil.getStringValue(city, "AreaId"));
			params.add("AreaId", ModelUtil.getStringValue(area, "AreaId"));
		}
		params.add("Address", addressEdit.getText().toString());
		progressUtil.showProgress(null, "提交中...", false);
		httpUtil.post(this, getClass().getName(), Config.URL.POST_UPDATE_MEMBER, params, new HttpResponseHandler() {
			@Override
			public void startSuccess(int tagType) {
				progressUtil.hideProgress();
			}
			@Override
			public void onSuccess(JSONObject model) {
				UIHelper.showToast(ProfileActivity.this, ModelUtil.getStringValue(model, "ResultMessage"));
				// Success toasts the server's ResultMessage and returns RESULT_OK to the caller.
				setResult(Config.REQUEST.RESULT_OK);
				finish();
			}
		});
	}

	public void initSelectSex() {
		Intent intent = new Intent();
		intent.setClass(this, SystemSelectActivity.class);
		intent.putExtra("data", sexDatas.toString());
		// Passes the current index so the selector opens on it (on the first item when none is chosen).
		intent.putExtra("index", sexSelectIndex);
		intent.putExtra("title", "选择性别");
		startActivityForResult(intent, Config.REQUEST.REQUEST_SYSTEM);
		overridePendingTransition(0, R.anim.activity_alpha_in);
	}
	private void showTimeDateSet() {
		// The picker opens on cal, and the Calendar it returns replaces cal itself, which is what
		// submit later reads.
		timePickerUtil.showTimePicker("选择出生日期", cal, new TimePickerUtil.TimePickerCallBack() {
			@Override
			public void onTimeSelect(Calendar calendar) {
				ProfileActivity.this.cal = calendar;
				timeTxt.setText(DateUtil.getTime(calendar.getTimeInMillis(), "yyyy-MM-dd"));
			}
		});
	}
	/**
	 * CameraorPhotoActivity only reports the choice as XIANGCE_RESULT or XIANGJI_RESULT;
	 * onActivityResult then checks permission and starts the gallery or the camera.
	 */
	public void initSelectPhoto() {
		Intent xuanze = new Intent();
		xuanze.setClass(this, CameraorPhotoActivity.class);
		startActivityForResult(xuanze, Config.REQUEST.REQUEST_CAMERAOR_PHOTO);
		overridePendingTransition(R.anim.activity_alpha_in, 0);
	}
	public void initFromXiangCe() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, Config.REQUEST.XIANGCE_REQUEST);
	}
	public void initFromXiangJi() {
		// The camera writes to the same user_temp path that xiangjiFile later reads, so both must
		// build the name the same way.
		String url = bitmaputil.getUserFileUrl("user_temp") + ".jpg";
		startActivityForResult(FileUtil.getCameraFile(this, url), Config.REQUEST.XIANGJI_REQUEST);
	}

	public void xiangjiFile(){//相机返回
		File file = new File(bitmaputil.getUserFileUrl("user_temp") + ".jpg");
		uploadFile(file);
	}

	public void xiangceFile(Uri uri){//相册返回
		// getRealFilePath turns the gallery Uri into a file path before upload.
		File file = new File(bitmaputil.getRealFilePath(this, uri));
		uploadFile(file);
	}

	/**
	 * Uploading takes two steps: postNoVali fetches a token, then UploadUtil sends the file with
	 * it. Only the upload's completion hides the spinner. On success the new URL is shown at once,
	 * but it is saved only when the user submits.
	 */
	private void uploadFile(final File file) {
		progressUtil.showProgress(null, "上传中...", false);
		HttpParamModel param = new HttpParamModel();
		httpUtil.postNoVali(this, getClass().getSimpleName(), Config.URL.POST_UP_TOKEN, param, new HttpResponseHandler() {
			@Override
			public void startSuccess(int tagType) {
			}
			@Override
			public void onSuccess(JSONObject model) {
				UploadUtil.getInstance().put(file, null, ModelUtil.getStringValue(model, "Token"), new UpCompletionHandler() {
					@Override
					public void complete(String key, ResponseInfo info, JSONObject response) {
						progressUtil.hideProgress();
						LogUtil.i("upload img result", String.valueOf(response));
						if (info.isOK()) {
							tempTouxiang = Config.DOMAIN + ModelUtil.getStringValue(response, "key");
							ImageLoad.loadImg(tempTouxiang, userImg);
						} else {
							UIHelper.showToast(ProfileActivity.this, "文件上传失败，请稍后再试");
						}
					}
				});
			}
		});
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Hardware back goes through the title button's path, so it also ends with
			// RESULT_ERROR.
			returnBtn.performClick();
			return true;
		}
		// Focus and camera keys are consumed here and do nothing.
		if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case Config.REQUEST.REQUEST_CAMERAOR_PHOTO:
				switch (resultCode) {
					case Config.REQUEST.XIANGCE_RESULT://相册
						// From JELLY_BEAN on, the gallery opens only when showJurisdiction for
						// storage reads returns true; older versions open it directly.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							if (UIHelper.showJurisdiction(this, Manifest.permission.READ_EXTERNAL_STORAGE, "未授权示例会访问您的相机", "可能导致无法正确上传图片，请在“设置-应用管理-示例会-权限-相机“打开授权", 1)) {
								initFromXiangCe();
							}
						} else {
							initFromXiangCe();
						}
						break;
					case Config.REQUEST.XIANGJI_RESULT://相机
						if (UIHelper.showJurisdiction(this, Manifest.permission.CAMERA, "未授权示例会访问您的相机", "可能导致无法正确上传图片，请在“设置-应用管理-示例会-权限-相机“打开授权", 1)) {
							initFromXiangJi();
						}
						break;
				}
				break;
			case Config.REQUEST.REQUEST_SYSTEM:
				switch (resultCode) {
					case Config.REQUEST.RESULT_OK:
						if (data != null) {
							// If the extra is missing, which defaults to 0, "女" is chosen.
							int which = data.getIntExtra("data", 0);
							sexTxt.setText(ModelUtil.getStringValue(sexDatas, which));
							sexSelectIndex = which;
						}
						break;
				}
				break;
			case Config.REQUEST.REQUEST_CITY:
				switch (resultCode) {
					case Config.REQUEST.RESULT_OK:
						if (data != null) {
							String provinceStr = data.getStringExtra("province");
							// An empty string leaves the previous region as it was, and the label
							// is then redrawn from all three.
							if (!TextUtils.isEmpty(provinceStr)) {
								province = ModelUtil.getModel(provinceStr);
							}
							String cityStr = data.getStringExtra("city");
							if (!TextUtils.isEmpty(cityStr)) {
								city = ModelUtil.getModel(cityStr);
							}
							String areaStr = data.getStringExtra("area");
							if (!TextUtils.isEmpty(areaStr)) {
								area = ModelUtil.getModel(areaStr);
							}

							updateCityLbl();
						}
						break;
				}
				break;
			case Config.REQUEST.XIANGCE_REQUEST:
				switch (resultCode) {
					case RESULT_OK://相册
						xiangceFile(data.getData());
						break;
				}
				break;
			case Config.REQUEST.XIANGJI_REQUEST:
				switch (resultCode) {
					case RESULT_OK://相机
						xiangjiFile();
						break;
				}
				break;
			case 6709:
				switch (resultCode) {
				}
				break;
		}
		// super runs for every request code, after any branch above.
		super.onActivityResult(requestCode, resultCode, data);
	}

}
