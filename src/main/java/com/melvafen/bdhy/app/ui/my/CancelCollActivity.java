/*
 * Loads the details of one collection item, whose id arrives as the "id" intent extra, and shows
 * them on screen. It also lets the user submit a price for that item and reports the outcome to
 * the caller as the activity result. onCreate reads the id, sets up the title and the price input,
 * shows progress and hides the content, then getDatas fetches the item. On success, getDatas shows
 * the content and fills it from the "CollectionMessage" object; on failure, it shows the error
 * view. submit checks that a price was entered, posts it with the id and finishes with RESULT_OK
 * on success. The back arrow and the hardware back key both finish with RESULT_ERROR.
 */
package com.melvafen.bdhy.app.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.base.BaseActivity;
import com.melvafen.bdhy.app.ui.base.HttpResponseHandler;
import com.melvafen.bdhy.app.utils.DateUtil;
import com.melvafen.bdhy.app.utils.DecimalTextWatcher;
import com.melvafen.bdhy.app.utils.DoubleUtil;
import com.melvafen.bdhy.app.utils.HttpParamModel;
import com.melvafen.bdhy.app.utils.ImageLoad;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.utils.UIHelper;

import org.json.JSONObject;

public class CancelCollActivity extends BaseActivity {
    @BindView(R.id.title_return_btn)
    ImageButton returnBtn;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.item_img)
    ImageView itemImg;
    @BindView(R.id.item_name)
    TextView nameTxt;
    @BindView(R.id.item_code)
    TextView codeTxt;
    @BindView(R.id.item_start_time)
    TextView startTimeTxt;
    @BindView(R.id.item_end_time)
    TextView endTimeTxt;
    @BindView(R.id.item_amount)
    TextView amountTxt;
    @BindView(R.id.cancel_amount_edit)
    EditText amountEdit;

    /**
     * Stays null until the first successful load; initData reads every displayed value from it.
     */
    private JSONObject model;
    /**
     * Taken from the launching intent and sent unchanged as CollectionId in both the load and the
     * submit request.
     */
    private String idStr;

    @OnClick({R.id.title_return_btn, R.id.submit_btn})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.title_return_btn:
                // 返回
                setResult(Config.REQUEST.RESULT_ERROR);
                finish();
                break;
            case R.id.submit_btn:
                // 提交
                submit();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainView(R.layout.custom_title, R.layout.activity_collection_cancel);
        UIHelper.initSystemBar(this);
        // Must be read before getDatas, whose request carries it.
        idStr = getIntent().getStringExtra("id");
        initUi();
        progressUtil.showProgress(null, "加载中...", false);
        // The content stays hidden until the load answers: onSuccess calls showContent and onError
        // calls showError.
        hideView();
        getDatas();
    }

    private void initUi() {
        returnBtn.setVisibility(View.VISIBLE);
        titleTxt.setText("撤销出售");
        // The watcher is attached once here, before any text can be typed into the price field.
        amountEdit.addTextChangedListener(new DecimalTextWatcher());
    }

    /**
     * Every value is read from model by its server key. StartTime and EndTime are long values
     * rendered as "yyyy/MM/dd HH:mm", and StartPrice is formatted by DoubleUtil.getPrice and
     * prefixed with ¥.
     */
    private void initData() {
        ImageLoad.loadImg(ModelUtil.getStringValue(model, "PhotoUrl"), itemImg);
        nameTxt.setText(ModelUtil.getStringValue(model, "Name"));
        codeTxt.setText(String.format("藏品标识：%s", ModelUtil.getStringValue(model, "CollectionMark")));
        startTimeTxt.setText(String.format("开售时间：%s", DateUtil.getDate(ModelUtil.getLongValue(model, "StartTime"), "yyyy/MM/dd HH:mm")));
        endTimeTxt.setText(String.format("结束时间：%s", DateUtil.getDate(ModelUtil.getLongValue(model, "EndTime"), "yyyy/MM/dd HH:mm")));
        amountTxt.setText(String.format("起始价格：¥%s", DoubleUtil.getPrice(ModelUtil.getDoubleValue(model, "StartPrice"))));
    }

    /**
     * Only emptiness is checked: "0" or "5.5" both pass, while an empty field shows a toast asking
     * for the amount and blocks the request.
     */
    private boolean checkParams() {
        String amountStr = amountEdit.getText().toString();
        if (TextUtils.isEmpty(amountStr)) {
            UIHelper.showToast(this, "请输入到达金额");
            return false;
        } else {
            return true;
        }
    }

    private void submit() {
        // The keyboard is hidden before validation, so it closes even when the amount is rejected.
        UIHelper.hideSoftInputMethod(this, amountEdit.getWindowToken());
        if(checkParams()) {
            HttpParamModel httpParamModel = new HttpParamModel();
            httpParamModel.add("CollectionId", idStr);
            // The price goes out as the raw text of the field, not as a parsed number.
            httpParamModel.add("Price", amountEdit.getText().toString());
            progressUtil.showProgress(null, "提交中......", false);
            httpUtil.post(this,
                    this.getClass().getName(),
                    Config.URL.POST_INSERT_RESERVATION_BUY,
                    httpParamModel,
                    new HttpResponseHandler() {
                        @Override
                        public void startSuccess(int tagType) {
                            progressUtil.hideProgress();
                        }

                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            // Shows the server's ResultMessage, then returns RESULT_OK to the
                            // caller and closes.
                            UIHelper.showToast(CancelCollActivity.this, ModelUtil.getStringValue(jsonObject, "ResultMessage"));
                            setResult(Config.REQUEST.RESULT_OK);
                            finish();
                        }
                    });
        }
    }

    @Override
    protected void updatePageData() {
        progressUtil.showProgress(null, "加载中...", false);
        getDatas();
    }

    private void getDatas() {
        HttpParamModel httpParamModel = new HttpParamModel();
        httpParamModel.add("CollectionId", idStr);
        // Type is always sent as "2" for this screen.
        httpParamModel.add("Type", "2");
        httpUtil.post(this,
                this.getClass().getName(),
                Config.URL.POST_COLLECTION_MESSAGE,
                httpParamModel,
                new HttpResponseHandler() {
                    @Override
                    public void startSuccess(int tagType) {
                        progressUtil.hideProgress();
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // The content is shown before model is replaced and drawn, so the fields
                        // are filled while visible.
                        showContent();
                        model = ModelUtil.getModel(jsonObject, "CollectionMessage");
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
        // The hardware back key is routed through the return button, so both paths set
        // RESULT_ERROR and finish the same way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键
            returnBtn.performClick();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA) {// 对焦、拍照键：屏蔽
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
