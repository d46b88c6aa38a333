/*
 * Shows one tab of the user's collection list as a pull-to-refresh list that loads pages from the
 * server. The tab's JSON model decides two things: which of four row adapters is built, and which
 * value is sent as the list Type. The first page is requested once the activity exists. Later
 * pages are requested when the last row becomes visible, and a pull or a successful sub-screen
 * result reloads from page 0. Fetched rows build up in one shared array that is pushed to
 * whichever adapter the type selected. Every request from this page carries the same tag, and that
 * tag is cancelled when the view is destroyed.
 */
package com.melvafen.bdhy.app.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.adapter.BuyAdapter;
import com.melvafen.bdhy.app.ui.adapter.CarryAdapter;
import com.melvafen.bdhy.app.ui.adapter.CollPreviewAdapter;
import com.melvafen.bdhy.app.ui.adapter.SellAdapter;
import com.melvafen.bdhy.app.ui.base.BasePageFragment;
import com.melvafen.bdhy.app.ui.base.HttpResponseHandler;
import com.melvafen.bdhy.app.ui.home.CollectionDetailActivity;
import com.melvafen.bdhy.app.utils.HttpParamModel;
import com.melvafen.bdhy.app.utils.HttpUtil;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshBase;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollectionPageFragment extends BasePageFragment {

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.listview)
    PullToRefreshListView pullListview;

    private ListView listview;

    private View footer;

    private BuyAdapter buyAdapter;
    private CarryAdapter carryAdapter;
    private CollPreviewAdapter collPreviewAdapter;
    private SellAdapter sellAdapter;


    /**
     * Page length reported by the server, or 10 when the response has no PageSize. A page with
     * fewer rows than this marks the end of the list.
     */
    private int pageSize;
    /**
     * Zero-based page to request next. It is reset to 0 by onCreateView, startView, a pull refresh
     * and a delete, advanced by the last-item listener, and stepped back on failure.
     */
    private int pageIndex = 0;
    /**
     * Set when a page comes back short and cleared only when page 0 loads again. While set,
     * scrolling to the end hides the footer instead of fetching.
     */
    private boolean isEnd = false;

    /**
     * Tab descriptor: its "type" selects the adapter and is sent as Type. It is assigned by
     * newInstance and again by the pager adapter, so it must be set before onCreateView runs
     * initUi.
     */
    public JSONObject model;

    /**
     * Rows from every page loaded so far. A page-0 response replaces the array, and later pages
     * are appended to it.
     */
    private JSONArray datas = new JSONArray();

    protected HttpUtil httpUtil;

    /**
     * Fields are set directly on the new instance instead of through an arguments Bundle.
     */
    public static CollectionPageFragment newInstance(JSONObject data, int index) {
        CollectionPageFragment newFragment = new CollectionPageFragment();
        newFragment.model = data;
        newFragment.index = index;
        return newFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = initMainView(inflater, container, -1,
                R.layout.activity_collection_fragment);

        httpUtil = HttpUtil.getHttpUtil();

        initUi();

        pageIndex = 0;


        // Only the spinner is shown here. The first request is sent from onActivityCreated through
        // startView.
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

        // Passes the same class-name-plus-index tag used by every post in this page to
        // cancelRequests.
        stopView();
    }

    private void initUi() {
        listview = pullListview.getRefreshableView();

        // The footer is added before any setAdapter call, which older Android ListView versions
        // require.
        listview.addFooterView(getFooterView());

        // Only the adapter for the current type is created. For a type outside 1 to 5 none is
        // created, and notifyDataSetChanged then updates nothing.
        switch (ModelUtil.getIntValue(model, "type")) {
            case 1:
                buyAdapter = new BuyAdapter(getActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each listener reads the row's JSONObject from the clicked view's tag.
                        JSONObject obj = (JSONObject) view.getTag();

                        Intent detail = new Intent();
                        detail.setClass(getActivity(), CollectionDetailActivity.class);
                        detail.putExtra("id", ModelUtil.getStringValue(obj, "CollectionId"));
                        // The detail screen receives a channel number and a trade-specific code.
                        // This branch sends 1 with PurchaseTradeId, type 2 sends 2 with
                        // DeliveryRecordId, types 3 and 4 send 0 and 0, and type 5 sends 3 with
                        // SellTradeId.
                        detail.putExtra("sourceChannel", 1);
                        detail.putExtra("sourceCode", ModelUtil.getIntValue(obj, "PurchaseTradeId"));
                        startActivity(detail);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JSONObject obj = (JSONObject) view.getTag();

                        Intent add = new Intent();
                        add.setClass(getActivity(), AddCollActivity.class);
                        add.putExtra("id", ModelUtil.getStringValue(obj, "CollectionId"));
                        // Started for a result so that onActivityResult can reload the list on
                        // success.
                        startActivityForResult(add, Config.REQUEST.REQUEST_COLLECTION_ADD);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JSONObject obj = (JSONObject) view.getTag();

                        Intent carry = new Intent();
                        carry.setClass(getActivity(), CarryCollActivity.class);
                        carry.putExtra("id", ModelUtil.getStringValue(obj, "CollectionId"));
                        startActivityForResult(carry, Config.REQUEST.REQUEST_COLLECTION_CARRY);
                    }
                });
                listview.setAdapter(buyAdapter);
                break;
            case 2:
                carryAdapter = new CarryAdapter(getActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JSONObject obj = (JSONObject) view.getTag();

                        Intent detail = new Intent();
                        detail.setClass(getActivity(), CollectionDetailActivity.class);
                        detail.putExtra("id", ModelUtil.getStringValue(obj, "CollectionId"));
                        detail.putExtra("sourceChannel", 2);
                        detail.putExtra("sourceCode", ModelUtil.getIntValue(obj, "DeliveryRecordId"));
                        startActivity(detail);
                    }
                });
                listview.setAdapter(carryAdapter);
                break;
            case 3:
            case 4:
                collPreviewAdapter = new CollPreviewAdapter(getActivity(), new View.OnClickListener() {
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
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JSONObject obj = (JSONObject) view.getTag();

                        // State 5 opens the cancel screen for a result, state 6 deletes the
                        // reservation at once, and any other state ignores the click.
                        if (ModelUtil.getIntValue(obj, "CollectionState") == 5) {
                            Intent cancel = new Intent();
                            cancel.setClass(getActivity(), CancelCollActivity.class);
                            cancel.putExtra("id", ModelUtil.getStringValue(obj, "CollectionId"));
                            startActivityForResult(cancel, Config.REQUEST.REQUEST_COLLECTION_CANCEL);
                        } else if (ModelUtil.getIntValue(obj, "CollectionState") == 6) {
                            delete(ModelUtil.getStringValue(obj, "CollectionId"), ModelUtil.getStringValue(obj, "ReservationBuyId"));
                        }
                    }
                });
                listview.setAdapter(collPreviewAdapter);
                break;
            case 5:
                sellAdapter = new SellAdapter(getActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JSONObject obj = (JSONObject) view.getTag();

                        Intent detail = new Intent();
                        detail.setClass(getActivity(), CollectionDetailActivity.class);
                        detail.putExtra("id", ModelUtil.getStringValue(obj, "CollectionId"));
                        detail.putExtra("sourceChannel", 3);
                        detail.putExtra("sourceCode", ModelUtil.getIntValue(obj, "SellTradeId"));
                        startActivity(detail);
                    }
                });
                listview.setAdapter(sellAdapter);
                break;
        }

        pullListview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (isEnd) {
                    footer.setVisibility(View.GONE);
                } else {
                    footer.setVisibility(View.VISIBLE);
                    // The page number is advanced before the request. onFailure steps it back so
                    // the next scroll retries the same page.
                    pageIndex++;
                    getDatas();
                }
            }
        });

        pullListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 0;
                getDatas();
            }
        });
    }

    private View getFooterView() {
        View v = getActivity().getLayoutInflater().inflate(
                R.layout.list_more_footer, null);

        // Only the inner footer_view is kept for visibility toggling. The whole inflated view is
        // what gets added to the list.
        footer = ButterKnife.findById(v, R.id.footer_view);

        return v;
    }

    private void delete(String collId, String idStr) {
        HttpParamModel params = new HttpParamModel();
        params.add("CollectionId", collId);
        params.add("ReservationBuyId", idStr);

        // The blocking dialog is hidden in startSuccess.
        progressUtil.showProgress(null, "提交中......", false);

        httpUtil.post(getActivity(), getClass().getSimpleName() + index,
                Config.URL.POST_DELETE_RESERVATION, params,
                new HttpResponseHandler() {
                    @Override
                    public void startSuccess(int tagType) {
                        progressUtil.hideProgress();
                    }

                    @Override
                    public void onSuccess(JSONObject model) {
                        // The list is refetched from the first page.
                        pageIndex = 0;
                        getDatas();
                    }
                });
    }

    private void getDatas() {
        HttpParamModel params = new HttpParamModel();
        // Type is read as a string from the tab model, and PageIndex is the current zero-based
        // page.
        params.add("Type", ModelUtil.getStringValue(model, "type"));
        params.add("PageIndex", "" + pageIndex);
        httpUtil.post(getActivity(), getClass().getSimpleName() + index,
                Config.URL.POST_COLLECTION_LIST, params, new HttpResponseHandler() {
                    @Override
                    public void onSuccess(JSONObject model) {
                        // Results are applied only while the bound list view is still non-null.
                        if (pullListview != null) {
                            JSONObject temp = ModelUtil.getModel(model, "MyCollectionList");
                            JSONArray array = ModelUtil.getArrayValue(temp, "Items");

                            // When PageSize is missing, the default of 10 is used.
                            pageSize = ModelUtil.getIntValue(temp, 10, "PageSize");

                            // Page 0 replaces the rows and reopens paging. This covers a pull
                            // refresh, a reload after delete and a reload after a sub-screen
                            // result.
                            if (pageIndex == 0) {
                                isEnd = false;
                                datas = array;
                                notifyDataSetChanged();
                            } else {
                                // An empty later page leaves the list as it was, but it still
                                // trips isEnd below.
                                if (array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        datas.put(ModelUtil.getModel(array, i));
                                    }

                                    notifyDataSetChanged();
                                }
                            }

                            // Example: with PageSize 10, a page of 7 rows sets isEnd, so the next
                            // last-item event hides the footer. A full page of 10 keeps paging
                            // open.
                            if (array.length() < pageSize) {
                                isEnd = true;
                            }
                        }
                    }

                    @Override
                    public void startSuccess(int tagType) {
                        if (pullListview != null) {
                            hideProgress();
                            // Hides the spinner and ends any pull-to-refresh animation for this
                            // response.
                            pullListview.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onFailure(Object model, int tagType) {
                        if (pullListview != null) {
                            // Example: if loading page 3 fails, pageIndex returns to 2, so the
                            // next scroll asks for page 3 again. A failure on page 0 leaves it at
                            // 0.
                            if (pageIndex != 0) {
                                pageIndex--;
                            }
                        }
                    }
                }, false, -1, false);
    }

    /**
     * Shows the spinner and reloads from page 0. Used on first display and after a successful add,
     * carry or cancel screen.
     */
    private void startView() {
        showProgress();
        pageIndex = 0;
        getDatas();
    }

    private void stopView() {
        httpUtil.cancelRequests(getClass().getSimpleName() + index);
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    private void notifyDataSetChanged() {
        // This switch must cover the same type cases as the one in initUi, since only that adapter
        // exists.
        switch (ModelUtil.getIntValue(model, "type")) {
            case 1:
                buyAdapter.notifyDataSetChanged(datas);
                break;
            case 2:
                carryAdapter.notifyDataSetChanged(datas);
                break;
            case 3:
            case 4:
                collPreviewAdapter.notifyDataSetChanged(datas);
                break;
            case 5:
                sellAdapter.notifyDataSetChanged(datas);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case Config.REQUEST.REQUEST_COLLECTION_ADD:
            case Config.REQUEST.REQUEST_COLLECTION_CARRY:
            case Config.REQUEST.REQUEST_COLLECTION_CANCEL:
                // Only Config.REQUEST.RESULT_OK from the add, carry or cancel screens triggers a
                // full reload. Every path still delegates to super.
                switch (resultCode) {
                    case Config.REQUEST.RESULT_OK:
                        startView();
                        super.onActivityResult(requestCode, resultCode, data);
                        return;
                    default:
                        super.onActivityResult(requestCode, resultCode, data);
                        return;
                }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
