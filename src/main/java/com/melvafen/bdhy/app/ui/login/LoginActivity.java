/*
 * Runs a login screen that takes a phone number and an SMS verification code. onCreate reads the
 * boolean extra "isRetrun" into isReturn, which decides whether the back button shows, what back
 * does, and where a successful login goes. Sending a code stores the phone number through SPUtils,
 * posts it, and on success starts a 60-second countdown on sendBtn driven by run. Submitting posts
 * the phone number and code, and loginOk saves the returned member fields and the login flag. It
 * then either returns RESULT_OK to the caller or opens MainActivity. The agreement checkbox turns
 * submitBtn on and off, and that enabled state is the only record of whether the agreement is
 * checked.
 */
package com.melvafen.bdhy.app.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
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
import com.melvafen.bdhy.app.ui.MainActivity;
import com.melvafen.bdhy.app.ui.base.BaseActivity;
import com.melvafen.bdhy.app.ui.base.HttpResponseHandler;
import com.melvafen.bdhy.app.ui.my.InfoDetailActivity;
import com.melvafen.bdhy.app.utils.AlertDialogUtil;
import com.melvafen.bdhy.app.utils.HttpParamModel;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.utils.SPUtils;
import com.melvafen.bdhy.app.utils.UIHelper;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    /**
     * These fields are filled by LoginActivity_ViewBinding from the ids in the annotations, so
     * they cannot be private, and that binding's unbind sets them back to null.
     */
    @BindView(R.id.title_return_btn)
    ImageButton returnBtn;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.login_phone)
    EditText phoneEdit;
    @BindView(R.id.login_phone_clear_btn)
    ImageButton phoneClearBtn;
    @BindView(R.id.login_pwd)
    EditText pwdEdit;
    @BindView(R.id.login_pwd_clear_btn)
    ImageButton pwdClearBtn;
    @BindView(R.id.login_send_btn)
    Button sendBtn;

    @BindView(R.id.login_submit_btn)
    Button submitBtn;
    @BindView(R.id.login_checkbox_icon)
    ImageView checkBoxIcon;
    @BindView(R.id.login_checkbox_txt)
    TextView checkBoxTxt;
    //是否返回上个页面
    private boolean isReturn = false;
    /**
     * Seconds left in the resend countdown: daojishi resets it to 60, and run lowers it by one per
     * tick.
     */
    private int daojishiMiao = 60;

    /**
     * One countdown tick that reposts itself every 1000 ms while time remains. daojishi shows 60
     * and schedules the first tick; that tick shows 59, and so on until the count reaches 0, when
     * the idle label returns and nothing more is posted.
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {
            // unbind nulls sendBtn, so a tick still pending after that returns without touching
            // views or rescheduling.
            if (sendBtn == null)
                return;
            daojishiMiao--;
            if (daojishiMiao <= 0) {
                sendBtn.setTextColor(Color.parseColor("#1B2A3D"));
                sendBtn.setBackgroundResource(R.drawable.send_btn);
                // This label must match the string onclick compares against exactly, or the send
                // button would never accept a click again.
                sendBtn.setText("发送验证码");
            } else {
                sendBtn.setText(String.format("%ss后重新获取", daojishiMiao));
                sendBtn.setTextColor(Color.parseColor("#999999"));
                sendBtn.setBackgroundResource(R.drawable.send_dis_btn);
                sendBtn.postDelayed(run, 1000);
            }
        }
    };

    /**
     * Shows the full 60 at once and leaves the first decrement to run one second later.
     */
    private void daojishi() {
        daojishiMiao = 60;
        sendBtn.setText(String.format("%ss后重新获取", daojishiMiao));
        sendBtn.setTextColor(Color.parseColor("#999999"));
        sendBtn.setBackgroundResource(R.drawable.send_dis_btn);
        sendBtn.postDelayed(run, 1000);
    }

    /**
     * An empty phone number only shows a dialog. Otherwise the number is saved before the request,
     * and the countdown starts only in onSuccess, so a failed send leaves the button idle. The
     * progress shown here is hidden in the handler's startSuccess.
     */
    private void sendCode() {
        String phone = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            alertDialogUtil.showDialog("请输入手机号");
        } else {
            SPUtils.setUserMobile(this, phoneEdit.getText().toString());
            HttpParamModel params = new HttpParamModel();
            params.add("Mobile", phone);
            progressUtil.showProgress(null, "发送中...", false);
            httpUtil.post(this, this.getClass().getName(), Config.URL.POST_SENDVCODE, params, new HttpResponseHandler() {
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
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initMainView(R.layout.custom_title, R.layout.activity_login);
        UIHelper.initSystemBar(this);
        // Callers must pass the flag under exactly this key. If it is absent, isReturn stays false
        // and the screen behaves as the app's entry point.
        isReturn = getIntent().getBooleanExtra("isRetrun", false);
        initUi();
        initData();
    }

    @OnClick({R.id.title_return_btn,
            R.id.login_phone_clear_btn,
            R.id.login_pwd_clear_btn,
            R.id.login_send_btn,
            R.id.login_checkbox,
            R.id.login_checkbox_txt,
            R.id.login_submit_btn})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.title_return_btn:
                // When opened for a result, back reports RESULT_ERROR and closes. Otherwise the
                // user gets a leave-confirmation dialog.
                if (isReturn) {
                    this.setResult(Config.REQUEST.RESULT_ERROR);
                    finish();
                } else {
                    showDialog();
                }
                break;
            case R.id.login_phone_clear_btn:
                phoneEdit.setText("");
                break;
            case R.id.login_pwd_clear_btn:
                pwdEdit.setText("");
                break;
            case R.id.login_send_btn:
                // While the countdown runs, the label reads "Ns后重新获取", so clicks are ignored until
                // run restores the idle text. This prevents a second code request mid-countdown.
                if (sendBtn.getText().toString().equals("发送验证码")) {
                    sendCode();
                }
                break;
            case R.id.login_checkbox:
                // Toggles on submitBtn's enabled state instead of a separate flag, so the icon,
                // the button background and the ability to submit always change together.
                if (submitBtn.isEnabled()) {
                    checkBoxIcon.setImageResource(R.drawable.checkbox_nor);
                    submitBtn.setEnabled(false);
                    submitBtn.setBackgroundResource(R.drawable.disable_btn);
                } else {
                    checkBoxIcon.setImageResource(R.drawable.checkbox_sel);
                    submitBtn.setEnabled(true);
                    submitBtn.setBackgroundResource(R.drawable.submit_btn);
                }
                break;
            case R.id.login_checkbox_txt:
                //点击查看用户协议
                Intent info = new Intent();
                info.setClass(this, InfoDetailActivity.class);
                // Opens the agreement page by passing fixed id and title extras to
                // InfoDetailActivity.
                info.putExtra("id", "1175");
                info.putExtra("title", "用户协议");
                startActivity(info);
                break;
            case R.id.login_submit_btn:

                submit();//登录提交按钮
                break;
            default:
                break;
        }
    }

    private void initUi() {
        if (isReturn)
            returnBtn.setVisibility(View.VISIBLE);
        else
            returnBtn.setVisibility(View.GONE);
        titleTxt.setText("登陆");
        // The first 7 characters, 我已阅读并接受, are gray, and the span from index 7 to the end,
        // covering 《用户协议》, is dark. The split index must change if the text does.
        SpannableStringBuilder _ssb = new SpannableStringBuilder("我已阅读并接受《用户协议》");
        _ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0,
                7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        _ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#1B2A3D")), 7,
                _ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        checkBoxTxt.setText(_ssb);

        // Each clear button is visible only while its field has text, and it is checked after
        // every edit.
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(phoneEdit.getText().toString()))
                    phoneClearBtn.setVisibility(View.GONE);
                else
                    phoneClearBtn.setVisibility(View.VISIBLE);
            }
        });

        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(pwdEdit.getText().toString()))
                    pwdClearBtn.setVisibility(View.GONE);
                else
                    pwdClearBtn.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initData() {
        // This must run after initUi: setText fires the watcher installed there, so a stored
        // number also reveals the phone clear button.
        phoneEdit.setText(SPUtils.getUserMobile(this));
    }

    /**
     * The phone number is validated before the code, so an empty phone field always shows the
     * phone toast first.
     */
    private void submit() {
        String phone = phoneEdit.getText().toString();
        String code = pwdEdit.getText().toString();
        if (TextUtils.isEmpty(phone))
            UIHelper.showToast(this, "请输入手机号");
        else if (TextUtils.isEmpty(code))
            UIHelper.showToast(this, "请输入验证码");
        else {
            HttpParamModel params = new HttpParamModel();
            params.add("Mobile", phone);
            params.add("Code", code);
            progressUtil.showProgress(null, "登录中......", false);
            httpUtil.post(this, this.getClass().getName(), Config.URL.POST_LOGIN, params, new HttpResponseHandler() {
                @Override
                public void startSuccess(int tagType) {
                    progressUtil.hideProgress();
                }

                @Override
                public void onSuccess(JSONObject model) {
                    // The member data sits in the response's "MemberMemory" object, which loginOk
                    // unpacks.
                    loginOk(ModelUtil.getModel(model, "MemberMemory"));
                }
            });
        }
    }

    private void loginOk(JSONObject model) {
        // Mobile, MemberId, Token and Name are stored before the login flag is set, so a reader
        // that sees the flag also finds the user info.
        SPUtils.setUserInfo(this, ModelUtil.getStringValue(model, "Mobile"),
                ModelUtil.getStringValue(model, "MemberId"),
                ModelUtil.getStringValue(model, "Token"),
                ModelUtil.getStringValue(model, "Name"));
        SPUtils.setIsLogin(this, true);
        // A screen opened for a result hands control back with RESULT_OK. Otherwise it replaces
        // itself with MainActivity.
        if (isReturn) {
            this.setResult(Config.REQUEST.RESULT_OK);
            finish();
        } else {
            Intent main = new Intent();
            main.setClass(this, MainActivity.class);
            startActivity(main);
            finish();
        }
    }

    private void showDialog() {
        // "离去" finishes the activity, while "再逛逛" has no callback and only dismisses the dialog.
        alertDialogUtil.showDialog("OMG~", "亲，你要离我而去了吗？", "离去",
                new AlertDialogUtil.AlertDialogCallBack() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                }, "再逛逛", null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
            // The back key goes through returnBtn's click listener so that it follows the same
            // isReturn logic as the title button, and consuming the event stops the default
            // finish. The focus and camera keys are swallowed.
            returnBtn.performClick();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA)
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
