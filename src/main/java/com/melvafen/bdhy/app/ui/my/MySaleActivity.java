/*
 * Shows the follow list as paged pull-to-refresh rows, with a server clock that ticks once a
 * second. onCreate loads page 0. The bottom of the list loads the next page, while a pull,
 * updatePageData or a successful unfollow reloads page 0. Each response sets nowTime, and a page-0
 * response restarts a one-second ticker whose handler adds one to nowTime and redraws while
 * adIsRun is set. The header message appears only when page 0 comes back empty, and onDestroy
 * stops the ticker.
 */
package com.melvafen.bdhy.app.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.adapter.MySaleAdapter;
import com.melvafen.bdhy.app.ui.base.BaseFragmentActivity;
import com.melvafen.bdhy.app.ui.base.HttpResponseHandler;
import com.melvafen.bdhy.app.ui.home.CollectionDetailActivity;
import com.melvafen.bdhy.app.utils.HttpParamModel;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.utils.UIHelper;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshBase;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshListView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class MySaleActivity extends BaseFragmentActivity {

    @BindView(R.id.title_return_btn)
    ImageButton returnBtn;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.listview)
    PullToRefreshListView pullListview;

    private ListView listview;
    private MySaleAdapter myAdapter;
    private View footer;
    /**
     * Empty-list message inside the header; page-0 responses show it when there are no items and
     * hide it otherwise.
     */
    private TextView noDataTxt;

    /**
     * Grouped rows on screen; page 0 replaces them and later pages append.
     */
    private JSONArray datas = new JSONArray();
    /**
     * Raised before a load-more request and lowered again by onFailure, so a failed page is
     * retried on the next bottom reach.
     */
    private int pageIndex = 0;
    private int pageSize;
    /**
     * While set, reaching the bottom hides the footer and sends no request.
     */
    private boolean isEnd = false;
    /**
     * Server time from the last response, raised by one on each tick.
     */
    private int nowTime;
    public JSONObject model;
    /**
     * Decides whether a tick redraws the rows; nowTime advances either way.
     */
    private boolean adIsRun = false;
    private ScheduledExecutorService scheduledExecutorService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainView(R.layout.custom_title, R.layout.activity_my_sale);
        UIHelper.initSystemBar(this);
        initUi();
        // pageIndex is still 0 here, so this loads the first page.
        getDatas();
    }

    @OnClick({R.id.title_return_btn})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.title_return_btn:
                // Reports RESULT_ERROR to the caller before closing; onKeyDown routes the hardware
                // back key through this path too.
                setResult(Config.REQUEST.RESULT_ERROR);
                finish();
                break;
            default:
                break;
        }
    }

    private void initUi() {
        returnBtn.setVisibility(View.VISIBLE);
        titleTxt.setText("开售提醒");
        listview = pullListview.getRefreshableView();
        // The header is added before the footer, so it sits above every row and holds the
        // empty-list message.
        listview.addHeaderView(getHeaderView());
        listview.addFooterView(getFooterView());
        // Two listeners unfollow the row's collection and two open its detail screen; each one
        // reads the row's JSON from the clicked view's tag.
        myAdapter = new MySaleAdapter(this,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JSONObject obj = (JSONObject) view.getTag();
                        deleteData(ModelUtil.getStringValue(obj, "CollectionId"));
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JSONObject obj = (JSONObject) view.getTag();
                        deleteData(ModelUtil.getStringValue(obj, "CollectionId"));
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JSONObject obj = (JSONObject) view.getTag();
                        Intent detail = new Intent();
                        detail.setClass(MySaleActivity.this, CollectionDetailActivity.class);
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
                        Intent detail = new Intent();
                        detail.setClass(MySaleActivity.this, CollectionDetailActivity.class);
                        detail.putExtra("id", ModelUtil.getStringValue(obj, "CollectionId"));
                        detail.putExtra("sourceChannel", 0);
                        detail.putExtra("sourceCode", 0);
                        startActivity(detail);
                    }
                }
        );
        listview.setAdapter(myAdapter);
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
                        refresh();
                    }
                });
    }

    private View getFooterView() {
        View v = getLayoutInflater().inflate(R.layout.list_more_footer, null);
        footer = ButterKnife.findById(v, R.id.footer_view);
        return v;
    }

    private View getHeaderView() {
        View v = getLayoutInflater().inflate(R.layout.no_data_header, null);
        noDataTxt = ButterKnife.findById(v, R.id.no_data_tishi_txt);
        noDataTxt.setText("( >﹏<。) \n暂无数据");
        return v;
    }

    /**
     * Replaces any earlier ticker with a new single-thread executor that fires after one second
     * and every second after; each tick only posts to the handler.
     */
    public void startAutoUpdate() {
        stopAutoUpdate();
        adIsRun = true;
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 1, TimeUnit.SECONDS);
    }

    public void stopAutoUpdate() {
        // Clearing adIsRun first stops redraws from ticks already queued on the handler, and
        // shutdown stops any new ticks.
        adIsRun = false;
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
            scheduledExecutorService = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing only mutes redraws; the ticker keeps advancing nowTime.
        adIsRun = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        adIsRun = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the executor thread so it no longer posts ticks once the screen is gone.
        stopAutoUpdate();
    }

    // Ticks once a second; the handler advances the server clock and redraws while running
    private class ScrollTask implements Runnable {
        @Override
        public void run() {
            handler.obtainMessage().sendToTarget();
        }
    }

    /**
     * Built while the activity is constructed, so it runs on that thread's looper and updates
     * datas and the adapter there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            nowTime += 1;
            if (adIsRun && pullListview != null) {
                myAdapter.notifyDataSetChanged(datas, nowTime);
            }
        }
    };


    private void refresh() {
        pageIndex = 0;
        getDatas();
    }

    @Override
    protected void updatePageData() {
        // The list request's startSuccess closes this dialog.
        progressUtil.showProgress(null, "加载中...", true);
        refresh();
    }

    private void initData() {
        // Gives the replaced rows to the adapter and restarts the ticker from the new server time.
        myAdapter.notifyDataSetChanged(datas, nowTime);
        startAutoUpdate();
    }

    /**
     * Sends the collection id to the unfollow endpoint; on success it shows the server's
     * ResultMessage and reloads page 0 behind a progress dialog.
     */
    private void deleteData(String idStr) {
        progressUtil.showProgress(null, "提交中...", false);
        HttpParamModel params = new HttpParamModel();
        params.add("CollectionId", idStr);
        httpUtil.post(MySaleActivity.this, getClass().getName(), Config.URL.POST_DELETE_FOLLOW, params, new HttpResponseHandler() {

            @Override
            public void startSuccess(int tagType) {
                progressUtil.hideProgress();
            }

            @Override
            public void onSuccess(JSONObject model) {
                UIHelper.showToast(MySaleActivity.this, ModelUtil.getStringValue(model, "ResultMessage"));
                updatePageData();
            }
        });
    }

    private void getDatas() {
        HttpParamModel params = new HttpParamModel();
        params.add("PageIndex", pageIndex + "");
        // Tags the request with the class name; isPage is inherited and passed on to the HTTP
        // helper.
        httpUtil.post(MySaleActivity.this, getClass().getName(), Config.URL.POST_FOLLOW_LIST, params, new HttpResponseHandler() {

            @Override
            public void startSuccess(int tagType) {
                progressUtil.hideProgress();
                pullListview.onRefreshComplete();
            }

            @Override
            public void onError() {
                // Shows the inherited error state; onSuccess switches back to the content view.
                showError();
            }

            @Override
            public void onFailure(Object model, int tagType) {
                // A failed page-0 request leaves the index at 0.
                if (pageIndex != 0) {
                    pageIndex--;
                }
            }

            @Override
            public void onSuccess(JSONObject model) {
                showContent();
                JSONObject temp = ModelUtil.getModel(model, "PreviewCollectionList");
                JSONArray array = ModelUtil.getArrayValue(temp, "Items");
                pageSize = ModelUtil.getIntValue(temp, 10, "PageSize");
                nowTime = ModelUtil.getIntValue(model, "NowTime");
                // Page 0 replaces the rows, toggles the empty message and restarts the ticker;
                // later pages append and keep the running ticker.
                if (pageIndex == 0) {
                    isEnd = false;
                    if (array.length() > 0) {
                        noDataTxt.setVisibility(View.GONE);
                    } else {
                        noDataTxt.setVisibility(View.VISIBLE);
                    }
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
                // With PageSize 10, a page of 4 items sets isEnd; an empty later page appends
                // nothing but ends the list as well.
                if (array.length() < pageSize) {
                    isEnd = true;
                }
            }
        }, isPage);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the return button's click, so it also sets RESULT_ERROR; focus
        // and camera keys are consumed and do nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnBtn.performClick();
        } else if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No request code is handled here; every result only reaches the superclass.
        switch (requestCode) {
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
