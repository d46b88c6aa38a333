/*
 * Shows a tabbed information screen: a ViewPager driven by InformationPageFragmentAdapter, with a
 * TabPageIndicator linked to it. initUi creates and links the pager, adapter and indicator, then
 * initData gives the adapter a fixed list of three tabs and selects the one given by the "index"
 * extra. initUi must run first, because initData uses the adapter and indicator that it sets up.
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
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.utils.UIHelper;
import com.melvafen.bdhy.app.view.pageindicator.TabPageIndicator;

import org.json.JSONArray;
import org.json.JSONObject;

public class InformationActivity extends BaseFragmentActivity {

    @BindView(R.id.title_return_btn)
    ImageButton returnBtn;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.titlePage)
    TabPageIndicator indicator;
    @BindView(R.id.pager)
    ViewPager pager;
    private InformationPageFragmentAdapter pageAdapter;
    /**
     * The starting tab position, from the "index" extra, with 0 when the extra is absent.
     */
    private int index;

    @OnClick({R.id.title_return_btn})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.title_return_btn:
                // Returning, by button or back key, always reports RESULT_ERROR to the caller.
                setResult(Config.REQUEST.RESULT_ERROR);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainView(R.layout.custom_title, R.layout.activity_information);
        UIHelper.initSystemBar(this);
        index = getIntent().getIntExtra("index", 0);
        initUi();
        initData();
    }

    /**
     * 初始化UI
     */
    private void initUi() {
        returnBtn.setVisibility(View.VISIBLE);
        titleTxt.setText("资讯");
        pageAdapter = new InformationPageFragmentAdapter(getSupportFragmentManager());
        pager.setAdapter(pageAdapter);
        // The indicator takes its tabs from this pager, so it must be linked before the list is
        // passed in.
        indicator.setViewPager(pager);

    }

    /**
     * Builds one tab entry as a JSON object with a numeric "type" and a display "name".
     */
    private JSONObject newObj(int type, String name) {
        JSONObject model = new JSONObject();
        ModelUtil.setModelValue(model, "type", type);
        ModelUtil.setModelValue(model, "name", name);
        return model;
    }

    private void initData() {
        JSONArray list = new JSONArray();
        // The order in the list sets the tab order, and the types are 1, 3, 2, so position does
        // not equal type: position 1 is the type 3 tab.
        list.put(newObj(1, "公告"));
        list.put(newObj(3, "视频"));
        list.put(newObj(2, "行业动态"));
        pageAdapter.notifyDataSetChanged(list);
        // The indicator is refreshed after the adapter gets the list so it reads the new titles
        // before selecting the starting tab.
        indicator.notifyDataSetChanged();
        indicator.setCurrentItem(index);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key reuses the return button, giving the same result code and finish.
                returnBtn.performClick();
                break;
            case KeyEvent.KEYCODE_FOCUS:
            // Focus and camera keys are consumed with no action, because result stays true.
            case KeyEvent.KEYCODE_CAMERA:

                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
