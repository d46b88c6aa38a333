package com.melvafen.bdhy.app.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;

/**
 * 底部Tab切换控件，每个Tab对应一个Fragment
 * 
 * Works like the support FragmentTabHost: the fragment of the current tab is attached to the
 * container, the others are detached, and each is created the first time its tab is shown. Before
 * a switch the OnTabStartChangeListener is asked, and it can refuse it. The View tag is left to
 * the caller.
 */
public class MyFragmentTabHost extends TabHost {

	private final ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();

	private Context mContext;

	private FragmentManager mFragmentManager;

	private int mContainerId;

	private TabInfo mLastTab; // 当前显示的Tab

	private OnTabStartChangeListener mOnTabStartChangeListener;

	/**
	 * True while the listener runs. A setCurrentTab from inside onChange then switches without
	 * asking again.
	 */
	private boolean mInChange = false;

	/**
	 * Tab切换前的监听
	 */
	public interface OnTabStartChangeListener {

		/**
		 * @param tabTag
		 *            要切换到的Tab的tag
		 * @return false时不切换
		 */
		boolean onChange(String tabTag);
	}

	static final class TabInfo {
		private final String tag;
		private final Class<?> clss;
		private final Bundle args;
		private Fragment fragment;

		TabInfo(String tag, Class<?> clss, Bundle args) {
			this.tag = tag;
			this.clss = clss;
			this.args = args;
		}
	}

	/**
	 * The tab content is the fragment container, so every tab gets an empty view here.
	 */
	static class DummyTabFactory implements TabHost.TabContentFactory {
		private final Context mContext;

		public DummyTabFactory(Context context) {
			mContext = context;
		}

		@Override
		public View createTabContent(String tag) {
			View v = new View(mContext);
			v.setMinimumWidth(0);
			v.setMinimumHeight(0);
			return v;
		}
	}

	public MyFragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 初始化，布局里需要有android:id/tabs和android:id/tabcontent
	 * 
	 * @param containerId
	 *            放Fragment的布局id
	 */
	public void setup(Context context, FragmentManager manager, int containerId) {
		super.setup();
		mContext = context;
		mFragmentManager = manager;
		mContainerId = containerId;
	}

	/**
	 * 添加Tab
	 * 
	 * @param clss
	 *            Tab对应的Fragment
	 * @param args
	 *            Fragment的参数，可为null
	 */
	public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
		tabSpec.setContent(new DummyTabFactory(mContext));
		TabInfo info = new TabInfo(tabSpec.getTag(), clss, args);

		// A fragment restored by the FragmentManager is reused; it is shown again only when its
		// tab becomes current.
		info.fragment = mFragmentManager.findFragmentByTag(info.tag);
		if (info.fragment != null && !info.fragment.isDetached()) {
			FragmentTransaction ft = mFragmentManager.beginTransaction();
			ft.detach(info.fragment);
			ft.commit();
		}

		mTabs.add(info);
		addTab(tabSpec);
	}

	public void setOnTabStartChangeListener(OnTabStartChangeListener listener) {
		mOnTabStartChangeListener = listener;
	}

	/**
	 * Tab clicks, addTab and the callers all come through here. The fragment follows the current
	 * tab even when the index did not change (Robolectric's TabHost does not select the first tab
	 * in addTab).
	 */
	@Override
	public void setCurrentTab(int index) {
		if (mOnTabStartChangeListener != null && !mInChange && index != getCurrentTab()
				&& index >= 0 && index < mTabs.size()) {
			mInChange = true;
			boolean isdo = mOnTabStartChangeListener.onChange(mTabs.get(index).tag);
			mInChange = false;
			if (!isdo) {
				return;
			}
		}
		super.setCurrentTab(index);
		if (getCurrentTab() >= 0) {
			doTabChanged(mTabs.get(getCurrentTab()));
		}
	}

	/**
	 * 隐藏上一个Fragment，显示新的Fragment
	 */
	private void doTabChanged(TabInfo newTab) {
		if (mLastTab == newTab) {
			return;
		}
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		if (mLastTab != null && mLastTab.fragment != null) {
			ft.detach(mLastTab.fragment);
		}
		if (newTab.fragment == null) {
			newTab.fragment = Fragment.instantiate(mContext, newTab.clss.getName(), newTab.args);
			ft.add(mContainerId, newTab.fragment, newTab.tag);
		} else {
			ft.attach(newTab.fragment);
		}
		mLastTab = newTab;
		// BaseApp switches tabs while another screen covers this one, after its state was saved.
		ft.commitAllowingStateLoss();
	}
}
