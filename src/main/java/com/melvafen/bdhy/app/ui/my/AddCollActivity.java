/*
 * Lets the user put one collection item, named by the "id" extra, up for a timed sale whose price
 * moves in steps every five minutes. onCreate shows a progress dialog and calls getDatas. On
 * success, getDatas stores the returned "CollectionMessage" object in model, and initData fills
 * the item card and the list of allowed price directions. Type and unit choices go through
 * SystemSelectActivity and come back in onActivityResult, which updates the selected indexes and
 * the input hint. checkParams guards both the price estimate in countBtnClick and submit; submit
 * posts the sale and finishes with RESULT_OK, while leaving through the return button or back key
 * finishes with RESULT_ERROR.
 */
package com.melvafen.bdhy.app.ui.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.SystemSelectActivity;
import com.melvafen.bdhy.app.ui.base.BaseActivity;
import com.melvafen.bdhy.app.ui.base.HttpResponseHandler;
import com.melvafen.bdhy.app.utils.DateUtil;
import com.melvafen.bdhy.app.utils.DecimalTextWatcher;
import com.melvafen.bdhy.app.utils.DoubleUtil;
import com.melvafen.bdhy.app.utils.HttpParamModel;
import com.melvafen.bdhy.app.utils.ImageLoad;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.utils.TimePickerUtil;
import com.melvafen.bdhy.app.utils.UIHelper;
import com.melvafen.bdhy.app.view.datepicker.TimePickerView;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 添加一个藏品的代保管
 *
 */
public class AddCollActivity extends BaseActivity {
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
    @BindView(R.id.item_time)
    TextView timeTxt;
    @BindView(R.id.item_amount)
    TextView amountTxt;
    /**
     * Shows the "ServicePrice" text from the loaded model as is, with no formatting.
     */
    @BindView(R.id.collection_add_fuwufei)
    TextView fuwufeiTxt;

    @BindView(R.id.add_start_date)
    Button startDateBtn;
    @BindView(R.id.add_end_date)
    Button endDateBtn;
    @BindView(R.id.add_start_amount_txt)
    TextView startAmountTxt;
    @BindView(R.id.add_start_amount_edit)
    EditText startAmountEdit;
    @BindView(R.id.add_ladder_amount_txt)
    TextView ladderTxt;
    /**
     * Holds the change applied at each five-minute step: a fixed amount when unitSelectIndex is 0,
     * a percentage of the start price otherwise.
     */
    @BindView(R.id.add_ladder_edit)
    EditText loadderEdit;
    @BindView(R.id.add_ladder_type_txt)
    TextView loaddTypeTxt;
    @BindView(R.id.add_ladder_unit_txt)
    TextView loaddUnitTxt;
    /**
     * Shows the estimated final price that countBtnClick computes; it is not updated on its own
     * when inputs change.
     */
    @BindView(R.id.add_count_result_txt)
    TextView resultTxt;

    /**
     * Read once from the launching intent and sent as CollectionId in both the load request and
     * the submit request.
     */
    private String idStr;//藏品id

    /**
     * Sale start time; it is also where the picker opens, and the picker callback replaces the
     * whole instance. Its millisecond time is divided by 1000 and used as seconds.
     */
    private Calendar sCal;
    private Calendar eCal;

    private TimePickerUtil timePickerUtil;

    /**
     * Empty until initData fills it from Condition: 1 gives ["涨价"], 2 gives ["降价"], anything else
     * gives ["降价", "涨价"]. Index 0 therefore means a falling price unless Condition is 1.
     */
    private JSONArray typeDatas = new JSONArray();
    private int typeSelectIndex = 0;

    /**
     * Index 0 is "元" (fixed amount, sent as PriceType 1) and index 1 is "%" (percentage of the
     * start price, PriceType 2); both entries are added in onCreate.
     */
    private JSONArray unitDatas = new JSONArray();
    private int unitSelectIndex = 0;

    /**
     * The item data from the server; it stays null until the first successful load and is read by
     * initData, checkParams, countBtnClick and submit.
     */
    private JSONObject model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainView(R.layout.custom_title, R.layout.activity_collection_add);
        UIHelper.initSystemBar(this);
        idStr = getIntent().getStringExtra("id");
        timePickerUtil = new TimePickerUtil(this);

        // Both calendars start five days ahead, the same minimum lead time that checkParams
        // enforces for the start.
        sCal = Calendar.getInstance();
        sCal.add(Calendar.DATE, 5);

        eCal = Calendar.getInstance();
        eCal.add(Calendar.DATE, 5);

        unitDatas.put("元");
        unitDatas.put("%");

        // Runs before the request so the labels and the decimal watcher are in place; the first
        // hint is built while typeDatas is still empty.
        initUi();

        progressUtil.showProgress(null, "加载中...", false);
        // The content stays hidden until getDatas calls showContent on success or showError on
        // failure.
        hideView();
        getDatas();
    }

    @OnClick({R.id.submit_btn, R.id.add_start_date, R.id.add_end_date, R.id.collection_add_service_icon
            , R.id.add_ladder_type_btn, R.id.add_ladder_unit_btn, R.id.add_count_btn, R.id.title_return_btn})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
                submit();
                break;
            case R.id.add_start_date:
                showStartTimeDateSet();
                break;
            case R.id.add_end_date:
                showEndTimeDateSet();
                break;
            case R.id.collection_add_service_icon:
                Intent info = new Intent();
                info.setClass(AddCollActivity.this, InfoDetailActivity.class);
                info.putExtra("id", "1158");
                info.putExtra("title", "服务费");
                startActivity(info);
                break;
            case R.id.add_ladder_type_btn:
                initTypeSelect();
                break;
            case R.id.add_ladder_unit_btn:
                initUnitSelect();
                break;
            case R.id.add_count_btn:
                countBtnClick();
                break;
            case R.id.title_return_btn:
                // Lets the caller tell that nothing was added.
                setResult(Config.REQUEST.RESULT_ERROR);
                finish();
                break;
        }
    }

    private void initUi() {
        returnBtn.setVisibility(View.VISIBLE);
        titleTxt.setText("代保管");

        loadderEdit.addTextChangedListener(new DecimalTextWatcher());

        // The first four characters keep normal size in dark grey, and the bracketed part is
        // shrunk to 0.7 size in lighter grey.
        SpannableStringBuilder ssb = new SpannableStringBuilder("起始价格（元）");
        ssb.setSpan(new RelativeSizeSpan(1.0f), 0, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new RelativeSizeSpan(0.7f), 4, ssb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 0, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 4, ssb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        startAmountTxt.setText(ssb);

        ssb = new SpannableStringBuilder("阶梯价格（5分钟调价）");
        ssb.setSpan(new RelativeSizeSpan(1.0f), 0, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new RelativeSizeSpan(0.7f), 4, ssb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 0, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 4, ssb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ladderTxt.setText(ssb);

        updateLadderHint();
    }

    private void updateLadderHint() {
        String tip = "金额";
        // Any unit other than "元" counts as a percentage. For example, type "涨价" with unit "%"
        // gives the hint "请输入每次涨价百分比".
        if (!ModelUtil.getStringValue(unitDatas, unitSelectIndex).equals("元")) {
            tip = "百分比";
        }

        loadderEdit.setHint(String.format("请输入每次%s%s", ModelUtil.getStringValue(typeDatas, typeSelectIndex), tip));
    }

    private void initData() {
        if (model != null) {
            if (ModelUtil.getIntValue(model, "Condition") == 1) {//能涨价不能降价
                typeDatas.put("涨价");
            } else if (ModelUtil.getIntValue(model, "Condition") == 2) {//能降价不能涨价
                typeDatas.put("降价");
            } else {//都能
                typeDatas.put("降价");
                typeDatas.put("涨价");
            }

            // The selection resets to the first entry so that typeSelectIndex always points into
            // the freshly built list.
            loaddTypeTxt.setText(ModelUtil.getStringValue(typeDatas, 0));
            typeSelectIndex = 0;

            updateLadderHint();

            ImageLoad.loadImg(ModelUtil.getStringValue(model, "PhotoUrl"), itemImg);
            nameTxt.setText(ModelUtil.getStringValue(model, "Name"));
            codeTxt.setText(String.format("藏品标识：%s", ModelUtil.getStringValue(model, "CollectionMark")));
            timeTxt.setText(String.format("买入时间：%s", DateUtil.getDate(ModelUtil.getLongValue(model, "PurchaseTime"), "yyy-MM-dd HH:mm:ss")));
            amountTxt.setText(String.format("买入价格：¥%s元", DoubleUtil.getPrice(ModelUtil.getDoubleValue(model, "PurchasePrice"))));
            fuwufeiTxt.setText(ModelUtil.getStringValue(model, "ServicePrice"));
        }
    }

    /**
     * Runs the checks in a fixed order; the first one that fails shows its toast and returns
     * false, so later problems are only reported once earlier ones pass.
     */
    private boolean checkParams() {
        String startDateStr = startDateBtn.getText().toString();
        String endDateStr = endDateBtn.getText().toString();

        double buy = ModelUtil.getDoubleValue(model, "PurchasePrice");
        String tempBuyStr = startAmountEdit.getText().toString();
        double amount = DoubleUtil.getDouble(tempBuyStr);

        Calendar nowCal = Calendar.getInstance();
        // The limit is five days from the moment of checking, not from when the screen opened. A
        // start picked just over five days ahead can therefore fail if the screen stays open long
        // enough.
        nowCal.add(Calendar.DATE, 5);

        if (TextUtils.isEmpty(startDateStr)) {
            UIHelper.showToast(this, "请选择开售时间");
            return false;
        } else if (sCal.getTimeInMillis() < nowCal.getTimeInMillis()) {
            UIHelper.showToast(this, "开售时间必须选择5天以后");
            return false;
        } else if (TextUtils.isEmpty(endDateStr)) {
            UIHelper.showToast(this, "请选择结束时间");
            return false;
        } else if (eCal.getTimeInMillis() <= sCal.getTimeInMillis()) {
            UIHelper.showToast(this, "结束时间必须大于开售时间");
            return false;
        } else if (TextUtils.isEmpty(tempBuyStr)) {
            UIHelper.showToast(this, "请输入起始价格");
            return false;
        } else if (amount < 1.5 * buy) {
            UIHelper.showToast(this, "起始价格不能小于买入价的1.5倍");
            return false;
        }
        return true;
    }

    /**
     * 价格每5分钟调整一次,每次调整固定金额或起始价格的百分比。
     * 公式: 起始价格 ± (总时间间隔/5分钟) * 每次调整量
     */
    private void countBtnClick() {
        // Only runs when the same checks as submit pass, so the estimate never shows for inputs
        // that submit would refuse.
        if (checkParams()) {
            double start = DoubleUtil.getDouble(startAmountEdit.getText().toString());//起始价格

            int type;//1 涨价 2降价
            if (ModelUtil.getIntValue(model, "Condition") == 1) {//能涨价不能降价
                type = 1;
            } else if (ModelUtil.getIntValue(model, "Condition") == 2) {//能降价不能涨价
                type = 2;
            } else {//都能
                // When both directions are allowed, the list is ["降价", "涨价"], so index 0 maps to a
                // falling price (2).
                if (typeSelectIndex == 0) {
                    type = 2;
                } else {
                    type = 1;
                }
            }

            int unitType;//1 金额  2 百分比
            if (unitSelectIndex == 0) {
                unitType = 1;
            } else {
                unitType = 2;
            }
            String temp = loadderEdit.getText().toString();
            if (temp.equals("")) {
                temp = "0";
            }

            // The estimate reads the ladder value as a decimal, the same text submit() sends.
            double ladderValue = DoubleUtil.getDouble(temp);

            // Both times become whole seconds before the interval is split into 300-second steps.
            int sInt = (int) (sCal.getTimeInMillis() / 1000);
            int eInt = (int) (eCal.getTimeInMillis() / 1000);

            int k = 300;//5分钟作为一个间断

            double result = 0.0;//结果
            if (type == 1) {//涨
                if (unitType == 1) {//金额
                    // The integer division drops any partial step. Example: a 4020-second sale
                    // gives 4020 / 300 = 13 steps, so start 1000 with step 10 ends at 1130, and
                    // with 2% each step is 20, ending at 1260.
                    result = start + ((eInt - sInt) / k) * ladderValue;
                } else {//百分比
                    result = start + ((eInt - sInt) / k) * (ladderValue * start / 100);
                }
            } else {//降
                if (unitType == 1) {//金额
                    // A falling price is not clamped here, so a long sale with a large step can
                    // produce a negative estimate.
                    result = start - ((eInt - sInt) / k) * ladderValue;
                } else {//百分比
                    result = start - ((eInt - sInt) / k) * (ladderValue * start / 100);
                }
            }

            // DoubleUtil.getPrice formats the number for display only; nothing is sent by this
            // method.
            resultTxt.setText(String.format("下架时价格为%s元", DoubleUtil.getPrice(result)));
        }
    }

    private void submit() {
        // The keyboard is hidden first so that any toast from the checks is not covered.
        UIHelper.hideSoftInputMethod(AddCollActivity.this, startAmountEdit.getWindowToken());
        if (checkParams()) {

            // This local model shadows the JSON field, which is why the condition below is read
            // through AddCollActivity.this.model.
            HttpParamModel model = new HttpParamModel();
            model.add("CollectionId", idStr);
            model.add("StartTime", "" + sCal.getTimeInMillis() / 1000);
            model.add("EndTime", "" + eCal.getTimeInMillis() / 1000);
            model.add("StartPrice", startAmountEdit.getText().toString());
            // 只能涨价时类型列表仅有"涨价"一项
            int condition = ModelUtil.getIntValue(AddCollActivity.this.model, "Condition");
            // Uses the same mapping as countBtnClick, so the submitted StepType matches the
            // direction used for the estimate.
            model.add("StepType", condition == 1 ? "1" : (condition == 2 || typeSelectIndex == 0 ? "2" : "1"));
            String temp = loadderEdit.getText().toString();
            if (temp.equals("")) {
                temp = "0";
            }
            // The raw text is sent rather than the parsed number; an empty field is sent as "0",
            // the same as in the estimate.
            model.add("Price", temp);
            model.add("PriceType", unitSelectIndex == 0 ? "1" : "2");
            progressUtil.showProgress(null, "提交中......", false);
            httpUtil.post(this, getClass().getName(), Config.URL.POST_INSERT_COLLECTION,
                    model, new HttpResponseHandler() {
                        @Override
                        public void startSuccess(int type) {
                            // The progress dialog is hidden in startSuccess, before onSuccess
                            // runs.
                            progressUtil.hideProgress();
                        }

                        @Override
                        public void onSuccess(JSONObject result) {
                            UIHelper.showToast(AddCollActivity.this, ModelUtil.getStringValue(result, "ResultMessage"));
                            // RESULT_OK is set only after the server accepts the request; no
                            // failure callback is overridden here.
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
        HttpParamModel model = new HttpParamModel();
        model.add("CollectionId", idStr);
        // Sends Type "1" with the id; the response must carry a "CollectionMessage" object for
        // initData to fill anything.
        model.add("Type", "1");
        httpUtil.post(this, getClass().getName(), Config.URL.POST_COLLECTION_MESSAGE,
                model, new HttpResponseHandler() {
                    @Override
                    public void startSuccess(int type) {
                        progressUtil.hideProgress();
                    }

                    @Override
                    public void onSuccess(JSONObject obj) {
                        showContent();
                        // The model must be assigned before initData, which returns without effect
                        // while it is null.
                        AddCollActivity.this.model = ModelUtil.getModel(obj, "CollectionMessage");
                        initData();
                    }

                    @Override
                    public void onError() {
                        showError();
                    }
                }, isPage);
    }

    /**
     * Passes the current list as JSON text together with the current index, and expects the new
     * index back under REQUEST_SYSTEM.
     */
    public void initTypeSelect() {
        Intent intent = new Intent();
        intent.setClass(AddCollActivity.this, SystemSelectActivity.class);
        intent.putExtra("data", typeDatas.toString());
        intent.putExtra("index", typeSelectIndex);
        intent.putExtra("title", "选择阶梯类型");
        startActivityForResult(intent, Config.REQUEST.REQUEST_SYSTEM);
        overridePendingTransition(0, R.anim.activity_alpha_in);
    }

    /**
     * Same flow as initTypeSelect, but for units; the answer comes back under REQUEST_SYSTEM1.
     */
    public void initUnitSelect() {
        Intent intent = new Intent();
        intent.setClass(AddCollActivity.this, SystemSelectActivity.class);
        intent.putExtra("data", unitDatas.toString());
        intent.putExtra("index", unitSelectIndex);
        intent.putExtra("title", "选择阶梯单位");
        startActivityForResult(intent, Config.REQUEST.REQUEST_SYSTEM1);
        overridePendingTransition(0, R.anim.activity_alpha_in);
    }

    /**
     * 显示开始时间选择
     */
    private void showStartTimeDateSet() {

        // The picker opens at the current sCal. The chosen calendar replaces sCal, and the button
        // text is what checkParams tests for emptiness.
        timePickerUtil.showTimePicker("选择开售时间", sCal, TimePickerView.Type.ALL, new TimePickerUtil.TimePickerCallBack() {
            @Override
            public void onTimeSelect(Calendar calendar) {
                sCal = calendar;
                startDateBtn.setText(DateUtil.getTime(calendar.getTimeInMillis(), "yyyy-MM-dd HH:mm"));
            }
        });
    }

    /**
     * 显示结束时间选择
     */
    private void showEndTimeDateSet() {

        // The end time is only compared with the start inside checkParams, not when it is picked.
        timePickerUtil.showTimePicker("选择结束时间", eCal, TimePickerView.Type.ALL, new TimePickerUtil.TimePickerCallBack() {
            @Override
            public void onTimeSelect(Calendar calendar) {
                eCal = calendar;

                endDateBtn.setText(DateUtil.getTime(calendar.getTimeInMillis(), "yyyy-MM-dd HH:mm"));
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key goes through the return button's click handler, so it also sets
            // RESULT_ERROR before finishing.
            returnBtn.performClick();
            res = true;
        } else if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA) {
            // The focus and camera keys are consumed and do nothing on this screen.
            res = true;
        } else {
            res = super.onKeyDown(keyCode, event);
        }

        return res;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The chosen index arrives in the "data" extra, defaulting to 0. Every path, including
        // cancelled and unknown requests, still reaches super.onActivityResult.
        switch (requestCode) {
            case Config.REQUEST.REQUEST_SYSTEM:
                switch (resultCode) {
                    case Config.REQUEST.RESULT_OK:
                        if (data != null) {
                            int radio = data.getIntExtra("data", 0);
                            loaddTypeTxt.setText(ModelUtil.getStringValue(typeDatas, radio));
                            // The index is stored after the label so that countBtnClick and submit
                            // read the same choice the label shows.
                            typeSelectIndex = radio;
                            updateLadderHint();
                        }
                        super.onActivityResult(requestCode, resultCode, data);
                        return;
                    default:
                        super.onActivityResult(requestCode, resultCode, data);
                        return;
                }
            case Config.REQUEST.REQUEST_SYSTEM1:
                switch (resultCode) {
                    case Config.REQUEST.RESULT_OK:
                        if (data != null) {
                            int radio = data.getIntExtra("data", 0);
                            loaddUnitTxt.setText(ModelUtil.getStringValue(unitDatas, radio));
                            // Changing the unit also changes the hint between amount and
                            // percentage through updateLadderHint.
                            unitSelectIndex = radio;
                            updateLadderHint();
                        }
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
