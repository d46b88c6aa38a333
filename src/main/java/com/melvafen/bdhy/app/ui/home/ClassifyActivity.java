/*
 * Shows a server-fetched list of collection categories and acts on the one the user taps. With
 * pageType 1 the screen browses, and three tabs set type, which picks whether BaseApp opens the
 * category for sale, preview or deal. With any other pageType it is a picker that returns the
 * tapped category's JSON to its caller. onCreate reads the intent extras, builds the adapter in
 * initUi, then requests data, and the success handler passes datas and selType to that adapter.
 * The return button and the back key both finish with RESULT_ERROR.
 */
package com.melvafen.bdhy.app.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.BaseApp;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.adapter.ClassifyAdapter;
import com.melvafen.bdhy.app.ui.base.BaseActivity;
import com.melvafen.bdhy.app.ui.base.HttpResponseHandler;
import com.melvafen.bdhy.app.utils.HttpParamModel;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.utils.UIHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassifyActivity extends BaseActivity{

    @BindView(R.id.title_return_btn)
    ImageButton returnBtn;
    @BindView(R.id.classify_list)
    ListView listView;
    @BindView(R.id.classify_sale_tap)
    TextView saleTap;
    @BindView(R.id.classify_preview_tap)
    TextView previewTap;
    @BindView(R.id.classify_deal_tap)
    TextView dealTap;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.classify_type_layout)
    LinearLayout typeLayout;


    private ClassifyAdapter myAdapter;
    /**
     * Both adapter listeners read this when a tap happens, so switching tabs changes where later
     * taps go without rebuilding the adapter or fetching again.
     */
    private int type = 1;//1为特卖，2为预览，3为交易
    /**
     * Replaced as a whole by each successful load, never merged with the previous list.
     */
    private JSONArray datas = new JSONArray();
    /**
     * Parsed from the "select" extra and handed to the adapter on every load, so it survives
     * reloads.
     */
    private JSONObject selType;
    /**
     * Defaults to 1 when the caller sends no "pageType" extra.
     */
    private int pageType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainView(R.layout.custom_title, R.layout.activity_classify);
        UIHelper.initSystemBar(this);

        pageType = getIntent().getIntExtra("pageType", 1);
        selType = ModelUtil.getModel(getIntent().getStringExtra("select"));

        // initUi must run before getDatas, because the success handler calls notifyDataSetChanged
        // on the adapter that initUi creates.
        initUi();
        //第一次进入，没有任何数据的展示
        progressUtil.showProgress(null, "加载中...", false);
        // The content stays hidden until the request ends in showContent on success or showError
        // on failure.
        hideView();
        getDatas();
    }

    @OnClick({R.id.title_return_btn, R.id.classify_sale_tap, R.id.classify_preview_tap, R.id.classify_deal_tap})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.title_return_btn:
                // Returning without a pick reports RESULT_ERROR, so a caller in picker mode can
                // tell no category was chosen.
                setResult(Config.REQUEST.RESULT_ERROR);
                finish();
                break;
            case R.id.classify_sale_tap:
                // Tapping the tab that is already active does nothing. Tapping another one only
                // changes type and the colors, with no reload: for example, from sale to preview
                // sets type 2, gives preview the #ECECEC background with #E81818 text, and resets
                // the other two tabs to #F5F6F7 with #222222 text.
                if(type != 1) {
                    type = 1;
                    saleTap.setBackgroundColor(Color.parseColor("#ECECEC"));
                    saleTap.setTextColor(Color.parseColor("#E81818"));
                    previewTap.setBackgroundColor(Color.parseColor("#F5F6F7"));
                    previewTap.setTextColor(Color.parseColor("#222222"));
                    dealTap.setBackgroundColor(Color.parseColor("#F5F6F7"));
                    dealTap.setTextColor(Color.parseColor("#222222"));
                }
                break;
            case R.id.classify_preview_tap:
                if(type != 2) {
                    type = 2;
                    saleTap.setBackgroundColor(Color.parseColor("#F5F6F7"));
                    saleTap.setTextColor(Color.parseColor("#222222"));
                    previewTap.setBackgroundColor(Color.parseColor("#ECECEC"));
                    previewTap.setTextColor(Color.parseColor("#E81818"));
                    dealTap.setBackgroundColor(Color.parseColor("#F5F6F7"));
                    dealTap.setTextColor(Color.parseColor("#222222"));
                }
                break;
            case R.id.classify_deal_tap:
                if(type != 3) {
                    type = 3;
                    saleTap.setBackgroundColor(Color.parseColor("#F5F6F7"));
                    saleTap.setTextColor(Color.parseColor("#222222"));
                    previewTap.setBackgroundColor(Color.parseColor("#F5F6F7"));
                    previewTap.setTextColor(Color.parseColor("#222222"));
                    dealTap.setBackgroundColor(Color.parseColor("#ECECEC"));
                    dealTap.setTextColor(Color.parseColor("#E81818"));
                }
                break;
        }
    }

    private void initUi() {
        returnBtn.setVisibility(View.VISIBLE);
        titleTxt.setText("藏品分类");
        // The tab bar is shown only in browse mode, since type affects nothing in picker mode.
        if(pageType == 1) {
            typeLayout.setVisibility(View.VISIBLE);
        }else{
            typeLayout.setVisibility(View.GONE);
        }

        // The adapter gets two listeners that behave the same way. Each expects the clicked view's
        // tag to be the category JSONObject, so the adapter must set those tags.
        myAdapter = new ClassifyAdapter(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject obj = (JSONObject) view.getTag();
                // A view with no tag is ignored, and the activity stays open.
                if (obj != null) {
                    if(pageType == 1) {
                        // A type outside 1 to 3 matches no case, and the tap is ignored.
                        switch (type) {
                            case 1:
                                ((BaseApp) getApplication()).gotoSale(obj);
                                break;
                            case 2:
                                ((BaseApp) getApplication()).gotoPreview(obj);
                                break;
                            case 3:
                                ((BaseApp) getApplication()).gotoDeal(obj);
                                break;
                        }
                    }else{
                        // In picker mode the category goes back as a JSON string under "data" with
                        // RESULT_OK, and this screen closes.
                        Intent data = new Intent();
                        data.putExtra("data", obj.toString());
                        setResult(Config.REQUEST.RESULT_OK, data);

                        finish();
                    }

                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject obj = (JSONObject) view.getTag();
                if (obj != null) {
                    if(pageType == 1) {
                        switch (type) {
                            case 1:
                                ((BaseApp) getApplication()).gotoSale(obj);
                                break;
                            case 2:
                                ((BaseApp) getApplication()).gotoPreview(obj);
                                break;
                            case 3:
                                ((BaseApp) getApplication()).gotoDeal(obj);
                                break;
                        }
                    }else{
                        Intent data = new Intent();
                        data.putExtra("data", obj.toString());
                        setResult(Config.REQUEST.RESULT_OK, data);

                        finish();
                    }
                }
            }
        });
        listView.setAdapter(myAdapter);
    }

    @Override
    protected void updatePageData() {
        progressUtil.showProgress(null, "加载中...", false);
        getDatas();
    }

    private void getDatas() {
        String url = Config.URL.POST_CATEGORY_LIST;
        HttpParamModel params = new HttpParamModel();
        // The request is tagged with this class's name and passes the inherited isPage flag
        // through unchanged.
        httpUtil.post(this, this.getClass().getName(), url, params, new HttpResponseHandler() {
            @Override
            public void startSuccess(int tagType) {
                //隐藏进度条
                progressUtil.hideProgress();
            }

            @Override
            public void onSuccess(JSONObject model) {
                showContent();
                // The category array is read from the response's "CategoryFirstList" key.
                datas = ModelUtil.getArrayValue(model, "CategoryFirstList");
                myAdapter.notifyDataSetChanged(datas, selType);
            }

            @Override
            public void onError() {
                showError();
            }
        }, isPage);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key reuses the return button's click path, so it also finishes with
            // RESULT_ERROR.
            returnBtn.performClick();
        } else if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA) {
            // focus and camera keys are consumed
        } else
            return super.onKeyDown(keyCode, event);

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Adds nothing beyond the base handling, since results from screens opened here need no
        // action in this activity.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
