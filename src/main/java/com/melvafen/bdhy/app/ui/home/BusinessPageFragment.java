/*
 * Single pager page that lists the shops of one category, loading them page by page from the
 * server. The category comes from model, which is set by newInstance or by the pager adapter, and
 * is sent as the Level parameter. The first load starts in onActivityCreated. Reaching the last
 * row fetches the next page, pull-to-refresh reloads from page 0, and onDestroyView cancels the
 * requests tagged with this page's index. pageIndex, isEnd and datas are shared between the list
 * listeners and the request callbacks. A scroll-to-top button appears once the list has moved far
 * enough.
 */
package com.melvafen.bdhy.app.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.adapter.BusinessAdapter;
import com.melvafen.bdhy.app.ui.base.BasePageFragment;
import com.melvafen.bdhy.app.ui.base.HttpResponseHandler;
import com.melvafen.bdhy.app.utils.HttpParamModel;
import com.melvafen.bdhy.app.utils.HttpUtil;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshBase;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusinessPageFragment extends BasePageFragment {

    @BindView(R.id.listview)
    PullToRefreshListView pullListview;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.home_top_btn)
    ImageButton topBtn;

    /**
     * Set directly rather than through an arguments Bundle, so it holds data only when newInstance
     * or the adapter's instantiateItem has assigned it.
     */
    public JSONObject model;
    private JSONArray datas = new JSONArray();
    private BusinessAdapter adapter;
    private View footer;
    /**
     * The page number of the latest request. Scrolling raises it, and refresh or a failed later
     * page lowers it.
     */
    private int pageIndex = 0;
    /**
     * Set once a reply brings fewer items than pageSize. After that, reaching the last row only
     * hides the footer.
     */
    private boolean isEnd = false;
    private ListView listView;
    /**
     * First visible row, written by both the scroll listener and scrollHandler. scrollHandler
     * compares against it to tell when scrolling has stopped.
     */
    private int lastScrollY;
    protected HttpUtil httpUtil;
    private int pageSize;

    public static BusinessPageFragment newInstance(JSONObject data, int index) {
        BusinessPageFragment newFragment = new BusinessPageFragment();
        newFragment.model = data;
        newFragment.index = index;
        return newFragment;
    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = initMainView(inflater, container, -1, R.layout.activity_business_fragment);
        // 初始化
        httpUtil = HttpUtil.getHttpUtil();
        initUi();
        // Each new view starts at the first page. The page-0 reply then replaces whatever is left
        // in datas.
        pageIndex = 0;
        showProgress();
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The first request is started here, after onCreateView has created the list and adapter
        // that its callbacks fill.
        startView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        stopView();
    }

    @OnClick({R.id.home_top_btn})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.home_top_btn:
                topBtn.setVisibility(View.GONE);
                listView.smoothScrollToPosition(0);
                break;
        }
    }

    public void onScroll(int scrollY){
        // scrollY is the first visible row index. For example, row 5 at the top shows the button,
        // and row 4 hides it.
        if (scrollY > 4) {
            topBtn.setVisibility(View.VISIBLE);
        } else {
            topBtn.setVisibility(View.GONE);
        }
    }
    // 松手后持续检查列表位置，直到滚动停止
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int scrollY = 0;
            if (listView != null) {
                scrollY = listView.getFirstVisiblePosition();
                if (lastScrollY != scrollY) {
                    lastScrollY = scrollY;
                    scrollHandler.sendMessageDelayed(
                            scrollHandler.obtainMessage(), 5);
                }
                onScroll(scrollY);
            }
        }
    };

    private void initUi() {
        topBtn.setVisibility(View.GONE);
        listView = pullListview.getRefreshableView();
        pullListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // Updates lastScrollY so the handler's comparison starts from the current
                // position.
                lastScrollY = listView.getFirstVisiblePosition();
                BusinessPageFragment.this.onScroll(lastScrollY);

            }
        });
        listView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    //MotionEvent 类中定义了很对静态整数常量用于表示各种事件，而我们只需要识别松手事件即可
                    case MotionEvent.ACTION_UP:
                        scrollHandler.sendMessageDelayed(
                                scrollHandler.obtainMessage(), 5);
                        break;
                }
                // Returning false leaves the touch unconsumed, so the list still scrolls and
                // handles clicks normally.
                return false;
            }
        });

        adapter = new BusinessAdapter(getActivity());
        // The footer is added before setAdapter, which older ListView versions require.
        listView.addFooterView(getFooterView());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows count in position, so they are subtracted. The footer lands at index
                // == datas.length() and is ignored; for example, with one header and 10 shops,
                // position 11 maps to index 10.
                int index = position - listView.getHeaderViewsCount();
                if (datas.length() > 0 && index >= 0
                        && index < datas.length()) {
                    JSONObject obj = ModelUtil.getModel(datas, index);
                    Intent detail = new Intent();
                    detail.setClass(
                            getActivity(),
                            BusinessDetailActivity.class);
                    detail.putExtra("title", ModelUtil
                            .getStringValue(obj, "Name"));
                    detail.putExtra("id", ModelUtil.getStringValue(obj, "ShopId"));
                    startActivity(detail);
                }
            }
        });
        pullListview
                .setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

                    @Override
                    public void onLastItemVisible() {
                        // While more pages remain, each last-row event shows the loading footer
                        // and asks for the next page.
                        if (isEnd){
                            footer.setVisibility(View.GONE);
                        }else{
                            footer.setVisibility(View.VISIBLE);
                            pageIndex++;
                            getDatas();
                        }
                    }
                });

        pullListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Refresh goes back to the first page, and that reply replaces the whole list.
                pageIndex = 0;
                getDatas();
            }
        });
    }

    private View getFooterView() {
        View v = getActivity().getLayoutInflater().inflate(
                R.layout.list_more_footer, null);
        footer= ButterKnife.findById(v, R.id.footer_view);
        return v;
    }

    private void getDatas() {
        // The page is captured now, so the callback still knows which page it asked for even if
        // pageIndex changes before the reply arrives.
        final int page = pageIndex;
        HttpParamModel params = new HttpParamModel();
        params.add("Level",ModelUtil.getStringValue(model,"CategoryId"));
        params.add("PageIndex", pageIndex + "");
        httpUtil.post(getActivity(),
                getClass().getSimpleName() + index,
                Config.URL.POST_SHOP_LIST,
                params,
                new HttpResponseHandler() {

                    @Override
                    public void onSuccess(JSONObject model) {
                        // Skips the work when the bound list is gone, for example after the view
                        // has been destroyed while the request was in flight.
                        if (pullListview != null) {
                            JSONObject result = ModelUtil.getModel(model, "ShopPageList");
                            JSONArray array= ModelUtil.getArrayValue(result,"Items");
                            // PageSize defaults to 10 when absent. It is read from each reply and
                            // used for the end test below.
                            pageSize = ModelUtil.getIntValue(result, 10, "PageSize");
                            if (page == 0) {
                                // 请求数据是第一页，非添加数据
                                isEnd = false;
                                datas = array;
                                notifyDataSetChanged();
                            } else {
                                // Later pages append one item at a time onto datas. An empty later
                                // page leaves the list untouched.
                                if (array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        datas.put(ModelUtil.getModel(
                                                array, i));
                                    }
                                    notifyDataSetChanged();
                                }
                            }
                            // A short page marks the end; for example, 7 items with PageSize 10
                            // sets isEnd, so no further page is requested.
                            if (array.length() < pageSize) {
                                isEnd = true;
                            }

                        }
                    }

                    @Override
                    public void startSuccess(int tagType) {
                        if (pullListview != null) {
                            hideProgress();
                            pullListview.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onFailure(Object model,int tagType) {
                        // A failed later page steps pageIndex back, so the next last-row event
                        // asks for the same page again; for example, page 3 fails, goes back to 2,
                        // and the retry asks for 3.
                        if (pullListview != null && pageIndex != 0) {
                            pageIndex--;
                        }
                    }


                }, false, -1, false);
    }


    private void startView() {
        showProgress();
        getDatas();
    }

    private void stopView() {
        // Uses the same tag as getDatas, so it cancels only this page's requests.
        httpUtil.cancelRequests(getClass().getSimpleName() + index);

    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    private void notifyDataSetChanged() {
        // The adapter receives the current array each time, including after datas has been
        // replaced by a page-0 reply.
        adapter.notifyDataSetChanged(datas);
    }
}
