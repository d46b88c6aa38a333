/*
 * One pager tab that lists balance records of a single type in an expandable list, with
 * pull-to-refresh and load-more paging. The tab's model supplies the "type" sent with each
 * request, and lastTime works as the paging cursor: 0 asks for the first page, and after that it
 * holds the "Time" of the last record received. A first page replaces the list, later pages are
 * appended, and isEnd stops load-more once a page comes back shorter than PageSize. Requests are
 * tagged with the class name and tab index, so stopView cancels only this tab's pending calls.
 */
package com.melvafen.bdhy.app.ui.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.adapter.BalanceAdapter;
import com.melvafen.bdhy.app.ui.base.BasePageFragment;
import com.melvafen.bdhy.app.ui.base.HttpResponseHandler;
import com.melvafen.bdhy.app.utils.HttpParamModel;
import com.melvafen.bdhy.app.utils.HttpUtil;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshBase;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshExpandableListView;

import org.json.JSONArray;
import org.json.JSONObject;

public class BalancePageFragment extends BasePageFragment {

	@BindView(R.id.listview)
	PullToRefreshExpandableListView pullListview;
	@BindView(R.id.progressBar)
	ProgressBar progressBar;

	private ExpandableListView listview;
	private BalanceAdapter myAdapter;

	private View footer;
	private int pageSize;
	private int lastTime = 0;
	private boolean isEnd = false;
	private JSONArray datas = new JSONArray();

	protected HttpUtil httpUtil;

	/**
	 * Set by newInstance and set again by the adapter's instantiateItem. It must hold "type"
	 * before getDatas runs.
	 */
	public JSONObject model;

	public static BalancePageFragment newInstance(JSONObject data, int index) {
		BalancePageFragment newFragment = new BalancePageFragment();
		newFragment.model = data;
		newFragment.index = index;
		return newFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View view = initMainView(inflater, container,
				-1,
				R.layout.activity_balance_fragment);

		httpUtil = HttpUtil.getHttpUtil();
		initUi();
		// Resetting the cursor here makes a recreated view start from the first page rather than
		// continue after the old last record.
		this.lastTime = 0;
		showProgress();

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loading waits until the activity exists, because getDatas passes getActivity to the
		// request and the success path casts it to BalanceActivity.
		startView();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		stopView();
	}

	private void initUi() {
		listview = pullListview.getRefreshableView();
		listview.addFooterView(getFooterView());
		listview.setGroupIndicator(null);
		myAdapter = new BalanceAdapter(getActivity());
		listview.setAdapter(myAdapter);
		
		listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning true consumes group clicks, so tapping cannot collapse a group and
				// every group stays expanded as initData leaves it.
				return true;
			}
		});
		pullListview.setOnLastItemVisibleListener(
				new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						// While more pages remain, the footer is shown and the page after the
						// current lastTime is requested.
						if (isEnd) {
							footer.setVisibility(View.GONE);
						} else {
							footer.setVisibility(View.VISIBLE);
							getDatas();
						}
					}
				});
		pullListview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ExpandableListView> refreshView) {
						// Pull-to-refresh resets the cursor, so the response is treated as a first
						// page and replaces the list.
						lastTime = 0;
						getDatas();
					}
				});
	}

	private View getFooterView() {
		View v = getActivity().getLayoutInflater().inflate(
				R.layout.list_more_footer, null);
		footer = ButterKnife.findById(v, R.id.footer_view);
		return v;
	}

	/**
	 * The flag means append, not end of data: true adds each record of array to datas, and false
	 * makes array itself the new datas. Groups are collapsed using the old count before the swap
	 * and all expanded after it, so every group is open whatever the new count.
	 */
	private void initData(JSONArray array, boolean isEnd) {
		for (int i = 0; i < datas.length(); i++) {
			listview.collapseGroup(i);
		}
		if (isEnd) {
			for (int i = 0; i < array.length(); i++) {
				datas.put(ModelUtil.getModel(array, i));
			}
		} else {
			datas = array;
		}
		myAdapter.notifyDataSetChanged(datas);
		for (int i = 0; i < datas.length(); i++) {
			listview.expandGroup(i);
		}
	}

	private void getDatas() {
		HttpParamModel params = new HttpParamModel();
		params.add("Type", ModelUtil.getStringValue(this.model, "type"));
		params.add("LastTime", this.lastTime + "");
		// For example, the second tab uses the tag "BalancePageFragment1", the same tag stopView
		// cancels.
		httpUtil.post(getActivity(), getClass().getSimpleName() + index,
				Config.URL.POST_BALANCE_LIST, params,
				new HttpResponseHandler() {
					@Override
					public void onSuccess(JSONObject resultModel) {
						// A null list means the bound views are gone, so the response is dropped.
						if (pullListview != null) {
							JSONArray array = ModelUtil.getArrayValue(
									resultModel, "BalanceTimeList");
							pageSize = ModelUtil.getIntValue(resultModel,
									10, "PageSize");
							// 如果是从头加载
							if (lastTime == 0) {
								// A first page clears isEnd so load-more works again. Only the
								// type 0 tab passes the response to BalanceActivity.updateAmount.
								isEnd = false;
								if (ModelUtil.getIntValue(model, "type") == 0) {
									((BalanceActivity) getActivity())
											.updateAmount(resultModel);
								}
								initData(array, false);
							} else if (array.length() > 0) {
								// An empty later page leaves the list unchanged.
								initData(array, true);
							}
							// 标记最后一条记录
							if (array.length() > 0) {
								// For example, if the last record has Time 500, the next request
								// sends LastTime "500".
								lastTime = ModelUtil.getIntValue(ModelUtil
										.getModel(array, array.length() - 1),
										0, "Time");
							}
							// 如果是最后一页
							if (array.length() < pageSize) {
								// With pageSize 10, a page of 7 records sets isEnd. An empty first
								// page also sets it whenever pageSize is above 0.
								isEnd = true;
							}
						}
					}

					@Override
					public void startSuccess(int tag) {
						// Guarded like onSuccess: it hides the progress bar and ends the
						// pull-to-refresh state only while the list still exists.
						if (pullListview != null) {
							hideProgress();
							pullListview.onRefreshComplete();
						}
					}
				}, false, -1, false);
	}

	/**
	 * Requests the page after lastTime, which is 0 on a freshly created view.
	 */
	public void startView() {
		showProgress();
		getDatas();
	}

	private void stopView() {
		httpUtil.cancelRequests(getClass().getSimpleName() + index);
	}

	private void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
	}

	private void hideProgress() {
		progressBar.setVisibility(View.GONE);
	}

}
