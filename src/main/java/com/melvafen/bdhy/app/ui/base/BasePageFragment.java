/*
 * Lighter fragment base for pages that can appear as several instances of one class. It keeps a
 * progress helper and builds the title, content and error frame through initMainView. showContent
 * and showError toggle content against the error panel, and updatePageData is the retry hook. The
 * public index is appended to the analytics page name and to each lifecycle log line, so instances
 * can be told apart. It holds no HTTP client or login flag, and onDestroyView releases only the
 * view bindings.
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
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.login.LoginActivity;
import com.melvafen.bdhy.app.utils.LogUtil;
import com.melvafen.bdhy.app.utils.ProgressUtil;
import com.umeng.analytics.MobclickAgent;

public abstract class BasePageFragment extends Fragment {

    protected final String TAG = getClass().getSimpleName();
    protected Unbinder unbinder;
    protected ProgressUtil progressUtil;

    protected TextView againBtn;
    protected RelativeLayout errorlayout;
    protected RelativeLayout titleLayout;
    protected RelativeLayout contentLayout;

    /**
     * Defaults to 0 if never assigned. With simple class name X and index 2, MobclickAgent sees
     * page "X2" and the log shows "[X2]".
     */
    public int index;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logLifeCycle();
        progressUtil = new ProgressUtil(getActivity());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logLifeCycle();
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * Same frame as the other bases: a titleLayoutId of -1 skips the title. Binding against
     * rootView runs after the content is added, so the subclass's fields resolve in it.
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

    protected void showContent(){
        contentLayout.setVisibility(View.VISIBLE);
        errorlayout.setVisibility(View.GONE);
    }

    protected void showError(){
        contentLayout.setVisibility(View.GONE);
        errorlayout.setVisibility(View.VISIBLE);
    }

    protected void updatePageData(){

    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        logLifeCycle();

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
    }

    /**
     * Starts login for a result on this fragment with "isRetrun" set, so the reply reaches this
     * fragment's onActivityResult under Config.REQUEST.REQUEST_LOGIN.
     */
    protected void gotoLogin(){
        Intent intent = new Intent();
        intent.setClass(getActivity(), LoginActivity.class);
        intent.putExtra("isRetrun",true);
        startActivityForResult(intent,Config.REQUEST.REQUEST_LOGIN);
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
        // index must stay the same between resume and pause so that the start and end page names
        // match.
        MobclickAgent.onPageStart(this.getClass().getSimpleName()+index);
    }


    @Override
    public void onPause() {
        super.onPause();
        logLifeCycle();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName()+index);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        logLifeCycle();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logLifeCycle();
    }

    private void logLifeCycle() {
        // Frame 3 is taken as the calling lifecycle method, so this must be called directly from
        // it; index follows the tag in the logged text.
        String methodName = Thread.currentThread().getStackTrace()[3].getMethodName();
        LogUtil.i(TAG, "[" + TAG + index+"]→" + methodName + "!!!");
    }
}
