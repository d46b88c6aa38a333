/*
 * A paged list of the user's entries fetched from the server. Pull-to-refresh reloads from page 0,
 * and scrolling to the last row requests the next page. The page counter, the loading flag and the
 * end flag are shared between the scroll listener and the response handler, and together they stop
 * duplicate or out-of-range requests. Tapping a row opens CollectionDetailActivity for that row's
 * collection. The delete control posts the row's id and then reloads from the first page. A header
 * view reports an empty first page, and a footer shows while more rows are loading.
 */
package com.melvafen.bdhy.app.ui.my;

import android.content.Intent;
import android.os.Bundle;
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
import com.melvafen.bdhy.app.ui.adapter.MyPreviewAdapter;
import com.melvafen.bdhy.app.ui.base.BaseFragmentActivity;
import com.melvafen.bdhy.app.ui.base.HttpResponseHandler;
import com.melvafen.bdhy.app.ui.home.CollectionDetailActivity;
import com.melvafen.bdhy.app.utils.HttpParamModel;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.utils.UIHelper;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshBase;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyPreviewActivity extends BaseFragmentActivity {
    @BindView(R.id.title_return_btn)
    ImageButton returnBtn;

    @BindView(R.id.title_txt)
    TextView titleTxt;

    @BindView(R.id.listview)
    PullToRefreshListView pullListview;

    private ListView listview;

    private View footer;
    private TextView noDataTxt;

    private MyPreviewAdapter myAdapter;

    /**
     * The adapter's rows. A first-page response replaces this array, and later pages are appended
     * to it.
     */
    private JSONArray datas = new JSONArray();

    /**
     * pageSize stays 0 until the first response sets it; each later response overwrites it with
     * the server's value, or with 10 if the server sends none.
     */
    private int pageIndex = 0, pageSize;// 当前页码 每页条数
    /**
     * Set once a page returns fewer rows than pageSize. It is cleared only when a first-page
     * response arrives, so pull-to-refresh is the way to load more again.
     */
    private boolean isEnd = false;
    /**
     * Set true when a request starts and false when any response starts. The scroll listener
     * checks it so that repeated last-row events do not each increment pageIndex.
     */
    private boolean isLoading = false;// 有页面请求未返回

    public JSONObject model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initMainView(R.layout.custom_title, R.layout.activity_my_preview);

        UIHelper.initSystemBar(this);

        initUi();
        getDatas();
    }

    @OnClick({R.id.title_return_btn})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.title_return_btn:
                this.setResult(Config.REQUEST.RESULT_ERROR);
                finish();
                break;
        }
    }

    private void initUi() {
        returnBtn.setVisibility(View.VISIBLE);

        titleTxt.setText("现场品鉴");

        // The header and footer are added before the adapter is set, and they count as rows of the
        // list.
        listview = pullListview.getRefreshableView();
        listview.addHeaderView(getHeaderView());
        listview.addFooterView(getFooterView());

        myAdapter = new MyPreviewAdapter(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is expected to tag each clickable view with its row's JSONObject;
                // both click handlers read the row back from the tag.
                JSONObject model = (JSONObject) v.getTag();
                Intent intent = new Intent();
                intent.setClass(MyPreviewActivity.this, CollectionDetailActivity.class);
                intent.putExtra("id", ModelUtil.getStringValue(model, "CollectionId"));
                intent.putExtra("sourceChannel", 0);//来源渠道
                intent.putExtra("sourceCode", 0);//来源编号
                startActivity(intent);
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                JSONObject model = (JSONObject) v.getTag();
                deleteData(ModelUtil.getStringValue(model, "ExamineId"));
            }
        });
        listview.setAdapter(myAdapter);

        pullListview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // pageIndex is incremented before the request. onFailure undoes the increment, so
                // the next scroll asks for the same page again.
                if (isEnd) {
                    footer.setVisibility(View.GONE);
                } else if (!isLoading) {
                    footer.setVisibility(View.VISIBLE);
                    pageIndex++;
                    getDatas();
                }
            }
        });
        pullListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh();
            }
        });
    }

    private View getFooterView() {
        // The inflated footer row is returned, but only its inner footer_view is shown and hidden
        // by the scroll listener.
        View v = getLayoutInflater().inflate(R.layout.list_more_footer, null);
        footer = ButterKnife.findById(v, R.id.footer_view);
        return v;
    }

    private View getHeaderView() {
        View v = getLayoutInflater().inflate(R.layout.no_data_header, null);
        noDataTxt = (TextView) ButterKnife.findById(v, R.id.no_data_tishi_txt);
        // The empty-data message stays in the list header permanently; only its visibility changes
        // when a first page arrives.
        noDataTxt.setText("( >﹏<。) \n暂无数据");

        return v;
    }

    private void refresh() {
        // Only pageIndex is reset. isEnd and the rows are replaced when the page-0 response
        // arrives.
        pageIndex = 0;
        getDatas();
    }

    @Override
    protected void updatePageData() {
        // Shows a cancelable progress dialog before reloading. It runs after a successful delete,
        // so the list is rebuilt from page 0 rather than having one row removed locally.
        progressUtil.showProgress(null, "加载中...", true);
        refresh();
    }

    private void initData() {
        myAdapter.notifyDataSetChanged(datas);
    }

    private void deleteData(String idStr) {
        progressUtil.showProgress(null, "提交中...", false);
        HttpParamModel params = new HttpParamModel();
        params.add("ExamineId", idStr);
        httpUtil.post(this, this.getClass().getName(), Config.URL.POST_DELETE_EXAMINE, params, new HttpResponseHandler() {
            @Override
            public void startSuccess(int tagType) {
                progressUtil.hideProgress();
            }

            @Override
            public void onSuccess(JSONObject model) {
                // The server's ResultMessage is shown as is, then the whole list is reloaded.
                UIHelper.showToast(MyPreviewActivity.this, ModelUtil.getStringValue(model, "ResultMessage"));
                updatePageData();
            }
        });
    }

    private void getDatas() {
        isLoading = true;
        // The page is captured at send time, so a refresh that resets pageIndex while this request
        // is pending does not make its response be treated as the first page.
        final int page = pageIndex;
        HttpParamModel params = new HttpParamModel();
        params.add("PageIndex", (pageIndex + ""));
        httpUtil.post(this, this.getClass().getName(), Config.URL.POST_EXAMINE_LIST, params, new HttpResponseHandler() {
            @Override
            public void startSuccess(int tagType) {
                // The response has started, so the loading flag and the spinners are cleared here,
                // whatever the outcome.
                isLoading = false;
                progressUtil.hideProgress();

                pullListview.onRefreshComplete();
            }

            @Override
            public void onError() {
                showError();
            }

            @Override
            public void onFailure(Object model, int tagType) {
                // Undoes the scroll listener's increment so the failed page is requested again on
                // the next scroll; page 0 never goes negative.
                if (pageIndex != 0) {
                    pageIndex--;
                }
            }

            @Override
            public void onSuccess(JSONObject model) {
                showContent();

                // The rows are read from ExaminePageList.Items, and PageSize is read from the same
                // object.
                model = ModelUtil.getModel(model, "ExaminePageList");
                JSONArray array = ModelUtil.getArrayValue(model, "Items");

                pageSize = ModelUtil.getIntValue(model, 10, "PageSize");

                if (page == 0) {// 代表是第一页
                    isEnd = false;

                    // The no-data text is toggled only for first pages; an empty later page leaves
                    // it hidden.
                    if (array.length() > 0) {
                        noDataTxt.setVisibility(View.GONE);
                    } else {
                        noDataTxt.setVisibility(View.VISIBLE);
                    }

                    datas = array;
                    initData();
                } else {
                    // Each row is copied into datas one by one. An empty later page leaves the
                    // list unchanged but still sets isEnd below.
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            datas.put(ModelUtil.getModel(array, i));
                        }
                        myAdapter.notifyDataSetChanged(datas);
                    }
                }

                // Example: with pageSize 10, a page of 7 rows ends paging. A full page of 10
                // allows one more request, which ends it if it returns fewer than 10.
                if (array.length() < pageSize) {
                    isEnd = true;
                }
            }
        }, isPage);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)// 监听返回键
    {
        // Returns true for back, focus and camera keys so that the system does not handle them as
        // well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键等同点击标题栏返回按钮
            returnBtn.performClick();
        } else if (keyCode == KeyEvent.KEYCODE_FOCUS
                || keyCode == KeyEvent.KEYCODE_CAMERA) {
            // 屏蔽对焦键和拍照键

        } else {
            return super.onKeyDown(keyCode, event);
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only passes the result on to the superclass; no request codes are handled here.
        super.onActivityResult(requestCode, resultCode, data);

    }
}
