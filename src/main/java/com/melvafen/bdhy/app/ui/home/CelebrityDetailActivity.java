/*
 * Shows a famous person's profile header above a pull-to-refresh list with three tabs (for sale,
 * preview and deal analysis, per the field comment), all fed by one POST_FAMOUS_DETAIL request. A
 * full load resets all three page indexes and fetches every tab's first page plus the profile. It
 * then fills the header and starts a one-second ticker. Scrolling to the end fetches the next page
 * of the current tab only and appends it. The type field picks which adapter and array the list
 * shows, and nowTime, advanced by the ticker, is handed to the sale and preview adapters on each
 * redraw.
 */
package com.melvafen.bdhy.app.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.melvafen.bdhy.app.utils.HttpParamModel;
import com.melvafen.bdhy.app.utils.ImageLoad;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.utils.SPUtils;
import com.melvafen.bdhy.app.utils.UIHelper;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshBase;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshBase.OnLastItemVisibleListener;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshListView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

//名家
public class CelebrityDetailActivity extends BaseActivity {

    @BindView(R.id.title_return_btn)
    ImageButton returnBtn;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.listView)
    PullToRefreshListView pulllistView;

    /**
     * Header views are looked up in getHeaderView, because they live in the separately inflated
     * list header rather than in the activity layout.
     */
    private TextView occupation, name, number, birthday, good;
    private ImageView img;
    /**
     * The inner "load more" view of the list footer; onLastItemVisible shows it while the current
     * tab has more pages and hides it once that tab's end flag is set.
     */
    private View footer;

    /**
     * The selected tab gets a visible underline and red text; the other two get gray text and no
     * line.
     */
    private TextView saleTxt, preViewTxt, dealTxt;
    private View saleLine, preViewLine, dealLine;

    private ListView listView;

    /**
     * Stays 0, meaning no tab chosen, until the first full load's initData selects tab 1; most
     * switches on type do nothing for 0.
     */
    private int type = 0;//1:正在竞拍,2:正在预展,3:结拍分析

    /**
     * Server time from the last response's NowTime, advanced by one per ticker message and passed
     * to the sale and preview adapters on every redraw.
     */
    private int nowTime;

    private ScheduledExecutorService scheduledExecutorService;

    private JSONObject model;
    private String idStr, titleStr;

    private SaleAdapter saleAdapter;
    private PreviewAdapter previewAdapter;
    private FindDealAdapter dealAdapter;

    /**
     * A full load replaces these arrays; paging appends to them in place.
     */
    private JSONArray saleDatas = new JSONArray();
    private JSONArray previewDatas = new JSONArray();
    private JSONArray dealDatas = new JSONArray();

    /**
     * Page indexes count from 0 and are reset on every full load; pageSize is read only from the
     * sale list of a full load, yet all three tabs compare their page length against it.
     */
    private int salePageIndex = 0, previewPageIndex = 0, dealPageIndex = 0, pageSize = 0;
    /**
     * Set when a page returns fewer items than pageSize, cleared on each full load.
     */
    private boolean saleIsEnd = false, previewIsEnd = false, dealIsEnd = false;

    /**
     * Gates only the redraw in the handler, not the ticker; cleared by onPause and stopAutoUpdate,
     * set by onResume and startAutoUpdate.
     */
    private boolean adIsRun = false;

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            nowTime++;
            if (adIsRun && pulllistView != null) {
                // Redraws only the current tab's adapter; the deal adapter takes no time, so for
                // tab 3 a tick simply rebinds its array.
                notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUi below reads the bound title views, so the layouts must be in place before it
        // runs.
        initMainView(R.layout.custom_title, R.layout.activity_celebrity_detail);

        UIHelper.initSystemBar(this);

        // The intent's "title" goes to the title bar and "id" is sent as FamousId in every detail
        // request.
        titleStr = getIntent().getStringExtra("title");
        idStr = getIntent().getStringExtra("id");

        initUi();
        // Progress stays up and content hidden until the first response; startSuccess hides the
        // progress and onSuccess calls showContent.
        progressUtil.showProgress(null, "加载中...", false);
        hideView();
        getDatas(true);
    }

    @OnClick({R.id.title_return_btn})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.title_return_btn:
                // The caller always receives RESULT_ERROR from this screen, whether it is left by
                // the title button or the back key.
                this.setResult(Config.REQUEST.RESULT_ERROR);
                this.finish();
                break;

            default:
                break;
        }
    }

    private void initUi() {
        returnBtn.setVisibility(View.VISIBLE);
        titleTxt.setText(titleStr);

        // The first two listeners open BuyActivity with the item's CollectionId, or go to login
        // when not logged in; the last two open CollectionDetailActivity with source channel and
        // code 0. Each reads the item JSONObject from the clicked view's tag, so the adapter must
        // set it.
        saleAdapter = new SaleAdapter(CelebrityDetailActivity.this, new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SPUtils.getIsLogin(CelebrityDetailActivity.this)) {
                    JSONObject obj = (JSONObject) view.getTag();
                    Intent intent = new Intent();
                    intent.setClass(CelebrityDetailActivity.this, BuyActivity.class);
                    intent.putExtra("id", ModelUtil.getStringValue(obj, "CollectionId"));
                    startActivity(intent);
                } else {
                    gotoLogin();
                }
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SPUtils.getIsLogin(CelebrityDetailActivity.this)) {
                    JSONObject obj = (JSONObject) view.getTag();
                    Intent intent = new Intent();
                    intent.setClass(CelebrityDetailActivity.this, BuyActivity.class);
                    intent.putExtra("id", ModelUtil.getStringValue(obj, "CollectionId"));
                    startActivity(intent);
                } else {
                    gotoLogin();
                }
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject obj = (JSONObject) view.getTag();
                Intent intent = new Intent();
                intent.setClass(CelebrityDetailActivity.this, CollectionDetailActivity.class);
                intent.putExtra("id", ModelUtil.getStringValue(obj, "CollectionId"));
                intent.putExtra("sourceChannel", 0);
                intent.putExtra("sourceCode", 0);
                startActivity(intent);
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject obj = (JSONObject) view.getTag();
                Intent intent = new Intent();
                intent.setClass(CelebrityDetailActivity.this, CollectionDetailActivity.class);
                intent.putExtra("id", ModelUtil.getStringValue(obj, "CollectionId"));
                intent.putExtra("sourceChannel", 0);
                intent.putExtra("sourceCode", 0);
                startActivity(intent);
            }
        });

        // The first two listeners open JudgeActivity for a result, the third and fourth follow the
        // row's "model1" or "model2" item (their tag is the row index as an Integer, not a
        // JSONObject), and the last two open the item's detail screen.
        previewAdapter = new PreviewAdapter(CelebrityDetailActivity.this, new OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject obj = (JSONObject) view.getTag();
                Intent intent = new Intent();
                intent.setClass(CelebrityDetailActivity.this, JudgeActivity.class);
                intent.putExtra("CollectionId", ModelUtil.getStringValue(obj, "CollectionId"));
                startActivityForResult(intent, Config.REQUEST.REQUEST_JUDGE);
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject obj = (JSONObject) view.getTag();
                Intent intent = new Intent();
                intent.setClass(CelebrityDetailActivity.this, JudgeActivity.class);
                intent.putExtra("CollectionId", ModelUtil.getStringValue(obj, "CollectionId"));
                startActivityForResult(intent, Config.REQUEST.REQUEST_JUDGE);
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SPUtils.getIsLogin(CelebrityDetailActivity.this)) {
                    int index = (Integer) view.getTag();
                    submitFollow(index, "model1");
                } else {
                    gotoLogin();
                }
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SPUtils.getIsLogin(CelebrityDetailActivity.this)) {
                    int index = (Integer) view.getTag();
                    submitFollow(index, "model2");
                } else {
                    gotoLogin();
                }
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject obj = (JSONObject) view.getTag();
                Intent intent = new Intent();
                intent.setClass(CelebrityDetailActivity.this, CollectionDetailActivity.class);
                intent.putExtra("id", ModelUtil.getStringValue(obj, "CollectionId"));
                intent.putExtra("sourceChannel", 0);
                intent.putExtra("sourceCode", 0);
                startActivity(intent);
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject obj = (JSONObject) view.getTag();
                Intent intent = new Intent();
                intent.setClass(CelebrityDetailActivity.this, CollectionDetailActivity.class);
                intent.putExtra("id", ModelUtil.getStringValue(obj, "CollectionId"));
                intent.putExtra("sourceChannel", 0);
                intent.putExtra("sourceCode", 0);
                startActivity(intent);
            }
        });

        // Gets no listeners; deal rows are opened by the list's item click listener below.
        dealAdapter = new FindDealAdapter(CelebrityDetailActivity.this);

        listView = pulllistView.getRefreshableView();
        // Header and footer are added before any adapter is set, as ListView on older Android
        // releases requires; the header shifts every item position by getHeaderViewsCount().
        listView.addHeaderView(getHeaderView());
        listView.addFooterView(getFooterView());
        // Attached while type is still 0; initData later selects tab 1, which sets the same
        // adapter and colors the tab.
        listView.setAdapter(saleAdapter);
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only deal rows are handled here; sale and preview rows route clicks through
                // their adapter listeners. Example: with one header, position 3 maps to dealDatas
                // index 2, while header and footer positions fall outside the range and are
                // ignored.
                if (type == 3) {
                    int index = position - listView.getHeaderViewsCount();
                    if (dealDatas.length() > 0 && index >= 0 && index < dealDatas.length()) {
                        JSONObject obj = ModelUtil.getModel(dealDatas, index);
                        Intent intent = new Intent();
                        intent.setClass(CelebrityDetailActivity.this, CollectionDetailActivity.class);
                        intent.putExtra("id", ModelUtil.getStringValue(obj, "CollectionId"));
                        intent.putExtra("sourceChannel", 0);
                        intent.putExtra("sourceCode", 0);
                        startActivity(intent);
                    }
                }
            }
        });
        pulllistView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Example: on tab 2 with previewIsEnd false and previewPageIndex 0, the index
                // becomes 1 and getDatas(false) requests page 1 of the preview list.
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
                    default:
                        break;
                }
                if (isEnd) {
                    footer.setVisibility(View.GONE);
                } else {
                    footer.setVisibility(View.VISIBLE);
                    switch (type) {
                        case 1:
                            salePageIndex++;
                            break;
                        case 2:
                            previewPageIndex++;
                            break;
                        case 3:
                            dealPageIndex++;
                            break;
                        default:
                            // With no tab chosen the sale index is advanced, but the request then
                            // sends Type 0 and PageIndex 0, and the tab-0 response appends
                            // nothing.
                            salePageIndex++;
                            break;
                    }
                    getDatas(false);
                }
            }
        });
        pulllistView.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down reloads every tab and resets all page indexes, not just the visible
                // tab.
                getDatas(true);
            }
        });
    }

    private View getFooterView() {
        View v = getLayoutInflater().inflate(R.layout.list_more_footer, null);
        // Kept so the last-item listener can toggle the loading indicator.
        footer = ButterKnife.findById(v, R.id.footer_view);
        return v;
    }

    private View getHeaderView() {
        View v = getLayoutInflater().inflate(R.layout.activity_celebrity_detail_header, null);
        img = ButterKnife.findById(v, R.id.item_img);
        name = ButterKnife.findById(v, R.id.item_name);
        number = ButterKnife.findById(v, R.id.item_number);
        birthday = ButterKnife.findById(v, R.id.item_birthday);
        occupation = ButterKnife.findById(v, R.id.item_occupation);
        good = ButterKnife.findById(v, R.id.item_good);
        saleTxt = ButterKnife.findById(v, R.id.business_sale_tap_txt);
        saleLine = ButterKnife.findById(v, R.id.business_sale_tap_line);
        preViewTxt = ButterKnife.findById(v, R.id.business_preview_tap_txt);
        preViewLine = ButterKnife.findById(v, R.id.business_preview_tap_line);
        dealTxt = ButterKnife.findById(v, R.id.business_deal_tap_txt);
        dealLine = ButterKnife.findById(v, R.id.business_deal_tap_line);
        // Each tab area calls its item*BtnClick, which ignores a click on the tab that is already
        // selected.
        ButterKnife.findById(v, R.id.business_sale_tap).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                item1BtnClick();
            }
        });
        ButterKnife.findById(v, R.id.business_preview_tap).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                item2BtnClick();
            }
        });
        ButterKnife.findById(v, R.id.business_deal_tap).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                item3BtnClick();
            }
        });
        return v;
    }

    private void item1BtnClick() {
        // Re-selecting the current tab does nothing; otherwise the underline and colors move to
        // this tab and setAdapter swaps the list content.
        if (type != 1) {
            type = 1;
            saleLine.setVisibility(View.VISIBLE);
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
     * Swapping the adapter replaces the list content with the chosen tab; notifyDataSetChanged
     * then hands that adapter its current array.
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
            default:
                break;
        }
        notifyDataSetChanged();
    }

    /**
     * Each call passes the live array, plus nowTime for sale and preview, so adapters rebuild from
     * the latest data and time.
     */
    private void notifyDataSetChanged() {
        switch (type) {
            case 1:
                saleAdapter.notifyDataSetChanged(saleDatas, nowTime);
                break;
            case 2:
                previewAdapter.notifyDataSetChanged(previewDatas, nowTime);
                break;
            case 3:
                dealAdapter.notifyDataSetChanged(dealDatas);
                break;
            default:
                break;
        }
    }

    public void startAutoUpdate() {
        // Stopping first shuts down any earlier executor, so repeated full loads do not stack
        // several tickers.
        stopAutoUpdate();
        adIsRun = true;
        // 每秒自动执行一次任务。
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // First tick after one second, then one per second at a fixed rate; each run posts one
        // message to the handler.
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(),
                1, // 初始化延时
                1, TimeUnit.SECONDS);
    }

    public void stopAutoUpdate() {
        adIsRun = false;
        if (scheduledExecutorService != null) {
            // shutdown stops future ticks; a message already posted may still reach the handler.
            scheduledExecutorService.shutdown();
            scheduledExecutorService = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing only suppresses redraws; the ticker keeps running and nowTime keeps counting
        // until onDestroy.
        adIsRun = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables redraws even if stopAutoUpdate had cleared them; ticks only arrive once a
        // full load has started the ticker.
        adIsRun = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the ticks so the handler is no longer fed after the activity is gone.
        stopAutoUpdate();
    }

    private void initData() {
        // A missing FamousDetail leaves the header and tab selection untouched.
        if (model != null) {
            ImageLoad.loadImg(ModelUtil.getStringValue(model, "HeadUrl"), img);
            name.setText(ModelUtil.getStringValue(model, "Name"));
            number.setText(String.format("相关作品%s件", ModelUtil.getStringValue(model, "WorkNum")));
            birthday.setText(String.format("生卒：%s", ModelUtil.getStringValue(model, "BirthDeath")));
            occupation.setText(String.format("职业：%s", ModelUtil.getStringValue(model, "Occupation")));
            good.setText(String.format("擅长：%s", ModelUtil.getStringValue(model, "Begoodat")));


            // On the first load type is 0, so item1BtnClick selects the sale tab, sets its adapter
            // and redraws; later loads keep the chosen tab and only redraw it.
            if (type == 0) {
                item1BtnClick();
            } else {
                notifyDataSetChanged();
            }
        }
    }

    private void submitFollow(final int index, final String key) {
        progressUtil.showProgress(null, "提交中...", false);

        HttpParamModel params = new HttpParamModel();
        // Reads the CollectionId from previewDatas[index].model1 or .model2, depending on key.
        params.add("CollectionId", ModelUtil.getStringValue(ModelUtil.getModel(ModelUtil.getModel(previewDatas, index), key), "CollectionId"));

        httpUtil.post(CelebrityDetailActivity.this, getClass().getName(), Config.URL.POST_INSERT_FOLLOW, params, new HttpResponseHandler() {
            @Override
            public void startSuccess(int tagType) {
                progressUtil.hideProgress();
            }

            @Override
            public void onSuccess(JSONObject obj) {
                // Marks that same nested object IsFollow true locally and redraws, without
                // reloading from the server.
                ModelUtil.setModelValue(ModelUtil.getModel(ModelUtil.getModel(previewDatas, index), key), "IsFollow", true);
                previewAdapter.notifyDataSetChanged(previewDatas, nowTime);
            }
        });
    }

    @Override
    protected void updatePageData() {
        progressUtil.showProgress(null, "加载中...", false);
        getDatas(true);
    }

    private void getDatas(final boolean isAll) {
        // Captured now so the response goes to the tab that asked, even if the user switches tabs
        // before it arrives.
        final int tab = type;
        HttpParamModel params = new HttpParamModel();
        params.add("FamousId", idStr);
        // A full load asks for Type 0 at page 0, which returns all three lists and the profile in
        // one response.
        if (isAll) {
            salePageIndex = 0;
            previewPageIndex = 0;
            dealPageIndex = 0;
            params.add("Type", "0");
            params.add("PageIndex", "0");
        } else {
            // Tabs map to the server Type in reverse: tab 1 sends 3, tab 2 sends 2, tab 3 sends 1
            // and no tab sends 0. The page index is the one onLastItemVisible just advanced.
            params.add("Type", String.format("%s", (type == 1) ? 3 : ((type == 2) ? 2 : ((type == 3) ? 1 : 0))));
            params.add("PageIndex", String.format("%s", (type == 1) ? salePageIndex : ((type == 2) ? previewPageIndex : ((type == 3) ? dealPageIndex : 0))));
        }

        httpUtil.post(CelebrityDetailActivity.this, getClass().getName(), Config.URL.POST_FAMOUS_DETAIL, params, new HttpResponseHandler() {
            @Override
            public void startSuccess(int tagType) {
                progressUtil.hideProgress();
                pulllistView.onRefreshComplete();
            }

            @Override
            public void onSuccess(JSONObject obj) {
                showContent();

                // Every response resets nowTime to the server's time, discarding drift from the
                // one-second ticks.
                nowTime = ModelUtil.getIntValue(obj, "NowTime");

                if (isAll) {
                    saleIsEnd = false;
                    JSONObject temp = ModelUtil.getModel(obj, "SaleCollectionList");
                    JSONArray array = ModelUtil.getArrayValue(temp, "Items");
                    pageSize = ModelUtil.getIntValue(temp, "PageSize");
                    // Sale and preview items pass through getSplitArray with 2 before storage, and
                    // preview rows are later read by "model1"/"model2", so a stored row is not one
                    // server item; deal items are stored unchanged.
                    saleDatas = ModelUtil.getSplitArray(array, 2);

                    previewIsEnd = false;
                    temp = ModelUtil.getModel(obj, "PreviewCollectionList");
                    array = ModelUtil.getArrayValue(temp, "Items");
                    previewDatas = ModelUtil.getSplitArray(array, 2);

                    dealIsEnd = false;
                    temp = ModelUtil.getModel(obj, "TransactionCollectionList");
                    dealDatas = ModelUtil.getArrayValue(temp, "Items");

                    model = ModelUtil.getModel(obj, "FamousDetail");
                    initData();
                    // Runs on every full load; startAutoUpdate stops the previous ticker first.
                    startAutoUpdate();
                } else {
                    switch (tab) {
                        case 1:
                            JSONObject temp = ModelUtil.getModel(obj, "SaleCollectionList");
                            JSONArray array = ModelUtil.getArrayValue(temp, "Items");
                            // An empty page appends nothing and skips the redraw.
                            if (array.length() > 0) {
                                JSONArray tempArray = ModelUtil.getSplitArray(array, 2);
                                for (int i = 0; i < tempArray.length(); i++) {
                                    saleDatas.put(ModelUtil.getModel(tempArray, i));
                                }
                                notifyDataSetChanged();
                            }
                            // Compares the raw item count, before splitting, with pageSize.
                            // Example: pageSize 10 and 7 items sets saleIsEnd, so the next
                            // end-of-list hides the footer instead of fetching; exactly 10 items
                            // requests another page, and only a short or empty page ends paging.
                            // With pageSize 0 no page sets the flag.
                            if (array.length() < pageSize) {
                                saleIsEnd = true;
                            }
                            break;
                        case 2:
                            temp = ModelUtil.getModel(obj, "PreviewCollectionList");
                            array = ModelUtil.getArrayValue(temp, "Items");
                            if (array.length() > 0) {
                                JSONArray tempArray = ModelUtil.getSplitArray(array, 2);
                                for (int i = 0; i < tempArray.length(); i++) {
                                    previewDatas.put(ModelUtil.getModel(tempArray, i));
                                }
                                notifyDataSetChanged();
                            }
                            if (array.length() < pageSize) {
                                previewIsEnd = true;
                            }
                            break;
                        case 3:
                            temp = ModelUtil.getModel(obj, "TransactionCollectionList");
                            array = ModelUtil.getArrayValue(temp, "Items");
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    dealDatas.put(ModelUtil.getModel(array, i));
                                }
                                notifyDataSetChanged();
                            }
                            if (array.length() < pageSize) {
                                dealIsEnd = true;
                            }
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Object obj, int tagType) {
                // A failed page request undoes the increment from onLastItemVisible, so the next
                // end-of-list asks for the same page again. Example: previewPageIndex 2 fails and
                // drops to 1, then the next scroll requests 2 again. The index never goes below 0,
                // and a failed full load needs nothing since it already reset the indexes.
                if (!isAll) {
                    switch (tab) {
                        case 1:
                            if (salePageIndex != 0) {
                                salePageIndex--;
                            }
                            break;
                        case 2:
                            if (previewPageIndex != 0) {
                                previewPageIndex--;
                            }
                            break;
                        case 3:
                            if (dealPageIndex != 0) {
                                dealPageIndex--;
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
        boolean handled = true;
        // The back key is routed through the title button so the same result code is set.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnBtn.performClick();
        } else if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA) {
            // focus and camera keys are consumed
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // JudgeActivity results (REQUEST_JUDGE) get only the base handling here; the list is not
        // reloaded.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private class ScrollTask implements Runnable {
        @Override
        public void run() {
            // nowTime starts from the server's NowTime and is advanced by one each second by the
            // handler, on the main thread where the responses set it. It keeps counting while
            // adIsRun is false; only the redraw is skipped. The handler was created without a
            // Looper while the activity was being built, so it delivers on the main thread.
            handler.obtainMessage().sendToTarget();
        }

    }
}
