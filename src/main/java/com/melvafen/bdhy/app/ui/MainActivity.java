/*
 * Hosts the five-tab main screen: it builds tabs from three parallel arrays, keeps the fifth tab
 * behind login, and passes any "content" extra from a launch or new intent to guanggaoGo.
 * Fragments steer it through shared public state. They set pageIndex and currFragment, hand a
 * JSONObject over with toHome, toSale, toPreview or toDeal, then call gotoPage to switch tabs, and
 * the receiving fragment collects the object once through getTag. Back and menu keys open an exit
 * confirmation dialog.
 */
package com.melvafen.bdhy.app.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.BaseApp;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.base.BaseFragment;
import com.melvafen.bdhy.app.ui.base.BaseFragmentActivity;
import com.melvafen.bdhy.app.ui.login.LoginActivity;
import com.melvafen.bdhy.app.utils.AlertDialogUtil;
import com.melvafen.bdhy.app.utils.ImeiUtil;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.utils.SPUtils;
import com.melvafen.bdhy.app.utils.UIHelper;
import com.melvafen.bdhy.app.view.MyFragmentTabHost;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class MainActivity extends BaseFragmentActivity {

    protected BaseApp app;

    @BindView(android.R.id.tabhost)
    MyFragmentTabHost mTabHost;

    //定义数组来存放Fragment界面
    private Class<?>[] fragmentArray = {HomeFragment.class, ForSaleFragment.class, PreviewFragment.class, DealFragment.class, MyFragment.class};

    //Tab选项卡的文字
    private String mTextviewArray[];
    //Tab选项卡的图片
    private int mImageViewArray[] = {R.drawable.tab_item1_btn, R.drawable.tab_item2_btn, R.drawable.tab_item3_btn, R.drawable.tab_item4_btn, R.drawable.tab_item5_btn};
    /**
     * Index of the target tab: the to... methods set 0 to 3 and MyFragment sets 4; gotoPage
     * applies it, and the login check falls back to it when the fifth tab is refused.
     */
    public int pageIndex = 0;
    /**
     * Only MyFragment sets this in the shown code, and it stays null until then; it decides who
     * starts the login request and which fragment a news result refreshes.
     */
    public BaseFragment currFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        ButterKnife.bind(this);
        // READ_EXTERNAL_STORAGE exists only from API 16, hence the version check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            UIHelper.showJurisdiction(this, Manifest.permission.READ_EXTERNAL_STORAGE, "未授权派宝会访问您的存储", "可能导致无法正确显示图片，请在“设置-应用管理-派宝会-权限-存储“打开授权", 1);
        }
        UIHelper.initSystemBar(this);

        // Automatic per-activity duration tracking is off, and a return within 30 × 1000 = 30 000
        // ms counts as the same analytics session.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setSessionContinueMillis(30 * 1000);

        // Titles must be loaded before initUi, which uses each one both as tab tag and as
        // indicator text.
        mTextviewArray = getResources().getStringArray(R.array.tab_txt);
        initUi();
        mTabHost.getTabWidget().setDividerDrawable(null);
        mTabHost.setCurrentTab(pageIndex);

        //推送
        if (SPUtils.getIsPush(this)) {
            XGPushManager.registerPush(getApplicationContext(), ImeiUtil.getImei(this), new XGIOperateCallback() {
                @Override
                public void onSuccess(Object data, int flag) {
                }

                @Override
                public void onFail(Object data, int errCode, String msg) {
                }
            });
        }

        initIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent() inside initIntent see the new extras
        // instead of the first launch's.
        setIntent(intent);
        initIntent();
    }

    private void initIntent() {
        // When getModel returns null, nothing further happens.
        JSONObject obj = ModelUtil.getModel(getIntent().getStringExtra("content"));
        if (obj != null) {
            guanggaoGo(obj);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    /**
     * 初始化组件
     */
    private void initUi() {
        //得到fragment的个数
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        // The count comes from fragmentArray, so mTextviewArray and mImageViewArray need at least
        // five entries, matched by index.
        int count = fragmentArray.length;
        for (int i = 0; i < count; i++) {
            //为每一个Tab按钮设置图标、文字和内容
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i]).setIndicator(getTabItemView(i));
            //将Tab按钮添加进Tab选项卡中
            mTabHost.addTab(tabSpec, fragmentArray[i], null);
        }

        mTabHost.setOnTabStartChangeListener(new MyFragmentTabHost.OnTabStartChangeListener() {
            @Override
            public boolean onChange(String key) {

                boolean isdo = true;
                // Index 4 is the fifth tab; its title is compared because each tab spec uses its
                // title as the tag.
                if (key.equals(mTextviewArray[4])) {
                    if (!SPUtils.getIsLogin(MainActivity.this)) {
                        Intent intent = new Intent();
                        intent.setClass(MainActivity.this, LoginActivity.class);
                        intent.putExtra("isRetrun", true);
                        // Starting through the current fragment routes the login result to that
                        // fragment's onActivityResult; with no fragment registered, the activity
                        // starts it itself.
                        if (currFragment == null) {
                            startActivityForResult(intent, Config.REQUEST.REQUEST_LOGIN);
                        } else {
                            currFragment.startActivityForResult(intent, Config.REQUEST.REQUEST_LOGIN);
                        }
                        // Snaps back to the tab in pageIndex and reports false for this change;
                        // every other change reports true.
                        mTabHost.setCurrentTab(pageIndex);
                        isdo = false;
                    }
                }

                return isdo;
            }
        });


    }

    public void toHome(JSONObject model) {
        // The model rides on the tab host's tag until the target fragment reads it via getTag;
        // pageIndex only records the target, and gotoPage performs the switch.
        mTabHost.setTag(model);
        pageIndex = 0;
    }

    public void toSale(JSONObject model) {
        mTabHost.setTag(model);
        pageIndex = 1;
    }

    public void toPreview(JSONObject model) {
        mTabHost.setTag(model);
        pageIndex = 2;
    }

    public void toDeal(JSONObject model) {
        mTabHost.setTag(model);
        pageIndex = 3;
    }

    //查询值
    public JSONObject getTag() {
        // Read-and-clear: a second call after one hand-off returns null.
        JSONObject model = (JSONObject) mTabHost.getTag();
        mTabHost.setTag(null);
        return model;
    }

    /**
     * 给Tab按钮设置图标和文字
     */
    private View getTabItemView(int index) {
        View view = getLayoutInflater().inflate(R.layout.main_bottom, null, false);
        ImageView img = (ImageView) view.findViewById(R.id.index_bottom_title_icon);
        img.setImageResource(mImageViewArray[index]);

        TextView textView = (TextView) view.findViewById(R.id.index_bottom_title_txt);
        textView.setText(mTextviewArray[index]);

        return view;
    }

    public void gotoPage() {
        mTabHost.setCurrentTab(pageIndex);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isdo = true;
        // Back and menu open the exit dialog and are consumed; focus and camera keys are consumed
        // and ignored; any other key gets default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_BACK:
                showDialog();
                break;
            case KeyEvent.KEYCODE_FOCUS:
            case KeyEvent.KEYCODE_CAMERA:

                break;
            default:
                isdo = super.onKeyDown(keyCode, event);
                break;
        }
        return isdo;
    }

    /**
     * Activity返回功能
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case Config.REQUEST.REQUEST_NEWS:
                switch (resultCode) {
                    case Config.REQUEST.RESULT_OK:
                        // A RESULT_OK return from the news screen reloads the personal page when
                        // it is the current fragment; super runs on every path.
                        if (currFragment instanceof MyFragment) {
                            ((MyFragment) currFragment).updateData();
                        }

                        super.onActivityResult(requestCode, resultCode, data);
                        break;
                    default:
                        super.onActivityResult(requestCode, resultCode, data);
                        break;
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void showDialog() {
        // Only the first button has a callback, which finishes the activity; the second passes
        // null.
        alertDialogUtil.showDialog("OMG~", "亲，你要离我而去了吗？", "离去", new AlertDialogUtil.AlertDialogCallBack() {
            @Override
            public void onClick() {
                finish();
            }
        }, "再逛逛", null);
    }
}
