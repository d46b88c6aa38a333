/*
 * Shows a settings screen made of a fixed list of four rows and a footer holding a logout button.
 * Each row is a JSONObject with a "title", and the last row also carries the app version as
 * "content". Row taps are dispatched by position, so the order built in initData has to match the
 * cases in the item click listener. Logout posts to the server and, on success, calls
 * finishAllActivity, clears the stored login flag and opens MainActivity. The version row posts
 * the current version name and compares the server's Code with it to decide between an update
 * dialog and a toast.
 */
package com.melvafen.bdhy.app.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.BaseApp;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.down.ApkDownService;
import com.melvafen.bdhy.app.ui.MainActivity;
import com.melvafen.bdhy.app.ui.adapter.SetAdapter;
import com.melvafen.bdhy.app.ui.base.BaseActivity;
import com.melvafen.bdhy.app.ui.base.HttpResponseHandler;
import com.melvafen.bdhy.app.utils.AlertDialogUtil;
import com.melvafen.bdhy.app.utils.HttpParamModel;
import com.melvafen.bdhy.app.utils.ImeiUtil;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.utils.SPUtils;
import com.melvafen.bdhy.app.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SetActivity extends BaseActivity {

    @BindView(R.id.title_return_btn)
    ImageButton     returnBtn;
    @BindView(R.id.title_txt)
    TextView        titleTxt;
    @BindView(R.id.listview)
    ListView        listView;

    private SetAdapter myAdapter;

    /**
     * Backing rows for the list; an item's index in this list is the position the click switch
     * uses.
     */
    private List<JSONObject> datas = new ArrayList<JSONObject>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainView(R.layout.custom_title, R.layout.activity_set);
        UIHelper.initSystemBar(this);
        // initUi must come first, because it creates myAdapter, which initData then notifies.
        initUi();
        initData();
    }

    @OnClick({R.id.title_return_btn})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.title_return_btn:
                finish();
                break;
            default:
                break;
        }
    }

    // 退出登录
    private void exitLogin() {
        progressUtil.showProgress(null, "退出中...", false);
        HttpParamModel params = new HttpParamModel();
        // Sends an empty parameter set; startSuccess closes the progress dialog opened above.
        httpUtil.post(this, getClass().getName(), Config.URL.POST_LOGIN_OUT, params, new HttpResponseHandler() {
            @Override
            public void startSuccess(int tag) {
                progressUtil.hideProgress();
            }

            @Override
            public void onSuccess(JSONObject model) {
                BaseApp baseApp = (BaseApp) SetActivity.this.getApplicationContext();
                // finishAllActivity runs first, then the login flag is cleared, and only after
                // that is MainActivity started, so the flag is already false when the new screen
                // is launched.
                baseApp.finishAllActivity();
                // 保存登录状态
                SPUtils.setIsLogin(SetActivity.this, false);

                Intent intent = new Intent();
                intent.setClass(SetActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });

    }

    private View getFooterView() {
        // Inflated with a null parent; the exit button carries its own click listener, separate
        // from the list's item listener.
        View view = getLayoutInflater().inflate(R.layout.activity_set_footer, null);
        View btn = ButterKnife.findById(view, R.id.exit_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitLogin();
            }
        });
        return view;

    }

    private void initUi() {
        returnBtn.setVisibility(View.VISIBLE);
        titleTxt.setText("设置");

        myAdapter = new SetAdapter(this);

        // The footer sits after the data rows, and the bound check in onItemClick skips its
        // position.
        listView.addFooterView(getFooterView());
        listView.setAdapter(myAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count header views, so those are subtracted first. With no
                // headers and four rows, positions 0 to 3 map to the rows, while the footer at
                // position 4 gives positionTemp 4, which the size check rejects.
                int positionTemp = position - listView.getHeaderViewsCount();
                if (datas.size() > 0 && positionTemp >= 0 && positionTemp < datas.size()) {
                    switch (positionTemp) {
                        case 0:
                            Intent phone = new Intent();
                            phone.setClass(SetActivity.this, MyPhoneActivity.class);
                            startActivity(phone);
                            break;
                        case 1:
                            Intent info1 = new Intent();
                            info1.setClass(SetActivity.this, InfoDetailActivity.class);
                            // Both info rows open the same detail screen and differ only in the id
                            // and title extras.
                            info1.putExtra("id", "1105");
                            info1.putExtra("title", "关于我们");
                            startActivity(info1);
                            break;

                        case 2:

                            Intent info2 = new Intent();
                            info2.setClass(SetActivity.this, InfoDetailActivity.class);
                            info2.putExtra("id", "1106");
                            info2.putExtra("title", "关联声明");
                            startActivity(info2);
                            break;
                        case 3:
                            checkVersion();
                            break;
                        default:
                            break;
                    }
                }
            }
        });

    }

    private void initData() {
        datas.clear();
        JSONObject model1 = new JSONObject();
        ModelUtil.setModelValue(model1, "title", "修改绑定手机号");

        JSONObject model2 = new JSONObject();
        ModelUtil.setModelValue(model2, "title", "关于我们");

        JSONObject model3 = new JSONObject();
        ModelUtil.setModelValue(model3, "title", "关联声明");

        JSONObject model4 = new JSONObject();
        ModelUtil.setModelValue(model4, "title", "版本更新");
        // Shows the installed version name as the row's content; checkVersion sends the same
        // value.
        ModelUtil.setModelValue(model4, "content", ImeiUtil.getVersionName(this));

        datas.add(model1);
        datas.add(model2);
        datas.add(model3);
        datas.add(model4);

        // SetAdapter receives the list in this call rather than in its constructor.
        myAdapter.notifyDataSetChanged(datas);
    }

    // 检测版本更新
    private void checkVersion() {
        progressUtil.showProgress(null, "提交中...", true);
        HttpParamModel params = new HttpParamModel();
        // Sends the installed version name as Code, with Type "0".
        params.add("Code", ImeiUtil.getVersionName(this));
        params.add("Type", "0");
        httpUtil.post(this, getClass().getName(), Config.URL.POST_VERSION, params, new HttpResponseHandler() {
            @Override
            public void startSuccess(int tag) {
                progressUtil.hideProgress();
            }

            @Override
            public void onSuccess(JSONObject model) {
                showAlert(model);
            }
        });
    }

    // 显示弹窗
    private void showAlert(JSONObject versionModel) {

        String code = ModelUtil.getStringValue(versionModel, "Code");
        String tempCode = ImeiUtil.getVersionName(this);

        /**
         * 1 是比当前大
         */
        if (ImeiUtil.compareVersion(code, tempCode) == 1) {
            // 如果有更新

            int type = ModelUtil.getIntValue(versionModel, "IsForce");
            // An IsForce of 1 gives a dialog with only the update button; any other value adds a
            // second "暂不更新" button with a null callback.
            if (type == 1) {
                // 强制更新
                final String updateUrl = ModelUtil.getStringValue(versionModel, "Url");
                AlertDialogUtil.showDialog(this, ModelUtil.getStringValue(versionModel, "Summary"), "立即更新", new AlertDialogUtil.AlertDialogCallBack() {

                    @Override
                    public void onClick() {
                        /**
                         * 拉起下载服务
                         */
                        Intent i = new Intent(getApplicationContext(), ApkDownService.class);
                        // Both branches start ApkDownService with the server's Url and then call
                        // finishAllActivity, so the download service is started before the screens
                        // are closed.
                        i.putExtra("url", updateUrl);
                        startService(i);
                        ((BaseApp) getApplicationContext()).finishAllActivity();
                    }
                });
            } else {
                // 选择更新
                final String updateUrl = ModelUtil.getStringValue(versionModel, "Url");
                AlertDialogUtil.showDialog(this, ModelUtil.getStringValue(versionModel, "Summary"), "立即更新", new AlertDialogUtil.AlertDialogCallBack() {

                    @Override
                    public void onClick() {
                        /**
                         * 拉起下载服务
                         */
                        Intent i = new Intent(getApplicationContext(), ApkDownService.class);
                        i.putExtra("url", updateUrl);
                        startService(i);
                        ((BaseApp) getApplicationContext()).finishAllActivity();
                    }
                }, "暂不更新", null);
            }

        } else {
            // 不需要更新
            UIHelper.showToast(this, "您已经是最新版本");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back behaves like the return button and just finishes; focus and camera keys are
            // consumed, and all other keys go to the superclass.
            returnBtn.performClick();
        } else if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA) {
            return true;
        } else
            return super.onKeyDown(keyCode, event);

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No request codes are handled here; every result goes straight to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
