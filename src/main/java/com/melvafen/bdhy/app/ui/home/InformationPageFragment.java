/*
 * Shows one tab's list of shows as an always-expanded ExpandableListView, using notice, exhibition
 * or live rows depending on the integer "type" in model. Data comes from POST_SHOW_LIST one page
 * at a time, keyed by a time cursor. getDatas sends lastTime, and the response either replaces
 * datas (cursor 0, from the first load or a pull-to-refresh) or is appended to it; the cursor then
 * moves to the last row's Time. The loading and isEnd flags decide whether the load-more footer
 * may ask for another page. The request tag is built from the class name and index, so
 * onDestroyView cancels only this tab's requests. A floating button scrolls back to the top once
 * the list has moved far enough down.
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
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.adapter.ExhibitionAdapter;
import com.melvafen.bdhy.app.ui.adapter.LiveAdapter;
import com.melvafen.bdhy.app.ui.adapter.NoticeAdapter;
import com.melvafen.bdhy.app.ui.base.BasePageFragment;
import com.melvafen.bdhy.app.ui.base.HttpResponseHandler;
import com.melvafen.bdhy.app.utils.HttpParamModel;
import com.melvafen.bdhy.app.utils.HttpUtil;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshBase;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshExpandableListView;

import org.json.JSONArray;
import org.json.JSONObject;

public class InformationPageFragment extends BasePageFragment {

    /**
     * Factory used by the pager adapter. It sets the tab's JSON config and its position, and the
     * position also forms the request tag.
     */
    public static InformationPageFragment newInstance(JSONObject data, int index) {
        InformationPageFragment newFragment = new InformationPageFragment();
        newFragment.model = data;
        newFragment.index = index;
        return newFragment;
    }

    /**
     * Tab config, read for its "type" (1 notice, 2 exhibition, 3 live), which is also sent as the
     * request Type. It is public so the pager adapter can set it again on restored fragments.
     */
    public JSONObject model;

    @BindView(R.id.listview)
    PullToRefreshExpandableListView pullListview;
    private ExpandableListView listview;
    private ExhibitionAdapter exhibitionAdapter;
    private LiveAdapter liveAdapter;
    private NoticeAdapter noticeAdapter;
    protected HttpUtil httpUtil;
    /**
     * Page size reported by the latest response; a page shorter than this marks the end of the
     * data.
     */
    private int pageSize;
    /**
     * Groups currently shown; each group holds its rows under "ShowList".
     */
    private JSONArray datas = new JSONArray();
    private View footer;
    /**
     * Paging cursor: 0 asks for the first page, any other value is the Time of the last row
     * received.
     */
    private int lastTime = 0;
    private boolean isEnd = false;
    /**
     * True while a getDatas request is outstanding, so reaching the last item does not start a
     * second one.
     */
    private boolean loading = false;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.home_top_btn)
    ImageButton topBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = initMainView(inflater, container, -1, R.layout.activity_information_fragment);
        httpUtil = HttpUtil.getHttpUtil();
        initUi();
        // Reset so a recreated view starts again from the first page instead of the old cursor.
        lastTime = 0;
        showProgress();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load starts here, after onCreateView has wired the list and its adapter
        // through initUi.
        startView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending requests under this tab's tag, so no response arrives for a view that is
        // gone.
        stopView();
    }

    @OnClick(R.id.home_top_btn)
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.home_top_btn:
                topBtn.setVisibility(View.GONE);
                listview.smoothScrollToPosition(0);
                break;
            default:
                break;
        }
    }

    // Keeps polling the first visible position after the finger lifts, until the list stops moving
    private int lastScrollY;
    /**
     * Runs 5 ms after the finger lifts. If the first visible position differs from lastScrollY, it
     * records the new position and checks again 5 ms later, so the top button keeps tracking a
     * fling. Once a check sees the same position, no further message is posted.
     */
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (listview != null) {
                int scrollY = listview.getFirstVisiblePosition();
                if (lastScrollY != scrollY) {
                    lastScrollY = scrollY;
                    scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 5);
                }
                onScroll(scrollY);
            }
        }
    };

    /**
     * Shows the top button once the first visible position passes 12 for type 1, or 8 for any
     * other type. For example, with type 2 the button appears at position 9 and hides at position
     * 8.
     */
    public void onScroll(int scrollY) {
        int type = ModelUtil.getIntValue(model, "type");
        if (scrollY > (type == 1 ? 12 : (type == 2 ? 8 : 8))) {
            topBtn.setVisibility(View.VISIBLE);
        } else {
            topBtn.setVisibility(View.GONE);
        }
    }

    private void initUi() {
        topBtn.setVisibility(View.GONE);
        listview = pullListview.getRefreshableView();

        pullListview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // Every scroll callback also stores the position in lastScrollY, so the polling
                // after release compares against the latest value.
                InformationPageFragment.this.onScroll(lastScrollY = listview.getFirstVisiblePosition());
            }
        });

        listview.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                switch (event.getAction()) {
                    // 松开
                    case MotionEvent.ACTION_UP:
                        // Starts the polling in scrollHandler when the finger is lifted.
                        scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 5);
                        break;
                }
                // Returning false leaves the touch event for the list to handle as usual.
                return false;
            }

        });

        // No group indicator is shown, since groups are kept expanded and cannot be collapsed.
        listview.setGroupIndicator(null);
        // The footer is added before setAdapter, which older ListView versions require.
        listview.addFooterView(getFooterView());
        // Only types 1 to 3 get an adapter. notifyDataSetChanged switches on the same values, so
        // it never reaches an adapter that was not created.
        switch (ModelUtil.getIntValue(model, "type")) {
            case 1:
                noticeAdapter = new NoticeAdapter(getActivity());
                listview.setAdapter(noticeAdapter);
                break;
            case 2:
                exhibitionAdapter = new ExhibitionAdapter(getActivity());
                listview.setAdapter(exhibitionAdapter);
                break;
            case 3:
                liveAdapter = new LiveAdapter(getActivity());
                listview.setAdapter(liveAdapter);
                break;
        }

        listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Consumes group clicks so the groups stay expanded.
                return true;
            }
        });

        listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                        long id) {
                // The row is datas[groupPosition].ShowList[childPosition]. Its ShowId is passed as
                // "id" to the detail screen that matches this tab's type.
                JSONObject model = ModelUtil.getModel(ModelUtil.getArrayValue(
                        ModelUtil.getModel(datas, groupPosition), "ShowList"), childPosition);
                switch (ModelUtil.getIntValue(InformationPageFragment.this.model, "type")) {
                    case 1:
                        Intent notice = new Intent();
                        notice.setClass(getActivity(), NoticeDetailActivity.class);
                        notice.putExtra("id", ModelUtil.getStringValue(model, "ShowId"));
                        startActivity(notice);
                        break;
                    case 2:
                        Intent exhibiton = new Intent();
                        exhibiton.setClass(getActivity(), ExhibitonDetailActivity.class);
                        exhibiton.putExtra("id", ModelUtil.getStringValue(model, "ShowId"));
                        // Only exhibition rows also pass their IsArticle flag.
                        exhibiton.putExtra("IsArticle", ModelUtil.getBooleanValue(model, "IsArticle"));
                        startActivity(exhibiton);
                        break;
                    case 3:
                        Intent live = new Intent();
                        live.setClass(getActivity(), LiveDetailActivity.class);
                        live.putExtra("id", ModelUtil.getStringValue(model, "ShowId"));
                        startActivity(live);
                        break;
                }
                return true;
            }
        });

        pullListview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // At the end of the data the footer is hidden and nothing is requested. Otherwise
                // the next page is requested, unless one is already loading.
                if (isEnd) {
                    footer.setVisibility(View.GONE);
                } else if (!loading) {
                    footer.setVisibility(View.VISIBLE);
                    getDatas();
                }
            }
        });

        pullListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // Cursor 0 makes the response replace the whole list and clear isEnd.
                lastTime = 0;
                getDatas();
            }
        });
    }

    private View getFooterView() {
        // Inflates the load-more footer and keeps its inner footer_view, which onLastItemVisible
        // shows or hides. The returned root view is what goes into the list.
        View v = getActivity().getLayoutInflater().inflate(R.layout.list_more_footer, null);
        footer = ButterKnife.findById(v, R.id.footer_view);
        return v;
    }

    /**
     * Replaces datas with array when the second argument is false, or appends each of array's
     * objects when it is true. Every group is collapsed before the change and expanded again after
     * the adapter is notified, so the list always shows every row. For example, appending 3 groups
     * to 10 leaves 13 expanded groups.
     */
    private void initData(JSONArray array, boolean isEnd) {
        for (int i = 0; i < datas.length(); i++) {
            listview.collapseGroup(i);
        }
        if (isEnd) {
            for (int i = 0; i < array.length(); i++) {
                datas.put(ModelUtil.getModel(array, i));
            }
        } else {
            datas = array;
        }

        notifyDataSetChanged();

        for (int i = 0; i < datas.length(); i++) {
            listview.expandGroup(i);
        }

    }

    private void getDatas() {
        loading = true;
        // Captured now so the response can tell a first page from a later page, even if lastTime
        // changes before it arrives.
        final int from = lastTime;
        HttpParamModel params = new HttpParamModel();
        params.add("Type",ModelUtil.getStringValue(model, "type"));
        params.add("LastTime",""+lastTime);
        httpUtil.post(getActivity(), getClass().getSimpleName() + index,
                Config.URL.POST_SHOW_LIST, params,
                new HttpResponseHandler() {

                    @Override
                    public void onSuccess(JSONObject model) {
                        // No view is left to update.
                        if (pullListview == null) return;
                        JSONArray array = ModelUtil.getArrayValue(model, "ShowTimeList");
                        pageSize = ModelUtil.getIntValue(model, 10, "PageSize");
                        // A first page clears the end flag and replaces the rows. A later page
                        // with no rows leaves datas unchanged.
                        if (from == 0) {
                            isEnd = false;
                            initData(array, false);
                        } else {
                            if (array.length() > 0) {
                                initData(array, true);
                            }
                        }
                        if (array.length() > 0) {
                            // Moves the cursor to the last row's Time. For example, if the last
                            // row has Time 1500, the next request sends LastTime=1500.
                            lastTime = ModelUtil.getIntValue(ModelUtil.getModel(array, array.length() - 1), 0, "Time");
                        }

                        // A short page ends paging. For example, 7 rows with PageSize 10 sets
                        // isEnd, so the footer hides on the next scroll to the bottom.
                        if (array.length() < pageSize) {
                            isEnd = true;
                        }

                    }

                    @Override
                    public void startSuccess(int tagType) {
                        // Cleared before the view check so later loads are not blocked after the
                        // view is gone.
                        loading = false;
                        if (pullListview == null) return;
                        hideProgress();
                        // Ends the pull-to-refresh indicator whether this load came from a refresh
                        // or not.
                        pullListview.onRefreshComplete();
                    }

                }, false, -1, false);
    }

    private void startView() {
        showProgress();
        getDatas();
    }

    private void stopView() {
        // Uses the same tag that getDatas passes to post.
        httpUtil.cancelRequests(getClass().getSimpleName() + index);
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Hands the current datas to whichever adapter initUi created for this type.
     */
    private void notifyDataSetChanged() {
        switch (ModelUtil.getIntValue(model, "type")) {
            case 1:
                noticeAdapter.notifyDataSetChanged(datas);
                break;
            case 2:
                exhibitionAdapter.notifyDataSetChanged(datas);
                break;
            case 3:
                liveAdapter.notifyDataSetChanged(datas);
                break;
        }
    }
}
