/*
 * Shows a paged list of messages fetched by POST from the message-list endpoint. Pulling to
 * refresh reloads page 0, reaching the last item loads the next page, and clicking an item's
 * swiped-open back view deletes that message on the server. The callbacks share paging state in
 * pageIndex, pageSize and isEnd: page 0 replaces the list, later pages append to it, and a page
 * shorter than pageSize marks the end. The list header holds an empty-data notice and the footer
 * holds a load-more indicator.
 */
package com.melvafen.bdhy.app.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.adapter.NewsAdapter;
import com.melvafen.bdhy.app.ui.base.BaseActivity;
import com.melvafen.bdhy.app.ui.base.HttpResponseHandler;
import com.melvafen.bdhy.app.utils.HttpParamModel;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.utils.UIHelper;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshBase;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshSwipeListView;
import com.melvafen.bdhy.app.view.swipelistview.BaseSwipeListViewListener;
import com.melvafen.bdhy.app.view.swipelistview.SwipeListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsActivity extends BaseActivity {

    @BindView(R.id.title_return_btn)
    ImageButton returnBtn;
    @BindView(R.id.title_txt)
    TextView titleTxt;

    @BindView(R.id.listview)
    PullToRefreshSwipeListView pullListView;

    /**
     * Lives in the list header; it is shown only when page 0 comes back with no items.
     */
    private TextView noDataTxt;

    //数据源
    private List<JSONObject> datas = new ArrayList<>();
    private NewsAdapter mAdapter;
    private SwipeListView listView;
    //页面更多
    private View footer;
    /**
     * Zero-based page number sent as PageIndex; it is reset to 0 on refresh, incremented before
     * each load-more, and stepped back when a later page fails.
     */
    private int pageIndex = 0;
    /**
     * Taken from each response; it is compared with the item count to detect the last page, and
     * stays 0 until the first response arrives.
     */
    private int pageSize;
    /**
     * Once true, reaching the last item hides the footer instead of requesting another page; only
     * a successful page-0 load clears it.
     */
    private boolean isEnd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainView(R.layout.custom_title, R.layout.activity_news);

        UIHelper.initSystemBar(this);

        initUi();

        // The first load shows a blocking progress dialog, which the response handler's
        // startSuccess hides.
        progressUtil.showProgress(null, "加载中...", false);
        hideView();
        getDatas();
    }

    @OnClick({R.id.title_return_btn})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.title_return_btn:
                // Reports RESULT_OK to the caller whenever the user leaves this screen, including
                // through the back key, because onKeyDown routes back here.
                setResult(Config.REQUEST.RESULT_OK);
                finish();
                break;
        }
    }

    private void initUi() {
        returnBtn.setVisibility(View.VISIBLE);
        titleTxt.setText("消息");
        mAdapter = new NewsAdapter(this);
        listView = pullListView.getRefreshableView();
        // The header and footer are added before setAdapter so they are part of the list; the
        // header also shifts row positions, which onClickBackView corrects for.
        listView.addHeaderView(getHeaderView(listView));
        listView.addFooterView(getFooterView(listView));
        listView.setAdapter(mAdapter);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The offset is the screen width minus 80 dp in pixels; for example, 1080 px at density 3
        // gives 1080 - 240 = 840.
        listView.setOffsetLeft(dm.widthPixels - 80 * dm.density);

        listView.setSwipeListViewListener(new BaseSwipeListViewListener() {

            @Override
            public void onClickFrontView(int position) {

            }

            @Override
            public void onClickBackView(int position) {
                // Converts the list position to a datas index by subtracting the header count;
                // with one header, position 3 maps to index 2, and the header itself (negative
                // index) is ignored.
                int index = position - listView.getHeaderViewsCount();
                if (index >= 0) {
                    delMsg(index);
                    listView.closeOpenedItems();
                }
            }

        });

        pullListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                if (isEnd) {
                    footer.setVisibility(View.GONE);
                } else {
                    footer.setVisibility(View.VISIBLE);
                    // The page number advances before the request; onFailure undoes this so the
                    // same page can be retried.
                    pageIndex++;
                    getDatas();
                }
            }
        });

        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<SwipeListView> refreshView) {
                // A refresh always restarts from the first page; the page-0 branch in onSuccess
                // then clears the old items and resets isEnd.
                pageIndex = 0;
                getDatas();
            }
        });
        //设置滑动的监听
        pullListView.setOnScrollListener(listView.swipeListViewOnScroll);
    }

    private View getFooterView(ViewGroup root) {
        View v = getLayoutInflater().inflate(R.layout.list_more_footer, root, false);
        footer = ButterKnife.findById(v, R.id.footer_view);
        return v;
    }

    private View getHeaderView(ViewGroup root) {
        View v = getLayoutInflater().inflate(R.layout.no_data_header, root, false);
        noDataTxt = (TextView) ButterKnife.findById(v, R.id.no_data_tishi_txt);
        // The empty-data text is set once here; onSuccess only toggles its visibility.
        noDataTxt.setText("( >﹏<。) \n暂无数据");
        return v;
    }

    @Override
    protected void updatePageData() {
        progressUtil.showProgress(null, "加载中...", false);
        // Re-requests the current pageIndex rather than page 0, so after load-more this fetches
        // the latest page again.
        getDatas();
    }

    private void delMsg(final int index) {
        // The message is read at click time, but the local row is removed only after the server
        // reports success, so a failed delete leaves the list unchanged.
        JSONObject temp = datas.get(index);
        HttpParamModel params = new HttpParamModel();
        params.add("MessageId", ModelUtil.getStringValue(temp, "MessageId"));

        progressUtil.showProgress(null, "提交中...", false);
        httpUtil.post(this, getClass().getName(), Config.URL.POST_DELETE_MESSAGE, params,
                new HttpResponseHandler() {
                    @Override
                    public void startSuccess(int tagType) {
                        progressUtil.hideProgress();
                    }

                    @Override
                    public void onSuccess(JSONObject obj) {
                        UIHelper.showToast(NewsActivity.this, ModelUtil.getStringValue(obj, "ResultMessage"));
                        // Removes by the index captured at click time.
                        datas.remove(index);
                        mAdapter.notifyDataSetChanged(datas);
                    }
                });
    }


    private void getDatas() {
        HttpParamModel params = new HttpParamModel();
        params.add("PageIndex", String.format("%s", pageIndex));

        httpUtil.post(this, getClass().getName(), Config.URL.POST_MESSAGE_LIST, params,
                new HttpResponseHandler() {

                    @Override
                    public void startSuccess(int tagType) {
                        progressUtil.hideProgress();
                        // Ends the pull-to-refresh animation on every response, whether it came
                        // from a refresh or from a load-more.
                        pullListView.onRefreshComplete();
                    }

                    @Override
                    public void onError() {
                        showError();
                    }

                    @Override
                    public void onFailure(Object model, int tagType) {
                        // Only load-more requests are rolled back; page 0 cannot go below zero.
                        if (pageIndex != 0) {
                            // 虚拟加载页码
                            --pageIndex;
                        }
                    }

                    @Override
                    public void onSuccess(JSONObject obj) {
                        JSONObject temp = ModelUtil.getModel(obj, "MessageList");
                        JSONArray array = ModelUtil.getArrayValue(temp, "Items");

                        pageSize = ModelUtil.getIntValue(temp, "PageSize");

                        showContent();

                        // Page 0 replaces the whole list and decides the empty notice; later pages
                        // only append, and an empty later page changes nothing but the end flag.
                        if (pageIndex == 0) {
                            isEnd = false;
                            datas.clear();

                            for (int i = 0; i < array.length(); i++) {
                                datas.add(ModelUtil.getModel(array, i));
                            }
                            mAdapter.notifyDataSetChanged(datas);

                            if (array.length() > 0) {
                                noDataTxt.setVisibility(View.GONE);

                            } else {
                                noDataTxt.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    datas.add(ModelUtil.getModel(array, i));
                                }
                                mAdapter.notifyDataSetChanged(datas);
                            }
                        }
                        // A short page means no more data; for example, with PageSize 10 and 7
                        // items returned, isEnd becomes true and the next last-item event hides
                        // the footer.
                        if (array.length() < pageSize) {
                            isEnd = true;
                        }
                    }
                }, isPage);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes through the return button so the result is set before finishing; focus and
            // camera keys are consumed and do nothing.
            returnBtn.performClick();
        } else if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA) {
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
