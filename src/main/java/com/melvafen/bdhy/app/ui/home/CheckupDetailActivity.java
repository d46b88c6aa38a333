/*
 * Collects a collectible's name, year and question text plus up to six photos, and posts them to
 * the server as an appraisal request. Tapping a photo slot stores that slot's position in index
 * and opens a chooser screen, whose result leads to the gallery picker or the camera. The chosen
 * file is uploaded with the Qiniu storage SDK using a token fetched from the server, and the
 * returned key is stored in datas at that slot's position before the grid is redrawn. datas is the
 * state shared by the upload callback, the grid drawing and submit, which sends each stored key
 * under OneImage through SixImage. Submitting needs a logged-in user, and leaving by the back key
 * or return button sets RESULT_ERROR, while a successful post sets RESULT_OK.
 */
package com.melvafen.bdhy.app.ui.home;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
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
import com.melvafen.bdhy.app.utils.SPUtils;
import com.melvafen.bdhy.app.utils.UIHelper;
import com.melvafen.bdhy.app.utils.UploadUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The six image views are fixed slots whose tags hold their positions 0 to 5, and each slot's
 * position matches the same position in datas.
 */
public class CheckupDetailActivity extends BaseActivity {

    @BindView(R.id.title_return_btn)
    ImageButton returnBtn;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.checkup_name)
    EditText nameEdit;
    @BindView(R.id.checkup_name_clear_btn)
    ImageButton nameClearBtn;
    @BindView(R.id.checkup_time)
    EditText timeEdit;
    @BindView(R.id.checkup_time_clear_btn)
    ImageButton timeClearBtn;
    @BindView(R.id.checkup_msg)
    EditText msgEdit;
    @BindView(R.id.upload_img_layout1)
    LinearLayout imgLayout1;
    @BindView(R.id.item_img1)
    ImageView img1;
    @BindView(R.id.item_img2)
    ImageView img2;
    @BindView(R.id.item_img3)
    ImageView img3;
    @BindView(R.id.upload_img_layout2)
    LinearLayout imgLayout2;
    @BindView(R.id.item_img4)
    ImageView img4;
    @BindView(R.id.item_img5)
    ImageView img5;
    @BindView(R.id.item_img6)
    ImageView img6;
    /**
     * Builds the temporary camera file path and turns gallery URIs into file paths; it is created
     * in onCreate, before any photo flow can start.
     */
    private BitmapUtil bitmaputil;
    /**
     * Ordered list of JSON objects, each holding only the "key" from an upload response; it starts
     * empty and only grows by one at the end, so it stays at six entries or fewer.
     */
    private JSONArray datas = new JSONArray();
    /**
     * Set from the tapped slot's tag and read again when naming the camera file and when the
     * upload finishes, so it must keep the same value from the tap until the upload completes.
     */
    private int index;//上传的文件的索引

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUi has to run after this call, because it uses the views from these two layouts.
        initMainView(R.layout.custom_title, R.layout.activity_checkup_detail);
        UIHelper.initSystemBar(this);
        bitmaputil = new BitmapUtil();
        initUi();
    }

    /**
     * One handler serves the submit, both clear buttons and the title-bar return button, picked by
     * view id.
     */
    @OnClick({R.id.submit_btn, R.id.checkup_name_clear_btn, R.id.checkup_time_clear_btn, R.id.title_return_btn})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.title_return_btn:
                // The return button always reports RESULT_ERROR, so the calling screen can tell
                // that nothing was submitted.
                setResult(Config.REQUEST.RESULT_ERROR);
                finish();
                break;
            case R.id.checkup_name_clear_btn:
                nameEdit.setText("");
                break;
            case R.id.checkup_time_clear_btn:
                timeEdit.setText("");
                break;
            case R.id.submit_btn:
                // The keyboard is hidden before any validation toast or progress dialog appears.
                UIHelper.hideSoftInputMethod(this, msgEdit.getWindowToken());
                // A user who is not logged in goes to login, and nothing is checked or sent.
                if (SPUtils.getIsLogin(this)) {
                    submit();
                } else {
                    gotoLogin();
                }
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and shows a toast only for the first failing one: name,
     * year, content, then at least one uploaded image. Only when all four pass is the request
     * built and posted.
     */
    private void submit() {
        String name = nameEdit.getText().toString();
        String time = timeEdit.getText().toString();
        String content = msgEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            UIHelper.showToast(this, "请输入藏品名称");
        } else if (TextUtils.isEmpty(time)) {
            UIHelper.showToast(this, "请输入藏品年份");
        } else if (TextUtils.isEmpty(content)) {
            UIHelper.showToast(this, "请输入您想了解的内容");
        } else if (datas.length() < 1) {
            UIHelper.showToast(this, "请上传藏品的图片");
        } else {
            HttpParamModel params = new HttpParamModel();
            params.add("Name", name);
            params.add("Year", time);
            params.add("Content", content);
            // Each image parameter is added only if that position exists in datas. For example,
            // with two uploaded images only OneImage and TwoImage are sent, and ThreeImage through
            // SixImage are left out.
            if (datas.length() > 0) {
                params.add("OneImage", ModelUtil.getStringValue(ModelUtil.getModel(datas, 0), "key"));
            }
            if (datas.length() > 1) {
                params.add("TwoImage", ModelUtil.getStringValue(ModelUtil.getModel(datas, 1), "key"));
            }
            if (datas.length() > 2) {
                params.add("ThreeImage", ModelUtil.getStringValue(ModelUtil.getModel(datas, 2), "key"));
            }
            if (datas.length() > 3) {
                params.add("FourImage", ModelUtil.getStringValue(ModelUtil.getModel(datas, 3), "key"));
            }
            if (datas.length() > 4) {
                params.add("FiveImage", ModelUtil.getStringValue(ModelUtil.getModel(datas, 4), "key"));
            }
            if (datas.length() > 5) {
                params.add("SixImage", ModelUtil.getStringValue(ModelUtil.getModel(datas, 5), "key"));
            }
            progressUtil.showProgress(null, "提交中...", true);
            httpUtil.post(this, getClass().getName(), Config.URL.POST_INSERT_APPRAISAL, params, new HttpResponseHandler() {
                @Override
                public void startSuccess(int tagType) {
                    progressUtil.hideProgress();
                }

                @Override
                public void onSuccess(JSONObject model) {
                    UIHelper.showToast(CheckupDetailActivity.this, ModelUtil.getStringValue(model, "ResultMessage"));
                    setResult(Config.REQUEST.RESULT_OK);
                    finish();
                }
            });
        }
    }

    /**
     * Sets up the title, the clear buttons that follow the text fields, the image row sizes and
     * the first drawing of the grid.
     */
    private void initUi() {
        returnBtn.setVisibility(View.VISIBLE);
        titleTxt.setText("鉴定宝贝");
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each clear button is shown only while its field has text and is hidden again
                // once the field is empty.
                if (!TextUtils.isEmpty(nameEdit.getText().toString())) {
                    nameClearBtn.setVisibility(View.VISIBLE);
                } else {
                    nameClearBtn.setVisibility(View.GONE);
                }
            }
        });
        timeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(timeEdit.getText().toString())) {
                    timeClearBtn.setVisibility(View.VISIBLE);
                } else {
                    timeClearBtn.setVisibility(View.GONE);
                }
            }
        });
        // Both image rows are sized by the same call with the same argument, so the two rows of
        // three slots match.
        UIHelper.imgHeight(imgLayout1, (85), this);
        UIHelper.imgHeight(imgLayout2, (85), this);
        // datas is still empty at this point, so only the first slot shows the add button.
        updateImgsLayout();
    }

    /**
     * Joins Config.DOMAIN with the stored key; for example, a key "abc" gives Config.DOMAIN
     * followed by "abc".
     */
    private String getImageUrl(int index) {
        return Config.DOMAIN + ModelUtil.getStringValue(ModelUtil.getModel(datas, index), "key");
    }

    /**
     * For n = datas.length(), slots 1 to n load their uploaded images, slot n+1 shows the add
     * button, and any later slots are cleared and lose their click listener. For example, n = 2
     * loads img1 and img2, gives img3 the add button with tag 2, and blanks img4 to img6. Filled
     * slots keep imgUploadClick, so tapping one replaces that photo. A length above six matches no
     * case and leaves the views as they were.
     */
    private void updateImgsLayout() {
        switch (datas.length()) {
            // With nothing uploaded, only the first slot can be tapped.
            case 0:
                img1.setImageResource(R.drawable.upload_img_btn);
                // The tag is the position in datas, and the upload callback compares it with
                // datas.length() to choose between appending and replacing.
                img1.setTag(0);
                img1.setOnClickListener(imgUploadClick);
                img1.setBackgroundResource(R.drawable.upload_img_bj);

                // Unused slots lose their image, listener and background, which also removes any
                // state left from an earlier drawing.
                img2.setImageBitmap(null);
                img2.setOnClickListener(null);
                img2.setBackground(null);

                img3.setImageBitmap(null);
                img3.setOnClickListener(null);
                img3.setBackground(null);

                img4.setImageBitmap(null);
                img4.setOnClickListener(null);
                img4.setBackground(null);

                img5.setImageBitmap(null);
                img5.setOnClickListener(null);
                img5.setBackground(null);

                img6.setImageBitmap(null);
                img6.setOnClickListener(null);
                img6.setBackground(null);
                break;
            // The add button always sits in the slot right after the last uploaded image, so a new
            // upload is appended at the end of datas.
            case 1:
                ImageLoad.loadImg(getImageUrl(0), img1);
                img1.setTag(0);
                img1.setOnClickListener(imgUploadClick);
                img1.setBackgroundResource(R.drawable.upload_img_bj);

                img2.setImageResource(R.drawable.upload_img_btn);
                img2.setTag(1);
                img2.setOnClickListener(imgUploadClick);
                img2.setBackgroundResource(R.drawable.upload_img_bj);

                img3.setImageBitmap(null);
                img3.setOnClickListener(null);
                img3.setBackground(null);

                img4.setImageBitmap(null);
                img4.setOnClickListener(null);
                img4.setBackground(null);

                img5.setImageBitmap(null);
                img5.setOnClickListener(null);
                img5.setBackground(null);

                img6.setImageBitmap(null);
                img6.setOnClickListener(null);
                img6.setBackground(null);
                break;
            case 2:
                ImageLoad.loadImg(getImageUrl(0), img1);
                img1.setTag(0);
                img1.setOnClickListener(imgUploadClick);
                img1.setBackgroundResource(R.drawable.upload_img_bj);

                ImageLoad.loadImg(getImageUrl(1), img2);
                img2.setTag(1);
                img2.setOnClickListener(imgUploadClick);
                img2.setBackgroundResource(R.drawable.upload_img_bj);

                img3.setImageResource(R.drawable.upload_img_btn);
                img3.setTag(2);
                img3.setOnClickListener(imgUploadClick);
                img3.setBackgroundResource(R.drawable.upload_img_bj);

                img4.setImageBitmap(null);
                img4.setOnClickListener(null);
                img4.setBackground(null);

                img5.setImageBitmap(null);
                img5.setOnClickListener(null);
                img5.setBackground(null);

                img6.setImageBitmap(null);
                img6.setOnClickListener(null);
                img6.setBackground(null);
                break;
            case 3:
                ImageLoad.loadImg(getImageUrl(0), img1);
                img1.setTag(0);
                img1.setOnClickListener(imgUploadClick);
                img1.setBackgroundResource(R.drawable.upload_img_bj);

                ImageLoad.loadImg(getImageUrl(1), img2);
                img2.setTag(1);
                img2.setOnClickListener(imgUploadClick);
                img2.setBackgroundResource(R.drawable.upload_img_bj);

                ImageLoad.loadImg(getImageUrl(2), img3);
                img3.setTag(2);
                img3.setOnClickListener(imgUploadClick);
                img3.setBackgroundResource(R.drawable.upload_img_bj);

                img4.setImageResource(R.drawable.upload_img_btn);
                img4.setTag(3);
                img4.setOnClickListener(imgUploadClick);
                img4.setBackgroundResource(R.drawable.upload_img_bj);

                img5.setImageBitmap(null);
                img5.setOnClickListener(null);
                img5.setBackground(null);

                img6.setImageBitmap(null);
                img6.setOnClickListener(null);
                img6.setBackground(null);
                break;
            case 4:
                ImageLoad.loadImg(getImageUrl(0), img1);
                img1.setTag(0);
                img1.setOnClickListener(imgUploadClick);
                img1.setBackgroundResource(R.drawable.upload_img_bj);

                ImageLoad.loadImg(getImageUrl(1), img2);
                img2.setTag(1);
                img2.setOnClickListener(imgUploadClick);
                img2.setBackgroundResource(R.drawable.upload_img_bj);

                ImageLoad.loadImg(getImageUrl(2), img3);
                img3.setTag(2);
                img3.setOnClickListener(imgUploadClick);
                img3.setBackgroundResource(R.drawable.upload_img_bj);

                ImageLoad.loadImg(getImageUrl(3), img4);
                img4.setTag(3);
                img4.setOnClickListener(imgUploadClick);
                img4.setBackgroundResource(R.drawable.upload_img_bj);

                img5.setImageResource(R.drawable.upload_img_btn);
                img5.setTag(4);
                img5.setOnClickListener(imgUploadClick);
                img5.setBackgroundResource(R.drawable.upload_img_bj);

                img6.setImageBitmap(null);
                img6.setOnClickListener(null);
                img6.setBackground(null);
                break;
            case 5:
                ImageLoad.loadImg(getImageUrl(0), img1);
                img1.setTag(0);
                img1.setOnClickListener(imgUploadClick);
                img1.setBackgroundResource(R.drawable.upload_img_bj);

                ImageLoad.loadImg(getImageUrl(1), img2);
                img2.setTag(1);
                img2.setOnClickListener(imgUploadClick);
                img2.setBackgroundResource(R.drawable.upload_img_bj);

                ImageLoad.loadImg(getImageUrl(2), img3);
                img3.setTag(2);
                img3.setOnClickListener(imgUploadClick);
                img3.setBackgroundResource(R.drawable.upload_img_bj);

                ImageLoad.loadImg(getImageUrl(3), img4);
                img4.setTag(3);
                img4.setOnClickListener(imgUploadClick);
                img4.setBackgroundResource(R.drawable.upload_img_bj);

                ImageLoad.loadImg(getImageUrl(4), img5);
                img5.setTag(4);
                img5.setOnClickListener(imgUploadClick);
                img5.setBackgroundResource(R.drawable.upload_img_bj);

                img6.setImageResource(R.drawable.upload_img_btn);
                img6.setTag(5);
                img6.setOnClickListener(imgUploadClick);
                img6.setBackgroundResource(R.drawable.upload_img_bj);
                break;
            // All six slots hold images and there is no add button, but each slot can still be
            // tapped to replace its photo.
            case 6:
                ImageLoad.loadImg(getImageUrl(0), img1);
                img1.setTag(0);
                img1.setOnClickListener(imgUploadClick);
                img1.setBackgroundResource(R.drawable.upload_img_bj);

                ImageLoad.loadImg(getImageUrl(1), img2);
                img2.setTag(1);
                img2.setOnClickListener(imgUploadClick);
                img2.setBackgroundResource(R.drawable.upload_img_bj);

                ImageLoad.loadImg(getImageUrl(2), img3);
                img3.setTag(2);
                img3.setOnClickListener(imgUploadClick);
                img3.setBackgroundResource(R.drawable.upload_img_bj);

                ImageLoad.loadImg(getImageUrl(3), img4);
                img4.setTag(3);
                img4.setOnClickListener(imgUploadClick);
                img4.setBackgroundResource(R.drawable.upload_img_bj);

                ImageLoad.loadImg(getImageUrl(4), img5);
                img5.setTag(4);
                img5.setOnClickListener(imgUploadClick);
                img5.setBackgroundResource(R.drawable.upload_img_bj);

                ImageLoad.loadImg(getImageUrl(5), img6);
                img6.setTag(5);
                img6.setOnClickListener(imgUploadClick);
                img6.setBackgroundResource(R.drawable.upload_img_bj);
                break;
        }
    }

    /**
     * Every view that gets this listener is also given an Integer tag by updateImgsLayout, so the
     * cast here reads back the slot position.
     */
    View.OnClickListener imgUploadClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            index = (int) v.getTag();
            initSelectPhoto();
        }
    };

    /**
     * Opens the chooser screen, which answers under REQUEST_CAMERAOR_PHOTO with either
     * XIANGCE_RESULT or XIANGJI_RESULT.
     */
    public void initSelectPhoto() {
        Intent xuanze = new Intent();
        xuanze.setClass(this, CameraorPhotoActivity.class);
        startActivityForResult(xuanze, Config.REQUEST.REQUEST_CAMERAOR_PHOTO);
        overridePendingTransition(R.anim.activity_alpha_in, 0);
    }

    /**
     * The picked image comes back under XIANGCE_REQUEST as a content URI in the result intent.
     */
    public void initFromXiangCe() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, Config.REQUEST.XIANGCE_REQUEST);
    }

    public void initFromXiangJi() {
        // The temporary file name includes the slot, so index 2 gives "user_temp2.jpg" under the
        // path from getUserFileUrl; xiangjiFile builds the same path again and needs the same
        // index.
        String furl = bitmaputil.getUserFileUrl("user_temp" + index) + ".jpg";
        Intent intent = FileUtil.getCameraFile(this, furl);
        startActivityForResult(intent, Config.REQUEST.XIANGJI_REQUEST);
    }

    public void xiangjiFile() {
        // Reads the photo from the path the camera was told to write to, since the camera result
        // carries no data.
        final File file = new File(bitmaputil.getUserFileUrl("user_temp" + index) + ".jpg");
        uploadFile(file);
    }

    public void xiangceFile(Uri uri) {
        // Turns the gallery URI into a file path before uploading.
        final File file = new File(bitmaputil.getRealFilePath(this, uri));
        uploadFile(file);
    }

    /**
     * Uploads in two steps: it first asks the server for an upload token, then sends the file with
     * that token and a null key. The progress dialog is closed only in the upload's completion
     * callback.
     */
    private void uploadFile(final File file) {
        progressUtil.showProgress(null, "上传中...", false);
        HttpParamModel param = new HttpParamModel();
        httpUtil.postNoVali(this, getClass().getSimpleName(), Config.URL.POST_UP_TOKEN, param, new HttpResponseHandler() {
            @Override
            public void startSuccess(int tagType) {
            }

            @Override
            public void onSuccess(JSONObject model) {
                UploadUtil.getInstance().put(file, null, ModelUtil.getStringValue(model, "Token"), new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        progressUtil.hideProgress();
                        LogUtil.i("upload img result", String.valueOf(response));
                        // On success, an index at or past the end appends a new entry, and a
                        // smaller index overwrites that entry's key. For example, with three
                        // images, tapping img2 (index 1) replaces entry 1, while tapping the add
                        // button on img4 (index 3) appends.
                        if (info.isOK()) {
                            if (index >= datas.length()) {
                                JSONObject obj = new JSONObject();
                                ModelUtil.setModelValue(obj, "key", ModelUtil.getStringValue(response, "key"));
                                datas.put(obj);
                            } else {
                                JSONObject temp = ModelUtil.getModel(datas, index);
                                ModelUtil.setModelValue(temp, "key", ModelUtil.getStringValue(response, "key"));
                            }
                            // Redrawing moves the add button to the next free slot.
                            updateImgsLayout();
                        } else {
                            // On failure datas is left unchanged, so the grid keeps its current
                            // state.
                            UIHelper.showToast(CheckupDetailActivity.this, "文件上传失败，请稍后再试");
                        }
                    }
                });
            }
        });
    }

    /**
     * The back key goes through the return button, so it sets the same RESULT_ERROR. Focus and
     * camera keys are swallowed by returning true, and every other key goes to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnBtn.performClick();
        } else if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA) {
            // focus and camera keys are consumed
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        // Routes three flows: the chooser's answer opens the gallery or the camera, and their
        // answers start the upload. Any result other than the ones handled here is ignored.
        switch (requestCode) {
            case Config.REQUEST.REQUEST_CAMERAOR_PHOTO:
                switch (resultCode) {
                    case Config.REQUEST.XIANGCE_RESULT:
                        // On JELLY_BEAN and later, the gallery opens only when showJurisdiction
                        // returns true for READ_EXTERNAL_STORAGE; older versions open it directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            if (UIHelper.showJurisdiction(CheckupDetailActivity.this,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    "未授权派宝会访问您的相机",
                                    "可能导致无法正确上传图片，请在“设置-应用管理-派宝会-权限-相机“打开授权", 1)) {
                                initFromXiangCe();
                            }
                        } else {
                            initFromXiangCe();
                        }
                        break;
                    case Config.REQUEST.XIANGJI_RESULT:
                        // The camera opens only when showJurisdiction returns true for the CAMERA
                        // permission.
                        if (UIHelper.showJurisdiction(CheckupDetailActivity.this,
                                Manifest.permission.CAMERA, "未授权派宝会访问您的相机",
                                "可能导致无法正确上传图片，请在“设置-应用管理-派宝会-权限-相机“打开授权", 1)) {
                            initFromXiangJi();
                        }
                        break;
                }
                break;
            case Config.REQUEST.XIANGCE_REQUEST:
                switch (resultCode) {
                    case RESULT_OK:
                        // On RESULT_OK the result intent is expected to carry the picked image's
                        // URI.
                        Uri uri = data.getData();
                        xiangceFile(uri);
                        break;
                }
                break;
            case Config.REQUEST.XIANGJI_REQUEST:
                switch (resultCode) {
                    case RESULT_OK:
                        // The camera has no URI to read here, so xiangjiFile rebuilds the file
                        // path from index.
                        xiangjiFile();
                        break;
                }
                break;
            case 6709:
                switch (resultCode) {
                }
                break;
        }
        // The base class gets every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
