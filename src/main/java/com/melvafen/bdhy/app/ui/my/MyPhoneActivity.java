/*
 * Shows the signed-in user's stored mobile number in masked form and sends an SMS code to it as
 * soon as the screen opens. The user enters the code and submits it for verification; on success
 * ModifyPhoneActivity is opened. After each successful send, daojishi starts a countdown that the
 * run task advances once a second, reposting itself on sendBtn. The field daojishiMiao holds the
 * seconds left and is shared by both. The button's text is the only record of whether the
 * countdown has finished, and onclick reads it before allowing a resend.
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
import com.melvafen.bdhy.app.utils.HttpParamModel;
import com.melvafen.bdhy.app.utils.SPUtils;
import com.melvafen.bdhy.app.utils.UIHelper;

import org.json.JSONObject;

public class MyPhoneActivity extends BaseActivity {
    @BindView(R.id.title_return_btn)
    ImageButton returnBtn;

    @BindView(R.id.title_txt)
    TextView titleTxt;

    @BindView(R.id.myphone_phone)
    TextView phoneTxt;//手机号码

    @BindView(R.id.modify_check_code)
    EditText codeEdit;

    @BindView(R.id.modify_code_clear_btn)
    ImageButton codeClearBtn;

    /**
     * Its label is also the countdown state: run writes the seconds left into it, and writes 重新发送
     * when the countdown ends.
     */
    @BindView(R.id.modify_phone_check_code_btn)
    Button sendBtn;//发送验证码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initMainView(R.layout.custom_title, R.layout.activity_myphone);

        UIHelper.initSystemBar(this);

        initUi();
        initData();

        // The first code is requested automatically on open; later sends only happen through the
        // button once the countdown has ended.
        sendCode();
    }

    @OnClick({R.id.title_return_btn, R.id.submit_btn, R.id.modify_phone_check_code_btn, R.id.modify_code_clear_btn})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.title_return_btn:
                // The caller always receives RESULT_ERROR here, and the back key is routed through
                // this same branch by onKeyDown.
                this.setResult(Config.REQUEST.RESULT_ERROR);
                finish();
                break;
            case R.id.modify_code_clear_btn:
                codeEdit.setText("");
                break;
            case R.id.modify_phone_check_code_btn:
                // Taps during the countdown are ignored because the label then reads "Ns后重新获取". A
                // resend is allowed only after run has set this exact text.
                if (sendBtn.getText().toString().equals("重新发送")) {
                    sendCode();
                }
                break;
            case R.id.submit_btn:
                submit();
                break;
        }
    }

    private void initUi() {
        returnBtn.setVisibility(View.VISIBLE);

        titleTxt.setText("手机号码");

        codeEdit.addTextChangedListener(new TextWatcher() {// 验证码
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field rather than s, so the clear button appears only while the code
                // field holds at least one character.
                if (!TextUtils.isEmpty(codeEdit.getText().toString())) {
                    codeClearBtn.setVisibility(View.VISIBLE);
                } else {
                    codeClearBtn.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initData() {
        String temp = SPUtils.getUserMobile(this);

        String phone = "";
        // Keeps the first three and last two digits. For example, "13812345678" becomes
        // "138＊＊＊＊＊＊78". "abcd" becomes "abc" plus eight stars, and a value of two characters or
        // fewer becomes eleven stars.
        if (temp.length() > 2) {
            phone = temp.substring(0, 3);
        } else {
            phone = "＊＊＊";
        }

        if (temp.length() > 5) {
            phone += "＊＊＊＊＊＊";
            phone += temp.substring(temp.length() - 2, temp.length());
        } else {
            phone += "＊＊＊＊＊＊＊＊";
        }

        phoneTxt.setText(phone);
    }

    private void submit() {
        UIHelper.hideSoftInputMethod(this, codeEdit.getWindowToken());

        // The code is checked only for being empty; its length and content are left to the server.
        String code = codeEdit.getText().toString();
        if (TextUtils.isEmpty(code)) {
            UIHelper.showToast(this, "请输入短信验证码");
            return;
        }

        progressUtil.showProgress(null, "提交中...", false);
        HttpParamModel params = new HttpParamModel();
        // The number sent is the stored raw mobile number, not the masked text shown on screen.
        params.add("Mobile", SPUtils.getUserMobile(this));
        params.add("Code", code);
        httpUtil.post(this, this.getClass().getName(), Config.URL.POST_VERIFICATION_PHONE, params, new HttpResponseHandler() {
            @Override
            public void startSuccess(int tagType) {
                progressUtil.hideProgress();
            }

            @Override
            public void onSuccess(JSONObject model) {
                Intent intent = new Intent();
                intent.setClass(MyPhoneActivity.this, ModifyPhoneActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Seconds left in the resend countdown. daojishi resets it to 60 and run decrements it by one
     * each tick.
     */
    private int daojishiMiao = 60;
    Runnable run = new Runnable() {

        @Override
        public void run() {
            // sendBtn becomes null once the view binding has been cleared, so a tick still pending
            // after that stops quietly instead of reposting.
            if (sendBtn != null) {
                daojishiMiao--;
                // Trace: daojishi shows 60 and schedules the first tick. Ticks then show 59, 58
                // and so on down to 1. The sixtieth tick reaches 0, sets the resend label and, by
                // not reposting, ends the loop.
                if (daojishiMiao <= 0) {
                    sendBtn.setTextColor(Color.parseColor("#1B2A3D"));
                    sendBtn.setText("重新发送");

                } else {
                    sendBtn.setText(String.format("%ss后重新获取", daojishiMiao));
                    sendBtn.setTextColor(Color.parseColor("#999999"));
                    sendBtn.postDelayed(run, 1000);
                }
            }
        }
    };

    private void daojishi() {
        // Resetting to 60 here means every successful send starts a full countdown.
        daojishiMiao = 60;
        sendBtn.setText(String.format("%ss后重新获取", daojishiMiao));
        sendBtn.setTextColor(Color.parseColor("#999999"));
        sendBtn.postDelayed(run, 1000);
    }

    private void sendCode() {//发送短信验证码
        UIHelper.hideSoftInputMethod(this, codeEdit.getWindowToken());

        progressUtil.showProgress(null, "发送中...", false);
        HttpParamModel params = new HttpParamModel();
        params.add("Mobile", SPUtils.getUserMobile(this));
        httpUtil.post(this, this.getClass().getName(), Config.URL.POST_UPDATE_SMS, params, new HttpResponseHandler() {
            @Override
            public void startSuccess(int tagType) {
                progressUtil.hideProgress();
            }

            @Override
            public void onSuccess(JSONObject model) {
                // The countdown starts only after the server accepts the send, so a failed send
                // leaves the button as it was.
                daojishi();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)// 监听返回键
    {
        // Returns true for back, focus and camera keys so that the system does not handle them as
        // well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键等同点击标题栏返回按钮
            returnBtn.performClick();
        } else if (keyCode == KeyEvent.KEYCODE_FOCUS
                || keyCode == KeyEvent.KEYCODE_CAMERA) {
            // 屏蔽对焦键和拍照键

        } else {
            return super.onKeyDown(keyCode, event);
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No request codes are handled; this only passes the result on to the superclass.
        super.onActivityResult(requestCode, resultCode, data);

    }
}
