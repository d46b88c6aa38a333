/*
 * A screen of three tabs, each labelled with a name and carrying a numeric type from 1 to 3, shown
 * in a ViewPager with a tab indicator. The tab list is built locally, not fetched. The adapter and
 * indicator must be attached in initUi before initData pushes the tabs and selects the starting
 * tab given by the "index" extra.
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

public class MyReserveActivity extends BaseFragmentActivity {
    @BindView(R.id.title_return_btn)
    ImageButton returnBtn;

    @BindView(R.id.title_txt)
    TextView titleTxt;

    @BindView(R.id.titlePage)
    TabPageIndicator indicator;
    @BindView(R.id.pager)
    ViewPager pager;

    private MyReservePageFragmentAdapter pageAdapter;

    /**
     * Position of the tab to open on; it comes from the "index" extra and defaults to 0 for the
     * first tab.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initMainView(R.layout.custom_title, R.layout.activity_my_reserve);

        UIHelper.initSystemBar(this);

        index = getIntent().getIntExtra("index", 0);

        initUi();
        initData();
    }

    @OnClick({R.id.title_return_btn})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.title_return_btn:
                this.setResult(Config.REQUEST.RESULT_ERROR);
                finish();
                break;
        }
    }

    private void initUi() {
        returnBtn.setVisibility(View.VISIBLE);

        titleTxt.setText("预约购买记录");

        pageAdapter = new MyReservePageFragmentAdapter(getSupportFragmentManager());
        pager.setAdapter(pageAdapter);

        // The indicator takes its tabs from the pager's adapter, so the adapter has to be set
        // first.
        indicator.setViewPager(pager);
    }

    /**
     * Each tab is described by a JSONObject with "type" and "name" keys, which the page adapter
     * receives.
     */
    private JSONObject newObj(int type, String name) {
        JSONObject model = new JSONObject();
        ModelUtil.setModelValue(model, "type", type);
        ModelUtil.setModelValue(model, "name", name);
        return model;
    }

    private void initData() {
        JSONArray array = new JSONArray();
        array.put(newObj(1, "预约等待"));
        array.put(newObj(2, "预约成功"));
        array.put(newObj(3, "预约失败"));
        // The adapter receives the tabs before the indicator is told to rebuild; the indicator
        // then selects index, which is 0, 1 or 2 for these three tabs.
        pageAdapter.notifyDataSetChanged(array);
        indicator.notifyDataSetChanged();
        indicator.setCurrentItem(index);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)// 监听返回键
    {
        // Returns true for back, focus and camera keys so that the system does not handle them as
        // well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键等同点击标题栏返回按钮
            returnBtn.performClick();
        } else if (keyCode == KeyEvent.KEYCODE_FOCUS
                || keyCode == KeyEvent.KEYCODE_CAMERA) {
            // 屏蔽对焦键和拍照键

        } else {
            return super.onKeyDown(keyCode, event);
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only passes the result on to the superclass; no request codes are handled here.
        super.onActivityResult(requestCode, resultCode, data);

    }
}
