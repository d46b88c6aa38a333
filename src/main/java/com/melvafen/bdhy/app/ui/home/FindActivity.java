/*
 * Lets the user search one of five record categories by the text in findEdit, showing hot-search
 * tags when the query is empty and a paged pull-to-refresh list otherwise. The type field (1 to 5)
 * decides everything downstream: which endpoint the loaders post to, which adapter setAdapter
 * installs, how response items become rows, and what a tap opens. A category pick or a search
 * action goes through findData, then getDatas resets paging and one loader fills the shared datas
 * array; reaching the list bottom appends further pages. For types 1 and 2, a one-second scheduled
 * task advances nowTime through a Handler so those adapters can redraw against a running clock.
 */
package com.melvafen.bdhy.app.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.adapter.BusinessAdapter;
import com.melvafen.bdhy.app.ui.adapter.CelebrityAdapter;
import com.melvafen.bdhy.app.ui.adapter.FindDealAdapter;
import com.melvafen.bdhy.app.ui.adapter.PreviewAdapter;
import com.melvafen.bdhy.app.ui.adapter.SaleAdapter;
import com.melvafen.bdhy.app.ui.base.BaseActivity;
import com.melvafen.bdhy.app.ui.base.HttpResponseHandler;
import com.melvafen.bdhy.app.utils.HttpParamModel;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.utils.SPUtils;
import com.melvafen.bdhy.app.utils.UIHelper;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshBase;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshListView;
import com.melvafen.bdhy.app.view.taggroup.TagGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends BaseActivity, from which progressUtil, httpUtil, isPage, showContent, showError,
 * gotoLogin and initMainView are inherited; updatePageData is overridden to reload the hot tags.
 */
public class FindActivity extends BaseActivity {
    /**
     * Views injected by ButterKnife from the annotated ids: findTypeLayout is the category picker
     * overlay, hotLayout holds the hot tag group, and pullListView wraps the result list.
     */
    @BindView(R.id.title_return_btn)
    ImageButton returnBtn;

    @BindView(R.id.find_type_layout)
    RelativeLayout findTypeLayout;

    @BindView(R.id.find_edit)
    EditText findEdit;

    @BindView(R.id.find_hot_tag)
    TagGroup hotTag;

    @BindView(R.id.pull_list)
    PullToRefreshListView pullListView;

    @BindView(R.id.find_type_txt)
    TextView typeTxt;

    @BindView(R.id.find_hot_layout)
    LinearLayout hotLayout;

    /**
     * 拍品数据
     */
    private SaleAdapter saleAdapter;

    /**
     * 预展数据
     */
    private PreviewAdapter previewAdapter;

    /**
     * 成交记录数据
     */
    private FindDealAdapter dealAdapter;

    /**
     * 商家数据
     */
    private BusinessAdapter businessAdapter;

    /**
     * 名人数据
     */
    private CelebrityAdapter celebrityAdapter;

    /**
     * Rows currently shown, shared by all five adapters. A first page replaces it, later pages are
     * appended to it, and it is reset to empty when the query is cleared. For types 1 and 2 it
     * holds the output of ModelUtil.getSplitArray, and the follow handlers read each row's
     * "model1" and "model2" children.
     */
    private JSONArray datas = new JSONArray();

    /**
     * Zero-based page the loaders request. findData and getDatas reset it to 0, the last-item
     * listener increments it before loading, and onFailure steps it back so the same page is asked
     * for again on the next scroll.
     */
    private int pageIndex = 0;

    /**
     * Set once a page returns fewer items than pageSize; while it is true, reaching the list
     * bottom hides the footer instead of loading.
     */
    private boolean isEnd = false;

    /**
     * 类别：1（拍品）；2（预展）；3:成交记录；4:商家；5:名人
     */
    private int type = 0;

    /**
     * 当前时间
     */
    private int nowTime;

    /**
     * PageSize from the last response, compared with the raw Items count to decide isEnd.
     */
    private int pageSize;

    /**
     * The ListView inside pullListView; adapters are swapped on this view, not on the wrapper.
     */
    private ListView listView;

    /**
     * 热门标签
     */
    private JSONArray tagDatas = new JSONArray();

    /**
     * Inner footer_view of the footer inflated in getFooterView, shown while a further page is
     * loading.
     */
    private View footer;

    /**
     * Gates the Handler's redraw. onPause and stopAutoUpdate clear it, and onResume and
     * startAutoUpdate set it. nowTime still advances while it is false, because the scheduler
     * keeps running.
     */
    private boolean adIsRun = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainView(-1, R.layout.activity_find);
        UIHelper.initSystemBar(this);

        // initType picks the starting category and defaults to 1. Any value outside 1 to 5 leaves
        // type at 0, so nothing loads until the user picks a category.
        int initType = getIntent().getIntExtra("initType", 1);
        // initUi must run before the switch. Each xxxBtnClick calls findData, which calls
        // notifyDataSetChanged on the adapters created in initUi.
        initUi();
        switch (initType) {
            case 1:
                saleBtnClick();
                break;
            case 2:
                previewBtnClick();
                break;
            case 3:
                dealBtnClick();
                break;
            case 4:
                businessBtnClick();
                break;
            case 5:
                calebrityBtnClick();
                break;
        }
    }

    @OnClick({
            R.id.title_return_btn, R.id.find_type_btn, R.id.find_find_btn, R.id.find_type_layout,
            R.id.find_sale_btn, R.id.find_preview_btn, R.id.find_deal_btn, R.id.find_business_btn, R.id.find_calebrity_btn
    })
    public void onclick(View view) {
        // One handler for all bound buttons. The category buttons and a tap on the overlay
        // background also close the picker.
        switch (view.getId()) {
            case R.id.title_return_btn:
                // The title-bar back button reports RESULT_ERROR to the caller; onKeyDown routes
                // the hardware back key here as well.
                setResult(Config.REQUEST.RESULT_ERROR);
                finish();
                break;
            case R.id.find_type_btn:
                // Toggles the category picker and hides the soft keyboard when opening it.
                if (findTypeLayout.getVisibility() == View.GONE) {
                    findTypeLayout.setVisibility(View.VISIBLE);
                    UIHelper.hideSoftInputMethod(this, findEdit.getWindowToken());
                } else {
                    findTypeLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.find_find_btn:
                findData();
                break;
            case R.id.find_type_layout:
                findTypeLayout.setVisibility(View.GONE);
                break;
            case R.id.find_sale_btn:
                saleBtnClick();
                break;
            case R.id.find_preview_btn:
                previewBtnClick();
                break;
            case R.id.find_deal_btn:
                dealBtnClick();
                break;
            case R.id.find_business_btn:
                businessBtnClick();
                break;
            case R.id.find_calebrity_btn:
                calebrityBtnClick();
                break;
        }
    }

    /**
     * All five category handlers follow this pattern. Only a real change of type updates the label
     * and reruns the search, so tapping the current category just closes the picker.
     */
    private void saleBtnClick() {
        if (type != 1) {
            type = 1;
            typeTxt.setText("在售");
            findData();
        }
        findTypeLayout.setVisibility(View.GONE);
    }

    private void previewBtnClick() {
        if (type != 2) {
            type = 2;
            typeTxt.setText("预展");
            findData();
        }
        findTypeLayout.setVisibility(View.GONE);
    }

    private void dealBtnClick() {
        if (type != 3) {
            type = 3;
            typeTxt.setText("成交");
            findData();
        }
        findTypeLayout.setVisibility(View.GONE);
    }

    private void businessBtnClick() {
        if (type != 4) {
            type = 4;
            typeTxt.setText("商家");
            findData();
        }
        findTypeLayout.setVisibility(View.GONE);
    }

    private void calebrityBtnClick() {
        if (type != 5) {
            type = 5;
            typeTxt.setText("名人");
            findData();
        }
        findTypeLayout.setVisibility(View.GONE);
    }

    /**
     * Starts a fresh search for the current type. Paging is reset and the timer stopped first, so
     * a list from the previous type never keeps ticking; initData restarts the timer once a type-1
     * or type-2 first page arrives.
     */
    private void findData() {
        String value = findEdit.getText().toString();
        UIHelper.hideSoftInputMethod(this, findEdit.getApplicationWindowToken());

        pageIndex = 0;
        isEnd = false;
        stopAutoUpdate();
        // An empty query clears the rows and shows hot tags instead of results. For example,
        // clearing the box and tapping search leaves datas empty and calls getTagDatas.
        if (TextUtils.isEmpty(value)) {
            hotLayout.setVisibility(View.GONE);
            pullListView.setVisibility(View.GONE);
            datas = new JSONArray();
            notifyDataSetChanged();

            progressUtil.showProgress(null, "加载中...", false);
            getTagDatas();
        } else {
            // With a query, both the tags and the list stay hidden until the loader's first page
            // calls initData.
            hotLayout.setVisibility(View.GONE);
            pullListView.setVisibility(View.GONE);
            progressUtil.showProgress(null, "加载中...", false);
            getDatas();
        }
    }

    /**
     * Installs the adapter for the current type on the ListView and pushes the current rows into
     * it. For type 0 no adapter is swapped, so the saleAdapter set in initUi stays.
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
            case 4:
                listView.setAdapter(businessAdapter);
                break;
            case 5:
                listView.setAdapter(celebrityAdapter);
                break;
        }
        notifyDataSetChanged();
    }

    /**
     * Hands datas to the active adapter; only types 1 and 2 also receive nowTime. Does nothing for
     * type 0.
     */
    private void notifyDataSetChanged() {
        switch (type) {
            case 1:
                saleAdapter.notifyDataSetChanged(datas, nowTime);
                break;
            case 2:
                previewAdapter.notifyDataSetChanged(datas, nowTime);
                break;
            case 3:
                dealAdapter.notifyDataSetChanged(datas);
                break;
            case 4:
                businessAdapter.notifyDataSetChanged(datas);
                break;
            case 5:
                celebrityAdapter.notifyDataSetChanged(datas);
                break;
        }
    }

    /**
     * Single-thread scheduler driving ScrollTask; it is non-null only between startAutoUpdate and
     * stopAutoUpdate.
     */
    private ScheduledExecutorService scheduledExecutorService;

    /**
     * Replaces any running scheduler, so calling this twice never leaves two tasks posting ticks.
     * The first tick comes after one second, then one every second.
     */
    public void startAutoUpdate() {
        stopAutoUpdate();
        adIsRun = true;
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 1, TimeUnit.SECONDS);
    }

    /**
     * shutdown stops future runs, but a message already posted can still reach the Handler.
     * adIsRun is cleared here first, and the Handler checks it before redrawing.
     */
    public void stopAutoUpdate() {
        adIsRun = false;
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
            scheduledExecutorService = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only pauses redraws; the scheduler keeps running and nowTime keeps counting.
        adIsRun = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables redraws for every type. For types 3 to 5 no scheduler runs, so this has no
        // visible effect there.
        adIsRun = true;
    }

    @Override
    protected void onDestroy() {
        // Ends the scheduler so it stops posting to the Handler once the activity is destroyed.
        super.onDestroy();
        stopAutoUpdate();
    }

    /**
     * Created without a Looper during activity construction, so it runs on the main thread and
     * adapter updates here happen on the UI thread. Each tick adds one to nowTime. For example, a
     * response with NowTime 1000 followed by five ticks gives 1005 at the next redraw.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            nowTime++;
            if (adIsRun && pullListView != null) {
                notifyDataSetChanged();
            }
        }
    };

    /**
     * Runs on the scheduler thread and only posts an empty message, leaving all state changes to
     * the Handler.
     */
    private class ScrollTask implements Runnable {
        @Override
        public void run() {
            handler.obtainMessage().sendToTarget();
        }
    }

    /**
     * Creates the five adapters and all list, tag and editor listeners. It must run once before
     * any load, since the loaders, setAdapter and notifyDataSetChanged use the adapters and the
     * listView it sets.
     */
    private void initUi() {
        returnBtn.setVisibility(View.VISIBLE);
        findTypeLayout.setVisibility(View.GONE);
        // Tapping a hot tag copies it into the search box and searches, so the loaders send the
        // tag text as Name.
        hotTag.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                findEdit.setText(tag);
                findData();
            }
        });

        // The sale adapter takes four click listeners. The first two open BuyActivity for a
        // logged-in user and call gotoLogin otherwise; the last two open CollectionDetailActivity.
        // Each expects the clicked view's tag to be a JSONObject carrying CollectionId.
        saleAdapter = new SaleAdapter(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SPUtils.getIsLogin(FindActivity.this)) {
                    JSONObject obj = (JSONObject) view.getTag();
                    Intent buy = new Intent();
                    buy.setClass(FindActivity.this, BuyActivity.class);
                    buy.putExtra("id", ModelUtil.getStringValue(obj, "CollectionId"));
                    startActivity(buy);
                } else {
                    gotoLogin();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SPUtils.getIsLogin(FindActivity.this)) {
                    JSONObject obj = (JSONObject) view.getTag();
                    Intent buy = new Intent();
                    buy.setClass(FindActivity.this, BuyActivity.class);
                    buy.putExtra("id", ModelUtil.getStringValue(obj, "CollectionId"));
                    startActivity(buy);
                } else {
                    gotoLogin();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject obj = (JSONObject) view.getTag();
                Intent detail = new Intent();
                detail.setClass(FindActivity.this, CollectionDetailActivity.class);
                detail.putExtra("id", ModelUtil.getStringValue(obj, "CollectionId"));
                detail.putExtra("sourceChannel", 0);
                detail.putExtra("sourceCode", 0);
                startActivity(detail);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject obj = (JSONObject) view.getTag();
                Intent detail = new Intent();
                detail.setClass(FindActivity.this, CollectionDetailActivity.class);
                detail.putExtra("id", ModelUtil.getStringValue(obj, "CollectionId"));
                detail.putExtra("sourceChannel", 0);
                detail.putExtra("sourceCode", 0);
                startActivity(detail);
            }
        });
        // The preview adapter takes six listeners. Two open JudgeActivity for a result (an OK
        // result reloads the list in onActivityResult), two follow an entry after the login check,
        // and two open the detail screen.
        previewAdapter = new PreviewAdapter(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject obj = (JSONObject) view.getTag();
                Intent judge = new Intent();
                judge.setClass(FindActivity.this, JudgeActivity.class);
                judge.putExtra("CollectionId", ModelUtil.getStringValue(obj, "CollectionId"));
                startActivityForResult(judge, Config.REQUEST.REQUEST_JUDGE);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject obj = (JSONObject) view.getTag();
                Intent judge = new Intent();
                judge.setClass(FindActivity.this, JudgeActivity.class);
                judge.putExtra("CollectionId", ModelUtil.getStringValue(obj, "CollectionId"));
                startActivityForResult(judge, Config.REQUEST.REQUEST_JUDGE);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SPUtils.getIsLogin(FindActivity.this)) {
                    // Here the view tag is an Integer row index into datas, not a JSONObject;
                    // "model1" or "model2" picks which of that row's two entries is followed.
                    int index = (Integer) view.getTag();
                    submitFollow(index, "model1");
                } else {
                    gotoLogin();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SPUtils.getIsLogin(FindActivity.this)) {
                    int index = (Integer) view.getTag();
                    submitFollow(index, "model2");
                } else {
                    gotoLogin();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject obj = (JSONObject) view.getTag();
                Intent detail = new Intent();
                detail.setClass(FindActivity.this, CollectionDetailActivity.class);
                detail.putExtra("id", ModelUtil.getStringValue(obj, "CollectionId"));
                detail.putExtra("sourceChannel", 0);
                detail.putExtra("sourceCode", 0);
                startActivity(detail);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject obj = (JSONObject) view.getTag();
                Intent detail = new Intent();
                detail.setClass(FindActivity.this, CollectionDetailActivity.class);
                detail.putExtra("id", ModelUtil.getStringValue(obj, "CollectionId"));
                detail.putExtra("sourceChannel", 0);
                detail.putExtra("sourceCode", 0);
                startActivity(detail);
            }
        });
        // These three adapters take no listeners; taps on their rows go through the item click
        // listener below.
        dealAdapter = new FindDealAdapter(this);
        businessAdapter = new BusinessAdapter(this);
        celebrityAdapter = new CelebrityAdapter(this);

        // The list stays hidden until initData shows it after a first page arrives.
        pullListView.setVisibility(View.GONE);
        listView = pullListView.getRefreshableView();
        listView.setAdapter(saleAdapter);
        // The footer holds footer_view, which the last-item listener shows while more rows load.
        listView.addFooterView(getFooterView());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include the pull list's header rows, so those are subtracted. With one
                // header, position 3 is datas index 2. Header or footer taps fall outside 0 to
                // datas.length() - 1 and are ignored.
                int index = (position - listView.getHeaderViewsCount());
                if ((datas.length() > 0) && (index >= 0) && (index < datas.length())) {
                    JSONObject obj = ModelUtil.getModel(datas, index);
                    // Only types 3 to 5 react to whole-row taps; types 1 and 2 handle taps through
                    // their adapter listeners.
                    switch (type) {
                        case 3:
                            Intent detail = new Intent();
                            detail.setClass(FindActivity.this, CollectionDetailActivity.class);
                            detail.putExtra("id", ModelUtil.getStringValue(obj, "CollectionId"));
                            detail.putExtra("sourceChannel", 0);
                            detail.putExtra("sourceCode", 0);
                            startActivity(detail);
                            break;
                        case 4:
                            Intent business = new Intent();
                            business.setClass(FindActivity.this, BusinessDetailActivity.class);
                            business.putExtra("title", ModelUtil.getStringValue(obj, "Name"));
                            business.putExtra("id", ModelUtil.getStringValue(obj, "ShopId"));
                            startActivity(business);
                            break;
                        case 5:
                            Intent celebrity = new Intent();
                            celebrity.setClass(FindActivity.this, CelebrityDetailActivity.class);
                            celebrity.putExtra("title", ModelUtil.getStringValue(obj, "Name"));
                            celebrity.putExtra("id", ModelUtil.getStringValue(obj, "FamousId"));
                            startActivity(celebrity);
                            break;
                    }
                }
            }
        });
        // At the bottom, the next page loads unless the last one was short. pageIndex is
        // incremented before the call, so the loader posts the new index and its onSuccess appends
        // rows instead of replacing them.
        pullListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (isEnd) {
                    footer.setVisibility(View.GONE);
                } else {
                    footer.setVisibility(View.VISIBLE);
                    pageIndex++;
                    switch (type) {
                        case 1:
                            getSaleDatas();
                            break;
                        case 2:
                            getPreviewDatas();
                            break;
                        case 3:
                            getDealDatas();
                            break;
                        case 4:
                            getBusinessDatas();
                            break;
                        case 5:
                            getCelebrityDatas();
                            break;
                    }
                }
            }
        });
        // Pull-down restarts from page 0 with the same query and type, replacing the rows.
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getDatas();
            }
        });

        // Keyboard actions GO, DONE, SEARCH and SEND run the search and are consumed; other
        // actions return false and fall through to default handling.
        findEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_SEND) {
                    findData();
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * Inflates the footer without a parent and keeps its inner view in footer for the last-item
     * listener.
     */
    private View getFooterView() {
        View v = getLayoutInflater().inflate(R.layout.list_more_footer, null);
        footer = ButterKnife.findById(v, R.id.footer_view);
        return v;
    }

    /**
     * Shows the hot-tag area and fills it with each non-empty Name from tagDatas; for example,
     * names A, empty, B give two tags. If tagDatas is null, the old tags stay as they were.
     */
    private void updateTagDatas() {
        hotLayout.setVisibility(View.VISIBLE);
        List<String> taglist = new ArrayList<>();
        if (null != tagDatas) {
            for (int i = 0; i < tagDatas.length(); i++) {
                JSONObject obj = ModelUtil.getModel(tagDatas, i);
                String tag = ModelUtil.getStringValue(obj, "Name");
                if (!TextUtils.isEmpty(tag)) {
                    taglist.add(tag);
                }
            }
            hotTag.setTags(taglist);
        }
    }

    /**
     * Reloads the hot tags behind the loading dialog.
     */
    @Override
    protected void updatePageData() {
        progressUtil.showProgress(null, "加载中...", false);
        getTagDatas();
    }

    /**
     * Posts an empty parameter set to the hot-search endpoint. It does not touch datas or the
     * list, which findData has already hidden. On success HotSearchList replaces tagDatas; on
     * error the base error state is shown.
     */
    private void getTagDatas() {
        HttpParamModel params = new HttpParamModel();
        httpUtil.post(this, getClass().getName(), Config.URL.POST_HOT_SEARCH_LIST, params,
                new HttpResponseHandler() {
            @Override
            public void startSuccess(int tagType) {
                progressUtil.hideProgress();
            }

            @Override
            public void onSuccess(JSONObject model) {
                showContent();
                tagDatas = ModelUtil.getArrayValue(model, "HotSearchList");
                updateTagDatas();
            }

            @Override
            public void onError() {
                showError();
            }
        }, isPage);
    }

    /**
     * Called only for a first page. It shows the list, installs the adapter for the current type
     * and, for types 1 and 2 whose adapters take nowTime, starts the one-second tick.
     */
    private void initData() {
        pullListView.setVisibility(View.VISIBLE);
        setAdapter();
        if ((type == 1) || (type == 2)) {
            startAutoUpdate();
        }
    }

    /**
     * Follows the entry under key in row index of datas, sending that entry's CollectionId. On
     * success the IsFollow flag is set in the local model and previewAdapter is redrawn, so the
     * change shows without reloading the list.
     */
    private void submitFollow(final int index, final String key) {
        progressUtil.showProgress(null, "提交中...", false);
        HttpParamModel params = new HttpParamModel();
        params.add("CollectionId", ModelUtil.getStringValue(ModelUtil.getModel(
                ModelUtil.getModel(datas, index), key), "CollectionId"));
        httpUtil.post(this, getClass().getName(), Config.URL.POST_INSERT_FOLLOW, params,
                new HttpResponseHandler() {
            @Override
            public void startSuccess(int tagType) {
                progressUtil.hideProgress();
            }

            @Override
            public void onSuccess(JSONObject obj) {
                ModelUtil.setModelValue(ModelUtil.getModel(ModelUtil.getModel(datas, index), key), "IsFollow", true);
                previewAdapter.notifyDataSetChanged(datas, nowTime);
            }
        });
    }

    /**
     * Reloads page 0 behind the loading dialog; used after JudgeActivity returns OK.
     */
    private void updateFindDatas() {
        progressUtil.showProgress(null, "加载中...", false);
        getDatas();
    }

    /**
     * Resets paging, then dispatches to the loader for the current type; for type 0 nothing is
     * requested. The pull-to-refresh path calls this without the dialog and relies on the list's
     * own indicator.
     */
    private void getDatas() {
        pageIndex = 0;
        isEnd = false;
        switch (type) {
            case 1:
                getSaleDatas();
                break;
            case 2:
                getPreviewDatas();
                break;
            case 3:
                getDealDatas();
                break;
            case 4:
                getBusinessDatas();
                break;
            case 5:
                getCelebrityDatas();
                break;
        }
    }

    /**
     * Posts the query text and pageIndex. The text is read at request time, so if the box changed
     * after the first page, later pages use the new text.
     */
    private void getSaleDatas() {
        HttpParamModel params = new HttpParamModel();
        params.add("Name", findEdit.getText().toString());
        params.add("PageIndex", "" + pageIndex);
        httpUtil.post(this, getClass().getName(), Config.URL.POST_SALE_LIST, params,
                new HttpResponseHandler() {
            @Override
            public void startSuccess(int tagType) {
                // Closes both the dialog and the pull indicator, whichever one started the load.
                progressUtil.hideProgress();
                pullListView.onRefreshComplete();
            }

            @Override
            public void onFailure(Object model, int tagType) {
                // A failed later page steps pageIndex back so the next scroll retries it; page 0
                // is left at zero.
                if (pageIndex != 0) {
                    pageIndex--;
                }
            }

            @Override
            public void onSuccess(JSONObject model) {
                // Ignores the response when pullListView is null.
                if (pullListView != null) {
                    JSONObject temp = ModelUtil.getModel(model, "SalePageList");
                    JSONArray array = ModelUtil.getArrayValue(temp, "Items");
                    pageSize = ModelUtil.getIntValue(temp, 10, "PageSize");
                    // nowTime is reset from the server's NowTime on every page, so the tick count
                    // restarts from that value.
                    nowTime = ModelUtil.getIntValue(model, "NowTime");
                    // A first page replaces datas and calls initData; later pages append the rows
                    // from getSplitArray one by one and redraw.
                    if (pageIndex == 0) {
                        isEnd = false;
                        datas = ModelUtil.getSplitArray(array, 2);
                        initData();
                    } else {
                        if (array.length() > 0) {
                            JSONArray tempArray = ModelUtil.getSplitArray(array, 2);
                            for (int i = 0; i < tempArray.length(); i++) {
                                datas.put(ModelUtil.getModel(tempArray, i));
                            }

                            notifyDataSetChanged();
                        }
                    }

                    // isEnd is decided on the raw Items count, not on the rows after
                    // getSplitArray. With PageSize 10, seven items mark the end, while exactly ten
                    // leave it open; the next scroll may then fetch an empty page, which only sets
                    // isEnd.
                    if (array.length() < pageSize) {
                        isEnd = true;
                    }
                }
            }
        });
    }

    /**
     * Same flow as getSaleDatas, against the preview endpoint and PreviewPageList, with the same
     * split of items into rows; the rows feed previewAdapter together with nowTime.
     */
    private void getPreviewDatas() {
        HttpParamModel params = new HttpParamModel();
        params.add("Name", findEdit.getText().toString());
        params.add("PageIndex", "" + pageIndex);
        httpUtil.post(this, getClass().getName(), Config.URL.POST_PREVIEW_LIST, params,
                new HttpResponseHandler() {
            @Override
            public void startSuccess(int tagType) {
                if (pullListView != null) {
                    progressUtil.hideProgress();
                    pullListView.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(Object model, int tagType) {
                if (pageIndex != 0) {
                    pageIndex--;
                }
            }

            @Override
            public void onSuccess(JSONObject model) {
                if (pullListView != null) {
                    JSONObject temp = ModelUtil.getModel(model, "PreviewPageList");
                    JSONArray array = ModelUtil.getArrayValue(temp, "Items");
                    pageSize = ModelUtil.getIntValue(temp, 10, "PageSize");
                    nowTime = ModelUtil.getIntValue(model, "NowTime");
                    if (pageIndex == 0) {
                        isEnd = false;
                        datas = ModelUtil.getSplitArray(array, 2);
                        initData();
                    } else {
                        if (array.length() > 0) {
                            JSONArray tempArray = ModelUtil.getSplitArray(array, 2);
                            for (int i = 0; i < tempArray.length(); i++) {
                                datas.put(ModelUtil.getModel(tempArray, i));
                            }

                            notifyDataSetChanged();
                        }
                    }

                    if (array.length() < pageSize) {
                        isEnd = true;
                    }
                }
            }
        });
    }

    /**
     * Same paging as the other loaders, but the Items array is used as rows directly and NowTime
     * is not read.
     */
    private void getDealDatas() {
        HttpParamModel params = new HttpParamModel();
        params.add("Name", findEdit.getText().toString());
        params.add("PageIndex", "" + pageIndex);
        httpUtil.post(this, getClass().getName(), Config.URL.POST_TRADE_LIST, params,
                new HttpResponseHandler() {
            @Override
            public void startSuccess(int tagType) {
                if (pullListView != null) {
                    progressUtil.hideProgress();
                    pullListView.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(Object model, int tagType) {
                if (pageIndex != 0) {
                    pageIndex--;
                }
            }

            @Override
            public void onSuccess(JSONObject model) {
                if (pullListView != null) {
                    JSONObject temp = ModelUtil.getModel(model, "TradeList");
                    JSONArray array = ModelUtil.getArrayValue(temp, "Items");
                    pageSize = ModelUtil.getIntValue(temp, 10, "PageSize");
                    if (pageIndex == 0) {
                        isEnd = false;
                        // The response array itself becomes datas, so later pages are appended
                        // into it.
                        datas = array;
                        initData();
                    } else {
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                datas.put(ModelUtil.getModel(array, i));
                            }
                            notifyDataSetChanged();
                        }
                    }

                    if (array.length() < pageSize) {
                        isEnd = true;
                    }
                }
            }
        });
    }

    /**
     * Same flow as getDealDatas, against the shop endpoint and ShopPageList, with a fixed Level
     * parameter added to the request.
     */
    private void getBusinessDatas() {
        HttpParamModel params = new HttpParamModel();
        params.add("Name", findEdit.getText().toString());
        params.add("Level", "0");
        params.add("PageIndex", "" + pageIndex);
        httpUtil.post(this, getClass().getName(), Config.URL.POST_SHOP_LIST, params,
                new HttpResponseHandler() {
            @Override
            public void startSuccess(int tagType) {
                if (pullListView != null) {
                    progressUtil.hideProgress();
                    pullListView.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(Object model, int tagType) {
                if (pageIndex != 0) {
                    pageIndex--;
                }
            }

            @Override
            public void onSuccess(JSONObject model) {
                if (pullListView != null) {
                    JSONObject temp = ModelUtil.getModel(model, "ShopPageList");
                    JSONArray array = ModelUtil.getArrayValue(temp, "Items");
                    pageSize = ModelUtil.getIntValue(temp, 10, "PageSize");
                    if (pageIndex == 0) {
                        isEnd = false;
                        datas = array;
                        initData();
                    } else {
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                datas.put(ModelUtil.getModel(array, i));
                            }
                            notifyDataSetChanged();
                        }
                    }

                    if (array.length() < pageSize) {
                        isEnd = true;
                    }
                }
            }
        });
    }

    /**
     * Same flow as getDealDatas, against the famous-list endpoint and FamousPageList.
     */
    private void getCelebrityDatas() {
        HttpParamModel params = new HttpParamModel();
        params.add("Name", findEdit.getText().toString());
        params.add("PageIndex", "" + pageIndex);
        httpUtil.post(this, getClass().getName(), Config.URL.POST_FAMOUS_LIST, params,
                new HttpResponseHandler() {
            @Override
            public void startSuccess(int tagType) {
                if (pullListView != null) {
                    progressUtil.hideProgress();
                    pullListView.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(Object model, int tagType) {
                if (pageIndex != 0) {
                    pageIndex--;
                }
            }

            @Override
            public void onSuccess(JSONObject model) {
                if (pullListView != null) {
                    JSONObject temp = ModelUtil.getModel(model, "FamousPageList");
                    JSONArray array = ModelUtil.getArrayValue(temp, "Items");
                    pageSize = ModelUtil.getIntValue(temp, 10, "PageSize");
                    if (pageIndex == 0) {
                        isEnd = false;
                        datas = array;
                        initData();
                    } else {
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                datas.put(ModelUtil.getModel(array, i));
                            }
                            notifyDataSetChanged();
                        }
                    }

                    if (array.length() < pageSize) {
                        isEnd = true;
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the title button, so both exits set the same result. Focus and camera
        // keys are consumed and do nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnBtn.performClick();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from JudgeActivity reloads the results from page 0; every path calls
        // super exactly once.
        switch (requestCode) {
            case Config.REQUEST.REQUEST_JUDGE:
                switch (resultCode) {
                    case Config.REQUEST.RESULT_OK:
                        updateFindDatas();
                        super.onActivityResult(requestCode, resultCode, data);
                        return;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
