/*
 * Same scaffolding as the AppCompat base, but for a plain FragmentActivity. onCreate prepares the
 * helpers, reads the login flag and registers with BaseApp. initMainView builds the title, content
 * and error frame; showContent, showError and hideView toggle the panels, and updatePageData is
 * the retry hook. Unlike that base, the title view is not kept, and resume and pause send only
 * session events to MobclickAgent, with no page names. onDestroy unregisters from BaseApp and
 * cancels HTTP requests by class name.
 */
package com.melvafen.bdhy.app.ui.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.BaseApp;
import com.melvafen.bdhy.app.ui.login.LoginActivity;
import com.melvafen.bdhy.app.utils.AlertDialogUtil;
import com.melvafen.bdhy.app.utils.HttpUtil;
import com.melvafen.bdhy.app.utils.LogUtil;
import com.melvafen.bdhy.app.utils.ProgressUtil;
import com.melvafen.bdhy.app.utils.SPUtils;
import com.melvafen.bdhy.app.utils.UIHelper;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class BaseFragmentActivity extends FragmentActivity {

    protected final String TAG = this.getClass().getSimpleName();
    protected Unbinder unbinder;
    protected boolean isLogin = false;
    protected ProgressUtil progressUtil;
    protected AlertDialogUtil alertDialogUtil;
    protected HttpUtil httpUtil;
    protected BaseApp app;

    protected TextView againBtn;
    protected RelativeLayout errorlayout;
    protected RelativeLayout contentLayout;
    protected RelativeLayout titleLayout;

    /**
     * True from onCreate until the first showContent call.
     */
    protected boolean isPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.httpUtil = HttpUtil.getHttpUtil();
        this.progressUtil = new ProgressUtil(this);
        alertDialogUtil = new AlertDialogUtil(this);

        isLogin = SPUtils.getIsLogin(this);
        app = (BaseApp) getApplication();
        app.addActivity(this);

        isPage = true;
        logLifeCycle();
    }

    protected void gotoLogin(){
        UIHelper.gotoLogin(this);
    }

    protected void guanggaoGo(JSONObject jsoGuangao){
        UIHelper.guanggaoGo(jsoGuangao,this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        logLifeCycle();
    }

    /**
     * Call before hideView, showContent or showError, which use the containers found here. A
     * titleLayoutId of -1 leaves the title area empty. The title view is only a local here, so
     * later code cannot reach it. Binding runs after the content is added, so the subclass's
     * fields in that layout resolve.
     */
    protected void initMainView(int titleLayoutId, int contentResourceId) {
        setContentView(R.layout.custom_main_layout);
        titleLayout = (RelativeLayout) ButterKnife.findById(this, R.id.title_layout);
        contentLayout = (RelativeLayout) ButterKnife.findById(this, R.id.content_layout);
        errorlayout = (RelativeLayout) ButterKnife.findById(this, R.id.error_layout);

        againBtn = (TextView) ButterKnife.findById(this, R.id.again_btn);
        againBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePageData();
            }
        });

        if (titleLayoutId != -1) {
            View titleView = getLayoutInflater().inflate(titleLayoutId, titleLayout, false);
            titleLayout.addView(titleView);
        }
        View contentv = getLayoutInflater().inflate(contentResourceId, contentLayout, false);
        contentLayout.addView(contentv);
        unbinder = ButterKnife.bind(this);
    }




    protected void hideView(){
        contentLayout.setVisibility(View.GONE);
        errorlayout.setVisibility(View.GONE);
    }

    protected void showContent(){
        isPage = false;

        contentLayout.setVisibility(View.VISIBLE);
        errorlayout.setVisibility(View.GONE);
    }

    protected void showError(){
        contentLayout.setVisibility(View.GONE);
        errorlayout.setVisibility(View.VISIBLE);
    }

    protected void updatePageData(){

    };


    /**
     * Empty, with no super call, so nothing is saved into the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        logLifeCycle();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        logLifeCycle();
    }

    @Override
    protected void onPause() {
        super.onPause();
        logLifeCycle();
        MobclickAgent.onPause(this);


    }

    @Override
    protected void onStop() {
        super.onStop();
        logLifeCycle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        logLifeCycle();
        if (app != null) {
            app.removeActivity(this);
        }
        // Cancels by the fully qualified class name.
        httpUtil.cancelRequests(this.getClass().getName());
    }



    private void logLifeCycle() {
        // Frame 3 is read as the calling lifecycle method, so this must be called directly from
        // it.
        String methodName = Thread.currentThread().getStackTrace()[3].getMethodName();
        LogUtil.i(TAG, "[" + TAG + "]→" + methodName + "!!!");
    }


    /**
     * 禁止系统改变字体
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Recreated with defaults on each call, which resets the font scale before the resources
        // are returned.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }


    /**
     * Order: clear the login flag, close BaseApp's tracked activities, then open LoginActivity.
     */
    private void exitLogin() {
        SPUtils.setIsLogin(BaseFragmentActivity.this, false);
        ((BaseApp) getApplicationContext()).finishAllActivity();
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
    }
}
