/*
 * Merchant screen that shows one pager tab per shop category fetched from the server. onCreate
 * builds the title bar and the pager with an empty adapter, shows a spinner and requests the
 * category list. A successful reply with at least one category replaces the adapter data and
 * refreshes the tab indicator. A failed reply shows the error layout, and updatePageData repeats
 * the request. Back, from the title button or the hardware key, finishes with a RESULT_ERROR
 * result.
 */
package com.melvafen.bdhy.app.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.base.BaseFragmentActivity;
import com.melvafen.bdhy.app.ui.base.HttpResponseHandler;
import com.melvafen.bdhy.app.utils.HttpParamModel;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.utils.UIHelper;
import com.melvafen.bdhy.app.view.pageindicator.TabPageIndicator;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 商家
 */
public class BusinessActivity extends BaseFragmentActivity {

	@BindView(R.id.title_return_btn)
	ImageButton returnBtn;
	@BindView(R.id.title_txt)
	TextView titleTxt;
	@BindView(R.id.title_right_img_btn)
	ImageButton rightImgBtn;
	@BindView(R.id.titlePage)
	TabPageIndicator indicator;
	@BindView(R.id.pager)
	ViewPager pager;

	private JSONArray datas = new JSONArray();

	private BusinessPageFragmentAdapter pageAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initMainView runs first because initUi and the request callbacks use the views that
		// belong to this layout.
		initMainView(R.layout.custom_title, R.layout.activity_business);
		UIHelper.initSystemBar(this);
		initUi();
		progressUtil.showProgress(null, "加载中...", true);
		hideView();
		getDatas();
	}

	@OnClick({ R.id.title_return_btn, R.id.title_right_img_btn })
	public void onclick(View v) {
		switch (v.getId()) {
			case R.id.title_return_btn :
				// Every exit through this button reports RESULT_ERROR, including the hardware back
				// key, which is routed here by onKeyDown.
				setResult(Config.REQUEST.RESULT_ERROR);
				finish();
				break;
			case R.id.title_right_img_btn :
				Intent find=new Intent();
				find.setClass(this,FindActivity.class);
				find.putExtra("initType",4);
				this.startActivity(find);
				break;
		}
	}

	private void initUi() {
		returnBtn.setVisibility(View.VISIBLE);
		titleTxt.setText("商家");
		rightImgBtn.setVisibility(View.VISIBLE);
		rightImgBtn.setImageResource(R.drawable.home_find_btn);

		// The adapter starts with an empty array, so the pager has zero pages until getDatas
		// succeeds.
		pageAdapter = new BusinessPageFragmentAdapter(
				getSupportFragmentManager());
		pager.setAdapter(pageAdapter);
		indicator.setViewPager(pager);
	}

	private void getDatas() {
		HttpParamModel params = new HttpParamModel();
		// The request is tagged with the class name, and the callbacks run against that tag.
		httpUtil.post(BusinessActivity.this, getClass().getName(),
				Config.URL.POST_SHOP_CATEGORY_LIST, params,
				new HttpResponseHandler() {

					@Override
					public void onSuccess(JSONObject model) {
						JSONArray array = ModelUtil.getArrayValue(model,
								"ShopCategoryList");
						// Content is shown even when the list is missing or empty; in that case
						// the old tabs stay and nothing is refreshed.
						showContent();
						if (array != null && array.length() > 0) {
							datas = array;
							pageAdapter.notifyDataSetChanged(datas);
							// The indicator keeps its own tab views, so it must be told to rebuild
							// after the adapter's data changes.
							indicator.notifyDataSetChanged();
						}
					}

					@Override
					public void onError() {
						showError();
					}
					@Override
					public void startSuccess(int tagType) {
						// The spinner is hidden here rather than in onSuccess or onError.
						progressUtil.hideProgress();
					}
				},isPage);
	}

	@Override
	protected void updatePageData() {
		// Reached from the error layout's retry path; it shows the spinner again because the first
		// one was hidden when the earlier reply arrived.
		progressUtil.showProgress(null, "加载中...", true);
		getDatas();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Routing back through the title button keeps one exit path, so the result code is
			// always the same.
			returnBtn.performClick();
		} else if (keyCode == KeyEvent.KEYCODE_FOCUS
				|| keyCode == KeyEvent.KEYCODE_CAMERA) {
			// 屏蔽该按键
			// Focus and camera keys leave result true, so they are consumed and ignored.
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
