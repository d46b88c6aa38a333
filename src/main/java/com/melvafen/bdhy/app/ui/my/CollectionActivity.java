/*
 * Shows the user's collection in five tabs that a ViewPager and a TabPageIndicator keep in step.
 * initUi attaches CollectionPageFragmentAdapter to the pager and links the indicator. initData
 * then passes the adapter a JSONArray of {type, name} objects with types 1 to 5 and selects the
 * tab from the "index" extra. The back key and the return button both finish with RESULT_ERROR.
 */
package com.melvafen.bdhy.app.ui.my;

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
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.utils.UIHelper;
import com.melvafen.bdhy.app.view.pageindicator.TabPageIndicator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的藏品，根据类型显示藏品列表
 */
public class CollectionActivity extends BaseFragmentActivity {
	@BindView(R.id.title_return_btn)
	ImageButton returnBtn;
	@BindView(R.id.title_txt)
	TextView titleTxt;
	@BindView(R.id.titlePage)
	TabPageIndicator indicator;
	@BindView(R.id.pager)
	ViewPager pager;
	/**
	 * The starting tab position, from the "index" extra, with 0 when the extra is absent.
	 */
	private int index;
	private CollectionPageFragmentAdapter pageAdapter;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initMainView(R.layout.custom_title, R.layout.activity_collection);
		UIHelper.initSystemBar(this);
		index = this.getIntent().getIntExtra("index", 0);
		initUi();
		initData();
	}
	

	@OnClick({ R.id.title_return_btn })
	public void onclick(View view) {
		switch (view.getId()) {
		case R.id.title_return_btn:
			setResult(Config.REQUEST.RESULT_ERROR);
			this.finish();
			break;
		}
	}

	private void initUi() {
		returnBtn.setVisibility(View.VISIBLE);
		titleTxt.setText("我的藏品");
		// The adapter is created and linked here, before initData, because initData passes it the
		// tab list.
		pageAdapter = new CollectionPageFragmentAdapter(getSupportFragmentManager());
		pager.setAdapter(pageAdapter);
		indicator.setViewPager(pager);
	}
	
	
	/**
	 * Builds one tab descriptor; the adapter receives "type" and "name" as its keys.
	 */
	private JSONObject newObj(int type,String name){
		JSONObject obj = new JSONObject();
		ModelUtil.setModelValue(obj, "type", type);
		ModelUtil.setModelValue(obj, "name", name);
		return obj;
	}
	
	/**
	 * Array order fixes the positions, so position n shows type n+1; for example, index 1 opens
	 * type 2.
	 */
	private void initData(){
		JSONArray array = new JSONArray();
		array.put(newObj(1, "买入"));
		array.put(newObj(2, "提货"));
		array.put(newObj(3, "预展"));
		array.put(newObj(4, "在售"));
		array.put(newObj(5, "卖出"));
		
		// The adapter is refreshed before the indicator so that the indicator rebuilds its tabs
		// from the new pages before setCurrentItem.
		pageAdapter.notifyDataSetChanged(array);
		indicator.notifyDataSetChanged();
		indicator.setCurrentItem(index);
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through the return button so that it also sets RESULT_ERROR; the focus
		// and camera keys are consumed.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			returnBtn.performClick();
			return true;
		}
		if(keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA){
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);


	}

	
}
