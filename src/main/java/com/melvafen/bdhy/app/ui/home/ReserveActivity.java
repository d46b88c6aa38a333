/*
 * A reservation-purchase form for one collection item. The "id" extra is posted as CollectionId to
 * the reserve-buy endpoint, and the whole reply is kept as model, which supplies CollectionName
 * and the Phone that receives the SMS code. A 60-second countdown on the send button controls when
 * a code can be requested again. The submit button runs check, which posts CollectionId and Price.
 * When that reply's ResultCode is not 100, a confirm dialog leads to submit, which also posts the
 * entered Code; ResultCode 100 in either reply opens RealAuthActivity.
 */
package com.melvafen.bdhy.app.ui.home;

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
import com.melvafen.bdhy.app.ui.my.RealAuthActivity;
import com.melvafen.bdhy.app.utils.AlertDialogUtil;
import com.melvafen.bdhy.app.utils.DecimalTextWatcher;
import com.melvafen.bdhy.app.utils.HttpParamModel;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.utils.UIHelper;

import org.json.JSONObject;

public class ReserveActivity extends BaseActivity
{

    @BindView(R.id.title_return_btn)
    ImageButton returnBtn;

    @BindView(R.id.title_txt)
    TextView titleTxt;

    @BindView(R.id.reserve_title_txt)
    TextView reserveTxt;

    @BindView(R.id.reserve_amount_edit)
    EditText amountEdit;

    @BindView(R.id.reserve_amount_edit_clear)
    ImageButton amountClearBtn;

    @BindView(R.id.reserve_code_edit)
    EditText codeEdit;

    @BindView(R.id.reserve_code_edit_clear)
    ImageButton codeClearBtn;

    @BindView(R.id.reserve_send_btn)
    Button sendBtn;

    private String idStr;

    private JSONObject model;

    /**
     * Seconds left in the resend countdown; daojishi resets it to 60.
     */
    private int daojishiMiao = 60;

    /**
     * A one-second tick. Example: daojishi shows 60s, the first tick shows 59s, and the tick sixty
     * seconds later reaches 0, restores "发送验证码" and stops rescheduling. That text is what onclick
     * checks before sending. The null check stops the loop once the bound button has been cleared.
     */
    Runnable run = new Runnable()
    {
        @Override
        public void run()
        {
            if (sendBtn != null)
            {
                daojishiMiao--;
                if (daojishiMiao <= 0)
                {
                    sendBtn.setTextColor(Color.parseColor("#1B2A3D"));
                    sendBtn.setBackgroundResource(R.drawable.send_btn);
                    sendBtn.setText("发送验证码");
                } else
                {
                    sendBtn.setText(String.format("%ss后重新获取", daojishiMiao));
                    sendBtn.setTextColor(Color.parseColor("#999999"));
                    sendBtn.setBackgroundResource(R.drawable.send_dis_btn);
                    sendBtn.postDelayed(run, 1000);
                }
            }
        }
    };

    /**
     * Puts the button in its waiting state at once and schedules the first tick of run one second
     * later.
     */
    private void daojishi()
    {
        daojishiMiao = 60;
        sendBtn.setText(String.format("%ss后重新获取", daojishiMiao));
        sendBtn.setTextColor(Color.parseColor("#999999"));
        sendBtn.setBackgroundResource(R.drawable.send_dis_btn);
        sendBtn.postDelayed(run, 1000);
    }


    private void sendCode()
    {
        // An empty value, caused either by model still being null or by the reply having no Phone,
        // stops the send with an error dialog.
        String phone = ModelUtil.getStringValue(model, "Phone");
        if (TextUtils.isEmpty(phone))
        {
            this.alertDialogUtil.showDialog("系统错误，请稍后再试");
            return;
        }
        HttpParamModel param = new HttpParamModel();
        param.add("Mobile", phone);
        this.progressUtil.showProgress(null, "发送中...", false);

        this.httpUtil.post(this, this.getClass().getName(), Config.URL.POST_SENDVCODE, param, new HttpResponseHandler()
        {

            @Override
            public void startSuccess(int tag)
            {
                progressUtil.hideProgress();
            }

            @Override
            public void onSuccess(JSONObject data)
            {
                // The countdown starts only after the server accepts the send; a failed send
                // leaves the button ready.
                daojishi();
            }
        });
    }

    //----------------------------------------activity前后进入退出的处理----------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initMainView(R.layout.custom_title, R.layout.activity_reserve);
        UIHelper.initSystemBar(this);
        idStr = getIntent().getStringExtra("id");
        initUi();
        hideView();
        getDatas();
    }

    @OnClick({R.id.title_return_btn, R.id.submit_btn, R.id.reserve_amount_edit_clear, R.id.reserve_code_edit_clear, R.id.reserve_send_btn})
    public void onclick(View v)
    {
        switch (v.getId())
        {
            case R.id.submit_btn:
                check();
                break;
            case R.id.title_return_btn:
                setResult(Config.REQUEST.RESULT_ERROR);
                finish();
                break;
            case R.id.reserve_amount_edit_clear:
                amountEdit.setText("");
                break;
            case R.id.reserve_code_edit_clear:
                codeEdit.setText("");
                break;
            case R.id.reserve_send_btn:
                // The button text acts as the gate: while the countdown shows "…s后重新获取", taps are
                // ignored. This text has to match the string that run and daojishi restore.
                if (sendBtn.getText().toString().equals("发送验证码"))
                {
                    sendCode();
                }
                break;
        }
    }

    private void initUi()
    {
        returnBtn.setVisibility(View.VISIBLE);
        titleTxt.setText("预约购买");

        // Shows the clear button only while the field has text; a second watcher,
        // DecimalTextWatcher, is added to the same field right after.
        amountEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                if (!TextUtils.isEmpty(amountEdit.getText().toString()))
                    amountClearBtn.setVisibility(View.VISIBLE);
                else amountClearBtn.setVisibility(View.GONE);
            }
        });
        amountEdit.addTextChangedListener(new DecimalTextWatcher());
        codeEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                if (!TextUtils.isEmpty(codeEdit.getText().toString()))
                    codeClearBtn.setVisibility(View.VISIBLE);
                else codeClearBtn.setVisibility(View.GONE);
            }
        });
    }

    private void initData()
    {
        if (model != null)
        {
            // The title shows only once the reserve-buy reply has filled model.
            reserveTxt.setText(String.format("藏品名称：%s", ModelUtil.getStringValue(model, "CollectionName")));
        }
    }

    @Override
    protected void updatePageData()
    {
        getDatas();
    }

    private void getDatas()
    {
        progressUtil.showProgress(null, "加载中...", false);
        HttpParamModel param = new HttpParamModel();
        param.add("CollectionId", idStr);
        httpUtil.post(this, this.getClass().getName(), Config.URL.POST_RESERVE_BUY, param, new HttpResponseHandler()
        {
            @Override
            public void startSuccess(int tag)
            {
                // Hides the dialog opened at the start of getDatas.
                progressUtil.hideProgress();
            }

            @Override
            public void onSuccess(JSONObject data)
            {
                showContent();
                // The whole reply is stored as model; CollectionName and Phone are read straight
                // from its top level.
                model = data;
                initData();
            }

            @Override
            public void onError()
            {
                showError();
            }


        }, isPage);
    }

    /**
     * Validates the fields in order: price, then Phone from model, then code. Only the first
     * failing check shows a toast, and the code must be filled even though this request posts only
     * CollectionId and Price.
     */
    private void check()
    {
        UIHelper.hideSoftInputMethod(this, codeEdit.getWindowToken());
        String amountStr = amountEdit.getText().toString();
        String phone = ModelUtil.getStringValue(model, "Phone");
        String codeStr = codeEdit.getText().toString();
        if (TextUtils.isEmpty(amountStr))
        {
            UIHelper.showToast(this, "请输入预约价格");
        } else if (TextUtils.isEmpty(phone))
        {
            UIHelper.showToast(this, "系统错误，请稍后再试");
        } else if (TextUtils.isEmpty(codeStr))
        {
            UIHelper.showToast(this, "请输入验证码");
        } else
        {
            progressUtil.showProgress(null, "提交中...", false);
            HttpParamModel param = new HttpParamModel();
            param.add("CollectionId", idStr);
            param.add("Price", amountStr);
            httpUtil.post(this, this.getClass().getName(), Config.URL.POST_HAS_RESERVE_BUY, param, new HttpResponseHandler()
            {
                @Override
                public void startSuccess(int tag)
                {
                    progressUtil.hideProgress();
                }

                @Override
                public void onSuccess(JSONObject data)
                {
                    int code = ModelUtil.getIntValue(data, "ResultCode");
                    // On 100 the ResultMessage is shown and RealAuthActivity is opened on top,
                    // while this form stays open.
                    if (code == 100)
                    {
                        UIHelper.showToast(ReserveActivity.this, ModelUtil.getStringValue(data, "ResultMessage"));
                        Intent intent = new Intent();
                        intent.setClass(ReserveActivity.this, RealAuthActivity.class);
                        startActivity(intent);
                    } else
                    {
                        // Any other code shows the reply's Message (not ResultMessage) in a
                        // dialog. "取消" has no callback, and "确定" runs submit, which checks the
                        // fields again as they stand at that moment.
                        alertDialogUtil.showDialog("提示", ModelUtil.getStringValue(data, "Message"), "取消", null, "确定", new AlertDialogUtil.AlertDialogCallBack()
                        {
                            @Override
                            public void onClick()
                            {
                                submit();
                            }
                        });
                    }
                }

            });
        }
    }

    /**
     * Same checks as check, but it posts the Code as well and goes to the insert endpoint.
     */
    private void submit()
    {
        UIHelper.hideSoftInputMethod(this, codeEdit.getWindowToken());
        String amountStr = amountEdit.getText().toString();
        String phone = ModelUtil.getStringValue(model, "Phone");
        String codeStr = codeEdit.getText().toString();
        if (TextUtils.isEmpty(amountStr))
        {
            UIHelper.showToast(this, "请输入预约价格");
        } else if (TextUtils.isEmpty(phone))
        {
            UIHelper.showToast(this, "系统错误，请稍后再试");
        } else if (TextUtils.isEmpty(codeStr))
        {
            UIHelper.showToast(this, "请输入验证码");
        } else
        {
            progressUtil.showProgress(null, "提交中...", false);
            HttpParamModel param = new HttpParamModel();
            param.add("CollectionId", idStr);
            param.add("Price", amountStr);
            param.add("Code", codeStr);
            httpUtil.post(this, this.getClass().getName(), Config.URL.POST_INSERT_RESERVE_BUY, param, new HttpResponseHandler()
            {
                @Override
                public void startSuccess(int tag)
                {
                    progressUtil.hideProgress();
                }

                @Override
                public void onSuccess(JSONObject data)
                {
                    int code = ModelUtil.getIntValue(data, "ResultCode");
                    // On 100, RealAuthActivity opens as in check. Any other code shows
                    // ResultMessage and closes the form, returning Config.REQUEST.RESULT_OK.
                    if (code == 100)
                    {
                        UIHelper.showToast(ReserveActivity.this, ModelUtil.getStringValue(data, "ResultMessage"));
                        Intent intent = new Intent();
                        intent.setClass(ReserveActivity.this, RealAuthActivity.class);
                        startActivity(intent);
                    } else
                    {
                        UIHelper.showToast(ReserveActivity.this, ModelUtil.getStringValue(data, "ResultMessage"));
                        setResult(Config.REQUEST.RESULT_OK);
                        finish();
                    }
                }

            });
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is routed through returnBtn.performClick, so it finishes with RESULT_ERROR just
        // like the title button; focus and camera keys are swallowed; all other keys go to the
        // base class.
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            returnBtn.performClick();
        } else if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA)
        {

        } else
        {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
