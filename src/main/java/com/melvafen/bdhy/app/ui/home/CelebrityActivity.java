/*
 * Shows a paged list of famous people fetched by POST, adding the next page when the list end
 * comes into view and restarting from page 0 on pull-to-refresh. getDatas sends the current
 * pageIndex, and its callback either replaces datas (page 0) or appends to it. It then sets isEnd
 * when a page comes back shorter than the reported page size. The loading and isEnd flags gate the
 * last-item listener so that a new page request starts only while none is pending and the end has
 * not been reached. Scroll callbacks and a short polling loop started on finger lift track the
 * first visible row to toggle the back-to-top button.
 */
package com.melvafen.bdhy.app.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.adapter.CelebrityAdapter;
import com.melvafen.bdhy.app.ui.base.BaseActivity;
import com.melvafen.bdhy.app.ui.base.HttpResponseHandler;
import com.melvafen.bdhy.app.utils.HttpParamModel;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.utils.UIHelper;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshBase;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 名人 Activity
 */
public class CelebrityActivity extends BaseActivity {

    @BindView(R.id.title_return_btn)
    ImageButton returnBtn;
    @BindView(R.id.title_txt)
    TextView     titleTxt;
    @BindView(R.id.title_right_img_btn)
    ImageButton rightImgBtn;
    @BindView(R.id.listview)
    PullToRefreshListView pullListView;
    @BindView(R.id.home_top_btn)
    ImageButton  topBtn;

    private View            footer;
    private ListView        listView;
    private CelebrityAdapter mAdapter;

    /**
     * Rows currently shown; replaced wholesale on page 0, appended to on later pages, and indexed
     * directly by item clicks.
     */
    private JSONArray datas     = new JSONArray();
    /**
     * Zero-based page sent as PageIndex; raised before a next-page request and rolled back by
     * onFailure.
     */
    private int       pageIndex = 0;
    /**
     * Page size from the last response, compared with the returned item count to detect the last
     * page.
     */
    private int     pageSize = 0;
    /**
     * Set once a page returns fewer items than pageSize; cleared only by a page-0 success.
     */
    private boolean isEnd    = false;
    /**
     * True from the start of getDatas until startSuccess runs; while true, reaching the list end
     * requests nothing.
     */
    private boolean loading  = false;

    /**
     * First visible row index last seen, written by both the scroll listener and scrollHandler.
     */
    private int     lastScrollY;
    /**
     * Follows the list after a finger lift: each message compares the first visible row with
     * lastScrollY and re-posts itself 5 ms later while it keeps changing, so a fling is tracked
     * until it settles; every message also updates the top button.
     */
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (listView != null) {
                int scrollY = listView.getFirstVisiblePosition();
                if (lastScrollY != scrollY) {
                    lastScrollY = scrollY;

                    scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(),
                            5);
                }

                onScroll(scrollY);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainView(R.layout.custom_title, R.layout.activity_celebrity);
        UIHelper.initSystemBar(this);
        initUi();

        progressUtil.showProgress(null, "加载中...", false);
        hideView();
        // The first request runs with pageIndex 0, so its success replaces datas.
        getDatas();
    }

    @OnClick({R.id.title_return_btn, R.id.title_right_img_btn, R.id.home_top_btn})
    public void onclick(View view) {
        switch (view.getId()) {
            // 首页置顶
            case R.id.home_top_btn:
                // Hidden at once rather than waiting for scroll callbacks to bring the first
                // visible row back to 4 or below.
                topBtn.setVisibility(View.GONE);
                listView.smoothScrollToPosition(0);
                break;
            case R.id.title_return_btn: // 结束当前Activity
                finish();
                break;
            // 发现
            case R.id.title_right_img_btn:
                Intent find = new Intent();
                find.setClass(this, FindActivity.class);
                find.putExtra("initType", 4);
                startActivity(find);
                break;
        }
    }

    /**
     * 页面滑动 置顶按钮显示控制
     */
    public void onScroll(int scrollY) {
        // The threshold is a row index: first visible row 5 shows the button, row 4 hides it.
        if (scrollY > 4) {
            topBtn.setVisibility(View.VISIBLE);
        } else {
            topBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化UI
     */
    private void initUi() {
        returnBtn.setVisibility(View.VISIBLE);
        titleTxt.setText("名人");

        rightImgBtn.setVisibility(View.VISIBLE);
        rightImgBtn.setImageResource(R.drawable.home_find_btn);

        topBtn.setVisibility(View.GONE);
        listView = pullListView.getRefreshableView();
        // Each scroll callback records the first visible row and updates the top button directly.
        pullListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                CelebrityActivity.this.onScroll(lastScrollY = listView.getFirstVisiblePosition());
            }
        });
        listView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:

                        scrollHandler.sendMessageDelayed(scrollHandler
                                        .obtainMessage(),
                                5);

                        break;
                }
                // Returning false leaves the event to the list so scrolling and item clicks still
                // work.
                return false;
            }
        });


        mAdapter = new CelebrityAdapter(this);
        listView = pullListView.getRefreshableView();
        listView.addFooterView(getFooterView());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Clicked positions count header rows, so they are shifted to data indexes; with
                // one header, position 1 maps to datas index 0.
                position = position - listView.getHeaderViewsCount();

                if (datas.length() > 0) {
                    // Rejects header rows and the footer, whose shifted index equals
                    // datas.length().
                    if (position < 0 || position >= datas.length()) {
                        return;
                    }
                    JSONObject obj = ModelUtil.getModel(datas, position);
                    Intent detail = new Intent();
                    detail.setClass(CelebrityActivity.this, CelebrityDetailActivity.class);
                    detail.putExtra("title", ModelUtil.getStringValue(obj, "Name"));
                    detail.putExtra("id", ModelUtil.getStringValue(obj, "FamousId"));
                    startActivity(detail);
                }
            }
        });

        pullListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // At the end the footer is hidden and nothing is requested; while a request is
                // pending the event is ignored, so the same page is not asked for twice.
                if (isEnd) {
                    footer.setVisibility(View.GONE);
                } else if (!loading) {
                    footer.setVisibility(View.VISIBLE);
                    pageIndex += 1;
                    getDatas();
                }
            }
        });

        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restarts at page 0, so onSuccess replaces the list and clears isEnd.
                pageIndex = 0;
                getDatas();
            }
        });
    }

    private View getFooterView() {
        View footerView = getLayoutInflater().inflate(
                R.layout.list_more_footer, null);
        // Keeps the inner footer_view rather than the inflated root, since only that part is shown
        // or hidden.
        footer = ButterKnife.findById(footerView, R.id.footer_view);
        return footerView;
    }

    /**
     * 从网络获取数据
     */
    private void getDatas() {
        // Only startSuccess clears this; onFailure and onError leave it set.
        loading = true;
        HttpParamModel params = new HttpParamModel();
        params.add("PageIndex", String.format("%s", pageIndex));
        httpUtil.post(this, getClass().getName(),
                Config.URL.POST_FAMOUS_LIST, params,
                new HttpResponseHandler() {
                    @Override
                    public void startSuccess(int tagType) {
                        loading = false;
                        progressUtil.hideProgress();
                        // Ends the pull-to-refresh animation after either a refresh or a next-page
                        // load.
                        pullListView.onRefreshComplete();
                    }

                    @Override
                    public void onSuccess(JSONObject obj) {
                        JSONObject temp = ModelUtil.getModel(obj, "FamousPageList");
                        JSONArray array = ModelUtil.getArrayValue(temp, "Items");
                        pageSize = ModelUtil.getIntValue(temp,10,"PageSize");

                        showContent();
                        // Page 0 replaces datas and clears isEnd; later pages append item by item,
                        // and an empty later page leaves the adapter untouched.
                        if (pageIndex == 0) {
                            isEnd = false;
                            datas = array;
                            mAdapter.notifyDataSetChanged(datas);
                        } else {
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    datas.put(ModelUtil.getModel(array, i));
                                }
                                mAdapter.notifyDataSetChanged(datas);
                            }
                        }

                        // A short page means no more data: with PageSize 10, a page of 7 or 0
                        // items sets isEnd, and the next last-item event only hides the footer.
                        if (array.length() < pageSize) {
                            isEnd = true;
                        }

                    }

                    @Override
                    public void onFailure(Object model, int tagType) {
                        // Undoes the increment made in onLastItemVisible so the next attempt asks
                        // for the same page; page 0 is never decremented.
                        if (pageIndex != 0) {
                            pageIndex--;
                        }
                    }

                    @Override
                    public void onError() {
                        showError();
                    }
                }, isPage);
    }


    @Override
    protected void updatePageData() {
        // Reload hook from BaseActivity; it keeps the current pageIndex instead of resetting to 0.
        progressUtil.showProgress(null, "加载中...", true);
        getDatas();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the return button so it ends the same way; focus and camera keys are
        // consumed and do nothing; other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnBtn.performClick();
        } else if (keyCode == KeyEvent.KEYCODE_FOCUS
                || keyCode == KeyEvent.KEYCODE_CAMERA) {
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
