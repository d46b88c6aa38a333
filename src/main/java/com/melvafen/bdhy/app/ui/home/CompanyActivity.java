/*
 * Shows a shop's company registration details. It reads the shop id from the starting intent,
 * posts it to Config.URL.POST_SHOP_COMPANY and fills the text views from the CompanyMessage object
 * of the reply. onCreate sets up the title and starts the first request. updatePageData repeats
 * the same request behind the progress dialog. The request callback stores the reply in model and
 * calls initData to render it. Leaving through the title button or the back key reports
 * Config.REQUEST.RESULT_ERROR to the caller.
 */
package com.melvafen.bdhy.app.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.base.BaseActivity;
import com.melvafen.bdhy.app.ui.base.HttpResponseHandler;
import com.melvafen.bdhy.app.utils.HttpParamModel;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.utils.UIHelper;

import org.json.JSONObject;

public class CompanyActivity extends BaseActivity {

    @BindView(R.id.title_return_btn)
    ImageButton returnBtn;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.company_name)
    TextView nameTxt;
    @BindView(R.id.company_code)
    TextView codeTxt;
    @BindView(R.id.company_time)
    TextView timeTxt;
    @BindView(R.id.company_address)
    TextView addressTxt;
    @BindView(R.id.company_shop_name)
    TextView shopNameTxt;
    @BindView(R.id.company_shop_address)
    TextView shopAddressTxt;
    @BindView(R.id.company_xieyi)
    TextView xieyiTxt;

    /**
     * Shop id taken from the "id" intent extra and sent as ShopId; it is null when the extra is
     * absent.
     */
    private String idStr;
    /**
     * Latest CompanyMessage object from the server; while it is null, initData renders nothing.
     */
    private JSONObject model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainView(R.layout.custom_title, R.layout.activity_company);
        UIHelper.initSystemBar(this);
        // idStr has to be read before getDatas is called, because getDatas sends it.
        idStr = this.getIntent().getStringExtra("id");
        initUi();
        progressUtil.showProgress(null, "加载中...", false);
        hideView();
        getDatas();
    }

    @OnClick({R.id.title_return_btn})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.title_return_btn:
                // The result is RESULT_ERROR whether or not the data loaded; the back key also
                // ends up here.
                setResult(Config.REQUEST.RESULT_ERROR);
                finish();
                break;
        }
    }

    /**
     * 初始化界面
     */
    private void initUi() {
        returnBtn.setVisibility(View.VISIBLE);
        titleTxt.setText("公司信息");
    }


    /**
     * Fills each text view from model through ModelUtil.getStringValue, keyed by the server field
     * names. For example, ShopUrl is shown in shopAddressTxt.
     */
    private void initData() {
        if (model != null) {
            nameTxt.setText(ModelUtil.getStringValue(model, "CompanyName"));
            codeTxt.setText(ModelUtil.getStringValue(model, "BusinessLicenseNumber"));
            timeTxt.setText(ModelUtil.getStringValue(model, "BusinessTime"));
            addressTxt.setText(ModelUtil.getStringValue(model, "Address"));
            shopNameTxt.setText(ModelUtil.getStringValue(model, "ShopName"));
            shopAddressTxt.setText(ModelUtil.getStringValue(model, "ShopUrl"));
            // The span offsets below count characters of this exact string. Offsets 6 to 16 cover
            // 《网络交易管理办法》 including the brackets, and 44 to 52 cover 全国信用信息公示. Editing the text
            // means recounting these, and an end past the length makes setSpan throw
            // IndexOutOfBoundsException.
            SpannableString spannableString = new SpannableString("根据国家总局《网络交易管理办法》要求对网店营业执照信息公示。如需进一步核实企业信息可通过全国信用信息公示系统进行查询。");
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#E81818")), 6, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Colour and underline are separate spans over the same range.
            // SPAN_EXCLUSIVE_EXCLUSIVE stops them from spreading onto text inserted at either
            // edge.
            spannableString.setSpan(new UnderlineSpan(), 6, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#E81818")), 44, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new UnderlineSpan(), 44, 52, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            xieyiTxt.setText(spannableString);
        }
    }

    @Override
    protected void updatePageData() {
        progressUtil.showProgress(null, "加载中...", false);
        getDatas();
    }

    /**
     * 获取数据
     */
    private void getDatas() {
        HttpParamModel params = new HttpParamModel();
        params.add("ShopId", idStr);
        // The request sends ShopId, with the class name and isPage also passed to httpUtil.post.
        // startSuccess hides the progress dialog. onSuccess shows the content and renders it,
        // while onError shows the error state.
        httpUtil.post(this, getClass().getName(), Config.URL.POST_SHOP_COMPANY, params, new HttpResponseHandler() {
            @Override
            public void startSuccess(int tagType) {
                progressUtil.hideProgress();
            }

            @Override
            public void onSuccess(JSONObject data) {
                showContent();
                // model is replaced before initData runs, so the render uses this reply's
                // CompanyMessage object.
                model = ModelUtil.getModel(data, "CompanyMessage");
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
        // Sending back through performClick keeps a single exit path with the same result code.
        // The focus and camera keys are consumed so they have no effect on this screen.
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
        super.onActivityResult(requestCode, resultCode, data);
    }

}
