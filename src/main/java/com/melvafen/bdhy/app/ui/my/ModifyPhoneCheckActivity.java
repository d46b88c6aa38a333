/*
 * Runs the screen that confirms a phone-number change by SMS code. onCreate reads the "phone"
 * extra, fills the prompt and sends a code to that number at once. A successful send starts a
 * countdown: a Runnable re-posts itself on sendBtn every 1000 ms and relabels the button until it
 * shows the resend text, which the click handler checks before sending again. Submitting posts the
 * phone and the typed code. On success it closes the app's tracked activities, stores the new
 * phone with the session marked logged out, and opens LoginActivity.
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
import com.melvafen.bdhy.app.app.BaseApp;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.base.BaseActivity;
import com.melvafen.bdhy.app.ui.base.HttpResponseHandler;
import com.melvafen.bdhy.app.ui.login.LoginActivity;
import com.melvafen.bdhy.app.utils.HttpParamModel;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.utils.SPUtils;
import com.melvafen.bdhy.app.utils.UIHelper;

import org.json.JSONObject;

/**
 * 修改手机号验证界面
 */
public class ModifyPhoneCheckActivity extends BaseActivity {
    @BindView(R.id.title_return_btn)
    ImageButton returnBtn;
    @BindView(R.id.title_txt)
    TextView titleTxt;

    @BindView(R.id.modify_check_title)
    TextView checkTitle;
    @BindView(R.id.modify_check_code)
    EditText codeEdit;
    @BindView(R.id.modify_code_clear_btn)
    ImageButton codeClearBtn;
    @BindView(R.id.modify_phone_check_code_btn)
    Button sendBtn;

    /**
     * Read once from the "phone" intent extra and sent as Mobile in both requests; if the extra is
     * absent it stays null, and String.format then prints "null" in the prompt.
     */
    private String phone;

    /**
     * Remaining steps of the resend countdown: daojishi resets it to 60 and each run of the
     * Runnable decrements it by one, so the resend label appears after 60 ticks of about one
     * second.
     */
    private int daojishiMiao = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainView(R.layout.custom_title, R.layout.activity_modify_phone_check);
        UIHelper.initSystemBar(this);

        phone = getIntent().getStringExtra("phone");
        initUi();
        // Called on every creation, so opening this screen is enough to request a code.
        sendCode();
    }

    @OnClick({R.id.title_return_btn, R.id.submit_btn, R.id.modify_phone_check_code_btn, R.id.modify_code_clear_btn})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.title_return_btn:
                // Both the title button and the back key (via performClick) end here, so a user
                // who leaves without submitting gives the caller RESULT_ERROR.
                setResult(Config.REQUEST.RESULT_ERROR);
                finish();
                break;
            case R.id.modify_code_clear_btn:
                codeEdit.setText("");
                break;
            case R.id.modify_phone_check_code_btn:
                // The button only acts once the countdown has set its label to the resend text;
                // taps are ignored while the seconds are showing. The check compares the displayed
                // string, so this literal must match the one the Runnable sets.
                if (sendBtn.getText().toString().equals("重新发送"))
                    sendCode();
                break;
            case R.id.submit_btn:
                submit();
                break;
        }
    }

    /**
     * 初始化UI
     */
    private void initUi() {
        returnBtn.setVisibility(View.VISIBLE);
        titleTxt.setText("输入短信验证码");

        checkTitle.setText(String.format("我们已经给你的手机号码＋86 %s\n发送了一条验证短信。", phone));

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear button only while the field holds text; clearing it through that
                // button fires this watcher again and hides the button.
                if (!TextUtils.isEmpty(codeEdit.getText().toString())) {
                    codeClearBtn.setVisibility(View.VISIBLE);
                } else {
                    codeClearBtn.setVisibility(View.GONE);
                }
            }
        });
    }

    private void submit() {
        UIHelper.hideSoftInputMethod(this, codeEdit.getWindowToken());

        final String code = codeEdit.getText().toString();
        // An empty code is rejected locally with a toast, and no request is sent.
        if (TextUtils.isEmpty(code)) {
            UIHelper.showToast(this, "请输入短信验证码");
            return;
        }
        progressUtil.showProgress(null, "提交中...", false);

        HttpParamModel params = new HttpParamModel();
        params.add("Mobile", phone);
        params.add("Code", code);
        httpUtil.post(this, getClass().getName(), Config.URL.POST_UPDATE_PHONE, params, new HttpResponseHandler() {
            @Override
            public void startSuccess(int tagType) {
                progressUtil.hideProgress();
            }

            @Override
            public void onSuccess(JSONObject model) {
                UIHelper.showToast(ModifyPhoneCheckActivity.this, ModelUtil.getStringValue(model, "ResultMessage"));

                BaseApp app = (BaseApp) getApplicationContext();
                // Closes the tracked activities first, then resets the stored user info to the new
                // phone with the other three values empty and clears the login flag before
                // LoginActivity is started.
                app.finishAllActivity();

                SPUtils.setUserInfo(ModifyPhoneCheckActivity.this, phone, "",
                        "", "");
                SPUtils.setIsLogin(ModifyPhoneCheckActivity.this, false);

                Intent intent = new Intent();
                intent.setClass(ModifyPhoneCheckActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    // 重新发送倒计时
    Runnable run = new Runnable() {

        @Override
        public void run() {
            // The null check ends the chain once sendBtn has been cleared, so a tick that arrives
            // after unbinding does nothing. Each run decrements first: starting from 60, the first
            // run shows 59s. The run that reaches 0 switches to the resend label and does not post
            // again.
            if (sendBtn != null) {
                daojishiMiao--;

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

    /**
     * Shows 60s at once and schedules the first tick one second later on sendBtn's handler.
     */
    private void daojishi() {
        daojishiMiao = 60;

        sendBtn.setText(String.format("%ss后重新获取", daojishiMiao));
        sendBtn.setTextColor(Color.parseColor("#999999"));

        sendBtn.postDelayed(run, 1000);
    }

    /**
     * Only onSuccess starts the countdown. After a failed resend the label keeps the resend text,
     * so another tap retries.
     */
    private void sendCode() {
        UIHelper.hideSoftInputMethod(this, codeEdit.getWindowToken());

        progressUtil.showProgress(null, "发送中...", false);

        HttpParamModel params = new HttpParamModel();
        params.add("Mobile", phone);
        httpUtil.post(this, getClass().getName(), Config.URL.POST_UPDATE_SMS, params, new HttpResponseHandler() {
            @Override
            public void startSuccess(int tagType) {
                progressUtil.hideProgress();
            }

            @Override
            public void onSuccess(JSONObject model) {
                daojishi();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the title button so that both exits share its result code; the focus
        // and camera keys are consumed and do nothing here.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                returnBtn.performClick();
                return true;
            case KeyEvent.KEYCODE_FOCUS:
                return true;
            case KeyEvent.KEYCODE_CAMERA:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
