/*
 * Shows one tab of reservation records as a paged pull-to-refresh list and keeps a server-supplied
 * clock ticking on it. startView, run from onActivityCreated, loads page 0. Reaching the last item
 * loads the next page, while a pull or a successful delete reloads page 0. Each response sets
 * nowTime from the server, and a page-0 response restarts a one-second ticker whose handler adds
 * one to nowTime and passes the rows and time to the adapter. Every post carries a tag built from
 * the class name and tab index, so stopView in onDestroyView can cancel them before it stops the
 * ticker.
 */
package com.melvafen.bdhy.app.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.adapter.ReserveAdapter;
import com.melvafen.bdhy.app.ui.base.BasePageFragment;
import com.melvafen.bdhy.app.ui.base.HttpResponseHandler;
import com.melvafen.bdhy.app.ui.home.CollectionDetailActivity;
import com.melvafen.bdhy.app.utils.HttpParamModel;
import com.melvafen.bdhy.app.utils.HttpUtil;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshBase;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshListView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyReservePageFragment extends BasePageFragment {
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.listview)
    PullToRefreshListView pullListview;
    private ListView listview;
    protected HttpUtil httpUtil;

    private View footer;
    private ReserveAdapter mAdapter;
    /**
     * Rows on screen in the grouped form from getSplitArray; a page-0 response replaces the array
     * and later pages append to it.
     */
    private JSONArray datas = new JSONArray();
    /**
     * Zero-based page last requested; load-more raises it before the request and onFailure lowers
     * it again, so a failed page is asked for on the next bottom reach.
     */
    private int pageIndex = 0;
    /**
     * Item count the server reports per page, defaulting to 10; a page shorter than this ends the
     * list.
     */
    private int pageSize;
    /**
     * Once set, reaching the bottom hides the footer instead of requesting another page; only a
     * page-0 response clears it.
     */
    private boolean isEnd = false;
    /**
     * Server time from the last response, raised by one on each tick and handed to the adapter
     * with the rows.
     */
    private int nowTime;
    /**
     * Tab description from newInstance or the pager adapter; its type value is sent with every
     * list request.
     */
    public JSONObject model;
    /**
     * Decides whether a tick redraws the list; nowTime keeps advancing while it is false.
     */
    private boolean adIsRun = false;
    private ScheduledExecutorService scheduledExecutorService;

    /**
     * index is inherited from BasePageFragment and becomes part of every request tag this tab
     * sends.
     */
    public static MyReservePageFragment newInstance(JSONObject data, int index) {
        MyReservePageFragment newFragment = new MyReservePageFragment();
        newFragment.model = data;
        newFragment.index = index;
        return newFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = initMainView(inflater, container, -1, R.layout.activity_my_reserve_fragment);
        httpUtil = HttpUtil.getHttpUtil();
        initUi();
        // Resets the page so a recreated view starts again from page 0; the request itself is sent
        // later by startView from onActivityCreated.
        pageIndex = 0;
        showProgress();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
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
        // The first listener opens the collection detail for a row, and the second deletes that
        // reservation; both read the row's JSON from the clicked view's tag.
        mAdapter = new ReserveAdapter(getActivity(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JSONObject obj = (JSONObject) view.getTag();
                        Intent detail = new Intent();
                        detail.setClass(getActivity(), CollectionDetailActivity.class);
                        detail.putExtra("id", ModelUtil.getStringValue(obj, "CollectionId"));
                        detail.putExtra("sourceChannel", 0);
                        detail.putExtra("sourceCode", 0);
                        startActivity(detail);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JSONObject obj = (JSONObject) view.getTag();
                        delete(ModelUtil.getStringValue(obj, "ReservationBuyId"));
                    }
                }
        );
        listview.setAdapter(mAdapter);
        // Load-more trigger: the footer stays visible while the next page is fetched.
        pullListview.setOnLastItemVisibleListener(
                new PullToRefreshBase.OnLastItemVisibleListener() {
                    @Override
                    public void onLastItemVisible() {
                        if (isEnd) {
                            footer.setVisibility(View.GONE);
                        } else {
                            footer.setVisibility(View.VISIBLE);
                            pageIndex++;
                            getDatas();
                        }
                    }
                });
        pullListview.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                        // isEnd is not cleared here; it resets only when the page-0 response
                        // arrives.
                        pageIndex = 0;
                        getDatas();
                    }
                });
    }

    private View getFooterView() {
        // The footer field keeps the inner view so the scroll listener can toggle its visibility.
        View v = getActivity().getLayoutInflater().inflate(R.layout.list_more_footer, null);
        footer = ButterKnife.findById(v, R.id.footer_view);
        return v;
    }

    private void delete(String idStr) {
        HttpParamModel params = new HttpParamModel();
        params.add("ReservationBuyId", idStr);
        progressUtil.showProgress(null, "提交中......", false);
        // Uses the same tag as the list requests, so stopView cancels a pending delete too;
        // startSuccess closes the dialog and onSuccess reloads.
        httpUtil.post(getActivity(), getClass().getSimpleName() + index, Config.URL.POST_DELETE_RESERVATION_BUY, params, new HttpResponseHandler() {

            @Override
            public void startSuccess(int tagType) {
                progressUtil.hideProgress();
            }

            @Override
            public void onSuccess(JSONObject model) {
                // After a delete, the list reloads from page 0.
                pageIndex = 0;
                getDatas();
            }
        });
    }

    private void getDatas() {
        HttpParamModel params = new HttpParamModel();
        params.add("Type", ModelUtil.getStringValue(model, "type"));
        params.add("PageIndex", pageIndex + "");
        // Requests pageIndex for this tab's type; every handler checks pullListview before it
        // touches views.
        httpUtil.post(getActivity(), getClass().getSimpleName() + index, Config.URL.POST_RESERVATION_LIST, params, new HttpResponseHandler() {

            @Override
            public void onSuccess(JSONObject model) {
                if (pullListview != null) {
                    JSONObject temp = ModelUtil.getModel(model, "ReservationBuyList");
                    nowTime = ModelUtil.getIntValue(model, "NowTime");
                    JSONArray array = ModelUtil.getArrayValue(temp, "Items");
                    pageSize = ModelUtil.getIntValue(temp, 10, "PageSize");
                    // Page 0 replaces the rows and restarts the ticker from the new server time;
                    // later pages append and leave the running ticker alone.
                    if (pageIndex == 0) {
                        isEnd = false;
                        datas = ModelUtil.getSplitArray(array, 2);
                        mAdapter.notifyDataSetChanged(datas, nowTime);
                        startAutoUpdate();
                    } else {
                        // An empty later page adds nothing, but the length check below still sets
                        // isEnd.
                        if (array.length() > 0) {
                            JSONArray tempArray = ModelUtil.getSplitArray(array, 2);
                            for (int i = 0; i < tempArray.length(); i++) {
                                datas.put(ModelUtil.getModel(tempArray, i));
                            }
                            mAdapter.notifyDataSetChanged(datas, nowTime);
                        }
                    }
                    // With PageSize 10, a page of 10 items leaves isEnd false and the next bottom
                    // reach asks for another page; a page of 7 items sets it.
                    if (array.length() < pageSize) {
                        isEnd = true;
                    }
                }
            }

            @Override
            public void startSuccess(int tagType) {
                if (pullListview != null) {
                    // Hides the spinner and ends the pull animation.
                    hideProgress();
                    pullListview.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(Object model, int tagType) {
                if (pullListview != null) {
                    // Undoes the increment made by load-more; a failed page-0 request leaves the
                    // index at 0.
                    if (pageIndex != 0) {
                        pageIndex--;
                    }
                }
            }
        }, false, -1, false);
    }

    /**
     * Stops any earlier ticker, then starts a new single-thread executor that fires after one
     * second and every second after; each tick only posts to the handler.
     */
    public void startAutoUpdate() {
        stopAutoUpdate();
        adIsRun = true;
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 1, TimeUnit.SECONDS);
    }

    /**
     * shutdown stops further ticks, and clearing adIsRun keeps a tick already posted from
     * refreshing.
     */
    public void stopAutoUpdate() {
        adIsRun = false;
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
            scheduledExecutorService = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing only mutes the refreshes. The ticker keeps advancing nowTime, so the shown
        // time is current on return. onResume turns refreshes back on even when no ticker exists.
        adIsRun = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        adIsRun = true;
    }

    private void startView() {
        showProgress();
        pageIndex = 0;
        getDatas();
    }

    private void stopView() {
        // Cancels every list and delete request still in flight under this tab's tag, then stops
        // the ticker.
        httpUtil.cancelRequests(getClass().getSimpleName() + index);
        stopAutoUpdate();
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    // Ticks once a second; the handler advances the server clock and redraws while running
    private class ScrollTask implements Runnable {
        @Override
        public void run() {
            // Queues an empty message on handler, moving the update from the executor thread onto
            // the handler's looper.
            handler.obtainMessage().sendToTarget();
        }
    }

    /**
     * The handler runs on the looper of the thread that created the fragment, so nowTime and the
     * adapter are updated there rather than on the executor thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            nowTime += 1;
            // Skips the redraw while paused or once pullListview is null, but nowTime has already
            // advanced.
            if (adIsRun && pullListview != null) {
                mAdapter.notifyDataSetChanged(datas, nowTime);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1015 returning RESULT_OK reloads the list from page 0; every other
        // result goes straight to the superclass.
        switch (requestCode) {
            case 1015:
                switch (resultCode) {
                    case Config.REQUEST.RESULT_OK:
                        startView();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
