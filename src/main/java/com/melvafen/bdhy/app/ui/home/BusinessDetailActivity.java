/*
 * Shows one shop's profile header above three tabbed lists of its collections (on sale, in
 * preview, sold), all loaded from POST_SHOP_DETAIL. A full load asks for the shop detail and the
 * first page of all three lists in one request, then starts a one-second ticker. Scrolling to the
 * last row fetches the next page for the current tab only, and pull-to-refresh repeats the full
 * load. The type field picks the tab and, with it, the adapter, data array, page index and end
 * flag used by the listeners, getDatas and notifyDataSetChanged. The ticker runs on an executor
 * thread and posts to a Handler, which advances nowTime on the main thread and, while the activity
 * is resumed, refreshes the current adapter with it.
 */
package com.melvafen.bdhy.app.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.adapter.FindDealAdapter;
import com.melvafen.bdhy.app.ui.adapter.PreviewAdapter;
import com.melvafen.bdhy.app.ui.adapter.SaleAdapter;
import com.melvafen.bdhy.app.ui.base.BaseActivity;
import com.melvafen.bdhy.app.ui.base.HttpResponseHandler;
import com.melvafen.bdhy.app.utils.DateUtil;
import com.melvafen.bdhy.app.utils.DoubleUtil;
import com.melvafen.bdhy.app.utils.HttpParamModel;
import com.melvafen.bdhy.app.utils.ImageLoad;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.utils.SPUtils;
import com.melvafen.bdhy.app.utils.UIHelper;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshBase;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshListView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商家详情
 */
public class BusinessDetailActivity extends BaseActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainView(R.layout.custom_title, R.layout.activity_business_detail);
        UIHelper.initSystemBar(this);
        // The "id" extra is kept as idStr and sent as ShopId on every shop-detail request, and it
        // is also passed on to CompanyActivity from the header icon.
        titleStr = getIntent().getStringExtra("title");
        idStr = getIntent().getStringExtra("id");
        initUi();
        progressUtil.showProgress(null, "加载中...", false);
        // The content is hidden until the first response arrives, when onSuccess calls
        // showContent; onError calls showError instead.
        hideView();
        getDatas(true);
    }

    @OnClick(R.id.title_return_btn)
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.title_return_btn:
                // Both the title button and the back key (through onKeyDown) end here, so the
                // caller always gets RESULT_ERROR from this screen.
                setResult(Config.REQUEST.RESULT_ERROR);
                this.finish();
                break;
        }
    }

    @BindView(R.id.title_return_btn)
    ImageButton returnBtn;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.listView)
    PullToRefreshListView pulllistView;
    private ListView listView;
    private SaleAdapter saleAdapter;
    private PreviewAdapter previewAdapter;
    private FindDealAdapter dealAdapter;

    /**
     * 0初始化   1在售中   2预展中  3已成交
     */
    private int type = 0;
    private String titleStr;
    private String idStr;


    /**
     * Each tab keeps its own rows, page index and end flag, so switching tabs keeps every list's
     * scroll progress. A full reload replaces all three arrays and resets the indexes and flags.
     */
    private JSONArray saleDatas = new JSONArray();
    private JSONArray previewDatas = new JSONArray();
    private JSONArray dealDatas = new JSONArray();
    private int salePageIndex = 0;
    private int previewPageIndex = 0;
    private int dealPageIndex = 0;
    /**
     * Taken only from the sale list's PageSize on a full load, but used as the end-of-list
     * threshold for all three tabs. It stays 0 until the first full load succeeds, and while it is
     * 0 the check length < pageSize never holds.
     */
    private int pageSize = 0;

    private boolean saleIsEnd = false;
    private boolean previewIsEnd = false;
    private boolean dealIsEnd = false;

    private JSONObject model;

    private void initUi() {
        returnBtn.setVisibility(View.VISIBLE);
        titleTxt.setText(titleStr);
        listView = pulllistView.getRefreshableView();
        // The first two listeners need a login and open BuyActivity. The last two open the
        // collection detail without a login check. All four read a JSONObject from the clicked
        // view's tag.
        saleAdapter = new SaleAdapter(this, new View.OnClickListener() { // 在售中
            @Override
            public void onClick(View v) {
                if (SPUtils.getIsLogin(BusinessDetailActivity.this)) {
                    JSONObject obj = (JSONObject) v.getTag();

                    Intent intent = new Intent();
                    intent.setClass(BusinessDetailActivity.this, BuyActivity.class);
                    intent.putExtra("id", ModelUtil.getStringValue(obj, "CollectionId"));
                    startActivity(intent);
                } else {
                    gotoLogin();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SPUtils.getIsLogin(BusinessDetailActivity.this)) {
                    JSONObject obj = (JSONObject) v.getTag();

                    Intent intent = new Intent();
                    intent.setClass(BusinessDetailActivity.this, BuyActivity.class);
                    intent.putExtra("id", ModelUtil.getStringValue(obj, "CollectionId"));
                    startActivity(intent);
                } else {
                    gotoLogin();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject obj = (JSONObject) v.getTag();

                Intent intent = new Intent();
                intent.setClass(BusinessDetailActivity.this, CollectionDetailActivity.class);
                intent.putExtra("id", ModelUtil.getStringValue(obj, "CollectionId"));
                intent.putExtra("sourceChannel", 0);
                intent.putExtra("sourceCode", 0);
                startActivity(intent);

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject obj = (JSONObject) v.getTag();

                Intent intent = new Intent();
                intent.setClass(BusinessDetailActivity.this, CollectionDetailActivity.class);
                intent.putExtra("id", ModelUtil.getStringValue(obj, "CollectionId"));
                intent.putExtra("sourceChannel", 0);
                intent.putExtra("sourceCode", 0);
                startActivity(intent);
            }
        });
        // The first two listeners open JudgeActivity for a result. The next two follow an item and
        // read an int row index from the tag rather than a JSONObject, passing "model1" or
        // "model2" to say which object in that row to follow. The last two open the collection
        // detail.
        previewAdapter = new PreviewAdapter(this, new View.OnClickListener() { // 预展中
            @Override
            public void onClick(View v) {
                JSONObject obj = (JSONObject) v.getTag();

                Intent intent = new Intent();
                intent.setClass(BusinessDetailActivity.this, JudgeActivity.class);
                intent.putExtra("CollectionId", ModelUtil.getStringValue(obj, "CollectionId"));
                startActivityForResult(intent, Config.REQUEST.REQUEST_JUDGE);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject obj = (JSONObject) v.getTag();

                Intent intent = new Intent();
                intent.setClass(BusinessDetailActivity.this, JudgeActivity.class);
                intent.putExtra("CollectionId", ModelUtil.getStringValue(obj, "CollectionId"));
                startActivityForResult(intent, Config.REQUEST.REQUEST_JUDGE);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SPUtils.getIsLogin(BusinessDetailActivity.this)) {
                    int index = (int) v.getTag();

                    submitFollow(index, "model1");
                } else {
                    gotoLogin();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SPUtils.getIsLogin(BusinessDetailActivity.this)) {
                    int index = (int) v.getTag();

                    submitFollow(index, "model2");
                } else {
                    gotoLogin();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject obj = (JSONObject) v.getTag();

                Intent intent = new Intent();
                intent.setClass(BusinessDetailActivity.this, CollectionDetailActivity.class);
                intent.putExtra("id", ModelUtil.getStringValue(obj, "CollectionId"));
                intent.putExtra("sourceChannel", 0);
                intent.putExtra("sourceCode", 0);
                startActivity(intent);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject obj = (JSONObject) v.getTag();

                Intent intent = new Intent();
                intent.setClass(BusinessDetailActivity.this, CollectionDetailActivity.class);
                intent.putExtra("id", ModelUtil.getStringValue(obj, "CollectionId"));
                intent.putExtra("sourceChannel", 0);
                intent.putExtra("sourceCode", 0);
                startActivity(intent);
            }
        });
        dealAdapter = new FindDealAdapter(this);


        // The header and footer go on before the first setAdapter call. Later adapter swaps in
        // setAdapter keep them because they belong to the ListView, not to any adapter.
        listView.addHeaderView(getHeaderView());
        listView.addFooterView(getFooterView());
        listView.setAdapter(saleAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only the sold tab reacts to whole-row clicks; the sale and preview adapters
                // route clicks through their own button listeners.
                if (type == 3) {
                    // Positions count the header row. With one header, position 1 maps to index 0.
                    // A click on the footer gives index == dealDatas.length(), which the bounds
                    // check rejects.
                    int index = position - listView.getHeaderViewsCount();
                    if (dealDatas.length() > 0 && index >= 0 && index < dealDatas.length()) {
                        JSONObject obj = ModelUtil.getModel(dealDatas, index);
                        Intent intent = new Intent();
                        intent.setClass(BusinessDetailActivity.this, CollectionDetailActivity.class);
                        intent.putExtra("id", ModelUtil.getStringValue(obj, "CollectionId"));
                        intent.putExtra("sourceChannel", 0);
                        intent.putExtra("sourceCode", 0);
                        startActivity(intent);
                    }
                }
            }
        });

        pulllistView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // With type 0 (before the first load) isEnd stays false, so the else branch runs.
                boolean isEnd = false;
                switch (type) {
                    case 1:
                        isEnd = saleIsEnd;
                        break;
                    case 2:
                        isEnd = previewIsEnd;
                        break;
                    case 3:
                        isEnd = dealIsEnd;
                        break;
                }

                if (isEnd) {
                    footer.setVisibility(View.GONE);
                } else {
                    footer.setVisibility(View.VISIBLE);
                    switch (type) {
                        case 1:
                            // The index is advanced before the request. If the request fails,
                            // onFailure steps it back so the next scroll asks for the same page
                            // again.
                            salePageIndex += 1;
                            break;
                        case 2:
                            previewPageIndex += 1;
                            break;
                        case 3:
                            dealPageIndex += 1;
                            break;
                        default:
                            // With type 0, salePageIndex is advanced, yet getDatas(false) still
                            // sends Type 0 and PageIndex 0 for that tab.
                            salePageIndex += 1;
                            break;
                    }

                    getDatas(false);
                }
            }
        });

        pulllistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getDatas(true);
            }
        });
    }

    /**
     * The "load more" view inside the list footer; it is shown while a further page is requested
     * and hidden once the current tab's end flag is set.
     */
    private View footer;

    private View getFooterView() {
        View v = getLayoutInflater().inflate(R.layout.list_more_footer, null);
        footer = ButterKnife.findById(v, R.id.footer_view);

        return v;
    }

    private ImageView img;
    private TextView name;
    private TextView time;
    private TextView saleNumber;
    private TextView previewNumber;
    private TextView dealNumber;
    private TextView amount;

    private TextView saleTxt;
    private View saleLine;
    private TextView preViewTxt;
    private View preViewLine;
    private TextView dealTxt;
    private View dealLine;

    /**
     * Inflates the shop profile block and the three tab buttons that sit above the list, keeping
     * references to them for initData and the item*BtnClick methods.
     */
    private View getHeaderView() {
        View v = getLayoutInflater().inflate(R.layout.activity_business_detail_header, null);
        img = ButterKnife.findById(v, R.id.item_img);
        name = ButterKnife.findById(v, R.id.item_name);
        time = ButterKnife.findById(v, R.id.item_time);
        saleNumber = ButterKnife.findById(v, R.id.item_sale_number);
        previewNumber = ButterKnife.findById(v, R.id.item_preview_number);
        dealNumber = ButterKnife.findById(v, R.id.item_deal_number);
        amount = ButterKnife.findById(v, R.id.item_amount);

        saleTxt = ButterKnife.findById(v, R.id.business_sale_tap_txt);
        saleLine = ButterKnife.findById(v, R.id.business_sale_tap_line);
        preViewTxt = ButterKnife.findById(v, R.id.business_preview_tap_txt);
        preViewLine = ButterKnife.findById(v, R.id.business_preview_tap_line);
        dealTxt = ButterKnife.findById(v, R.id.business_deal_tap_txt);
        dealLine = ButterKnife.findById(v, R.id.business_deal_tap_line);

        ButterKnife.findById(v, R.id.business_detail_icon).setOnClickListener(new View.OnClickListener() {  //商家详情
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(BusinessDetailActivity.this, CompanyActivity.class);
                intent.putExtra("id", idStr);
                startActivity(intent);
            }
        });

        ButterKnife.findById(v, R.id.business_sale_tap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item1BtnClick();
            }
        });

        ButterKnife.findById(v, R.id.business_preview_tap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item2BtnClick();
            }
        });

        ButterKnife.findById(v, R.id.business_deal_tap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item3BtnClick();
            }
        });

        return v;
    }

    private void item1BtnClick() {
        // Pressing the tab that is already selected does nothing, so no adapter swap or refresh
        // happens.
        if (type != 1) {
            type = 1;
            saleLine.setVisibility(View.VISIBLE);
            // The selected tab gets the red text and a visible underline, and the other two get
            // grey text with no underline; item2BtnClick and item3BtnClick apply the same pattern
            // to their own tab.
            saleTxt.setTextColor(Color.parseColor("#E81818"));

            preViewLine.setVisibility(View.GONE);
            preViewTxt.setTextColor(Color.parseColor("#222222"));

            dealLine.setVisibility(View.GONE);
            dealTxt.setTextColor(Color.parseColor("#222222"));

            setAdapter();
        }
    }

    private void item2BtnClick() {
        if (type != 2) {
            type = 2;
            saleLine.setVisibility(View.GONE);
            saleTxt.setTextColor(Color.parseColor("#222222"));

            preViewLine.setVisibility(View.VISIBLE);
            preViewTxt.setTextColor(Color.parseColor("#E81818"));

            dealLine.setVisibility(View.GONE);
            dealTxt.setTextColor(Color.parseColor("#222222"));

            setAdapter();
        }
    }

    private void item3BtnClick() {
        if (type != 3) {
            type = 3;
            saleLine.setVisibility(View.GONE);
            saleTxt.setTextColor(Color.parseColor("#222222"));

            preViewLine.setVisibility(View.GONE);
            preViewTxt.setTextColor(Color.parseColor("#222222"));

            dealLine.setVisibility(View.VISIBLE);
            dealTxt.setTextColor(Color.parseColor("#E81818"));

            setAdapter();
        }
    }

    /**
     * Swaps the ListView to the current tab's adapter, then pushes that tab's data into it, so the
     * newly shown adapter is filled right away. Type 0 matches no case here, so the adapter is
     * left as it is.
     */
    private void setAdapter() {
        switch (type) {
            case 1:
                listView.setAdapter(saleAdapter);
                break;
            case 2:
                listView.setAdapter(previewAdapter);
                break;
            case 3:
                listView.setAdapter(dealAdapter);
                break;
        }
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        switch (type) {
            case 1:
                // The sale and preview adapters get nowTime together with their rows on every
                // refresh, while the deal adapter gets only its rows.
                saleAdapter.notifyDataSetChanged(saleDatas,nowTime);
                break;
            case 2:
                previewAdapter.notifyDataSetChanged(previewDatas,nowTime);
                break;
            case 3:
                dealAdapter.notifyDataSetChanged(dealDatas);
                break;
        }
    }

    private int nowTime;
    /**
     * Created in a field initializer, this Handler is bound to the thread that builds the
     * activity, so handleMessage runs on the main thread even though ScrollTask sends from the
     * executor thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // nowTime starts from the server's NowTime on each full load and goes up by one per
            // tick. Three ticks after a response with NowTime 1000, it is 1003.
            nowTime += 1;
            if (adIsRun && pulllistView != null) {
                notifyDataSetChanged();
            }
        }
    };

    private ScheduledExecutorService scheduledExecutorService;
    private boolean adIsRun = false;

    /**
     * 开始每秒计时刷新
     */
    public void startAutoUpdate() {
        // Any running executor is shut down first. Without this, each pull-to-refresh would start
        // another executor, and nowTime would advance by two or more per second.
        stopAutoUpdate();
        adIsRun = true;
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // The first tick comes one second after the start and then repeats every second.
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 1, TimeUnit.SECONDS);
    }

    /**
     * 停止计时刷新
     */
    public void stopAutoUpdate() {
        adIsRun = false;
        if (scheduledExecutorService != null) {
            // shutdown() stops further runs of the periodic task, with the executor's default
            // settings. Nulling the field lets a later startAutoUpdate make a new executor.
            scheduledExecutorService.shutdown();
            scheduledExecutorService = null;
        }
    }

    private class ScrollTask implements Runnable {
        public void run() {
            // The counter advances on the main thread even while paused, so the time stays
            // current when updates resume. Only the UI refresh is gated.
            handler.obtainMessage().sendToTarget();
        }
    }

    public void onPause() {
        super.onPause();
        // While paused, ticks still advance nowTime, but handleMessage skips the adapter refresh.
        adIsRun = false;
    }

    public void onResume() {
        super.onResume();
        adIsRun = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticker so the executor thread does not keep sending messages after the
        // activity is gone.
        stopAutoUpdate();
    }

    private void initData() {
        // If the response had no ShopDetail, model is null, so the header is left unchanged and no
        // tab gets selected.
        if (model != null) {
            ImageLoad.loadImg(ModelUtil.getStringValue(model, "LogoUrl"), img);
            name.setText(ModelUtil.getStringValue(model, "Name"));
            // SettledTime is read as a long and formatted by DateUtil with a year-month-day
            // pattern.
            time.setText(String.format("入住平台日：%s", DateUtil.getDate(ModelUtil.getLongValue(model, "SettledTime"), "yyyy年MM月dd日")));
            saleNumber.setText(String.format("在售藏品数：%s件", ModelUtil.getStringValue(model, "NowSaleNum")));
            previewNumber.setText(String.format("预展藏品数：%s件", ModelUtil.getStringValue(model, "PreviewNum")));
            dealNumber.setText(String.format("成交藏品数：%s件", ModelUtil.getStringValue(model, "TransactionNum")));
            // TransactionTotal is read as a double and formatted by DoubleUtil.getPrice before the
            // 元 suffix is added.
            amount.setText(String.format("成交金额数：%s元", DoubleUtil.getPrice(ModelUtil.getDoubleValue(model, "TransactionTotal"))));

            // On the first load type is still 0, so the sale tab is selected, which sets its
            // adapter and fills it. On later reloads the chosen tab is kept and only its data is
            // refreshed.
            if (type == 0) {
                item1BtnClick();
            } else {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * index is a row in previewDatas, and modelStr ("model1" or "model2") names the object in that
     * row whose CollectionId is followed.
     */
    private void submitFollow(int index, String modelStr) {
        progressUtil.showProgress(null, "提交中...", false);
        HttpParamModel params = new HttpParamModel();
        JSONObject temp = ModelUtil.getModel(previewDatas, index);
        JSONObject temp2 = ModelUtil.getModel(temp, modelStr);
        params.add("CollectionId", ModelUtil.getStringValue(temp2, "CollectionId"));

        httpUtil.post(this, this.getClass().getName(), Config.URL.POST_INSERT_FOLLOW, params, new HttpResponseHandler() {
            @Override
            public void startSuccess(int tagType) {
                progressUtil.hideProgress();
            }

            @Override
            public void onSuccess(JSONObject obj) {
                // The row is looked up again in the current previewDatas instead of reusing the
                // lookup done before the request.
                JSONObject temp = ModelUtil.getModel(previewDatas, index);
                JSONObject temp2 = ModelUtil.getModel(temp, modelStr);
                // Only the local flag is set; the follow state is not fetched again from the
                // server. The preview adapter is then refreshed directly, even if another tab is
                // showing.
                ModelUtil.setModelValue(temp2, "IsFollow", true);
                previewAdapter.notifyDataSetChanged(previewDatas,nowTime);
            }
        });
    }

    @Override
    protected void updatePageData() {
        progressUtil.showProgress(null, "加载中...", false);
        getDatas(true);
    }

    /**
     * isAll true asks for the first page of every list plus the shop detail. isAll false asks for
     * the next page of the current tab only, using that tab's page index.
     */
    private void getDatas(final boolean isAll) {
        // The tab is captured now because the user may switch tabs before the response arrives.
        // onSuccess and onFailure use tab so the page is stored into, or rolled back on, the tab
        // that asked for it.
        final int tab = type;
        HttpParamModel params = new HttpParamModel();
        params.add("ShopId", idStr);

        if (isAll) {
            salePageIndex = 0;
            previewPageIndex = 0;
            dealPageIndex = 0;

            params.add("Type", "0");
            params.add("PageIndex", "0");
        } else {
            // Tab numbers map to the server's Type values in reverse for sale and deal: tab 1
            // (sale) sends 3, tab 2 (preview) sends 2, tab 3 (deal) sends 1, and anything else
            // sends 0. For example, a third page of the preview tab sends Type "2" and PageIndex
            // "2".
            params.add("Type", String.format("%s", type == 1 ? 3 : type == 2 ? 2 : type == 3 ? 1 : 0));
            params.add("PageIndex", String.format("%s", type == 1 ? salePageIndex : type == 2 ? previewPageIndex : type == 3 ? dealPageIndex : 0));
        }

        httpUtil.post(this, this.getClass().getName(), Config.URL.POST_SHOP_DETAIL, params, new HttpResponseHandler() {
            @Override
            public void startSuccess(int tagType) {
                // The progress dialog and the pull-to-refresh spinner are both cleared here, so
                // both full loads and page loads end with them cleared.
                progressUtil.hideProgress();
                pulllistView.onRefreshComplete();
            }

            @Override
            public void onSuccess(JSONObject obj) {
                showContent();
                // Each response, paged or full, resets the ticking counter to the server's time.
                nowTime = ModelUtil.getIntValue(obj, "NowTime");

                if (isAll) {
                    saleIsEnd = false;
                    JSONObject temp = ModelUtil.getModel(obj, "SaleCollectionList");
                    JSONArray tempArray = ModelUtil.getArrayValue(temp, "Items");
                    pageSize = ModelUtil.getIntValue(temp, "PageSize");

                    // Sale and preview items go through ModelUtil.getSplitArray with 2 before they
                    // are stored, while deal items are stored as they come.
                    saleDatas = ModelUtil.getSplitArray(tempArray, 2);
                    previewIsEnd = false;
                    temp = ModelUtil.getModel(obj, "PreviewCollectionList");
                    tempArray = ModelUtil.getArrayValue(temp, "Items");
                    previewDatas = ModelUtil.getSplitArray(tempArray, 2);

                    dealIsEnd = false;
                    temp = ModelUtil.getModel(obj, "TransactionCollectionList");
                    // Here dealDatas is replaced by the array from the response, while the sale
                    // and preview arrays are rebuilt through getSplitArray.
                    dealDatas = ModelUtil.getArrayValue(temp, "Items");

                    model = ModelUtil.getModel(obj, "ShopDetail");
                    initData();

                    // The ticker restarts on every full load, paged loads leave it running.
                    startAutoUpdate();
                } else {
                    switch (tab) {
                        case 1:
                            JSONObject temp = ModelUtil.getModel(obj, "SaleCollectionList");
                            JSONArray tempArray = ModelUtil.getArrayValue(temp, "Items");

                            // Appending in place keeps the rows already loaded. An empty page
                            // changes nothing on screen but still sets the end flag below.
                            if (tempArray.length() > 0) {
                                JSONArray t = ModelUtil.getSplitArray(tempArray, 2);
                                for (int i = 0; i < t.length(); i++) {
                                    saleDatas.put(ModelUtil.getModel(t, i));
                                }
                                notifyDataSetChanged();
                            }

                            // The end check compares the raw item count, before splitting, with
                            // pageSize. With pageSize 10, a page of 7 items marks the sale list as
                            // ended and later scrolls hide the footer. A page of exactly 10 leaves
                            // the flag false, and the next scroll asks for one more page.
                            if (tempArray.length() < pageSize) {
                                saleIsEnd = true;
                            }
                            break;
                        case 2:
                            temp = ModelUtil.getModel(obj, "PreviewCollectionList");
                            tempArray = ModelUtil.getArrayValue(temp, "Items");

                            if (tempArray.length() > 0) {
                                JSONArray t = ModelUtil.getSplitArray(tempArray, 2);
                                for (int i = 0; i < t.length(); i++) {
                                    previewDatas.put(ModelUtil.getModel(t, i));
                                }
                                notifyDataSetChanged();
                            }

                            if (tempArray.length() < pageSize) {
                                previewIsEnd = true;
                            }
                            break;
                        case 3:
                            temp = ModelUtil.getModel(obj, "TransactionCollectionList");
                            tempArray = ModelUtil.getArrayValue(temp, "Items");

                            if (tempArray.length() > 0) {
                                for (int i = 0; i < tempArray.length(); i++) {
                                    dealDatas.put(ModelUtil.getModel(tempArray, i));
                                }
                                // notifyDataSetChanged works on the current type, not on tab, so
                                // if the user switched tabs meanwhile, the appended rows show up
                                // the next time this tab is selected.
                                notifyDataSetChanged();
                            }

                            if (tempArray.length() < pageSize) {
                                dealIsEnd = true;
                            }
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Object model, int tagType) {
                // A failed full load needs no rollback, since it always asked for page 0.
                if (!isAll) {
                    switch (tab) {
                        case 1:
                            // The index is never stepped below 0. For example, page 3 failing on
                            // the sale tab moves salePageIndex back to 2, so the next scroll asks
                            // for page 3 again.
                            if (salePageIndex != 0) {
                                salePageIndex -= 1;
                            }
                            break;
                        case 2:
                            if (previewPageIndex != 0) {
                                previewPageIndex -= 1;
                            }
                            break;
                        case 3:
                            if (dealPageIndex != 0) {
                                dealPageIndex -= 1;
                            }
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onError() {
                showError();
            }
        }, isPage);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys handled in the branches below return true, so the system does not act on them.
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
            // Back is routed through the title button's click, so both exits set the same result
            // before finishing.
            returnBtn.performClick();
        } else if (keyCode == KeyEvent.KEYCODE_FOCUS) {//对焦键
        } else if (keyCode == KeyEvent.KEYCODE_CAMERA) {//拍照键
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    /**
     * A result from JudgeActivity (REQUEST_JUDGE) only goes to the base class here, and this
     * screen does not reload its lists because of it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
