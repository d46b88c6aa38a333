/*
 * Runs a three-level province, city and area picker as tabs over a ViewPager, with one
 * CityPageFragment per level. The tabs come from a JSONArray of objects. Each object holds a
 * "type", which is the parent AreaId whose children that tab lists, and a "name" shown as the tab
 * title. Fragments call setProvince, setCity and setArea as items are picked. The first two
 * rebuild the array and jump to the newest tab, and the last returns all three choices as JSON
 * strings with RESULT_OK. Closing in any other way returns RESULT_ERROR.
 */
package com.melvafen.bdhy.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.base.BaseFragmentActivity;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.utils.UIHelper;
import com.melvafen.bdhy.app.view.pageindicator.TabPageIndicator;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityActivity extends BaseFragmentActivity {

	@BindView(R.id.titlePage)
	TabPageIndicator indicator;

	private JSONArray datas = new JSONArray();
	private JSONObject province;
	private JSONObject city;
	private JSONObject area;
	private String titleStr;
	@BindView(R.id.title_txt)
	TextView titleTxt;
	@BindView(R.id.pager)
	ViewPager pager;

	private CityPageFragmentAdapter pageAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city);

		UIHelper.initSystemBar(this);

		ButterKnife.bind(this);

		// A prior choice can be passed in as three JSON strings. Each is parsed only when
		// non-empty, so an absent level stays null.
		titleStr = getIntent().getStringExtra("title");

		String str = getIntent().getStringExtra("province");
		if (!TextUtils.isEmpty(str)) {
			province = ModelUtil.getModel(str);
		}

		str = getIntent().getStringExtra("city");
		if (!TextUtils.isEmpty(str)) {
			city = ModelUtil.getModel(str);
		}

		str = getIntent().getStringExtra("area");
		if (!TextUtils.isEmpty(str)) {
			area = ModelUtil.getModel(str);
		}

		// initUi must run first because initData pushes its array into the adapter that initUi
		// creates.
		initUi();
		initData();
	}

	private void initUi() {

		titleTxt.setText(titleStr);
		pageAdapter = new CityPageFragmentAdapter(getSupportFragmentManager());

		pager.setAdapter(pageAdapter);
		indicator.setWeight(false);
		indicator.setViewPager(pager);

		findViewById(R.id.body_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(Config.REQUEST.RESULT_ERROR);
				finish();
				overridePendingTransition(0, R.anim.activity_alpha_out);
			}
		});
		findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CityActivity.this.setResult(Config.REQUEST.RESULT_ERROR);
				finish();
				overridePendingTransition(0, R.anim.activity_alpha_out);
			}
		});

	}

	/**
	 * Choosing a province clears city and area, so the tabs for lower levels are dropped when the
	 * array is rebuilt.
	 */
	public void setProvince(JSONObject value) {
		province = value;
		city = null;
		area = null;

		updateData();
	}

	public void setCity(JSONObject value) {
		city = value;
		area = null;
		updateData();
	}

	/**
	 * Only the third tab calls this, and that tab exists only once province and city are set, so
	 * both toString calls have a value.
	 */
	public void setArea(JSONObject value) {
		area = value;

		Intent data = new Intent();
		data.putExtra("province", province.toString());
		data.putExtra("city", city.toString());
		data.putExtra("area", area.toString());
		setResult(Config.REQUEST.RESULT_OK, data);
		finish();
	}

	private JSONObject newObj(int type, String name) {
		JSONObject ret = new JSONObject();
		ModelUtil.setModelValue(ret, "type", type);
		ModelUtil.setModelValue(ret, "name", name);
		return ret;
	}

	/**
	 * Three tabs are built only when province, city and area were all passed in, and the pager
	 * opens on the area tab. Otherwise a single placeholder tab with parent id 1 is shown.
	 */
	private void initData() {

		int index = 0;
		datas = new JSONArray();

		if (province != null && city != null && area != null) {
			datas.put(newObj(1, ModelUtil.getStringValue(province, "AreaName")));
			datas.put(newObj(ModelUtil.getIntValue(province, new String[]{"AreaId"}), ModelUtil.getStringValue(city, "AreaName")));
			datas.put(newObj(ModelUtil.getIntValue(city, new String[]{"AreaId"}), ModelUtil.getStringValue(area, "AreaName")));
			index = 2;
		} else {
			datas.put(newObj(1, "请选择"));
		}

		pageAdapter.notifyDataSetChanged(datas);
		indicator.notifyDataSetChanged();
		indicator.setCurrentItem(index);
	}

	/**
	 * Tabs grow with the choices made. For a province with AreaId 5 and no city, the array is
	 * [{type 1, province name}, {type 5, placeholder}], and the pager moves to index 1 so that the
	 * next list loads.
	 */
	private void updateData() {

		datas = new JSONArray();

		if (province != null) {
			datas.put(newObj(1, ModelUtil.getStringValue(province, "AreaName")));

			if (city != null) {

				datas.put(newObj(ModelUtil.getIntValue(province, new String[]{"AreaId"}), ModelUtil.getStringValue(city, "AreaName")));
				datas.put(newObj(ModelUtil.getIntValue(city, new String[]{"AreaId"}), "请选择"));

			} else {
				datas.put(newObj(ModelUtil.getIntValue(province, new String[]{"AreaId"}), "请选择"));
			}

		} else {
			datas.put(newObj(1, "请选择"));
		}

		// Both the adapter and the indicator get the new array, so the pages and the tab strip
		// stay in step.
		pageAdapter.notifyDataSetChanged(datas);
		indicator.notifyDataSetChanged();
		indicator.setCurrentItem(datas.length() - 1);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back cancels like the close controls and returns true, so the key is not passed on.
		case KeyEvent.KEYCODE_BACK:
			setResult(Config.REQUEST.RESULT_ERROR);
			finish();
			overridePendingTransition(0, R.anim.activity_alpha_out);
			break;

		case KeyEvent.KEYCODE_FOCUS: // 对焦键和相机键不做任何响应
			return true;

		case KeyEvent.KEYCODE_CAMERA:
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
