/*
 * Lets a member view and submit real-name verification: a name, an ID number and two ID photos. On
 * creation it posts to the authentication endpoint, stores the returned record in model and fills
 * the form through initData; only AuthenticationState 1 or 4 leaves the form editable. Tapping a
 * photo slot records the slot in index and opens a chooser screen, whose answer in
 * onActivityResult starts the gallery or camera. The picked file is uploaded with a fetched token
 * before its URL lands in tempImg1 or tempImg2. submit sends both photo keys with the name and ID
 * number, and closes with RESULT_OK on success.
 */
package com.melvafen.bdhy.app.ui.my;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.CameraorPhotoActivity;
import com.melvafen.bdhy.app.ui.base.BaseActivity;
import com.melvafen.bdhy.app.ui.base.HttpResponseHandler;
import com.melvafen.bdhy.app.utils.BitmapUtil;
import com.melvafen.bdhy.app.utils.FileUtil;
import com.melvafen.bdhy.app.utils.HttpParamModel;
import com.melvafen.bdhy.app.utils.ImageLoad;
import com.melvafen.bdhy.app.utils.LogUtil;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.utils.UIHelper;
import com.melvafen.bdhy.app.utils.UploadUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class RealAuthActivity extends BaseActivity {
    @BindView(R.id.title_return_btn)
    ImageButton returnBtn;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.real_name_txt)
    TextView nameTxt;
    @BindView(R.id.real_name)
    EditText nameEdit;
    @BindView(R.id.real_name_clear_btn)
    ImageButton nameClearBtn;
    @BindView(R.id.real_code)
    EditText codeEdit;
    @BindView(R.id.real_code_clear_btn)
    ImageButton codeClearBtn;
    @BindView(R.id.real_img_txt)
    TextView imgTxt;
    @BindView(R.id.upload_img_layout1)
    LinearLayout imgLayout1;
    @BindView(R.id.upload_img_layout2)
    LinearLayout imgLayout2;
    @BindView(R.id.item_img1)
    ImageView img1;
    @BindView(R.id.item_img2)
    ImageView img2;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    private int index;// 图片索引，1为第一张，2为第二张
    /**
     * Full URL of the first photo, set from the loaded record's PhotoUrl or from Config.DOMAIN
     * plus the key of a finished upload; submit refuses to send while either URL is empty.
     */
    private String tempImg1;
    /**
     * Same as tempImg1, for the second photo slot.
     */
    private String tempImg2;
    /**
     * Builds the camera output path and resolves gallery URIs to file paths; it is created in
     * onCreate, before any photo flow can use it.
     */
    private BitmapUtil bitmaputil;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainView(R.layout.custom_title, R.layout.activity_real_auth);
        UIHelper.initSystemBar(this);
        bitmaputil = new BitmapUtil();
        initUi();
        // Progress is shown and the content hidden until getDatas answers; its callbacks hide the
        // progress and then show either the content or the error view.
        progressUtil.showProgress(null, "加载中...", false);
        hideView();
        getDatas();
    }

    @OnClick({R.id.title_return_btn, R.id.real_name_clear_btn, R.id.real_code_clear_btn, R.id.submit_btn, R.id.item_img1, R.id.item_img2})
    public void onclick(final View view) {
        switch (view.getId()) {
            case R.id.submit_btn:
                submit();
                break;
            case R.id.item_img1:
                // Photo slots accept taps only in the states 1 and 4 that initData treats as
                // editable, so a record in any other state keeps its loaded photos.
                final int state1 = ModelUtil.getIntValue(model, "AuthenticationState");
                if (state1 == 1 || state1 == 4) {
                    // index must be set before the chooser opens, because the camera file name and
                    // the upload callback both read it to decide which slot to fill.
                    index = 1;
                    initSelectPhoto();
                }
                break;
            case R.id.item_img2:
                final int state2 = ModelUtil.getIntValue(model, "AuthenticationState");
                if (state2 == 1 || state2 == 4) {
                    index = 2;
                    initSelectPhoto();
                }
                break;
            case R.id.title_return_btn:
                // Leaving without submitting reports RESULT_ERROR to the caller; the back key goes
                // through this same branch.
                setResult(Config.REQUEST.RESULT_ERROR);
                finish();
                break;
            case R.id.real_name_clear_btn:
                nameEdit.setText("");
                break;
            case R.id.real_code_clear_btn:
                codeEdit.setText("");
                break;
            default:
                break;
        }
    }

    private void initUi() {
        returnBtn.setVisibility(View.VISIBLE);
        titleTxt.setText("实名认证");
        // The string has eight characters: the first four stay full size and dark (span 0 to 4),
        // and the bracketed remainder shrinks to 0.8 and turns grey (span 4 to 8).
        final SpannableStringBuilder builder1 = new SpannableStringBuilder("身份信息（必填）");
        builder1.setSpan(new RelativeSizeSpan(1f), 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder1.setSpan(new RelativeSizeSpan(0.8f), 4, builder1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder1.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder1.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 4, builder1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        nameTxt.setText(builder1);

        // The photo caption gets the same styling, split after its first eight characters, with
        // the bracketed note at 0.7 size.
        final SpannableStringBuilder builder2 = new SpannableStringBuilder("身份证正反面照片（必填）");
        builder2.setSpan(new RelativeSizeSpan(1f), 0, 8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder2.setSpan(new RelativeSizeSpan(0.7f), 8, builder2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder2.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 0, 8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder2.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 8, builder2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        imgTxt.setText(builder2);

        // Each clear button is visible only while its field holds text; the watcher also fires
        // when initData sets text programmatically.
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                if (!TextUtils.isEmpty(nameEdit.getText().toString())) {
                    nameClearBtn.setVisibility(View.VISIBLE);
                } else {
                    nameClearBtn.setVisibility(View.GONE);
                }
            }
        });
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                if (!TextUtils.isEmpty(codeEdit.getText().toString())) {
                    codeClearBtn.setVisibility(View.VISIBLE);
                } else {
                    codeClearBtn.setVisibility(View.GONE);
                }
            }
        });

        // Sizes both photo frames through UIHelper.imgHeight, then puts the upload placeholder in
        // each slot until real photos arrive.
        UIHelper.imgHeight(imgLayout1, 105, this);
        UIHelper.imgHeight(imgLayout2, 105, this);
        img1.setImageResource(R.drawable.upload_img_btn);
        img2.setImageResource(R.drawable.upload_img_btn);
    }

    /**
     * 提交
     */
    private void submit() {
        // Hides the keyboard, then checks the fields in order (name, ID number, both photos) and
        // toasts only the first one that is missing.
        UIHelper.hideSoftInputMethod(this, nameEdit.getWindowToken());
        final String name = nameEdit.getText().toString();
        final String code = codeEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            UIHelper.showToast(this, "请输入您的姓名");
        } else if (TextUtils.isEmpty(code)) {
            UIHelper.showToast(this, "请输入您的身份证号码");
        } else if (TextUtils.isEmpty(tempImg1) || TextUtils.isEmpty(tempImg2)) {
            UIHelper.showToast(this, "请上传您的身份证正反面照片");
        } else {
            progressUtil.showProgress(null, "提交中...", false);
            final HttpParamModel params = new HttpParamModel();
            // PhotoList is added twice, once per photo, and each value drops the Config.DOMAIN
            // prefix to leave the stored key; for DOMAIN followed by abc.jpg the sent value is
            // abc.jpg. Both URLs must start with Config.DOMAIN for this to hold.
            params.add("PhotoList", tempImg1.substring(Config.DOMAIN.length()));
            params.add("PhotoList", tempImg2.substring(Config.DOMAIN.length()));
            params.add("RealName", name);
            params.add("IdCard", code);
            httpUtil.post(this, getClass().getName(), Config.URL.POST_UPDATE_AUTH, params, new HttpResponseHandler() {
                @Override
                public void startSuccess(final int tagType) {
                    progressUtil.hideProgress();
                }

                @Override
                public void onSuccess(JSONObject obj) {
                    UIHelper.showToast(RealAuthActivity.this, ModelUtil.getStringValue(obj, "ResultMessage"));
                    // The server's ResultMessage is shown, and RESULT_OK tells the caller the
                    // record was submitted before the screen closes.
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

    /**
     * Last MemberAuthentication object from the server, or null before the first successful load;
     * onclick and initData read AuthenticationState from it.
     */
    private JSONObject model;

    private void initData() {
        // Does nothing while no record has been loaded.
        if (model != null) {
            final int state = ModelUtil.getIntValue(model, "AuthenticationState");
            nameEdit.setText(ModelUtil.getStringValue(model, "RealName"));
            codeEdit.setText(ModelUtil.getStringValue(model, "IdCard"));
            // States 1 and 4 make the form editable and show submit, with each clear button
            // matched to the loaded text.
            if (state == 1 || state == 4) {
                submitBtn.setVisibility(View.VISIBLE);
                nameEdit.setEnabled(true);
                if (TextUtils.isEmpty(nameEdit.getText().toString())) {
                    nameClearBtn.setVisibility(View.GONE);
                } else {
                    nameClearBtn.setVisibility(View.VISIBLE);
                }
                codeEdit.setEnabled(true);
                if (TextUtils.isEmpty(codeEdit.getText().toString())) {
                    codeClearBtn.setVisibility(View.GONE);
                } else {
                    codeClearBtn.setVisibility(View.VISIBLE);
                }
            } else {
                // Any other state locks both fields and hides submit; the clear buttons are hidden
                // explicitly because the setText calls above let the watchers show them.
                submitBtn.setVisibility(View.GONE);
                nameEdit.setEnabled(false);
                nameClearBtn.setVisibility(View.GONE);
                codeEdit.setEnabled(false);
                codeClearBtn.setVisibility(View.GONE);
            }
            // Fills photo slots in order from PhotoList: with no entries both keep the
            // placeholder, with one entry only slot 1 is filled, and entries past the second are
            // ignored.
            final JSONArray array = ModelUtil.getArrayValue(model, "PhotoList");
            if (array.length() > 0) {
                tempImg1 = ModelUtil.getStringValue(ModelUtil.getModel(array, 0), "PhotoUrl");
                ImageLoad.loadImg(tempImg1, img1);
            }
            if (array.length() > 1) {
                tempImg2 = ModelUtil.getStringValue(ModelUtil.getModel(array, 1), "PhotoUrl");
                ImageLoad.loadImg(tempImg2, img2);
            }
        }
    }

    /**
     * 获取数据
     */
    private void getDatas() {
        final HttpParamModel params = new HttpParamModel();
        httpUtil.post(this, getClass().getName(), Config.URL.POST_MEMBER_AUTHENTICATION, params, new HttpResponseHandler() {
            @Override
            public void startSuccess(final int tagType) {
                progressUtil.hideProgress();
            }

            @Override
            public void onSuccess(JSONObject obj) {
                // The content view is shown, model is replaced, and initData rebuilds the form
                // from the new record; onError shows the error view instead.
                showContent();
                model = ModelUtil.getModel(obj, "MemberAuthentication");
                initData();
            }

            @Override
            public void onError() {
                showError();
            }
        }, isPage);
    }

    public void initSelectPhoto() {
        // Opens the chooser screen, which answers under REQUEST_CAMERAOR_PHOTO with XIANGCE_RESULT
        // or XIANGJI_RESULT in onActivityResult.
        final Intent xuanze = new Intent();
        xuanze.setClass(this, CameraorPhotoActivity.class);
        startActivityForResult(xuanze, Config.REQUEST.REQUEST_CAMERAOR_PHOTO);
        overridePendingTransition(R.anim.activity_alpha_in, 0);
    }

    /**
     * 功能：打开系统相册
     */
    public void initFromXiangCe() {
        // Picks any image from external media; the chosen URI comes back under XIANGCE_REQUEST.
        final Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, Config.REQUEST.XIANGCE_REQUEST);
    }

    /**
     * 功能：打开系统相机
     */
    public void initFromXiangJi() {
        // The output file is named by slot, e.g. user_temp1.jpg for index 1, so xiangjiFile must
        // rebuild the same path with the same index after the camera returns.
        final String url = bitmaputil.getUserFileUrl("user_temp" + index) + ".jpg";
        final Intent intent = FileUtil.getCameraFile(this, url);
        startActivityForResult(intent, Config.REQUEST.XIANGJI_REQUEST);
    }

    /**
     * 功能：上传相机拍摄的图片
     */
    public void xiangjiFile() {
        // Relies on index being unchanged since initFromXiangJi, so that the path matches the file
        // the camera wrote.
        uploadFile(new File(bitmaputil.getUserFileUrl("user_temp" + index) + ".jpg"));
    }

    /**
     * 功能：上传相册选取的图片
     */
    public void xiangceFile(final Uri uri) {
        // Resolves the gallery URI to a real file path before uploading.
        uploadFile(new File(bitmaputil.getRealFilePath(this, uri)));
    }

    /**
     * 上传文件
     */
    private void uploadFile(final File file) {
        // Works in two steps: a token is fetched from POST_UP_TOKEN, then the file is put to
        // storage with that token and a null key, and the key in the storage response becomes the
        // slot's URL.
        progressUtil.showProgress(null, "上传中...", false);
        final HttpParamModel param = new HttpParamModel();
        httpUtil.postNoVali(this, getClass().getSimpleName(), Config.URL.POST_UP_TOKEN, param, new
                HttpResponseHandler() {
                    @Override
                    public void startSuccess(final int tagType) {

                    }

                    @Override
                    public void onSuccess(JSONObject model) {
                        UploadUtil.getInstance().put(file, null, ModelUtil.getStringValue(model, "Token"), new UpCompletionHandler() {
                            @Override
                            public void complete(final String key, final ResponseInfo info, final JSONObject response) {
                                // The progress shown at the start is hidden here, when the storage
                                // upload finishes.
                                progressUtil.hideProgress();
                                LogUtil.i("upload img result", String.valueOf(response));
                                if (info.isOK()) {
                                    // index is read at completion, not when the upload started, so
                                    // it decides which slot receives the URL; a failed upload
                                    // leaves that slot's previous URL and image as they were.
                                    if (index == 1) {
                                        tempImg1 = Config.DOMAIN + ModelUtil.getStringValue(response, "key");
                                        ImageLoad.loadImg(tempImg1, img1);
                                    } else if (index == 2) {
                                        tempImg2 = Config.DOMAIN + ModelUtil.getStringValue(response, "key");
                                        ImageLoad.loadImg(tempImg2, img2);
                                    }
                                } else {
                                    UIHelper.showToast(RealAuthActivity.this, "文件上传失败，请稍后再试");
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        boolean ret;
        // Back is routed through returnBtn so that it sets RESULT_ERROR like the title button;
        // focus and camera keys are consumed and do nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnBtn.performClick();
            ret = true;
        } else if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA) {
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            case Config.REQUEST.XIANGCE_REQUEST: // 打开相册获取图片传回的值
                switch (resultCode) {
                    case RESULT_OK:
                        // The picked image's URI is uploaded into the slot chosen by index.
                        xiangceFile(data.getData());
                        break;
                    default:
                        break;
                }
                break;
            case Config.REQUEST.XIANGJI_REQUEST:
                switch (resultCode) {
                    case RESULT_OK:
                        // The camera wrote to the index-based temp file, which is now uploaded.
                        xiangjiFile();
                        break;
                    default:
                        break;
                }
                break;
            case 6709:
                switch (resultCode) {
                    case RESULT_OK:
                        break;
                    default:
                        break;
                }
                break;
            case Config.REQUEST.REQUEST_CAMERAOR_PHOTO:
                switch (resultCode) {
                    case Config.REQUEST.XIANGCE_RESULT:
                        // On Jelly Bean and later the gallery opens only when
                        // UIHelper.showJurisdiction returns true for READ_EXTERNAL_STORAGE; older
                        // versions open it directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            if (UIHelper.showJurisdiction(this, Manifest.permission.READ_EXTERNAL_STORAGE, "未授权乐拍行访问您的相机", "可能导致无法正确上传图片，请在“设置-应用管理-乐拍行-权限-相机“打开授权", 1)) {
                                initFromXiangCe();
                            }
                        } else {
                            initFromXiangCe();
                        }

                        break;
                    case Config.REQUEST.XIANGJI_RESULT:
                        // The camera opens only when the CAMERA check through
                        // UIHelper.showJurisdiction returns true.
                        if (UIHelper.showJurisdiction(this, Manifest.permission.CAMERA, "未授权乐拍行访问您的相机", "可能导致无法正确上传图片，请在“设置-应用管理-乐拍行-权限-相机“打开授权", 1)) {
                            initFromXiangJi();
                        }
                        break;
                }
                break;
        }
        // The superclass receives every result after this handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
