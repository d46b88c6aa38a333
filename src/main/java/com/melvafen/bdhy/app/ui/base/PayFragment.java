/*
 * Abstract base fragment that inflates a shared frame of title, content and error areas, logs each
 * lifecycle step, reports page start and end to MobclickAgent, and cancels its HTTP requests when
 * its view is destroyed. onCreate sets up the HTTP, progress and alert helpers that subclasses use
 * later. A subclass builds its view in onCreateView through initMainView, then flips between
 * content and error with showContent and showError. The retry button calls updatePageData, which
 * subclasses override to reload.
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
import com.melvafen.bdhy.app.ui.login.LoginActivity;
import com.melvafen.bdhy.app.utils.AlertDialogUtil;
import com.melvafen.bdhy.app.utils.HttpUtil;
import com.melvafen.bdhy.app.utils.LogUtil;
import com.melvafen.bdhy.app.utils.ProgressUtil;
import com.melvafen.bdhy.app.utils.SPUtils;
import com.melvafen.bdhy.app.utils.UIHelper;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * Fragment基类
 * 
 */
abstract public class PayFragment extends Fragment {

	protected HttpUtil httpUtil;
	protected ProgressUtil progressUtil;
	protected AlertDialogUtil alertDialogUtil;
	/**
	 * Built from the runtime class, so log lines and request tags name the concrete subclass
	 * rather than PayFragment.
	 */
	protected final String TAG = getClass().getSimpleName();

	// 错误提示控件
	protected RelativeLayout titleLayout;
	/**
	 * These layout fields stay null until initMainView runs, so showContent and showError must
	 * only be called after it.
	 */
	protected RelativeLayout contentLayout;
	protected RelativeLayout errorlayout;
	protected TextView againBtn;
	protected Unbinder unbinder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logLifeCycle();
		// 初始化
		httpUtil = HttpUtil.getHttpUtil();
		progressUtil = new ProgressUtil(getActivity());
		alertDialogUtil=new AlertDialogUtil(getActivity());
	}

	/**
	 * Abstract callbacks that every subclass must implement; nothing in this class calls them.
	 */
	public abstract void payOk();
	
	public abstract void payError();
	
	public abstract void back();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		logLifeCycle();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		logLifeCycle();
	}

	/**
	 * A btnLayout of -1 means no extra title buttons are added. ButterKnife.bind runs last so that
	 * the subclass's bound fields can also resolve views inside the content layout just inserted.
	 * The Unbinder it returns is released in onDestroyView.
	 */
	protected View initMainView(LayoutInflater inflater,
			ViewGroup container, int btnLayout, int contenLayout) {
		View v = inflater.inflate(R.layout.custom_main_layout, container,
				false);
		titleLayout = (RelativeLayout) ButterKnife.findById(v, R.id.title_layout);
		contentLayout = (RelativeLayout) ButterKnife.findById(v, R.id.content_layout);
		errorlayout = (RelativeLayout) ButterKnife.findById(v, R.id.error_layout);
		againBtn = (TextView) ButterKnife.findById(v, R.id.again_btn);
		againBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry button reloads through the subclass's updatePageData, which is empty here
				// and so does nothing unless overridden.
				updatePageData();
			}
		});
		if(btnLayout!=-1){
			View btnView=inflater.inflate(btnLayout, container, false);
			titleLayout.addView(btnView);
		}
		View contentView=inflater.inflate(contenLayout, container, false);
		contentLayout.addView(contentView);
		unbinder = ButterKnife.bind(this, v);
		return v;
	}

	/**
	 * 显示内容
	 * */
	protected void showContent() {
		contentLayout.setVisibility(View.VISIBLE);
		errorlayout.setVisibility(View.GONE);
	}

	/**
	 * 显示错误提示
	 * */
	protected void showError() {
		contentLayout.setVisibility(View.GONE);
		errorlayout.setVisibility(View.VISIBLE);
	}

	/***
	 * 更新数据
	 */
	protected void updatePageData() {
	}

	/**
	 * The body is empty and does not call super, so nothing is written to outState.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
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
		// Paired with onPageEnd in onPause under the same class-name key, so each visible period
		// is counted once.
		MobclickAgent.onPageStart(getClass().getSimpleName()); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		logLifeCycle();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		logLifeCycle();
		// unbinder is null if the subclass never called initMainView, so the check avoids a crash
		// in that case.
		if (unbinder != null) {
			unbinder.unbind();
		}
		// 取消异步的所有请求
		httpUtil.cancelRequests(getClass().getName());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		logLifeCycle();
	}

	/**
	 * 广告点击后的跳转
	 * */
	protected void guanggaoGo(JSONObject obj){
		UIHelper.guanggaoGo(obj, this);
	}

	/**
	 * 生命周期测试
	 */
	private void logLifeCycle() {
		// Frame 3 of the stack is read as the lifecycle method that called this helper, so it must
		// be called directly from that method and not through another wrapper.
		String stepName = Thread.currentThread().getStackTrace()[3]
				.getMethodName();
		LogUtil.i(TAG, "[" + TAG + "]" + "→" + stepName + "!!!");
	}


	/***
	 * 退出登录
	 */
	private void exitLogin() {
		SPUtils.setIsLogin(getActivity(), false);
		((BaseApp) getActivity().getApplicationContext()).finishAllActivity();
		Intent intent = new Intent();
		intent.setClass(getActivity(), LoginActivity.class);
		startActivity(intent);
	}
}
