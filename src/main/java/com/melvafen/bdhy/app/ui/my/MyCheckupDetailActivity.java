/*
 * Shows one appraisal record, fetched from the server by the id passed in the launching Intent.
 * onCreate binds the title bar, hides the content, shows a progress dialog and calls getDatas,
 * which posts the id and stores the "AppraisalDetail" object of the reply in model. initData then
 * fills the user, name, year and question rows, the six thumbnails through updateImgsLayout, and
 * either the expert's reply or a waiting notice. updatePageData repeats the same fetch-and-render
 * path, so every render step resets what an earlier render may have set.
 */
package com.melvafen.bdhy.app.ui.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.base.BaseActivity;
import com.melvafen.bdhy.app.ui.base.HttpResponseHandler;
import com.melvafen.bdhy.app.utils.HttpParamModel;
import com.melvafen.bdhy.app.utils.ImageLoad;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.utils.UIHelper;

import org.json.JSONObject;

/**
 * 鉴定详情
 */
public class MyCheckupDetailActivity extends BaseActivity {
    @BindView(R.id.title_return_btn)
    ImageButton returnBtn;
    @BindView(R.id.title_txt)
    TextView titleTxt;

    @BindView(R.id.my_user_img)
    ImageView userImg;
    @BindView(R.id.my_user_name)
    TextView userName;
    @BindView(R.id.my_checkup_shopname)
    TextView shopNameTxt;
    @BindView(R.id.my_checkup_time)
    TextView shopTimeTxt;
    @BindView(R.id.my_checkup_detail)
    TextView detailTxt;

    /**
     * imgLayout2 starts at height 0 in initUi and is only given height 85 by updateImgsLayout,
     * when the record has a fifth image.
     */
    @BindView(R.id.upload_img_layout1)
    LinearLayout imgLayout1;
    @BindView(R.id.upload_img_layout2)
    LinearLayout imgLayout2;

    @BindView(R.id.item_img1)
    ImageView img1;
    @BindView(R.id.item_img2)
    ImageView img2;
    @BindView(R.id.item_img3)
    ImageView img3;
    @BindView(R.id.item_img4)
    ImageView img4;
    @BindView(R.id.item_img5)
    ImageView img5;
    @BindView(R.id.item_img6)
    ImageView img6;

    @BindView(R.id.my_checkup_result_state)
    TextView resultState;
    @BindView(R.id.my_checkup_result_txt)
    TextView resultTxt;

    /**
     * Appraisal object from the latest successful response; it is null until one arrives, and
     * initData renders nothing while it is null.
     */
    private JSONObject model;
    /**
     * Read once in onCreate and sent as AppraisalId on every fetch, including refreshes through
     * updatePageData.
     */
    private String idStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainView(R.layout.custom_title, R.layout.activity_my_checkup_detail);
        UIHelper.initSystemBar(this);
        idStr = getIntent().getStringExtra("id");
        initUi();
        // The dialog is raised before the request, and the content is hidden until onSuccess calls
        // showContent or onError calls showError.
        progressUtil.showProgress(null, "加载中...", false);
        hideView();
        getDatas();
    }

    @OnClick({R.id.title_return_btn})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.title_return_btn:
                // The back key is routed here as well, so both ways out set the same result code
                // before finishing.
                setResult(Config.REQUEST.RESULT_ERROR);
                finish();
                break;
        }
    }

    private void initUi() {
        returnBtn.setVisibility(View.VISIBLE);
        titleTxt.setText("鉴定详情");
        // The first thumbnail row gets height 85 up front, and the second gets 0 until a fifth
        // image is known to exist.
        UIHelper.imgHeight(imgLayout1, 85, this);
        UIHelper.imgHeight(imgLayout2, 0, this);
    }

    /**
     * Loads up to six thumbnails from the OneImage to SixImage keys, giving each non-empty one the
     * frame background before its image is loaded.
     */
    private void updateImgsLayout() {
        // All six views are cleared first because a refresh reuses them; without this, an image
        // from the previous record would stay when the new record has no value for that key.
        img1.setImageBitmap(null);
        img1.setBackground(null);
        img2.setImageBitmap(null);
        img2.setBackground(null);
        img3.setImageBitmap(null);
        img3.setBackground(null);
        img4.setImageBitmap(null);
        img4.setBackground(null);
        img5.setImageBitmap(null);
        img5.setBackground(null);
        img6.setImageBitmap(null);
        img6.setBackground(null);
        String tempImg1 = ModelUtil.getStringValue(model, "OneImage");
        // A missing or empty key leaves the slot blank with no background, so the slot shows no
        // frame.
        if (!TextUtils.isEmpty(tempImg1)) {
            img1.setBackgroundResource(R.drawable.upload_img_bj);
            ImageLoad.loadImg(tempImg1, img1);
        }
        String tempImg2 = ModelUtil.getStringValue(model, "TwoImage");
        if (!TextUtils.isEmpty(tempImg2)) {
            img2.setBackgroundResource(R.drawable.upload_img_bj);
            ImageLoad.loadImg(tempImg2, img2);
        }
        String tempImg3 = ModelUtil.getStringValue(model, "ThreeImage");
        if (!TextUtils.isEmpty(tempImg3)) {
            img3.setBackgroundResource(R.drawable.upload_img_bj);
            ImageLoad.loadImg(tempImg3, img3);
        }
        String tempImg4 = ModelUtil.getStringValue(model, "FourImage");
        if (!TextUtils.isEmpty(tempImg4)) {
            img4.setBackgroundResource(R.drawable.upload_img_bj);
            ImageLoad.loadImg(tempImg4, img4);
        }
        String tempImg5 = ModelUtil.getStringValue(model, "FiveImage");
        if (!TextUtils.isEmpty(tempImg5)) {
            // Only the fifth image opens the second row; for example, a record with four images
            // keeps imgLayout2 at height 0.
            UIHelper.imgHeight(imgLayout2, 85, this);
            img5.setBackgroundResource(R.drawable.upload_img_bj);
            ImageLoad.loadImg(tempImg5, img5);
        }
        String tempImg6 = ModelUtil.getStringValue(model, "SixImage");
        if (!TextUtils.isEmpty(tempImg6)) {
            img6.setBackgroundResource(R.drawable.upload_img_bj);
            ImageLoad.loadImg(tempImg6, img6);
        }
    }

    /**
     * Each text row is a fixed label followed by the model value, with the label tinted grey by a
     * span over its first five characters.
     */
    private void initData() {
        if (model != null) {
            ImageLoad.loadImg(ModelUtil.getStringValue(model, "HeadUrl"), userImg);
            userName.setText(ModelUtil.getStringValue(model, "UserName"));
            SpannableString shopNameStr = new SpannableString(String.format("藏品名称：%s",
                    ModelUtil.getStringValue(model, "Name")));
            // The five characters are the four-character label plus its full-width colon, so for
            // "藏品名称：Vase" only the label is grey and "Vase" keeps the view's own color.
            shopNameStr.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0,
                    5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            shopNameTxt.setText(shopNameStr);
            SpannableString yearStr = new SpannableString(String.format("藏品年份：%s",
                    ModelUtil.getStringValue(model, "Year")));
            yearStr.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0,
                    5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            shopTimeTxt.setText(yearStr);
            SpannableString contentStr = new SpannableString(String.format("咨询问题：%s",
                    ModelUtil.getStringValue(model, "Content")));
            contentStr.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0,
                    5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            detailTxt.setText(contentStr);
            updateImgsLayout();
            // IsReply decides the bottom block: true shows the orange heading with the Reply text,
            // and false shows a grey waiting notice.
            if (ModelUtil.getBooleanValue(model, "IsReply")) {
                resultState.setTextColor(Color.parseColor("#F78431"));
                resultState.setText("专家回复：");
                resultTxt.setText(ModelUtil.getStringValue(model, "Reply"));
            } else {
                resultState.setTextColor(Color.parseColor("#999999"));
                resultState.setText("请耐心等待专家回复。");
                // The reply text is cleared so that a refresh which finds no reply does not keep
                // the text from an earlier render.
                resultTxt.setText("");
            }
        }
    }

    /**
     * Refresh hook from BaseActivity; it raises the same dialog and runs the full fetch again,
     * leaving idStr unchanged.
     */
    @Override
    protected void updatePageData() {
        progressUtil.showProgress(null, "加载中...", false);
        getDatas();
    }

    /**
     * Posts AppraisalId to the appraisal-detail URL, tagged with this class name and passing
     * BaseActivity's isPage.
     */
    private void getDatas() {
        HttpParamModel httpParam = new HttpParamModel();
        httpParam.add("AppraisalId", idStr);
        httpUtil.post(this, getClass().getName(), Config.URL.POST_APPRAISAL_DETAIL,
                httpParam, new HttpResponseHandler() {
            @Override
            public void startSuccess(int tag) {
                // The only place this handler hides the progress dialog.
                progressUtil.hideProgress();
            }

            @Override
            public void onSuccess(JSONObject json) {
                showContent();
                // model is replaced before initData runs, because initData reads only this field.
                model = ModelUtil.getModel(json, "AppraisalDetail");
                initData();
            }

            @Override
            public void onError() {
                showError();
            }
        }, isPage);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed by default, so the back, focus and camera keys never reach the
        // superclass.
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back reuses the title button's click path, which sets the result code and finishes.
            returnBtn.performClick();
        } else if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA) {
            //屏蔽对焦和拍照按键
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
