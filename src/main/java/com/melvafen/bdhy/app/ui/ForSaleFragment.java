/*
 * Shows a paged, pull-to-refresh list of items for sale, with three sort tabs that each flip
 * direction on a second tap, a category filter picked in another screen, and a back-to-top button.
 * Every load posts CategoryId, PageIndex, Type and Sort to the sale-list URL. The response
 * replaces datas for page 0 or appends to it for later pages, and the adapter gets datas together
 * with the server time. After each first-page response a single-thread scheduler sends a tick
 * every second through handler, which advances nowTime and redraws while adIsRun holds. The first
 * visible row, read by the scroll listener and by delayed scrollHandler polls, decides whether the
 * top button shows.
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
import com.melvafen.bdhy.app.ui.adapter.SaleAdapter;
import com.melvafen.bdhy.app.ui.base.BaseFragment;
import com.melvafen.bdhy.app.ui.base.HttpResponseHandler;
import com.melvafen.bdhy.app.ui.home.BuyActivity;
import com.melvafen.bdhy.app.ui.home.ClassifyActivity;
import com.melvafen.bdhy.app.ui.home.CollectionDetailActivity;
import com.melvafen.bdhy.app.ui.home.FindActivity;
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

public class ForSaleFragment extends BaseFragment {

    @BindView(R.id.pull_list)
    PullToRefreshListView pullList;
    @BindView(R.id.home_top_btn)
    ImageButton topBtn;
    @BindView(R.id.sale_item1_txt)
    TextView item1Txt;
    @BindView(R.id.sale_item1_icon)
    ImageView item1Icon;
    @BindView(R.id.sale_item1_line)
    View item1Line;
    @BindView(R.id.sale_item2_txt)
    TextView item2Txt;
    @BindView(R.id.sale_item2_icon)
    ImageView item2Icon;
    @BindView(R.id.sale_item2_line)
    View item2Line;
    @BindView(R.id.sale_item3_txt)
    TextView item3Txt;
    @BindView(R.id.sale_item3_icon)
    ImageView item3Icon;
    @BindView(R.id.sale_item3_line)
    View item3Line;
    /**
     * Inner ListView of pullList, set in initUi; scrollHandler checks it for null before reading
     * its position.
     */
    private ListView listView;
    private SaleAdapter myAdapter;
    /**
     * Holds a row index, not pixels: the first visible position, which scrollHandler compares to
     * tell whether the list is still moving.
     */
    private int lastScrollY;
    /**
     * Created by startAutoUpdate and shut down and nulled by stopAutoUpdate, so it is null
     * whenever no ticks are scheduled.
     */
    private ScheduledExecutorService scheduledExecutorService;
    private static final long timeInterval = 1L;// 时间间隔(秒)
    private int type = 1;// 当前排序类型(1,2,3)
    private int tapIndex = 1;// 排序方向(1或2)
    /**
     * Category JSON taken from MainActivity's tag or from ClassifyActivity's result; while null,
     * getDatas sends no CategoryId.
     */
    private JSONObject selType;
    /**
     * Rows regrouped by ModelUtil.getSplitArray with 2; a page-0 response replaces it and later
     * pages append to it.
     */
    private JSONArray datas = new JSONArray();
    /**
     * Starts as the server's NowTime from the last response and is then ticked up by handler on
     * each ScrollTask tick; passed to the adapter with datas.
     */
    private int nowTime;
    /**
     * Only gates the UI refresh on each ScrollTask tick; nowTime keeps ticking while this is false.
     */
    private boolean adIsRun = false;// 是否继续刷新列表
    /**
     * Page to request next, 0 being the first; the last-item listener raises it before loading and
     * onFailure lowers it again.
     */
    private int pageIndex = 0;
    /**
     * Page size from the last response, defaulting to 10; a page shorter than this sets isEnd.
     */
    private int pageSize;
    /**
     * Blocks further page loads once set; only a page-0 response clears it.
     */
    private boolean isEnd = false;
    /**
     * Footer row inside the list footer, shown while another page is being requested.
     */
    private View footerV;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated first because initUi reads the bound views right after.
        View view = initMainView(inflater, container, -1, R.layout.activity_for_sale);
        // Must run before refresh, since the response callbacks use myAdapter and the footer that
        // initUi creates.
        initUi();
        ((MainActivity) getActivity()).pageIndex = 1;
        ((MainActivity) getActivity()).currFragment = this;
        selType = ((MainActivity) getActivity()).getTag();
        progressUtil.showProgress(null, "\u52a0\u8f7d\u4e2d...", true);
        // The list stays hidden until initData makes it visible on the first page-0 response.
        pullList.setVisibility(View.GONE);
        refresh();
        return view;
    }

    /**
     * For each tab, a tap on the already selected tab flips tapIndex between 1 and 2 and swaps the
     * arrow icon. A tap on another tab selects that tab with tapIndex 1, and resets the other two.
     * Each tab branch then reloads from page 0. Example: type 1 and tapIndex 1, tap item1 gives
     * tapIndex 2 and Sort "false"; then tapping item2 gives type 2, tapIndex 1 and Sort "true".
     */
    @OnClick({R.id.title_menu_btn, R.id.title_find_btn, R.id.sale_item1, R.id.sale_item2, R.id.sale_item3, R.id.home_top_btn})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.title_menu_btn:
                Intent intent = new Intent();
                intent.setClass(getActivity(), ClassifyActivity.class);
                intent.putExtra("pageType", 2);
                // Sends an empty string when no category has been chosen yet.
                intent.putExtra("select", selType == null ? "" : selType.toString());
                // The chosen category returns through onActivityResult under REQUEST_CLASSIFY.
                startActivityForResult(intent, Config.REQUEST.REQUEST_CLASSIFY);
                break;
            case R.id.title_find_btn:
                Intent searchintent = new Intent();
                searchintent.setClass(getActivity(), FindActivity.class);
                searchintent.putExtra("initType", 1);
                startActivity(searchintent);
                break;
            case R.id.sale_item1:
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
                // The reload starts from page 0, so rows sorted the old way are replaced rather
                // than mixed with new ones.
                progressUtil.showProgress(null, "\u52a0\u8f7d\u4e2d...", true);
                refresh();
                break;
            case R.id.sale_item2:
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
                progressUtil.showProgress(null, "\u52a0\u8f7d\u4e2d...", true);
                refresh();
                break;
            case R.id.sale_item3:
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
                progressUtil.showProgress(null, "\u52a0\u8f7d\u4e2d...", true);
                refresh();
                break;
            case R.id.home_top_btn:
                topBtn.setVisibility(View.GONE);
                // The button is hidden at once; the scroll callbacks show it again only if the
                // first visible row is still above 2.
                listView.smoothScrollToPosition(0);
                break;
        }
    }

    /**
     * Takes a row index, so the button appears from row 3 on, e.g. 3 shows it and 2 hides it.
     */
    public void onScroll(int scrollY) {
        if (scrollY > 2) {
            topBtn.setVisibility(View.VISIBLE);
        } else {
            topBtn.setVisibility(View.GONE);
        }
    }

    private void initUi() {
        topBtn.setVisibility(View.GONE);
        listView = pullList.getRefreshableView();
        pullList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // The listener's own arguments are ignored; the position is read from listView so
                // it matches what scrollHandler reads.
                lastScrollY = listView.getFirstVisiblePosition();
                ForSaleFragment.this.onScroll(lastScrollY);
            }
        });
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // After the finger lifts the list can keep flinging, so scrollHandler
                        // starts polling every 5 ms until the position settles. Returning false
                        // leaves the touch to the list.
                        scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 5L);
                        break;
                }
                return false;
            }
        });
        // The first two listeners open BuyActivity only for a logged-in user and otherwise go to
        // login. The last two open CollectionDetailActivity with no login check. Each one reads
        // the row's JSON from the clicked view's tag and passes its CollectionId.
        myAdapter = new SaleAdapter(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SPUtils.getIsLogin(getActivity())) {
                    JSONObject model = (JSONObject) v.getTag();
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), BuyActivity.class);
                    intent.putExtra("id", ModelUtil.getStringValue(model, "CollectionId"));
                    startActivityForResult(intent, Config.REQUEST.REQUEST_NULL);
                } else {
                    gotoLogin();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SPUtils.getIsLogin(getActivity())) {
                    JSONObject model = (JSONObject) v.getTag();
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), BuyActivity.class);
                    intent.putExtra("id", ModelUtil.getStringValue(model, "CollectionId"));
                    startActivityForResult(intent, Config.REQUEST.REQUEST_NULL);
                } else {
                    gotoLogin();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject model = (JSONObject) v.getTag();
                Intent intent = new Intent();
                intent.setClass(getActivity(), CollectionDetailActivity.class);
                intent.putExtra("id", ModelUtil.getStringValue(model, "CollectionId"));
                // Both source extras are fixed at 0 for launches from this list.
                intent.putExtra("sourceChannel", 0);
                intent.putExtra("sourceCode", 0);
                startActivityForResult(intent, Config.REQUEST.REQUEST_NULL);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject model = (JSONObject) v.getTag();
                Intent intent = new Intent();
                intent.setClass(getActivity(), CollectionDetailActivity.class);
                intent.putExtra("id", ModelUtil.getStringValue(model, "CollectionId"));
                intent.putExtra("sourceChannel", 0);
                intent.putExtra("sourceCode", 0);
                startActivityForResult(intent, Config.REQUEST.REQUEST_NULL);
            }
        });
        // The footer is added before setAdapter, so the list wraps the adapter with the footer in
        // place.
        listView.addFooterView(getFooterView());
        listView.setAdapter(myAdapter);

        pullList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // At the end of the data the footer is hidden and nothing is requested.
                if (isEnd)
                    footerV.setVisibility(View.GONE);
                else {
                    footerV.setVisibility(View.VISIBLE);
                    // Raised before the request so getDatas sends the new page; onFailure rolls it
                    // back if the request fails.
                    pageIndex++;
                    getDatas();
                }
            }
        });
        pullList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down restarts from page 0, so the response replaces datas.
                refresh();
            }
        });
    }

    /**底部更多*/
    private View getFooterView(){
        // Inflated with no parent; footerV is kept so the last-item listener can show or hide it.
        View view = getActivity().getLayoutInflater().inflate(R.layout.list_more_footer, null);
        footerV = ButterKnife.findById(view, R.id.footer_view);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume sets the flag again. The executor keeps running through pause, and only
        // onDestroy shuts it down.
        adIsRun = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        adIsRun = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopAutoUpdate();
    }

    /** 开始自动更新 */
    public void startAutoUpdate() {
        // Each page-0 response calls this through initData, so stopping first keeps more than one
        // executor from ticking.
        stopAutoUpdate();
        adIsRun = true;
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // The first tick comes one interval after scheduling, then one every interval.
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), timeInterval, timeInterval, TimeUnit.SECONDS);

    }

    /** 停止自动更新 */
    public void stopAutoUpdate() {
        adIsRun = false;
        if (scheduledExecutorService != null) {
            // The periodic task is not rerun after shutdown; a tick already posted to handler is
            // still handled.
            scheduledExecutorService.shutdown();
            scheduledExecutorService = null;
        }
    }

    /**
     * Each poll re-posts itself only while the first visible row keeps changing, and updates the
     * top button every time. Example: after a fling the polls read rows 10, 14, 14; the third
     * matches lastScrollY and the chain stops.
     */
    private Handler scrollHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (listView != null) {
                int nowScrollY = listView.getFirstVisiblePosition();
                if (lastScrollY != nowScrollY) {
                    lastScrollY = nowScrollY;
                    scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 5L);
                }
                onScroll(nowScrollY);
            }

        }

        ;
    };

    /**
     * Built on the main thread, so ScrollTask's ticks from the executor thread advance nowTime and
     * reach the adapter on the UI thread. The pullList check skips updates after the views are
     * unbound.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // The tick always advances nowTime, so a later redraw after resume shows the time as
            // counted on.
            nowTime++;
            if (adIsRun && pullList != null)
                myAdapter.notifyDataSetChanged(datas, nowTime);
        }
    };

    private void refresh() {
        // Page 0 makes the success callback replace datas and restart auto-update.
        pageIndex = 0;
        getDatas();
    }

    @Override
    protected void updatePageData() {
        progressUtil.showProgress(null, "\u52a0\u8f7d\u4e2d...", true);
        refresh();
    }

    private void initData() {
        // Makes the list visible, first drawn with the freshly replaced datas.
        pullList.setVisibility(View.VISIBLE);
        myAdapter.notifyDataSetChanged(datas, nowTime);
        startAutoUpdate();
    }

    /**
     * Builds the request from selType, pageIndex, type and tapIndex as they stand when called, so
     * callers set those first.
     */
    public void getDatas() {
        HttpParamModel params = new HttpParamModel();
        if (selType != null)
            params.add("CategoryId", ModelUtil.getStringValue(selType, "CategoryId"));
        params.add("PageIndex", "" + pageIndex);
        params.add("Type", "" + type);
        if (tapIndex == 1) {
            // tapIndex 1 sends "true" and 2 sends "false".
            params.add("Sort", "true");
        } else {
            params.add("Sort", "false");
        }
        // The requested page is captured so the response is handled as page 0 or a later page even
        // if pageIndex changes before it arrives.
        final int page = pageIndex;
        httpUtil.post(getActivity(), getClass().getName(), Config.URL.POST_SALE_LIST, params, new HttpResponseHandler() {
            @Override
            public void startSuccess(int resultId) {
                // A null pullList means the views are unbound, so the callback leaves the UI
                // alone.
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
            public void onFailure(Object error, int resultId) {
                // Undoes the increment so the next last-item event asks for the same page again;
                // page 0 stays at 0.
                if (pageIndex != 0)
                    pageIndex--;
            }

            @Override
            public void onSuccess(JSONObject resultModel) {
                if (pullList != null) {
                    showContent();
                    JSONObject listM = ModelUtil.getModel(resultModel, "SalePageList");
                    JSONArray resultList = ModelUtil.getArrayValue(listM, "Items");
                    pageSize = ModelUtil.getIntValue(listM, 10, "PageSize");
                    // Replaced from every response, so handler's ticks count on from the server's
                    // latest value.
                    nowTime = ModelUtil.getIntValue(resultModel, "NowTime");
                    if (page == 0) {
                        isEnd = false;
                        datas = ModelUtil.getSplitArray(resultList, 2);
                        initData();
                    } else {
                        // An empty later page leaves datas and the adapter unchanged.
                        if (resultList.length() > 0) {
                            JSONArray resultTemp = ModelUtil.getSplitArray(resultList, 2);
                            for (int i = 0; i < resultTemp.length(); i++) {
                                datas.put(ModelUtil.getModel(resultTemp, i));
                            }
                            myAdapter.notifyDataSetChanged(datas, nowTime);
                        }
                    }
                    // Example: pageSize 10 and 7 items set isEnd. Exactly 10 items lets one more
                    // page load, and an empty one then sets isEnd.
                    if (resultList.length() < pageSize) {
                        isEnd = true;
                    }
                }
            }
        }, isPage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case Config.REQUEST.REQUEST_CLASSIFY:
                switch (resultCode) {
                    case Config.REQUEST.RESULT_OK:
                        if (data != null) {
                            // The returned string is parsed back into JSON, and the list reloads
                            // from page 0 under the new category.
                            selType = ModelUtil.getModel(data.getStringExtra("data"));
                            updatePageData();
                        }
                        break;
                }
                super.onActivityResult(requestCode, resultCode, data);
                break;
            default:
                // Results from any other request: if MainActivity is no longer on page 1 it is
                // told to go to its page, otherwise a changed login state starts a pull refresh.
                MainActivity main = (MainActivity) getActivity();
                if (main.pageIndex != 1) {
                    main.gotoPage();
                } else {
                    if (isLogin != SPUtils.getIsLogin(getActivity())) {
                        // Stores the new state so the refresh fires once per login change.
                        isLogin = SPUtils.getIsLogin(getActivity());
                        if (pullList != null)
                            pullList.setRefreshing();
                    }
                }
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Runs on the executor thread once per timeInterval and always posts a tick; handler advances
     * nowTime but redraws only while adIsRun is true.
     */
    private class ScrollTask implements Runnable {

        @Override
        public void run() {
            // Only posts a message, since the counter and the adapter are touched on handler's
            // thread rather than here.
            handler.obtainMessage().sendToTarget();
        }
    }

}
