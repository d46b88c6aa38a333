/*
 * Shows a paged, pull-to-refresh list of the user's appraisal entries. getDatas posts the current
 * page index: a response for page 0 replaces the list and clears the end flag, and later pages are
 * appended. Reaching the last visible item advances the page and loads more until a short page
 * sets isEnd. A failed load-more steps the index back. Row buttons open MyCheckupDetailActivity
 * with the entry's AppraisalId or delete the entry. A delete reloads everything from page 0
 * through updatePageData.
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
import com.melvafen.bdhy.app.ui.adapter.MyCheckupAdapter;
import com.melvafen.bdhy.app.ui.base.BaseFragmentActivity;
import com.melvafen.bdhy.app.ui.base.HttpResponseHandler;
import com.melvafen.bdhy.app.utils.HttpParamModel;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.utils.UIHelper;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshBase;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的鉴定
 */

public class MyCheckupActivity extends BaseFragmentActivity {
    @BindView(R.id.title_return_btn)
    ImageButton returnBtn;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.listview)
    PullToRefreshListView pullListview;

    private View footer;
    private TextView noDataTxt;
    private ListView listview;

    /**
     * Holds all loaded rows. A page-0 response replaces it with the response array; later pages
     * are appended to it in place.
     */
    private JSONArray datas = new JSONArray();

    /**
     * Zero-based page to request. It is advanced before a load-more request, stepped back on
     * failure and reset to 0 by refresh.
     */
    private int pageIndex = 0;
    /**
     * Set when a page returns fewer items than pageSize; only a page-0 response clears it.
     */
    private boolean isEnd = false;
    public JSONObject model;
    private int pageSize;

    private MyCheckupAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainView(R.layout.custom_title, R.layout.activity_my_checkup);
        UIHelper.initSystemBar(this);

        initUi();
        getDatas();
    }

    @OnClick({R.id.title_return_btn})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.title_return_btn:
                setResult(Config.REQUEST.RESULT_ERROR);
                finish();
                break;
        }
    }

    private void initUi() {
        returnBtn.setVisibility(View.VISIBLE);
        titleTxt.setText("我的鉴定");
        listview = pullListview.getRefreshableView();

        // Header and footer are added before setAdapter, which ListView requires on older platform
        // versions. The header carries the no-data text and the footer the load-more view.
        listview.addHeaderView(getHeaderView());
        listview.addFooterView(getFooterView());

        // Both listeners read the row's JSONObject from the clicked view's tag. The first always
        // opens the detail screen. The second opens it when IsReply is true and otherwise deletes
        // the entry by AppraisalId.
        myAdapter = new MyCheckupAdapter(MyCheckupActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoCheckupResult((JSONObject) view.getTag());
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject obj = (JSONObject) view.getTag();

                if (ModelUtil.getBooleanValue(obj, "IsReply")) {
                    gotoCheckupResult(obj);
                } else {
                    deleteData(ModelUtil.getStringValue(obj, "AppraisalId"));
                }
            }
        });

        listview.setAdapter(myAdapter);

        pullListview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Once isEnd is set, reaching the bottom only hides the footer. Otherwise the
                // counter is advanced before the call, so getDatas asks for the next page.
                if (isEnd) {
                    footer.setVisibility(View.GONE);
                } else {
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

    // 去往鉴定结果
    private void gotoCheckupResult(JSONObject obj) {
        Intent intent = new Intent();
        intent.setClass(MyCheckupActivity.this, MyCheckupDetailActivity.class);
        intent.putExtra("id", ModelUtil.getStringValue(obj, "AppraisalId"));
        startActivity(intent);
    }

    private View getFooterView() {
        View view = getLayoutInflater().inflate(R.layout.list_more_footer, null);
        footer = ButterKnife.findById(view, R.id.footer_view);

        return view;
    }

    private View getHeaderView() {
        View view = getLayoutInflater().inflate(R.layout.no_data_header, null);
        noDataTxt = (TextView) ButterKnife.findById(view, R.id.no_data_tishi_txt);

        noDataTxt.setText("( >﹏<。) \n暂无数据");

        return view;
    }

    /**
     * Shared by pull-to-refresh and updatePageData. Resetting to 0 makes the next response replace
     * datas and clear isEnd.
     */
    private void refresh() {
        pageIndex = 0;

        getDatas();
    }

    @Override
    protected void updatePageData() {
        // Shows a progress dialog before reloading from page 0; getDatas hides it in startSuccess.
        progressUtil.showProgress(null, "加载中...", true);
        refresh();
    }

    private void initData() {
        myAdapter.notifyDataSetChanged(datas);
    }

    /**
     * A successful delete does not remove the row locally. Instead it reloads the whole list from
     * page 0.
     */
    private void deleteData(String idStr) {
        progressUtil.showProgress(null, "提交中...", false);

        HttpParamModel params = new HttpParamModel();
        params.add("AppraisalId", idStr);

        httpUtil.post(this, getClass().getName(), Config.URL.POST_DELETE_APPRAISAL, params, new HttpResponseHandler() {
            @Override
            public void startSuccess(int tagType) {
                progressUtil.hideProgress();
            }

            @Override
            public void onSuccess(JSONObject model) {
                UIHelper.showToast(MyCheckupActivity.this, ModelUtil.getStringValue(model, "ResultMessage"));

                updatePageData();
            }
        });
    }

    // 获取数据
    private void getDatas() {
        // The page is captured at request time because pageIndex can change before the response
        // arrives; onSuccess uses this copy to choose between replacing and appending.
        final int page = pageIndex;
        HttpParamModel params = new HttpParamModel();
        params.add("PageIndex", pageIndex + "");

        httpUtil.post(this, getClass().getName(), Config.URL.POST_APPRAISAL_LIST, params, new HttpResponseHandler() {
            @Override
            public void startSuccess(int tagType) {
                progressUtil.hideProgress();
                // Clears both the progress dialog and the pull-to-refresh indicator when the
                // response starts.
                pullListview.onRefreshComplete();
            }

            @Override
            public void onError() {
                showError();
            }

            @Override
            public void onFailure(Object model, int tagType) {
                // Undoes the increment from onLastItemVisible, so the next scroll to the bottom
                // requests the same page again; page 0 is left as is.
                if (pageIndex != 0)
                    pageIndex--;
            }

            @Override
            public void onSuccess(JSONObject model) {
                showContent();

                JSONObject temp = ModelUtil.getModel(model, "AppraisalPageList");

                JSONArray array = ModelUtil.getArrayValue(temp, "Items");
                // PageSize falls back to 10 when the response lacks it.
                pageSize = ModelUtil.getIntValue(temp, 10, "PageSize");

                if (page == 0) {
                    isEnd = false;

                    if (array.length() > 0) {
                        noDataTxt.setVisibility(View.GONE);
                    } else {
                        noDataTxt.setVisibility(View.VISIBLE);
                    }

                    // Replacing the array means a refresh or a post-delete reload drops all rows
                    // from earlier pages.
                    datas = array;

                    initData();
                } else {
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            datas.put(ModelUtil.getModel(array, i));
                        }

                        myAdapter.notifyDataSetChanged(datas);
                    }
                }

                // Example: with pageSize 10, a page of 4 items sets isEnd, so the next scroll to
                // the bottom hides the footer instead of loading. A full page of 10 leaves it
                // false, and a later empty page then ends it.
                if (array.length() < pageSize)
                    isEnd = true;
            }
        }, isPage);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                returnBtn.performClick();
                return true;
            case KeyEvent.KEYCODE_FOCUS:
                return true;
            case KeyEvent.KEYCODE_CAMERA:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
