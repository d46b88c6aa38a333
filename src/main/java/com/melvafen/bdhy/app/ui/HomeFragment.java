/*
 * Home screen that fetches a single home-index payload and spreads it over a banner, a scrolling
 * notice strip and two product lists. getDatas posts the request, and its success callback stores
 * the arrays and calls initData to fill the views and restart a one-second timer. The timer thread
 * posts to handler, which advances nowTime and redraws both lists with it while adIsRun is set.
 * The pause and resume callbacks toggle adIsRun and the banner's run flag. Touch events and a 5 ms
 * polling handler track the scroll offset to show or hide a back-to-top button past topH.
 * Pull-to-refresh, a successful follow and several activity results all reload through getDatas.
 */
package com.melvafen.bdhy.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.adapter.HomeRecommendAdapter;
import com.melvafen.bdhy.app.ui.adapter.HomeSellAdapter;
import com.melvafen.bdhy.app.ui.base.BaseFragment;
import com.melvafen.bdhy.app.ui.base.HttpResponseHandler;
import com.melvafen.bdhy.app.ui.home.BusinessActivity;
import com.melvafen.bdhy.app.ui.home.BuyActivity;
import com.melvafen.bdhy.app.ui.home.CelebrityActivity;
import com.melvafen.bdhy.app.ui.home.CheckupActivity;
import com.melvafen.bdhy.app.ui.home.ClassifyActivity;
import com.melvafen.bdhy.app.ui.home.CollectionDetailActivity;
import com.melvafen.bdhy.app.ui.home.FindActivity;
import com.melvafen.bdhy.app.ui.home.InformationActivity;
import com.melvafen.bdhy.app.ui.home.JudgeActivity;
import com.melvafen.bdhy.app.ui.home.NoticeDetailActivity;
import com.melvafen.bdhy.app.utils.HttpParamModel;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.utils.SPUtils;
import com.melvafen.bdhy.app.utils.UIHelper;
import com.melvafen.bdhy.app.view.bannerview.ImageBannerView;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshBase;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshScrollView;
import com.melvafen.bdhy.app.view.scrolltop.OnAdapterClickListener;
import com.melvafen.bdhy.app.view.scrolltop.ScrollTopView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.banner_view)
    ImageBannerView bannerView;
    @BindView(R.id.home_body)
    LinearLayout bodylayout;


    //消息通知
    @BindView(R.id.home_scroll_top)
    ScrollTopView scrollTop;
    //热卖专拍
    @BindView(R.id.home_recommend_list)
    ListView recommendList;
    //精品预览
    @BindView(R.id.home_sell_list)
    ListView sellList;

    @BindView(R.id.pull_scroll)
    PullToRefreshScrollView pullScrollView;
    /**
     * Inner ScrollView of pullScrollView, assigned in initUi; it stays null until then, which
     * scrollHandler checks for.
     */
    private ScrollView scrollView;

    @BindView(R.id.home_top_btn)
    ImageButton topBtn;

    private HomeRecommendAdapter recommendAdapter;
    private HomeSellAdapter sellAdapter;

    /**
     * Created by startAutoUpdate, then shut down and set back to null by stopAutoUpdate.
     */
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Gates the list refresh in handler; the timer may keep ticking while this is false.
     */
    private boolean adIsRun = false;
    /**
     * Scroll offset from the previous poll, compared with the current one to decide whether
     * scrolling has stopped.
     */
    private int lastScrollY;

    /**
     * tempDatas holds the raw PreviewList; previewDatas is derived from it in initData, and the
     * other arrays come straight from the response.
     */
    private JSONArray articleDatas, noticeDatas, previewDatas, tempDatas, saleDatas;
    /**
     * Starts at the server's NowTime on each load and goes up by one on every timer tick, which is
     * about once per second.
     */
    private int nowTime;
    /**
     * Scroll offset in pixels beyond which the back-to-top button appears.
     */
    private float topH;

    /**
     * Polls the scroll position after the finger lifts, so a fling's final resting offset is still
     * seen.
     */
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (scrollView != null) {
                int scrollY = scrollView.getScrollY();
                // It schedules another poll only while the offset changes; for example, reads of
                // 120, then 300, then 300 stop polling on the third read, after one last onScroll
                // call.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        //初始化ContentView
        View view = initMainView(inflater, container, -1, R.layout.activity_home);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Ratio of the screen width in dp to a 375 dp design width; a 1080 px wide screen at
        // density 3 is 360 dp, giving 0.96.
        float mScreenWidth = dm.widthPixels / dm.density / 375f;

        // With those numbers bannerH is (int)(210 × 0.96 × 3) = 604, so topH = 604 + 288 + 138 =
        // 1030 px.
        int bannerH = (int) (210 * mScreenWidth * dm.density);
        topH = bannerH + (96 * dm.density) + (46 * dm.density);

        // Must run before getDatas, because the response callback calls initData, which uses the
        // adapters created here.
        initUi();
        progressUtil.showProgress(null, "加载中...", false);
        getDatas();
        ((MainActivity) getActivity()).pageIndex = 0;
        ((MainActivity) getActivity()).currFragment = this;

        return view;
    }

    /**
     * Runs on the scheduler's worker thread and only sends a message, so the adapter refresh
     * itself happens on the handler's thread.
     */
    private class ScrollTask implements Runnable {

        public void run() {
            handler.obtainMessage().sendToTarget();
        }
    }

    /**
     * nowTime advances on every tick even when adIsRun is false, so paused screens show current
     * times on resume.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            nowTime++;
            // The recommendList check skips redraws once the bound views are gone.
            if (adIsRun && recommendList != null) {
                recommendAdapter.notifyDataSetChanged(saleDatas, nowTime);
                sellAdapter.notifyDataSetChanged(previewDatas, nowTime);
            }
        }
    };

    /**
     * ButterKnife click binding; the title menu button and the type button share the classify
     * branch.
     */
    @OnClick({R.id.home_type_btn, R.id.home_business_btn, R.id.home_celebrity_btn,
            R.id.home_checkup_btn, R.id.home_exhibition_btn, R.id.home_notice_btn,
            R.id.title_menu_btn, R.id.title_find_btn, R.id.home_top_btn})
    public void onclick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.home_top_btn:
                // Hidden at once; smoothScrollTo does not pass through the touch listener, so the
                // button stays hidden until the next touch.
                topBtn.setVisibility(View.GONE);
                scrollView.smoothScrollTo(0, 0);
                break;
            case R.id.title_menu_btn:
            case R.id.home_type_btn:
                //全部分类
                intent = new Intent();
                intent.setClass(getActivity(), ClassifyActivity.class);
                intent.putExtra("pageType", 1);
                startActivityForResult(intent, Config.REQUEST.REQUEST_CLASSIFY);
                break;
            case R.id.title_find_btn:
                //搜索
                intent = new Intent();
                intent.setClass(getActivity(), FindActivity.class);
                intent.putExtra("initType", 1);
                startActivityForResult(intent, Config.REQUEST.REQUEST_NULL);
                break;
            case R.id.home_business_btn:
                //商家入驻
                intent = new Intent();
                intent.setClass(getActivity(), BusinessActivity.class);
                startActivityForResult(intent, Config.REQUEST.REQUEST_NULL);
                break;
            case R.id.home_celebrity_btn:
                //明人专场
                intent = new Intent();
                intent.setClass(getActivity(), CelebrityActivity.class);
                startActivityForResult(intent, Config.REQUEST.REQUEST_NULL);
                break;
            case R.id.home_checkup_btn:
                //艺术体检
                intent = new Intent();
                intent.setClass(getActivity(), CheckupActivity.class);
                startActivityForResult(intent, Config.REQUEST.REQUEST_NULL);
                break;
            case R.id.home_exhibition_btn:
                //行业资讯
                intent = new Intent();
                intent.setClass(getActivity(), InformationActivity.class);
                intent.putExtra("index", 2);
                startActivityForResult(intent, Config.REQUEST.REQUEST_NULL);
                break;
            case R.id.home_notice_btn:
                //最新公告
                intent = new Intent();
                intent.setClass(getActivity(), InformationActivity.class);
                intent.putExtra("index", 0);
                startActivityForResult(intent, Config.REQUEST.REQUEST_NULL);
                break;
        }

    }

    /**
     * Uses a strict comparison, so at exactly topH the button is hidden.
     */
    public void onScroll(int scrollY) {
        if (scrollY > topH) {
            topBtn.setVisibility(View.VISIBLE);
        } else {
            topBtn.setVisibility(View.GONE);
        }
    }


    private void initUi() {

        UIHelper.imgHeight(bannerView, 184, getActivity());
        topBtn.setVisibility(View.GONE);
        // The body stays hidden until the first successful load, when initData shows it.
        bodylayout.setVisibility(View.GONE);

        //广告
        bannerView.initUI(getFragmentManager(), true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener expects the clicked view's tag to be the item's JSONObject.
                JSONObject model = (JSONObject) v.getTag();

                guanggaoGo(model);


            }
        }, "PhotoUrl");
        //消息通知
        scrollTop.setClickListener(new OnAdapterClickListener() {
            @Override
            public void onAdapterClick(View v, JSONObject model) {
                Intent intent = new Intent();

                intent.setClass(getActivity(), NoticeDetailActivity.class);

                intent.putExtra("id", ModelUtil.getStringValue(model, "NoticeId"));

                startActivityForResult(intent, Config.REQUEST.REQUEST_NULL);

            }
        });

        // Re-fetches everything; the refresh indicator is cleared in getDatas' startSuccess
        // callback.
        pullScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getDatas();
            }
        });

        // Kept in a field because the touch listener, scrollHandler and the top button all read or
        // scroll it.
        scrollView = pullScrollView.getRefreshableView();
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            /**
             * 在手指松开的时候，scrollY 是 >0 or <0; 开启线程，每隔5毫秒,
             * 获取一次ScrollY（隔5毫秒，获取的ScrollY值不一致，则视为滚动未停止）;
             * 若两次scrollY的值一致，则视为滚动停止，在把现在的scrollY的值发给handler ；
             * 在Handler中处理数据；
             */
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                lastScrollY = scrollView.getScrollY();
                onScroll(lastScrollY);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(),
                                5);
                        break;
                }
                // Returning false leaves the event unconsumed, so the ScrollView still scrolls
                // normally.
                return false;
            }
        });

        //热卖专拍
        recommendAdapter = new HomeRecommendAdapter(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //购买
                if (SPUtils.getIsLogin(getActivity())) {
                    JSONObject model = (JSONObject) v.getTag();
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), BuyActivity.class);
                    intent.putExtra("id", ModelUtil.getStringValue(model, "CollectionId"));
                    startActivityForResult(intent, Config.REQUEST.REQUEST_NULL);
                } else {
                    gotoLogin();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject model = (JSONObject) v.getTag();

                //藏品详情
                Intent intent = new Intent();
                intent.setClass(getActivity(), CollectionDetailActivity.class);
                intent.putExtra("id", ModelUtil.getStringValue(model, "CollectionId"));
                intent.putExtra("sourceChannel", 0);
                intent.putExtra("sourceCode", 0);
                startActivityForResult(intent, Config.REQUEST.REQUEST_DETAIL);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject model = (JSONObject) v.getTag();
                //跳转评价传id
                Intent intent = new Intent();
                intent.setClass(getActivity(), JudgeActivity.class);
                intent.putExtra("CollectionId", ModelUtil.getStringValue(model, "CollectionId"));
                startActivityForResult(intent, Config.REQUEST.REQUEST_JUDGE);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SPUtils.getIsLogin(getActivity())) {
                    JSONObject model = (JSONObject) v.getTag();
                    submitFollow(ModelUtil.getStringValue(model, "CollectionId"));
                } else {
                    gotoLogin();
                }
            }
        });
        recommendList.setAdapter(recommendAdapter);
        //精品预览
        sellAdapter = new HomeSellAdapter(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject model = (JSONObject) v.getTag();
                //跳转评价传id
                Intent intent = new Intent();
                intent.setClass(getActivity(), JudgeActivity.class);
                intent.putExtra("CollectionId", ModelUtil.getStringValue(model, "CollectionId"));
                startActivityForResult(intent, Config.REQUEST.REQUEST_JUDGE);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject model = (JSONObject) v.getTag();
                //跳转评价传id
                Intent intent = new Intent();
                intent.setClass(getActivity(), JudgeActivity.class);
                intent.putExtra("CollectionId", ModelUtil.getStringValue(model, "CollectionId"));
                startActivityForResult(intent, Config.REQUEST.REQUEST_JUDGE);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SPUtils.getIsLogin(getActivity())) {
                    JSONObject model = (JSONObject) v.getTag();
                    submitFollow(ModelUtil.getStringValue(model, "CollectionId"));
                } else {
                    gotoLogin();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SPUtils.getIsLogin(getActivity())) {
                    JSONObject model = (JSONObject) v.getTag();
                    submitFollow(ModelUtil.getStringValue(model, "CollectionId"));
                } else {
                    gotoLogin();

                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject model = (JSONObject) v.getTag();

                //藏品详情
                Intent intent = new Intent();
                intent.setClass(getActivity(), CollectionDetailActivity.class);
                intent.putExtra("id", ModelUtil.getStringValue(model, "CollectionId"));
                intent.putExtra("sourceChannel", 0);
                intent.putExtra("sourceCode", 0);
                startActivityForResult(intent, Config.REQUEST.REQUEST_DETAIL);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject model = (JSONObject) v.getTag();

                //藏品详情
                Intent intent = new Intent();
                intent.setClass(getActivity(), CollectionDetailActivity.class);
                intent.putExtra("id", ModelUtil.getStringValue(model, "CollectionId"));
                intent.putExtra("sourceChannel", 0);
                intent.putExtra("sourceCode", 0);
                startActivityForResult(intent, Config.REQUEST.REQUEST_DETAIL);
            }
        });
        sellList.setAdapter(sellAdapter);

    }

    /**
     * 关注
     */
    private void submitFollow(String id) {
        // Shows a progress dialog that only the response handlers hide: on success getDatas
        // reloads, and its startSuccess hides the dialog; on failure it is hidden here.
        progressUtil.showProgress(null, "提交中...", false);
        HttpParamModel param = new HttpParamModel();
        param.add("CollectionId", id);
        httpUtil.post(getActivity(), this.getClass().getName(), Config.URL.POST_INSERT_FOLLOW, param,
                new HttpResponseHandler() {

                    @Override
                    public void startSuccess(int taskId) {

                    }

                    @Override
                    public void onSuccess(JSONObject object) {
                        getDatas();
                    }

                    @Override
                    public void onFailure(Object object, int type) {
                        progressUtil.hideProgress();
                    }

                });
    }

    private void initData() {
        // Called only from a successful getDatas response.
        showContent();
        bodylayout.setVisibility(View.VISIBLE);

        //广告
        if (articleDatas != null && articleDatas.length() > 0) {
            bannerView.notifyDataSetChanged(articleDatas);
            bannerView.startAd();
        }
        //公告
        if (noticeDatas != null && noticeDatas.length() > 0) {
            List<JSONObject> notices = new ArrayList<JSONObject>();
            for (int i = 0; i < noticeDatas.length(); i++) {
                notices.add(ModelUtil.getModel(noticeDatas, i));
            }
            scrollTop.setData(notices);
        }
        //热卖专拍
        recommendAdapter.notifyDataSetChanged(saleDatas, nowTime);
        // The list heights are recomputed after new data, since the ListViews sit inside a
        // ScrollView.
        UIHelper.setListViewHeightBasedOnChildren(recommendList);
        //精彩预览
        previewDatas = ModelUtil.getSplitArray(tempDatas, 2);
        sellAdapter.notifyDataSetChanged(previewDatas, nowTime);
        UIHelper.setListViewHeightBasedOnChildren(sellList);
        //每秒计时刷新
        startAutoUpdate();
    }

    /**
     * Stops any previous scheduler first, so repeated loads never leave two timers running; the
     * first tick comes one second after the start.
     */
    public void startAutoUpdate() {
        stopAutoUpdate();
        adIsRun = true;
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(),
                1, 1, TimeUnit.SECONDS);
    }

    public void stopAutoUpdate() {
        adIsRun = false;
        if (scheduledExecutorService != null) {
            // shutdown stops further periodic runs; clearing the field lets the next start create
            // a fresh executor.
            scheduledExecutorService.shutdown();
            scheduledExecutorService = null;
        }

    }

    @Override
    protected void updatePageData() {
        progressUtil.showProgress(null, "加载中...", true);
        getDatas();
    }

    /**
     * Sends an empty parameter set; each callback checks pullScrollView and does no view work when
     * it is null.
     */
    private void getDatas() {
        HttpParamModel param = new HttpParamModel();
        httpUtil.post(getActivity(), this.getClass().getName(), Config.URL.POST_HOME_INDEX, param,
                new HttpResponseHandler() {

                    @Override
                    public void startSuccess(int taskId) {
                        // Hides the progress dialog and ends the pull-to-refresh state.
                        if (pullScrollView != null) {
                            progressUtil.hideProgress();
                            pullScrollView.onRefreshComplete();
                        }

                    }

                    @Override
                    public void onError() {

                        if (pullScrollView != null) {
                            showError();
                        }
                    }

                    @Override
                    public void onSuccess(JSONObject object) {
                        if (pullScrollView != null) {
                            showContent();

                            articleDatas = ModelUtil.getArrayValue(object, "ArticleList");
                            noticeDatas = ModelUtil.getArrayValue(object, "NoticeList");
                            saleDatas = ModelUtil.getArrayValue(object, "SaleList");
                            tempDatas = ModelUtil.getArrayValue(object, "PreviewList");
                            // Resets the clock to the server value; the timer then counts up from
                            // it.
                            nowTime = ModelUtil.getIntValue(object, "NowTime");

                            initData();
                        }

                    }

                }, isPage);
    }

    @Override
    public void onPause() {
        // Only stops the banner and the list redraws; the scheduler keeps running until onDestroy.
        super.onPause();
        if (bannerView != null) {
            bannerView.setIsRun(false);
        }
        adIsRun = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerView != null) {
            bannerView.setIsRun(true);
        }
        adIsRun = true;

    }

    @Override
    public void onDestroyView() {
        // The banner is stopped before super tears down the view.
        bannerView.stopPlay();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Shuts down the timer for good once the fragment is destroyed.
        stopAutoUpdate();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Requests started with REQUEST_CLASSIFY or REQUEST_NULL fall into the default branch.
        switch (requestCode) {
            case Config.REQUEST.REQUEST_WEBVIEW:
                if (data != null) {
                    boolean isRefresh = data.getBooleanExtra("isRefresh", false);
                    if (isRefresh) {
                        getDatas();
                    }
                }
                break;
            case Config.REQUEST.REQUEST_JUDGE:
                switch (resultCode) {
                    case Config.REQUEST.RESULT_OK:
                        updatePageData();
                        break;
                }
                break;
            case Config.REQUEST.REQUEST_DETAIL:
                switch (resultCode) {
                    case Config.REQUEST.RESULT_OK:
                        updatePageData();
                        break;
                }
                break;
            default:
                MainActivity mainActivity = (MainActivity) getActivity();
                // If MainActivity's pageIndex is no longer 0, it switches pages. Otherwise, when
                // the login state differs from the stored isLogin, it stores the new state and
                // triggers a pull-to-refresh.
                if (mainActivity.pageIndex != 0) {

                    mainActivity.gotoPage();
                } else {
                    if (isLogin != SPUtils.getIsLogin(getActivity())) {
                        isLogin = SPUtils.getIsLogin(getActivity());
                        if (pullScrollView != null) {
                            pullScrollView.setRefreshing();
                        }
                    }
                }
                break;
        }
        // super runs after the request code has been handled.
        super.onActivityResult(requestCode, resultCode, data);

    }


}
