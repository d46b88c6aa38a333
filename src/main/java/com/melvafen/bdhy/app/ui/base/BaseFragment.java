/*
 * Base for support-library fragments that mirrors the activity base. onCreate sets up the HTTP,
 * progress and alert helpers, and onCreateView refreshes the login flag. initMainView wraps a
 * title and a content layout in a shared frame with an error panel whose retry button calls
 * updatePageData, and showContent, showError and hideView choose the visible panel. View bindings
 * and HTTP requests are released in onDestroyView, which ties them to the view's lifetime. Resume
 * and pause report the page to MobclickAgent under the simple class name.
 */
package com.melvafen.bdhy.app.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.BaseApp;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.login.LoginActivity;
import com.melvafen.bdhy.app.utils.AlertDialogUtil;
import com.melvafen.bdhy.app.utils.HttpUtil;
import com.melvafen.bdhy.app.utils.LogUtil;
import com.melvafen.bdhy.app.utils.ProgressUtil;
import com.melvafen.bdhy.app.utils.SPUtils;
import com.melvafen.bdhy.app.utils.ShareUtil;
import com.melvafen.bdhy.app.utils.UIHelper;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public abstract class BaseFragment extends Fragment {

    protected final String TAG = getClass().getSimpleName();
    protected Unbinder unbinder;
    protected boolean isLogin = false;
    protected ProgressUtil progressUtil;
    protected AlertDialogUtil alertDialogUtil;
    protected ShareUtil shareUtil;
    protected HttpUtil httpUtil;

    protected TextView againBtn;
    protected RelativeLayout errorlayout;
    protected RelativeLayout titleLayout;
    protected RelativeLayout contentLayout;

    /**
     * True from onCreate until the first showContent. Rebuilding only the view does not rerun
     * onCreate, so a rebuilt view does not set it back to true.
     */
    protected boolean isPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logLifeCycle();


        this.httpUtil = HttpUtil.getHttpUtil();
        progressUtil = new ProgressUtil(getActivity());
        alertDialogUtil = new AlertDialogUtil(getActivity());
        isPage = true;
    }

    /**
     * Unlike the activity version, this starts login for a result on this fragment with "isRetrun"
     * set. The outcome comes back to this fragment's onActivityResult under
     * Config.REQUEST.REQUEST_LOGIN.
     */
    protected void gotoLogin(){
        Intent intent = new Intent();
        intent.setClass(getActivity(), LoginActivity.class);
        intent.putExtra("isRetrun",true);
        startActivityForResult(intent,Config.REQUEST.REQUEST_LOGIN);
    }

    protected void guanggaoGo(JSONObject jsoGuangao){
        UIHelper.guanggaoGo(jsoGuangao,this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logLifeCycle();
        // Re-read each time the view is created, so a view rebuilt after logging in sees the new
        // flag.
        isLogin = SPUtils.getIsLogin(getActivity());
        // The base Fragment returns no view here, so a view comes only from an override, such as
        // one that returns initMainView's result.
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * Title and content are inflated with container supplying the layout params but not attached
     * to it; they are then added to the frame's own containers. A titleLayoutId of -1 skips the
     * title. Binding against rootView runs after the content is added, so the subclass's fields
     * resolve inside it.
     */
    protected View initMainView(LayoutInflater inflater, ViewGroup container, int titleLayoutId, int contentResourceId) {
        View rootView = inflater.inflate(R.layout.custom_main_layout, container, false);
        titleLayout = (RelativeLayout) ButterKnife.findById(rootView, R.id.title_layout);
        contentLayout = (RelativeLayout) ButterKnife.findById(rootView, R.id.content_layout);
        errorlayout = (RelativeLayout) ButterKnife.findById(rootView, R.id.error_layout);

        againBtn = (TextView) ButterKnife.findById(rootView, R.id.again_btn);
        againBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePageData();
            }
        });

        if (titleLayoutId != -1) {
            View titleView = inflater.inflate(titleLayoutId, container, false);
            titleLayout.addView(titleView);
        }

        View fragv = inflater.inflate(contentResourceId, container, false);
        contentLayout.addView(fragv);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    protected void hideView() {
        contentLayout.setVisibility(View.GONE);
        errorlayout.setVisibility(View.GONE);
    }

    protected void showContent() {
        isPage = false;

        contentLayout.setVisibility(View.VISIBLE);
        errorlayout.setVisibility(View.GONE);
    }

    protected void showError() {
        contentLayout.setVisibility(View.GONE);
        errorlayout.setVisibility(View.VISIBLE);
    }

    protected void updatePageData() {

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        logLifeCycle();

    }

    @Override
    public void onStart() {
        super.onStart();
        logLifeCycle();

    }

    @Override
    public void onResume() {
        super.onResume();
        logLifeCycle();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }


    @Override
    public void onPause() {
        super.onPause();
        logLifeCycle();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        logLifeCycle();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Requests are cancelled by the fully qualified class name when the view goes away, not in
        // onDestroy.
        httpUtil.cancelRequests(this.getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logLifeCycle();
    }


    private void logLifeCycle() {
        // Frame 3 is taken as the lifecycle method that called this helper, so it must be called
        // directly from that method.
        String methodName = Thread.currentThread().getStackTrace()[3].getMethodName();
        LogUtil.i(TAG, "[" + TAG + "]→" + methodName + "!!!");
    }

    /**
     * Clears the login flag, closes BaseApp's tracked activities, then starts LoginActivity. It
     * needs getActivity(), so it only works while the fragment is attached.
     */
    private void exitLogin() {
        SPUtils.setIsLogin(getActivity(), false);
        ((BaseApp) getActivity().getApplicationContext()).finishAllActivity();
        Intent intent = new Intent();
        intent.setClass(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

}
