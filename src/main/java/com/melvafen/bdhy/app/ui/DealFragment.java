/*
 * Shows a paged list of transaction groups, each expanded to its collection entries, in a
 * pinned-header expandable list that is filled by POSTs to the transaction list endpoint. The
 * first page comes from onCreateView, pull-to-refresh, a new category from ClassifyActivity, or a
 * login change seen on return. Each of these goes through refresh, which resets the LastTime
 * cursor to 0 before getDatas. The response handler uses the cursor sent with the request to
 * decide whether to replace or append groups, then re-expands them all. Reaching the last item
 * loads the next page unless isEnd or isLoading is set, and the first visible position controls
 * the back-to-top button.
 */
package com.melvafen.bdhy.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.adapter.DealAdapter;
import com.melvafen.bdhy.app.ui.base.BaseFragment;
import com.melvafen.bdhy.app.ui.base.HttpResponseHandler;
import com.melvafen.bdhy.app.ui.home.ClassifyActivity;
import com.melvafen.bdhy.app.ui.home.CollectionDetailActivity;
import com.melvafen.bdhy.app.ui.home.FindActivity;
import com.melvafen.bdhy.app.utils.HttpParamModel;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.utils.SPUtils;
import com.melvafen.bdhy.app.view.PinnedHeaderExpListView.PinnedHeaderExpListView;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshBase;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshPinnedExpListView;

import org.json.JSONArray;
import org.json.JSONObject;

public class DealFragment extends BaseFragment {
    @BindView(R.id.listview)
    PullToRefreshPinnedExpListView pullListView;
    @BindView(R.id.home_top_btn)
    ImageButton topBtn;

    private View footerV;

    private PinnedHeaderExpListView listView;
    /**
     * Each element is one group whose children are read from its "TransactionCollectionList"
     * array; initData passes this array to the adapter.
     */
    private JSONArray datas = new JSONArray();
    private DealAdapter myAdapter;

    private TextView noDataTxt;

    /**
     * Taken from each response, 10 if absent; a page shorter than this marks the end of the data.
     */
    private int pageSize;
    /**
     * Cursor sent as LastTime: 0 requests the first page, and after a non-empty page it becomes
     * the "Time" of that page's last group, e.g. a page ending with Time 1500 makes the next
     * request send LastTime=1500.
     */
    private int lastTime = 0;

    /**
     * isEnd stops further page loads and isLoading stops overlapping requests; both are checked by
     * the last-item listener.
     */
    private boolean isEnd = false;
    private boolean isLoading = false;

    private JSONObject selType;

    /**
     * Kept so the pinned group header can be inflated against the real parent without being
     * attached to it.
     */
    private ViewGroup container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.container = container;
        View view = initMainView(inflater, container, -1, R.layout.activity_deal);
        initUi();
        ((MainActivity) getActivity()).pageIndex = 3;
        ((MainActivity) getActivity()).currFragment = this;
        //获取类型
        selType = ((MainActivity) getActivity()).getTag();
        // The list stays hidden until a first-page response arrives, so only the progress dialog
        // shows at first.
        progressUtil.showProgress(null, "加载中...", true);
        pullListView.setVisibility(View.GONE);
        refresh();
        return view;
    }

    @OnClick({R.id.title_menu_btn, R.id.title_find_btn, R.id.home_top_btn})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.title_find_btn:
                Intent intent = new Intent();
                intent.setClass(getActivity(), FindActivity.class);
                intent.putExtra("initType", 3);
                startActivityForResult(intent, Config.REQUEST.REQUEST_NULL);
                break;
            case R.id.title_menu_btn:
                intent = new Intent();
                intent.setClass(getActivity(), ClassifyActivity.class);
                intent.putExtra("pageType", 2);
                // The current category goes to ClassifyActivity as JSON text, or as an empty
                // string when none is chosen.
                intent.putExtra("select", (selType == null ? "" : selType.toString()));
                startActivityForResult(intent, Config.REQUEST.REQUEST_CLASSIFY);
                break;
            case R.id.home_top_btn:
                topBtn.setVisibility(View.GONE);
                // The button is hidden before scrolling starts; scroll callbacks show it again
                // only if the position goes back above 8.
                listView.smoothScrollToPosition(0);
                break;
        }
    }

    public void onScroll(int scrollY) {
        // scrollY is a first visible list position, not pixels: position 9 shows the button and 8
        // or less hides it.
        if (scrollY > 8) {
            topBtn.setVisibility(View.VISIBLE);
        } else {
            topBtn.setVisibility(View.GONE);
        }
    }

    private int lastScrollY;

    // Keeps polling the first visible position until scrolling settles
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each poll reposts itself 5 ms later while the first visible position keeps changing;
            // two equal readings in a row stop the chain, and every reading updates the button.
            if (listView != null) {
                int scrollY = listView.getFirstVisiblePosition();
                if (lastScrollY != scrollY) {
                    lastScrollY = scrollY;
                    scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 5L);
                }
                onScroll(scrollY);
            }
        }
    };

    private void initUi() {
        topBtn.setVisibility(View.GONE);
        listView = pullListView.getRefreshableView();
        listView.setGroupIndicator(null);
        myAdapter = new DealAdapter(getActivity());
        listView.setAdapter(myAdapter);
        View groupHeader = getActivity().getLayoutInflater().inflate(R.layout.activity_deal_group, container, false);
        listView.setPinnedHeaderView(groupHeader);
        pullListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The pinned header view must be updated on every scroll so it shows the group at
                // the top.
                if (view instanceof PinnedHeaderExpListView) {
                    ((PinnedHeaderExpListView) view).configureHeaderView(firstVisibleItem);
                }
                // Updating lastScrollY here keeps the polling handler's comparison in step with
                // scroll events.
                lastScrollY = listView.getFirstVisiblePosition();
                DealFragment.this.onScroll(lastScrollY);
            }
        });
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    // Returning false leaves normal list touch handling in place.
                    case MotionEvent.ACTION_UP:
                        // The list can keep moving after the finger lifts, so polling starts here
                        // to track the position until it settles.
                        scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 5L);
                        break;
                }
                return false;
            }
        });
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Consuming group clicks prevents groups from collapsing, so the expanded state
                // set by initData stays in place.
                return true;
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                // groupPosition indexes datas and childPosition indexes that group's
                // TransactionCollectionList; the entry's CollectionId opens the detail screen.
                JSONObject item = ModelUtil.getModel(ModelUtil.getArrayValue(ModelUtil.getModel(datas, groupPosition), "TransactionCollectionList"), childPosition);
                Intent intent = new Intent();
                intent.setClass(getActivity(), CollectionDetailActivity.class);
                intent.putExtra("id", ModelUtil.getStringValue(item, "CollectionId"));
                intent.putExtra("sourceChannel", 0);
                intent.putExtra("sourceCode", 0);
                startActivityForResult(intent, Config.REQUEST.REQUEST_NULL);
                return false;
            }
        });
        // The header carries the empty-data text and the footer carries the load-more indicator.
        listView.addHeaderView(getHeaderView());
        listView.addFooterView(getFooterView());
        listView.setAdapter(myAdapter);
        pullListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                                                      @Override
                                                      public void onLastItemVisible() {
                                                          // At the end of the data the footer is hidden;
                                                          // otherwise, unless a request is in flight, it is
                                                          // shown and the next page is fetched with the
                                                          // current lastTime.
                                                          if (isEnd) {
                                                              footerV.setVisibility(View.GONE);
                                                          } else if (!isLoading) {
                                                              footerV.setVisibility(View.VISIBLE);
                                                              getDatas();
                                                          }
                                                      }
                                                  }
        );
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<PinnedHeaderExpListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<PinnedHeaderExpListView> refreshView) {
                refresh();
            }
        });
    }

    private View getHeaderView() {
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.no_data_header, null);
        noDataTxt = ButterKnife.findById(headerView, R.id.no_data_tishi_txt);
        // The empty-state header is hidden until a first-page response comes back empty.
        noDataTxt.setText("( >﹏<。) \n暂无数据");
        noDataTxt.setVisibility(View.GONE);
        return headerView;
    }

    private View getFooterView() {
        View footer = getActivity().getLayoutInflater().inflate(R.layout.list_more_footer, null);
        footerV = ButterKnife.findById(footer, R.id.footer_view);
        return footer;
    }

    /**
     * Resetting the cursor to 0 makes the response to this request replace the list instead of
     * appending.
     */
    private void refresh() {
        lastTime = 0;
        getDatas();
    }

    @Override
    protected void updatePageData() {
        // The progress dialog is hidden again in startSuccess when the response comes back.
        progressUtil.showProgress(null, "加载中...", true);
        refresh();
    }

    private void initData() {
        // Collapsing uses the old group count before the adapter gets the new array, and expanding
        // uses the new count, so every group ends up expanded.
        for (int i = 0; i < datas.length(); i++) {
            listView.collapseGroup(i);
        }
        myAdapter.notifyDataSetChanged(datas);
        for (int i = 0; i < datas.length(); i++) {
            listView.expandGroup(i);
        }
    }

    /**
     * 获取数据
     */
    public void getDatas() {
        HttpParamModel hm = new HttpParamModel();
        // Without a selected category no CategoryId is sent.
        if (selType != null) {
            hm.add("CategoryId", ModelUtil.getStringValue(selType, "CategoryId"));
        }
        hm.add("LastTime", lastTime + "");
        // The cursor is captured at send time, so the response decides between replacing and
        // appending based on the request that produced it.
        final int last = lastTime;
        // Cleared in startSuccess; while it stays true, the last-item listener does not start
        // another request.
        isLoading = true;
        httpUtil.post(getActivity(), getClass().getName(), Config.URL.POST_TRANSACTION_LIST, hm,
                new HttpResponseHandler() {
                    @Override
                    public void startSuccess(int tagType) {
                        isLoading = false;
                        // The null check on pullListView keeps the progress dialog and refresh
                        // indicator from being touched once the list view is gone.
                        if (pullListView != null) {
                            progressUtil.hideProgress();
                            pullListView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onError() {
                        // On error isLoading is not cleared here, so further page loads depend on
                        // startSuccess having run.
                        showError();
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        if (pullListView != null) {
                            showContent();
                            JSONArray ja = ModelUtil.getArrayValue(response, "TransactionPageList");
                            pageSize = ModelUtil.getIntValue(response, 10, "PageSize");
                            // A zero LastTime sent marks a first-page load, so the response replaces
                            // the list; any other value means a next page, whose groups are
                            // appended.
                            if (last == 0) {
                                // A first page resets isEnd, so a list that had reached its end
                                // can page again after a refresh.
                                isEnd = false;
                                datas = ja;
                                // An empty first page shows the no-data text in the list header
                                // instead of leaving the list blank.
                                if (datas.length() > 0) {
                                    noDataTxt.setVisibility(View.GONE);
                                } else {
                                    noDataTxt.setVisibility(View.VISIBLE);
                                }
                                pullListView.setVisibility(View.VISIBLE);
                                initData();
                            } else {
                                // An empty next page leaves datas and the adapter unchanged.
                                if (ja.length() > 0) {
                                    for (int i = 0; i < ja.length(); i++) {
                                        datas.put(ModelUtil.getModel(ja, i));
                                    }
                                    initData();
                                }
                            }
                            // An empty page keeps the previous cursor, so lastTime is never reset
                            // to 0 by a response.
                            if (ja.length() > 0) {
                                lastTime = ModelUtil.getIntValue(ModelUtil.getModel(ja, ja.length() - 1), 0, "Time");
                            }
                            // With pageSize 10, a page of 7 sets isEnd and a page of 10 allows
                            // another load; an empty page also sets isEnd.
                            if (ja.length() < pageSize) {
                                isEnd = true;
                            }
                        }
                    }
                }, isPage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case Config.REQUEST.REQUEST_CLASSIFY://分类
                switch (resultCode) {
                    case Config.REQUEST.RESULT_OK:
                        if (data != null) {
                            // The returned JSON becomes the new category, and updatePageData
                            // reloads from the first page with it.
                            selType = ModelUtil.getModel(data.getStringExtra("data"));
                            updatePageData();
                        }
                        super.onActivityResult(requestCode, resultCode, data);
                        break;
                    default:
                        super.onActivityResult(requestCode, resultCode, data);
                        break;
                }
                break;
            default:
                // For any other request code: if the main activity has moved off page 3 it is sent
                // there through gotoPage.
                MainActivity act = (MainActivity) getActivity();
                if (act.pageIndex != 3) {
                    act.gotoPage();
                } else {
                    // If the stored login state differs from the one last seen, it is recorded and
                    // setRefreshing starts a pull-to-refresh reload, so the list matches the new
                    // login state.
                    if (isLogin != SPUtils.getIsLogin(getActivity())) {
                        isLogin = SPUtils.getIsLogin(getActivity());
                        if (pullListView != null) {
                            pullListView.setRefreshing();
                        }
                    }
                }
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
