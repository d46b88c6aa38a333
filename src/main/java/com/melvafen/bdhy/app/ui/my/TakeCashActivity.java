/*
 * Lets the user withdraw cash to a bank card. getDatas loads the withdrawal details from the
 * server into model and fills the holder-name and time-window labels. When the server answers with
 * ResultCode 100, it opens RealAuthActivity and closes this screen instead. sendCode requests a
 * verification code for the Phone stored in model, and on success the send button counts down once
 * per second before it accepts clicks again. submit checks the card number, bank, amount (against
 * model's MaxPrice) and code, posts them, and finishes with RESULT_OK on success. sendCode and
 * submit both read model, so they rely on getDatas having succeeded first.
 */
package com.melvafen.bdhy.app.ui.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.base.BaseActivity;
import com.melvafen.bdhy.app.ui.base.HttpResponseHandler;
import com.melvafen.bdhy.app.utils.DecimalTextWatcher;
import com.melvafen.bdhy.app.utils.DoubleUtil;
import com.melvafen.bdhy.app.utils.HttpParamModel;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.utils.UIHelper;

import org.json.JSONObject;

public class TakeCashActivity extends BaseActivity {
    @BindView(R.id.title_return_btn) ImageButton returnBtn;
    @BindView(R.id.title_txt) TextView titleTxt;//标题

    @BindView(R.id.take_cash_name_txt) TextView nameTxt;
    @BindView(R.id.take_cash_number_edit) EditText numberEdit;
    @BindView(R.id.take_cash_number_edit_clear) ImageButton numberClearBtn;
    @BindView(R.id.take_cash_bank_edit) EditText bankEdit;
    @BindView(R.id.take_cash_bank_edit_clear) ImageButton bankClearBtn;
    @BindView(R.id.take_cash_amount_edit) EditText amountEdit;
    @BindView(R.id.take_cash_amount_edit_clear) ImageButton amountClearBtn;
    @BindView(R.id.take_cash_code_edit) EditText codeEdit;
    @BindView(R.id.take_cash_code_edit_clear) ImageButton codeClearBtn;
    @BindView(R.id.take_cash_send_btn) Button sendBtn;
    @BindView(R.id.take_cash_msg_txt) TextView msgTxt;

    /**
     * The CashMessage object from the last successful getDatas call, and null before that.
     * initData fills no labels while it is null, and sendCode and submit read Phone (submit also
     * reads MaxPrice) from it.
     */
    private JSONObject model;
    /**
     * One handler for every bound click, chosen by view id. The title back button reports
     * RESULT_ERROR and closes the screen. Each clear button empties its field, and that field's
     * watcher in initUi then hides the clear button again.
     */
    @OnClick({R.id.title_return_btn,R.id.take_cash_number_edit_clear,R.id.take_cash_bank_edit_clear,R.id.take_cash_amount_edit_clear,R.id.take_cash_code_edit_clear
            ,R.id.take_cash_send_btn,R.id.take_cash_submit_btn})
    public void onclick(View v){
        switch ((v.getId())){
            case R.id.title_return_btn:
                setResult(Config.REQUEST.RESULT_ERROR);
                finish();
                break;
            case R.id.take_cash_number_edit_clear:
                numberEdit.setText("");
                break;
            case R.id.take_cash_bank_edit_clear:
                bankEdit.setText("");
                break;
            case R.id.take_cash_amount_edit_clear:
                amountEdit.setText("");
                break;
            case R.id.take_cash_code_edit_clear:
                codeEdit.setText("");
                break;
            case R.id.take_cash_send_btn:
                // The send button acts only while it shows its idle label. During the countdown
                // the label shows the remaining seconds, so taps then are ignored and no second
                // code request is sent.
                if(sendBtn.getText().toString().equals("发送验证码")){
                    sendCode();
                }
                break;
            case R.id.take_cash_submit_btn:
                submit();
                break;
        }
    }

    /**
     * Seconds left before a new code can be requested. daojishi resets it to 60 and each run tick
     * lowers it by one.
     */
    private int daojishiMiao=60;
    /**
     * Starts the resend countdown after a code was sent. It shows the full 60 seconds with the
     * greyed colour and disabled background, then schedules the first tick 1000 ms later on the
     * button's message queue. sendCode's onSuccess is its only caller.
     */
    private void daojishi(){
        daojishiMiao=60;
        sendBtn.setText(String.format("%ss后重新获取",daojishiMiao));
        sendBtn.setTextColor(Color.parseColor("#999999"));
        sendBtn.setBackgroundResource(R.drawable.send_dis_btn);
        sendBtn.postDelayed(run,1000);
    }

    /**
     * One countdown tick. It lowers the counter and either restores the idle label, colour and
     * background at zero, or shows the new count and reposts itself one second later. Worked
     * example: daojishi shows 60, the first tick shows 59, and the 60th tick, about 60 seconds
     * after sending, reaches 0 and restores the idle label, so onclick accepts sends again. The
     * sendBtn null check stops the ticks once the field has been set to null, as the binding's
     * unbind does.
     */
    Runnable run=new Runnable() {
        @Override
        public void run() {
            if(sendBtn!=null){
                daojishiMiao--;
                if(daojishiMiao<=0){
                    sendBtn.setTextColor(Color.parseColor("#1B2A3D"));
                    sendBtn.setBackgroundResource(R.drawable.send_btn);
                    sendBtn.setText("发送验证码");
                }else{
                    sendBtn.setText(String.format("%ss后重新获取",daojishiMiao));
                    sendBtn.setTextColor(Color.parseColor("#999999"));
                    sendBtn.setBackgroundResource(R.drawable.send_dis_btn);
                    sendBtn.postDelayed(run,1000);
                }
            }
        }
    };

    /**
     * If model has no Phone, it shows an error dialog and sends nothing. Otherwise it posts the
     * number as Mobile to the send-code URL behind a non-cancellable progress dialog, and the
     * countdown begins only from onSuccess.
     */
    private void sendCode(){
        String phone= ModelUtil.getStringValue(model,"Phone");
        if(TextUtils.isEmpty(phone)){
            alertDialogUtil.showDialog("系统错误，请稍后再试");
            return;
        }
        HttpParamModel params=new HttpParamModel();
        params.add("Mobile",phone);
        progressUtil.showProgress(null,"发送中...",false);
        httpUtil.post(TakeCashActivity.this,this.getClass().getName(),Config.URL.POST_SENDVCODE,params,new HttpResponseHandler() {
            @Override
            public void startSuccess(int tagType) {
                progressUtil.hideProgress();
            }
            public void onSuccess(JSONObject model){
                daojishi();
            }
        });
    }

    /**
     * initUi works on the bound views, so it runs after initMainView has set up the layout.
     * getDatas runs last, once the input listeners are in place, and starts filling model.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainView(R.layout.custom_title,R.layout.activity_take_cash);
        UIHelper.initSystemBar(this);
        initUi();//样式
        hideView();
        getDatas();//获取服务器数据
    }

    /**
     * Back is routed through returnBtn's click, so it sets RESULT_ERROR exactly like the title
     * button. Focus and camera keys are consumed and do nothing. Every other key goes to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnBtn.performClick();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA){
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each of the four input fields gets a watcher that shows its clear button while the text is
     * non-empty and hides it when the text is empty. amountEdit also gets a DecimalTextWatcher,
     * registered after its visibility watcher.
     */
    private void initUi(){
        returnBtn.setVisibility(View.VISIBLE);
        titleTxt.setText("提现");
        /***************************************监听文本输入框********************************************/
        numberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(!TextUtils.isEmpty(numberEdit.getText().toString())){
                    numberClearBtn.setVisibility(View.VISIBLE);
                }else{
                    numberClearBtn.setVisibility(View.GONE);
                }
            }
        });
        bankEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(!TextUtils.isEmpty(bankEdit.getText().toString())){
                    bankClearBtn.setVisibility(View.VISIBLE);
                }else{
                    bankClearBtn.setVisibility(View.GONE);
                }
            }
        });
        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(!TextUtils.isEmpty(amountEdit.getText().toString())){
                    amountClearBtn.setVisibility(View.VISIBLE);
                }else{
                    amountClearBtn.setVisibility(View.GONE);
                }
            }
        });
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(!TextUtils.isEmpty(codeEdit.getText().toString())){
                    codeClearBtn.setVisibility(View.VISIBLE);
                }else{
                    codeClearBtn.setVisibility(View.GONE);
                }
            }
        });
        amountEdit.addTextChangedListener(new DecimalTextWatcher());
    }

    /**
     * Fills the holder name from RealName and the allowed withdrawal time from TimeArea. It does
     * nothing while model is null.
     */
    private void initData(){
        if(model!=null){
            nameTxt.setText(String.format("持卡人姓名：%s",ModelUtil.getStringValue(model,"RealName")));
            msgTxt.setText(String.format("提现时间为：%s",ModelUtil.getStringValue(model,"TimeArea")));
        }
    }

    /**
     * This BaseActivity hook reloads the page by repeating the same server fetch as onCreate.
     */
    @Override
    protected void updatePageData() {
        getDatas();
    }

    /**
     * Posts an empty parameter set to the cash-details URL behind a non-cancellable progress
     * dialog, passing the base class's isPage flag. On success it either redirects to real-name
     * authentication or shows the content and stores CashMessage into model. onError switches the
     * page to showError.
     */
    private void getDatas(){
        progressUtil.showProgress(null,"加载中...",false);
        HttpParamModel params=new HttpParamModel();
        httpUtil.post(TakeCashActivity.this,this.getClass().getName(),Config.URL.POST_CASH_MESSAGE,params,new HttpResponseHandler() {
            @Override
            public void startSuccess(int tagType) {
                progressUtil.hideProgress();
            }
            public void onSuccess(JSONObject data){
                // 100: real-name authentication is required first
                if(ModelUtil.getIntValue(data,"ResultCode")==100){
                    UIHelper.showToast(TakeCashActivity.this,ModelUtil.getStringValue(data,"ResultMessage"));
                    Intent real=new Intent();
                    real.setClass(TakeCashActivity.this,RealAuthActivity.class);
                    startActivity(real);
                    // Closing this screen means that returning from RealAuthActivity does not land
                    // back on a screen with no loaded details.
                    finish();
                }else{
                    showContent();
                    // model is replaced on every successful load, so a reload through
                    // updatePageData also refreshes Phone and MaxPrice.
                    model=ModelUtil.getModel(data,"CashMessage");
                    initData();
                }
            }
            @Override
            public void onError(){
                showError();
            }
        },isPage);
    }

    /**
     * Hides the keyboard, reads all the inputs, and runs the checks in a fixed order. It stops at
     * the first failure with a toast and sends nothing. Phone is only checked, not sent, and an
     * empty value means the cash details never loaded. Worked example: with MaxPrice 100, an
     * amount of 150 gets the over-limit toast, while 0 or a negative amount gets the
     * invalid-amount toast first.
     */
    private void submit(){
        UIHelper.hideSoftInputMethod(TakeCashActivity.this,numberEdit.getWindowToken());
        String phone=ModelUtil.getStringValue(model,"Phone");
        String number=numberEdit.getText().toString();
        String bank=bankEdit.getText().toString();
        double amount= DoubleUtil.getDouble(amountEdit.getText().toString());
        double maxAmount=ModelUtil.getDoubleValue(model,0,"MaxPrice");
        String code=codeEdit.getText().toString();
        if(TextUtils.isEmpty(phone)){
            UIHelper.showToast(TakeCashActivity.this,"系统错误，请稍后再试");
            return;
        }else if(TextUtils.isEmpty(number)){
            UIHelper.showToast(TakeCashActivity.this,"请输入银行卡号");
            return;
        }else if(TextUtils.isEmpty(bank)){
            UIHelper.showToast(TakeCashActivity.this,"请输入开户行信息");
            return;
        }else if(amount<=0.00){
            UIHelper.showToast(TakeCashActivity.this,"请输入正确的提现金额");
            return;
        }else if(amount>maxAmount){
            UIHelper.showToast(TakeCashActivity.this,"提现金额不能大于您金额最大值");
            return;
        }else if(TextUtils.isEmpty(code)){
            UIHelper.showToast(TakeCashActivity.this,"请输入验证码");
            return;
        }

        progressUtil.showProgress(null,"提交中...",false);
        HttpParamModel params=new HttpParamModel();
        params.add("BankCard",number);
        params.add("BankInformation",bank);
        // The amount goes out as the string form of a double, so an entry of 100 is sent as
        // "100.0".
        params.add("CashPrice",amount+"");
        params.add("Code",code);

        httpUtil.post(this,this.getClass().getName(), Config.URL.POST_INSERT_CASH,params, new HttpResponseHandler() {
            @Override
            public void startSuccess(int tagType) {
                progressUtil.hideProgress();
            }

            // Shows the server's message, reports RESULT_OK to the caller, and closes the screen.
            public void onSuccess(JSONObject data){
                UIHelper.showToast(TakeCashActivity.this,ModelUtil.getStringValue(data,"ResultMessage"));
                setResult(Config.REQUEST.RESULT_OK);
                TakeCashActivity.this.finish();
            }
        });
    }
}
