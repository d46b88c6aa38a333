/*
 * Common base for activities. onCreate gathers the HTTP, progress and alert helpers, reads the
 * stored login flag and registers with BaseApp; onDestroy undoes the registration, unbinds views
 * and cancels HTTP requests. Subclasses call initMainView to put a title layout and a content
 * layout in a shared frame that also holds an error panel. showContent and showError then switch
 * between the panels, and the error panel's retry button calls updatePageData. Every lifecycle
 * callback is logged, and resume and pause report the page to MobclickAgent.
 */
package com.melvafen.bdhy.app.ui.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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

public class BaseActivity extends AppCompatActivity {

    protected final String TAG = this.getClass().getSimpleName();
    protected Unbinder unbinder;
    /**
     * Snapshot of the stored login flag, taken once in onCreate; resuming the activity does not
     * refresh it.
     */
    protected boolean isLogin = false;
    protected ProgressUtil progressUtil;
    protected AlertDialogUtil alertDialogUtil;
    protected HttpUtil httpUtil;
    protected BaseApp app;

    protected TextView againBtn;
    protected RelativeLayout errorlayout;
    protected RelativeLayout titleLayout;
    protected RelativeLayout contentLayout;

    /**
     * True from onCreate until the first showContent call, so subclasses can tell the first load
     * from later refreshes.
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
        // Paired with removeActivity in onDestroy.
        app.addActivity(this);

        isPage = true;// 第一次加载页面
        logLifeCycle();
    }

    protected void gotoLogin() {
        UIHelper.gotoLogin(this);
    }

    protected void guanggaoGo(JSONObject jsoGuangao) {
        UIHelper.guanggaoGo(jsoGuangao, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        logLifeCycle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        logLifeCycle();
        // The page end in onPause uses the same simple class name, so the start and end calls pair
        // up.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

  /**
   * Must run before hideView, showContent or showError, which use the containers found here. A
   * titleLayoutId of -1 skips the title and leaves titleView null, so hideTitle and showTitle then
   * do nothing. ButterKnife.bind runs last, so the content layout just added is in place when the
   * subclass's bound fields are resolved.
   */
  protected void initMainView(int titleLayoutId, int contentResourceId) {

      setContentView(R.layout.custom_main_layout);
      titleLayout = (RelativeLayout) ButterKnife.findById(this, R.id.title_layout);
      contentLayout = (RelativeLayout) ButterKnife.findById(this, R.id.content_layout);
      errorlayout = (RelativeLayout) ButterKnife.findById(this, R.id.error_layout);

      againBtn = (TextView) ButterKnife.findById(this, R.id.again_btn);
      againBtn.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              updatePageData();
          }
      });

      if (titleLayoutId != -1) {
          titleView = getLayoutInflater().inflate(titleLayoutId, titleLayout, false);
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

    private View titleView;
    protected void hideTitle() {
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }
    }

    protected void showTitle() {
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empty, with no super call, so nothing is saved into the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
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
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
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
        if (unbinder!=null){
            unbinder.unbind();
        }
        if (app != null) {
            app.removeActivity(this);
        }
        // Cancels by the fully qualified class name, not by TAG's simple name.
        httpUtil.cancelRequests(this.getClass().getName());
    }

    private void logLifeCycle() {
        // Frame 3 is read as the lifecycle method that called this helper. The name is only right
        // when the helper is called directly from that method; an extra call level in between
        // would shift the frame.
        String methodName = Thread.currentThread().getStackTrace()[3].getMethodName();
        LogUtil.i(TAG, "[" + TAG + "]→" + methodName + "!!!");
    }


    /**
     * 禁止系统改变字体
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Built fresh and reset to defaults on every call, so any font scale set by the system is
        // replaced before the resources reach a caller.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * Clears the stored login flag first, then closes the activities tracked by BaseApp, then
     * opens LoginActivity.
     */
    private void exitLogin() {
        SPUtils.setIsLogin(BaseActivity.this, false);
        ((BaseApp) getApplicationContext()).finishAllActivity();
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
    }
}
