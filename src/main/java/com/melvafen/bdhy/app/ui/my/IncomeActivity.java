/*
 * Shows an income list as an expandable list under a header total, fetched page by page from the
 * profit-list endpoint. onCreate builds the header, footer and adapter, then sends the first
 * request. Pull-to-refresh resets the lastTime cursor to 0 and reloads, while reaching the last
 * item loads the next page unless isEnd or isLoading is set. Each response goes through initData,
 * which either replaces the list and the header total (cursor 0) or appends to datas. After that,
 * lastTime moves to the last item's Time.
 */
package com.melvafen.bdhy.app.ui.my;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.adapter.IncomeAdapter;
import com.melvafen.bdhy.app.ui.base.BaseFragmentActivity;
import com.melvafen.bdhy.app.ui.base.HttpResponseHandler;
import com.melvafen.bdhy.app.utils.DoubleUtil;
import com.melvafen.bdhy.app.utils.HttpParamModel;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.utils.UIHelper;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshBase;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshExpandableListView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 收益明细
 */
public class IncomeActivity extends BaseFragmentActivity {
	@BindView(R.id.title_return_btn)
	ImageButton returnBtn;
	@BindView(R.id.title_txt)
	TextView titleTxt;
	@BindView(R.id.listview)
	PullToRefreshExpandableListView pullListview;

	private ExpandableListView listview;

	private TextView amountTxt;
	private View footer;

	public JSONObject model;
	private JSONArray datas = new JSONArray();

	private IncomeAdapter myAdapter;

	/**
	 * Paging cursor sent as LastTime: 0 asks for the first page, otherwise it holds the Time of
	 * the last item received.
	 */
	private int lastTime = 0;

	/**
	 * Expected page length taken from each response, 10 when absent; a shorter page marks the end.
	 */
	private int pageSize;
	private boolean isEnd = false;
	private boolean isLoading = false;// 有页面请求未返回


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initMainView(R.layout.custom_title,
				R.layout.activity_income);

		UIHelper.initSystemBar(this);

		initUi();

		progressUtil.showProgress(null, "加载中...", false);
		hideView();
		getDatas();
	}

	@OnClick({ R.id.title_return_btn })
	public void onclick(View view) {
		switch (view.getId()) {
			case R.id.title_return_btn:// 退出
				setResult(Config.REQUEST.RESULT_ERROR);
				finish();
				break;

			default:
				break;
		}
	}

	private void initUi() {
		returnBtn.setVisibility(View.VISIBLE);
		titleTxt.setText("收益");

		listview = pullListview.getRefreshableView();

		listview.addHeaderView(getHeaderView());

		listview.addFooterView(getFooterView());

		listview.setGroupIndicator(null);

		myAdapter = new IncomeAdapter(IncomeActivity.this);
		listview.setAdapter(myAdapter);

		// Consuming every group click keeps the groups open, since initData expands them all after
		// each update.
		listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				return true;
			}
		});

		pullListview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// After the last page the footer is hidden; otherwise a page is requested only
				// when none is pending, so repeated last-item callbacks don't stack requests.
				if (isEnd) {
					footer.setVisibility(View.GONE);
				} else if (!isLoading) {
					footer.setVisibility(View.VISIBLE);
					getDatas();
				}
			}
		});
		pullListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
				lastTime = 0;
				getDatas();
			}
		});
	}

	private View getFooterView() {
		View v = getLayoutInflater().inflate(R.layout.list_more_footer, null);
		footer = ButterKnife.findById(v, R.id.footer_view);
		return v;
	}

	private View getHeaderView() {
		View v = getLayoutInflater().inflate(R.layout.activity_income_header, null);

		amountTxt = ButterKnife.findById(v, R.id.income_amount_txt);

		return v;
	}

	private void initData(JSONObject model, boolean isEnd){
		if (model != null) {
			JSONArray array = ModelUtil.getArrayValue(model,"ProfitTimeList");
			// Collapses the current groups before the data changes; all groups are expanded again
			// below, so every group shows its children.
			for (int i=0;i<datas.length();i++) {
				listview.collapseGroup(i);
			}
			// isEnd here means append: a later page is added to datas item by item and the header
			// total is left as it was.
			if (isEnd) {
				for (int i = 0; i < array.length(); i++) {
					datas.put(ModelUtil.getModel(array, i));
				}
			} else {
				String price = DoubleUtil.getPrice(ModelUtil.getDoubleValue(model, "ProfitTotal"));
				String amountStr = String.format("¥ %s元", price);
				SpannableString span = new SpannableString(amountStr);
				// Bolds only the number, which starts at index 2 after "¥ ". For price "12.50" the
				// text is "¥ 12.50元" and the span covers 2 to 7.
				span.setSpan(new StyleSpan(Typeface.BOLD), 2, price.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				amountTxt.setText(span);

				// A first page or refresh replaces the whole list with the response array, and
				// later pages are appended to it.
				datas = array;
			}
			myAdapter.notifyDataSetChanged(datas);
			for (int i=0;i<datas.length();i++) {
				listview.expandGroup(i);
			}
		}
	}

	@Override
	protected void updatePageData() {
		progressUtil.showProgress(null, "加载中...", false);
		getDatas();
	}

	private void getDatas(){
		isLoading = true;
		// The cursor is captured when the request is sent, so onSuccess chooses replace or append
		// by what this request asked for, even if lastTime changed meanwhile.
		final int last = lastTime;
		HttpParamModel params = new HttpParamModel();
		params.add("LastTime",""+lastTime);
		httpUtil.post(IncomeActivity.this, getClass().getName(), Config.URL.POST_PROFIT_LIST, params, new HttpResponseHandler() {
			@Override
			public void startSuccess(int tagType) {
				isLoading = false;
				progressUtil.hideProgress();
				pullListview.onRefreshComplete();
			}

			@Override
			public void onError() {
				showError();
			}

			@Override
			public void onSuccess(JSONObject model) {
				showContent();

				JSONArray array = ModelUtil.getArrayValue(model,"ProfitTimeList");

				pageSize = ModelUtil.getIntValue(model,10,"PageSize");

				if(last==0) {
					// A first page clears the end flag so paging can go on after a refresh.
					isEnd = false;
					initData(model,false);
				} else {
					// An empty later page adds nothing, and the length check below then marks the
					// end.
					if (array.length() > 0) {
						initData(model, true);
					}
				}

				if (array.length() > 0) {
					lastTime = ModelUtil.getIntValue(ModelUtil.getModel(array, array.length() - 1), 0, "Time");
				}

				// Example: with pageSize 10, a reply of 7 items sets isEnd, so the next last-item
				// callback only hides the footer.
				if (array.length()<pageSize) {
					isEnd = true;
				}
			}
		},isPage);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through the title return button, so it sets the same result and finishes;
		// focus and camera keys are consumed and ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnBtn.performClick();
		} else if (keyCode == KeyEvent.KEYCODE_FOCUS
				|| keyCode == KeyEvent.KEYCODE_CAMERA) {
			// 对焦键和拍照键不做处理
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * 接收返回的结果
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
