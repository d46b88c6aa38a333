/*
 * Shows a paged, sortable list loaded by POST to POST_PREVIEW_LIST. Three tab headers pick the
 * Type, and tapping the selected tab again flips the Sort flag; every tap reloads from page 0.
 * Pull-to-refresh also reloads from page 0, and reaching the last item requests the next page,
 * which is appended to datas. After each first page, a one-second executor posts ticks to a
 * main-thread handler that advances nowTime and redraws the adapter. Row buttons open
 * JudgeActivity or CollectionDetailActivity, or post a follow, and OK results from those screens
 * trigger a reload.
 */
package com.melvafen.bdhy.app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.adapter.PreviewAdapter;
import com.melvafen.bdhy.app.ui.base.BaseFragment;
import com.melvafen.bdhy.app.ui.base.HttpResponseHandler;
import com.melvafen.bdhy.app.ui.home.ClassifyActivity;
import com.melvafen.bdhy.app.ui.home.CollectionDetailActivity;
import com.melvafen.bdhy.app.ui.home.FindActivity;
import com.melvafen.bdhy.app.ui.home.JudgeActivity;
import com.melvafen.bdhy.app.utils.HttpParamModel;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.utils.SPUtils;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshBase;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshListView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 竞拍预览
 */
public class PreviewFragment extends BaseFragment {
    @BindView(R.id.pull_list)
    PullToRefreshListView pullList;

    /**
     * Each of the three tabs has text, an icon and an underline. onclick paints the selected tab
     * red with its line visible, and the other two dark grey with their lines gone; the selected
     * icon shows the sort direction.
     */
    @BindView(R.id.preview_item1_txt)
    TextView item1Txt;
    @BindView(R.id.preview_item1_icon)
    ImageView item1Icon;
    @BindView(R.id.preview_item1_line)
    View item1Line;
    @BindView(R.id.preview_item2_txt)
    TextView item2Txt;
    @BindView(R.id.preview_item2_icon)
    ImageView item2Icon;
    @BindView(R.id.preview_item2_line)
    View item2Line;
    @BindView(R.id.preview_item3_txt)
    TextView item3Txt;
    @BindView(R.id.preview_item3_icon)
    ImageView item3Icon;
    @BindView(R.id.preview_item3_line)
    View item3Line;

    @BindView(R.id.home_top_btn)
    ImageButton topBtn;//回到顶部按钮

    /**
     * Inner view of the footer inflated in getFooterView. It is shown while more pages may load
     * and hidden once isEnd is set.
     */
    private View footerV;
    private ListView listView;
    private PreviewAdapter myAdapter;
    /**
     * Selected tab, 1 to 3, sent as the "Type" parameter by getDatas.
     */
    private int type = 1;//类型
    /**
     * A value of 1 sends Sort "true" and 2 sends "false". Tapping the selected tab again flips it,
     * and switching tabs resets it to 1.
     */
    private int tapIndex = 1;//正序倒序使用
    /**
     * Rows handed to the adapter, replaced on a page 0 response and appended to on later pages;
     * submitFollow looks rows up in it by index.
     */
    private JSONArray datas = new JSONArray();
    /**
     * Created anew in startAutoUpdate, and shut down and nulled in stopAutoUpdate.
     */
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Gates the redraw in handler. It is set by startAutoUpdate and onResume, and cleared by
     * stopAutoUpdate and onPause.
     */
    private boolean adIsRun = false;
    /**
     * Page to request next. refresh sets it to 0, the last-item callback increments it, and a
     * failed request steps it back.
     */
    private int pageIndex = 0;
    /**
     * Set when a page returns fewer items than pageSize and cleared by each page 0 response; while
     * set, reaching the last item loads nothing.
     */
    private boolean isEnd = false;
    /**
     * PageSize read from the last response's PreviewPageList, with 10 passed to the read as well;
     * each page's item count is compared against it.
     */
    private int pageSize;
    /**
     * Category filter from MainActivity.getTag or from a ClassifyActivity result. When non-null,
     * its CategoryId is added to every list request, and it goes back to the menu as a JSON
     * string.
     */
    private JSONObject selType;
    /**
     * Comes from the server's NowTime and is then advanced by one on each ScrollTask tick. For
     * example, a server value of 1000 reaches the adapter as 1005 after five ticks.
     */
    private int nowTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = initMainView(inflater, container, -1, R.layout.activity_preview);
        // initUi dereferences pullList and topBtn, so it runs only after initMainView has produced
        // the layout.
        initUi();
        ((MainActivity) getActivity()).pageIndex = 2;
        ((MainActivity) getActivity()).currFragment = this;
        selType = ((MainActivity) getActivity()).getTag();
        progressUtil.showProgress(null, "加载中...", true);
        // The list stays hidden until the first page 0 response, whose initData makes it visible
        // again.
        pullList.setVisibility(View.GONE);
        refresh();
        return view;
    }

    @OnClick({R.id.title_menu_btn, R.id.title_find_btn,
            R.id.preview_item1, R.id.preview_item2, R.id.preview_item3, R.id.home_top_btn})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.home_top_btn:
                // Hiding the button here is temporary: onScroll shows it again once the first
                // visible position passes 2.
                topBtn.setVisibility(View.GONE);
                listView.smoothScrollToPosition(0);
                break;
            case R.id.title_menu_btn:
                Intent menu = new Intent();
                menu.setClass(getActivity(), ClassifyActivity.class);
                menu.putExtra("pageType", 2);
                // With no category selected, an empty string is passed instead of a JSON string.
                menu.putExtra("select", selType == null ? "" : selType.toString());
                startActivityForResult(menu, Config.REQUEST.REQUEST_CLASSIFY);
                break;
            case R.id.title_find_btn:
                Intent find = new Intent();
                find.setClass(getActivity(), FindActivity.class);
                find.putExtra("initType", 2);
                startActivityForResult(find, Config.REQUEST.REQUEST_NULL);
                break;
            case R.id.preview_item1:
                // Tapping the selected tab only flips the sort; tapping another tab selects it in
                // ascending order. For example, on tab 1 with tapIndex 1, tapping tab 1 gives
                // tapIndex 2 and Sort "false", while tapping tab 2 gives type 2, tapIndex 1 and
                // Sort "true".
                if (type == 1) {
                    if (tapIndex == 1) {
                        tapIndex = 2;
                        item1Icon.setImageResource(R.drawable.sale_bottom_icon);
                    } else {
                        tapIndex = 1;
                        item1Icon.setImageResource(R.drawable.sale_top_icon);
                    }
                } else {
                    type = 1;
                    tapIndex = 1;
                    item1Txt.setTextColor(Color.parseColor("#E81818"));
                    item1Icon.setImageResource(R.drawable.sale_top_icon);
                    item1Line.setVisibility(View.VISIBLE);
                    item2Txt.setTextColor(Color.parseColor("#222222"));
                    item2Icon.setImageResource(R.drawable.sale_nor_icon);
                    item2Line.setVisibility(View.GONE);
                    item3Txt.setTextColor(Color.parseColor("#222222"));
                    item3Icon.setImageResource(R.drawable.sale_nor_icon);
                    item3Line.setVisibility(View.GONE);
                }
                progressUtil.showProgress(null, "加载中...", true);
                refresh();
                break;
            case R.id.preview_item2:
                if (type == 2) {
                    if (tapIndex == 1) {
                        tapIndex = 2;
                        item2Icon.setImageResource(R.drawable.sale_bottom_icon);
                    } else {
                        tapIndex = 1;
                        item2Icon.setImageResource(R.drawable.sale_top_icon);
                    }
                } else {
                    type = 2;
                    tapIndex = 1;
                    item1Txt.setTextColor(Color.parseColor("#222222"));
                    item1Icon.setImageResource(R.drawable.sale_nor_icon);
                    item1Line.setVisibility(View.GONE);
                    item2Txt.setTextColor(Color.parseColor("#E81818"));
                    item2Icon.setImageResource(R.drawable.sale_top_icon);
                    item2Line.setVisibility(View.VISIBLE);
                    item3Txt.setTextColor(Color.parseColor("#222222"));
                    item3Icon.setImageResource(R.drawable.sale_nor_icon);
                    item3Line.setVisibility(View.GONE);
                }
                progressUtil.showProgress(null, "加载中...", true);
                refresh();
                break;
            case R.id.preview_item3:
                if (type == 3) {
                    if (tapIndex == 1) {
                        tapIndex = 2;
                        item3Icon.setImageResource(R.drawable.sale_bottom_icon);
                    } else {
                        tapIndex = 1;
                        item3Icon.setImageResource(R.drawable.sale_top_icon);
                    }
                } else {
                    type = 3;
                    tapIndex = 1;
                    item1Txt.setTextColor(Color.parseColor("#222222"));
                    item1Icon.setImageResource(R.drawable.sale_nor_icon);
                    item1Line.setVisibility(View.GONE);
                    item2Txt.setTextColor(Color.parseColor("#222222"));
                    item2Icon.setImageResource(R.drawable.sale_nor_icon);
                    item2Line.setVisibility(View.GONE);
                    item3Txt.setTextColor(Color.parseColor("#E81818"));
                    item3Icon.setImageResource(R.drawable.sale_top_icon);
                    item3Line.setVisibility(View.VISIBLE);
                }
                progressUtil.showProgress(null, "加载中...", true);
                refresh();
                break;
            default:
                break;
        }
    }

    //滚动事件获取滚动位置
    private int lastScrollY;
    /**
     * Polls after the finger lifts, so that a fling still updates the top button. While the first
     * visible position keeps changing, it re-posts itself every 5 ms; it stops when two reads
     * agree. For positions 10, 7, 4, 4 it stops on the fourth read.
     */
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (listView != null) {
                int scrollY = listView.getFirstVisiblePosition();
                if (lastScrollY != scrollY) {
                    lastScrollY = scrollY;
                    scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 5);
                }
                onScroll(scrollY);
            }
        }
    };

    /**
     * Shows the top button from first visible position 3 onward and hides it at positions 0 to 2.
     */
    public void onScroll(int scrollY) {
        if (scrollY > 2) {
            topBtn.setVisibility(View.VISIBLE);
        } else {
            topBtn.setVisibility(View.GONE);
        }
    }

    /**
     * ScrollTask runs on an executor thread, so its ticks are posted here: nowTime advances and the
     * adapter refreshes on the thread that created the fragment. The null check skips the refresh
     * after the views have been unbound.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            nowTime++;
            if (adIsRun && pullList != null) {
                myAdapter.notifyDataSetChanged(datas, nowTime);
            }
        }
    };

    private void initUi() {
        topBtn.setVisibility(View.GONE);
        listView = pullList.getRefreshableView();
        pullList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Storing the position in lastScrollY keeps the polling handler comparing against
                // the latest position rather than a stale one.
                PreviewFragment.this.onScroll(lastScrollY = listView.getFirstVisiblePosition());
            }
        });
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // The first poll is posted on ACTION_UP. Returning false leaves the touch
                        // to the list, so scrolling itself is unaffected.
                        scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 5);
                        break;
                }
                return false;
            }
        });
        // The adapter takes six click listeners. The first two open JudgeActivity and the last two
        // open CollectionDetailActivity, both reading a JSONObject row from the view tag. The
        // middle two follow, reading an Integer row index from the tag with key "model1" or
        // "model2".
        myAdapter = new PreviewAdapter(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject obj = (JSONObject) v.getTag();
                Intent judge = new Intent();
                judge.setClass(getActivity(), JudgeActivity.class);
                judge.putExtra("CollectionId", ModelUtil.getStringValue(obj, "CollectionId"));
                startActivityForResult(judge, Config.REQUEST.REQUEST_JUDGE);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject obj = (JSONObject) v.getTag();
                Intent judge = new Intent();
                judge.setClass(getActivity(), JudgeActivity.class);
                judge.putExtra("CollectionId", ModelUtil.getStringValue(obj, "CollectionId"));
                startActivityForResult(judge, Config.REQUEST.REQUEST_JUDGE);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Following requires a logged-in user; otherwise gotoLogin is called and nothing
                // is posted.
                if(SPUtils.getIsLogin(getActivity())){
                    int index = (Integer) v.getTag();
                    submitFollow(index, "model1");
                }else {
                    gotoLogin();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SPUtils.getIsLogin(getActivity())){
                    int index = (Integer) v.getTag();
                    submitFollow(index, "model2");
                }else {
                    gotoLogin();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject obj = (JSONObject) v.getTag();
                Intent detail = new Intent();
                detail.setClass(getActivity(), CollectionDetailActivity.class);
                detail.putExtra("id", ModelUtil.getStringValue(obj, "CollectionId"));
                detail.putExtra("sourceChannel", 0);
                detail.putExtra("sourceCode", 0);
                startActivityForResult(detail, Config.REQUEST.REQUEST_DETAIL);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject obj = (JSONObject) v.getTag();
                Intent detail = new Intent();
                detail.setClass(getActivity(), CollectionDetailActivity.class);
                detail.putExtra("id", ModelUtil.getStringValue(obj, "CollectionId"));
                detail.putExtra("sourceChannel", 0);
                detail.putExtra("sourceCode", 0);
                startActivityForResult(detail, Config.REQUEST.REQUEST_DETAIL);
            }
        });
        // The footer is added before setAdapter, an order ListView required on older platform
        // versions.
        listView.addFooterView(getFooterView());
        listView.setAdapter(myAdapter);
        pullList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Each time the last item becomes visible and more pages remain, the footer shows
                // and the next page is requested.
                if (isEnd) {
                    footerV.setVisibility(View.GONE);
                } else {
                    footerV.setVisibility(View.VISIBLE);
                    pageIndex++;
                    getDatas();
                }
            }
        });
        pullList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh();
            }
        });
    }

    private View getFooterView() {
        // Inflated with a null parent; footerV keeps the inner view whose visibility the last-item
        // callback toggles.
        View footerView = getActivity().getLayoutInflater().inflate(R.layout.list_more_footer, null);
        footerV = ButterKnife.findById(footerView, R.id.footer_view);
        return footerView;
    }

    /**
     * Index and key pick one of a row's two models. For example, index 3 with "model2" posts the
     * CollectionId of datas[3].model2. On success IsFollow is set to true on that same object and
     * the adapter is redrawn without reloading.
     */
    private void submitFollow(final int index, final String key) {
        progressUtil.showProgress(null, "提交中...", false);
        HttpParamModel params = new HttpParamModel();
        params.add("CollectionId", ModelUtil.getStringValue(ModelUtil.getModel(ModelUtil.getModel(datas, index), key), "CollectionId"));
        httpUtil.post(getActivity(), this.getClass().getName(), Config.URL.POST_INSERT_FOLLOW, params, new HttpResponseHandler() {
            @Override
            public void startSuccess(int TagType) {
                progressUtil.hideProgress();
            }

            @Override
            public void onSuccess(JSONObject likeModel) {
                ModelUtil.setModelValue(ModelUtil.getModel(ModelUtil.getModel(datas, index), key), "IsFollow", true);
                myAdapter.notifyDataSetChanged(datas, nowTime);
            }
        });
    }

    public void startAutoUpdate() {
        // Stopping first means a repeated call leaves only one executor ticking. The first tick
        // comes after one second, then one per second.
        stopAutoUpdate();
        adIsRun = true;
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 1, TimeUnit.SECONDS);
    }

    public void stopAutoUpdate() {
        adIsRun = false;
        if (scheduledExecutorService != null) {
            // shutdown stops the periodic task from running again; the field is nulled so the next
            // start creates a fresh executor.
            scheduledExecutorService.shutdown();
            scheduledExecutorService = null;
        }
    }

    /**
     * Runs on the executor thread and only posts an empty message; all state changes happen in
     * handler on the main thread.
     */
    private class ScrollTask implements Runnable {
        @Override
        public void run() {
            // nowTime keeps advancing in handler while paused. Only the redraw is suppressed, so
            // the time is current again on return.
            handler.obtainMessage().sendToTarget();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The executor keeps running. This flag only stops the redraws.
        adIsRun = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws resume on the next tick of the executor that kept running during the pause.
        adIsRun = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the executor so ticks no longer reach handler once the fragment is destroyed.
        stopAutoUpdate();
    }

    private void refresh() {
        // Page 0 makes the response replace datas instead of appending to it.
        pageIndex = 0;
        getDatas();
    }

    @Override
    protected void updatePageData() {
        // Reloads page 0 with the spinner; onActivityResult calls this after an OK result.
        progressUtil.showProgress(null, "加载中...", true);
        refresh();
    }

    private void initData() {
        pullList.setVisibility(View.VISIBLE);
        // Runs only for page 0 responses. Restarting the executor here restarts the ticks from the
        // freshly read nowTime.
        myAdapter.notifyDataSetChanged(datas, nowTime);
        startAutoUpdate();
    }

    public void getDatas() {
        HttpParamModel params = new HttpParamModel();
        // With no category, CategoryId is left out of the request.
        if (selType != null) {
            params.add("CategoryId", ModelUtil.getStringValue(selType, "CategoryId"));
        }
        params.add("PageIndex", pageIndex + "");
        params.add("Type", type + "");
        if (tapIndex == 1) {
            params.add("Sort", "true");
        } else {
            params.add("Sort", "false");
        }
        // The requested page is captured so the response is applied as page 0 or as an append,
        // even if pageIndex changes before it arrives.
        final int page = pageIndex;
        httpUtil.post(getActivity(), this.getClass().getName(), Config.URL.POST_PREVIEW_LIST, params, new HttpResponseHandler() {
            @Override
            public void startSuccess(int TagType) {
                // The response can arrive after the views are unbound, which nulls pullList.
                if (pullList != null) {
                    progressUtil.hideProgress();
                    pullList.onRefreshComplete();
                }
            }

            @Override
            public void onError() {
                showError();
            }

            @Override
            public void onFailure(Object status, int TagType) {
                // Undoing the increment lets the next last-item event retry the same page; page 0
                // is left at 0.
                if (pageIndex != 0) {
                    pageIndex--;
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                if (pullList != null) {
                    showContent();
                    JSONObject pageList = ModelUtil.getModel(response, "PreviewPageList");
                    JSONArray array = ModelUtil.getArrayValue(pageList, "Items");
                    pageSize = ModelUtil.getIntValue(pageList, 10, "PageSize");
                    // nowTime is reset from the server on every response, later pages included.
                    nowTime = ModelUtil.getIntValue(response, "NowTime");
                    // Page 0 replaces datas with the getSplitArray result and restarts ticking.
                    // Later pages append each element of that result, and an empty page adds
                    // nothing.
                    if (page == 0) {
                        isEnd = false;
                        datas = ModelUtil.getSplitArray(array, 2);
                        initData();
                    } else {
                        if (array.length() > 0) {
                            JSONArray tempArray = ModelUtil.getSplitArray(array, 2);
                            for (int i = 0; i < tempArray.length(); i++) {
                                datas.put(ModelUtil.getModel(tempArray, i));
                            }
                            myAdapter.notifyDataSetChanged(datas, nowTime);
                        }
                    }
                    // For example, with pageSize 10 a page of 7 items sets isEnd, and the next
                    // last-item event just hides the footer.
                    if (array.length() < pageSize) {
                        isEnd = true;
                    }
                }
            }
        }, isPage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Judge, classify and detail results reload page 0 only on RESULT_OK. Classify also
        // replaces selType from the "data" extra, and only when an intent is returned.
        switch (requestCode) {
            case Config.REQUEST.REQUEST_JUDGE:
                switch (resultCode) {
                    case Config.REQUEST.RESULT_OK:
                        updatePageData();
                        break;
                }
                break;
            case Config.REQUEST.REQUEST_CLASSIFY:
                switch (resultCode) {
                    case Config.REQUEST.RESULT_OK:
                        if (data != null) {
                            selType = ModelUtil.getModel(data.getStringExtra("data"));
                            updatePageData();
                        }
                        break;
                }
                break;
            case Config.REQUEST.REQUEST_DETAIL:
                switch (resultCode) {
                    case Config.REQUEST.RESULT_OK:
                        updatePageData();
                        break;
                }
                break;
            default:
                // Any other request code leads here. If MainActivity is not on page 2, gotoPage is
                // called. Otherwise, if the stored isLogin differs from the current login state,
                // it is updated and a pull refresh is started, whose listener calls refresh.
                MainActivity main = (MainActivity) getActivity();
                if (main.pageIndex != 2) {
                    main.gotoPage();
                } else {
                    if (isLogin != SPUtils.getIsLogin(getActivity())) {
                        isLogin = SPUtils.getIsLogin(getActivity());
                        if (pullList != null) {
                            pullList.setRefreshing();
                        }
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
