/*
 * Runs the merchant application form: it loads the user's existing shop record, fills the form
 * from it, lets the user edit and submit it, and attaches a business licence photo. onCreate shows
 * a loading dialog and hides the content, then getDatas posts to the shop-message endpoint. Its
 * ShopMessage object becomes `model`, which initData spreads into the text fields, the
 * province/city/area objects and tempImg. AuthState in `model` decides whether the form is
 * editable (1 or 4) or locked, and onclick applies the same rule. A photo goes from the chooser,
 * to the camera or gallery, to a token request, to an upload that sets tempImg; submit then
 * validates every field and posts them.
 */
package com.melvafen.bdhy.app.ui.my;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.melvafen.bdhy.app.ui.CityActivity;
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

/**
 * 我要成为商家
 */
public class BusinessAuthActivity extends BaseActivity {

    /**
     * Heading label styled in initUi; the shop name the user types is in nameEdit, not here.
     */
    @BindView(R.id.business_name_txt)
    TextView nameTxt;//基本信息
    @BindView(R.id.business_name_clear_btn)
    ImageButton nameClearBtn;
    @BindView(R.id.business_name)
    EditText nameEdit;
    /**
     * Acts both as the button that opens CityActivity and as the display of the chosen address;
     * submit treats its placeholder text as "no address chosen".
     */
    @BindView(R.id.business_city)
    TextView cityTxt;//所在地址
    @BindView(R.id.business_address_clear_btn)
    ImageButton addressClearBtn;
    @BindView(R.id.business_address)
    EditText addressEdit;
    @BindView(R.id.business_detail_edit)
    EditText detailEdit;//商家详细营业范围
    @BindView(R.id.business_msg_txt)
    TextView msgTxt;//企业信息
    @BindView(R.id.business_company_name_clear_btn)
    ImageButton companyNameClearBtn;
    @BindView(R.id.business_company_name)
    EditText companyNameEdit;
    @BindView(R.id.business_company_code_clear_btn)
    ImageButton companyCodeClearBtn;
    @BindView(R.id.business_company_code)
    EditText companyCodeEdit;
    @BindView(R.id.business_company_time_clear_btn)
    ImageButton companyTimeClearBtn;
    @BindView(R.id.business_company_time)
    EditText companyTimeEdit;
    @BindView(R.id.business_img_txt)
    TextView imgTxt;//营业执照
    @BindView(R.id.upload_img_layout)
    LinearLayout imgLayout;
    @BindView(R.id.item_img)
    ImageView img;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    //当前页面的数据Model
    private JSONObject model;
    /**
     * Each holds AreaId and AreaName for one level of the address. They are filled by initData
     * from the server model or by onActivityResult from CityActivity, and updateCityLbl needs all
     * three non-null to show an address.
     */
    private JSONObject province;
    private JSONObject city;
    private JSONObject area;
    /**
     * Full image URL (Config.DOMAIN followed by the storage key), set from the server's PhotoUrl
     * or after an upload; submit refuses to send while it is empty.
     */
    private String tempImg;
    /**
     * Builds the fixed temporary camera file path and resolves gallery Uris to file paths.
     */
    private BitmapUtil bitmaputil;

    @BindView(R.id.title_return_btn)
    ImageButton returnBtn;
    @BindView(R.id.title_txt)
    TextView titleTxt;

    /**
     * Steps run in order: set the layouts, style the views, then show the loading dialog and hide
     * the content. The content stays hidden until getDatas' response calls showContent, or
     * showError on failure.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initMainView(R.layout.custom_title, R.layout.activity_business_auth);
        UIHelper.initSystemBar(this);
        bitmaputil = new BitmapUtil();
        //初始化组件
        initUi();
        //初始化页面数据
        progressUtil.showProgress(null, "加载中...", false);
        hideView();
        this.getDatas();
    }

    /**
     * Clear buttons always clear their field, but initData hides them while the form is locked.
     * The address and photo entries do nothing unless AuthState is 1 or 4.
     */
    @OnClick({R.id.submit_btn, R.id.business_name_clear_btn, R.id.business_city, R.id.business_address_clear_btn, R.id.business_company_name_clear_btn, R.id.business_company_code_clear_btn, R.id.business_company_time_clear_btn, R.id.item_img, R.id.title_return_btn})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.title_return_btn:
                // RESULT_ERROR tells the caller nothing was submitted; onKeyDown sends the back
                // key through this same path.
                this.setResult(Config.REQUEST.RESULT_ERROR);
                finish();
                break;
            case R.id.submit_btn:
                this.submit();
                break;
            case R.id.business_name_clear_btn:
                nameEdit.setText("");
                break;
            case R.id.business_city:
                //设置地址
                int state = ModelUtil.getIntValue(model, "AuthState");
                // Same editable states as initData; for example, with AuthState 2 a tap leaves the
                // loaded address unchanged.
                if (state == 1 || state == 4)
                {
                    Intent cityIn = new Intent();
                    cityIn.setClass(this, CityActivity.class);
                    cityIn.putExtra("title", "选择所在地址");
                    // The current selections go to the picker as JSON strings; a level not yet
                    // chosen is sent as an empty string.
                    cityIn.putExtra("province", province == null ? "" : province.toString());
                    cityIn.putExtra("city", city == null ? "" : city.toString());
                    cityIn.putExtra("area", area == null ? "" : area.toString());
                    startActivityForResult(cityIn, Config.REQUEST.REQUEST_CITY);
                }
                break;
            case R.id.business_address_clear_btn:
                //营业地址
                addressEdit.setText("");
                break;
            case R.id.business_company_name_clear_btn:
                //企业名称
                companyNameEdit.setText("");
                break;
            case R.id.business_company_code_clear_btn:
                //营业执照注册号
                companyCodeEdit.setText("");
                break;
            case R.id.business_company_time_clear_btn:
                //营业期限
                companyTimeEdit.setText("");
                break;
            case R.id.item_img:
                //图片点击事件
                int state1 = ModelUtil.getIntValue(model, "AuthState");
                // Photo selection follows the same AuthState gate as the address picker, so a
                // locked form keeps its loaded licence image.
                if (state1 == 1 || state1 == 4)
                {
                    initSelectPhoto();
                }
                break;
        }
    }

    /**
     * 初始化组件
     */
    private void initUi() {
        returnBtn.setVisibility(View.VISIBLE);
        titleTxt.setText("我要成为商家");

        SpannableStringBuilder style1 = new SpannableStringBuilder("基本信息（必填）");
        // Spans split at index 4: the first four characters (the heading) show at full size in
        // dark grey, and the bracketed note after them shows at 0.8 size in lighter grey.
        style1.setSpan(new RelativeSizeSpan(1f), 0, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        style1.setSpan(new RelativeSizeSpan(0.8f), 4, style1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        style1.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 0, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        style1.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 4, style1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        nameTxt.setText(style1);

        SpannableStringBuilder style2 = new SpannableStringBuilder("企业信息（必填，与营业执照一致）");
        // Same split at index 4, but the longer note is shrunk to 0.7 so it fits beside the
        // heading.
        style2.setSpan(new RelativeSizeSpan(1f), 0, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        style2.setSpan(new RelativeSizeSpan(0.7f), 4, style2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        style2.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 0, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        style2.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 4, style2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        msgTxt.setText(style2);

        SpannableStringBuilder style3 = new SpannableStringBuilder("营业执照照片（必填）");
        // Split at 6 instead, because this heading is six characters long before its bracketed
        // note.
        style3.setSpan(new RelativeSizeSpan(1f), 0, 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        style3.setSpan(new RelativeSizeSpan(0.7f), 6, style3.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        style3.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 0, 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        style3.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 6, style3.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        imgTxt.setText(style3);

        // Each of the five watchers shows its field's clear button only while the field has text.
        // They also fire when initData calls setText, which is why initData sets the button
        // visibility again afterwards.
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(nameEdit.getText().toString())) {
                    nameClearBtn.setVisibility(View.VISIBLE);
                } else {
                    nameClearBtn.setVisibility(View.GONE);
                }
            }
        });

        addressEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(addressEdit.getText().toString())) {
                    addressClearBtn.setVisibility(View.VISIBLE);
                } else {
                    addressClearBtn.setVisibility(View.GONE);
                }
            }
        });

        companyNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(companyNameEdit.getText().toString())) {
                    companyNameClearBtn.setVisibility(View.VISIBLE);
                } else {
                    companyNameClearBtn.setVisibility(View.GONE);
                }
            }
        });

        companyCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(companyCodeEdit.getText().toString())) {
                    companyCodeClearBtn.setVisibility(View.VISIBLE);
                } else {
                    companyCodeClearBtn.setVisibility(View.GONE);
                }
            }
        });

        companyTimeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(companyTimeEdit.getText().toString())) {
                    companyTimeClearBtn.setVisibility(View.VISIBLE);
                } else {
                    companyTimeClearBtn.setVisibility(View.GONE);
                }
            }
        });

        //初始化图片大小等
        UIHelper.imgHeight(imgLayout, 185, this);
        // Placeholder upload image, shown until a loaded or uploaded licence photo replaces it.
        img.setImageResource(R.drawable.upload_img_btn);
    }

    /**
     * 提交
     */
    private void submit() {
        //隐藏软键盘
        UIHelper.hideSoftInputMethod(this, nameEdit.getWindowToken());
        //获取参数
        String name = nameEdit.getText().toString();//店铺名称
        String address = addressEdit.getText().toString();//详细街道门牌号
        String detail = detailEdit.getText().toString();//商家详细营业范围
        String companyName = companyNameEdit.getText().toString();//企业名称
        String companyCode = companyCodeEdit.getText().toString();//营业执照注册号
        String companyTime = companyTimeEdit.getText().toString();//营业期限
        //校验参数
        if (TextUtils.isEmpty(name)) {
            UIHelper.showToast(this, "请输入店铺名称");
        } else if (cityTxt.getText().toString().equals("请选择所在地址")) {
            UIHelper.showToast(this, "请选择所在地址");
        } else if (TextUtils.isEmpty(address)) {
            UIHelper.showToast(this, "请输入详细街道门牌号");
        } else if (TextUtils.isEmpty(detail)) {
            UIHelper.showToast(this, "请输入商家详细营业范围");
        } else if (TextUtils.isEmpty(companyName)) {
            UIHelper.showToast(this, "请输入企业名称");
        } else if (TextUtils.isEmpty(companyCode)) {
            UIHelper.showToast(this, "请输入营业执照注册号");
        } else if (TextUtils.isEmpty(companyTime)) {
            UIHelper.showToast(this, "请输入营业期限");
        } else if (TextUtils.isEmpty(tempImg)) {
            UIHelper.showToast(this, "请上传营业执照照片");
        } else {
            //显示加载条
            progressUtil.showProgress(null, "提交中...", false);
            //请求网络
            HttpParamModel params = new HttpParamModel();
            params.add("ShopName", name);
            // Area ids are read as strings whether they came in as ints from initData or as JSON
            // from CityActivity.
            params.add("ProvinceAreaId", ModelUtil.getStringValue(province, "AreaId"));
            params.add("CityAreaId", ModelUtil.getStringValue(city, "AreaId"));
            params.add("AreaId", ModelUtil.getStringValue(area, "AreaId"));
            params.add("Address", address);
            params.add("BusinessScope", detail);
            params.add("CompanyName", companyName);
            params.add("BusinessLicense", companyCode);
            params.add("BusinessTerm", companyTime);
            // The server takes the storage key, not the URL, so the leading Config.DOMAIN.length()
            // characters are cut off. For example, DOMAIN followed by "k1" is sent as "k1".
            params.add("BusinessPhotoList", tempImg.substring(Config.DOMAIN.length()));//截取url到key
            //提交数据
            httpUtil.post(this, getClass().getName(), Config.URL.POST_UPDATE_SHOP, params, new HttpResponseHandler() {
                @Override
                public void startSuccess(int tagType) {
                    progressUtil.hideProgress();
                }

                @Override
                public void onSuccess(JSONObject obj) {
                    // Shows the server's ResultMessage, then returns RESULT_OK so the caller can
                    // tell the application was sent.
                    UIHelper.showToast(BusinessAuthActivity.this, ModelUtil.getStringValue(obj, "ResultMessage"));
                    //回到上个页面
                    setResult(Config.REQUEST.RESULT_OK);
                    finish();
                }
            });

        }
    }

    @Override
    protected void updatePageData() {
        progressUtil.showProgress(null, "加载中...", false);
        this.getDatas();
    }

    private void updateCityLbl() {
        // All three levels are needed. Otherwise the placeholder is shown, and submit blocks on
        // it. With all three set, the names are joined by single spaces, as in "P C A".
        if (province == null || city == null || area == null) {
            cityTxt.setText("请选择所在地址");
        } else {
            cityTxt.setText(String.format("%s %s %s", ModelUtil.getStringValue(province, "AreaName"), ModelUtil.getStringValue(city, "AreaName"), ModelUtil.getStringValue(area, "AreaName")));
        }
    }

    /**
     * 初始化页面显示数据
     */
    private void initData()
    {
        // A null model leaves the form as initUi set it, with the placeholder image and empty
        // fields.
        if (model != null)
        {
            int state = ModelUtil.getIntValue(model, "AuthState");
            //初始化数据
            nameEdit.setText(ModelUtil.getStringValue(model, "ShopName"));
            //省份
            if (ModelUtil.getIntValue(model, "ProvinceAreaId") != -1) {
                province = new JSONObject();
                ModelUtil.setModelValue(province, "AreaId", ModelUtil.getIntValue(model, "ProvinceAreaId"));
                ModelUtil.setModelValue(province, "AreaName", ModelUtil.getStringValue(model, "ProvinceName"));
            }
            //城市
            if (ModelUtil.getIntValue(model, "CityAreaId") != -1) {
                city = new JSONObject();
                ModelUtil.setModelValue(city, "AreaId", ModelUtil.getIntValue(model, "CityAreaId"));
                ModelUtil.setModelValue(city, "AreaName", ModelUtil.getStringValue(model, "CityName"));
            }
            //县区
            if (ModelUtil.getIntValue(model, "AreaId") != -1) {
                area = new JSONObject();
                ModelUtil.setModelValue(area, "AreaId", ModelUtil.getIntValue(model, "AreaId"));
                ModelUtil.setModelValue(area, "AreaName", ModelUtil.getStringValue(model, "AreaName"));
            }
            //更新地址显示
            updateCityLbl();
            addressEdit.setText(ModelUtil.getStringValue(model, "Address"));
            detailEdit.setText(ModelUtil.getStringValue(model, "BusinessScope"));
            companyNameEdit.setText(ModelUtil.getStringValue(model, "CompanyName"));
            companyCodeEdit.setText(ModelUtil.getStringValue(model, "BusinessLicense"));
            companyTimeEdit.setText(ModelUtil.getStringValue(model, "BusinessTerm"));
            //营业执照
            JSONArray array = ModelUtil.getArrayValue(model, "BusinessPhotoList");
            if (array.length() > 0) {
                tempImg = ModelUtil.getStringValue(ModelUtil.getModel(array, 0), "PhotoUrl");
                ImageLoad.loadImg(tempImg, img);
            }
            //认证状态为1或4时可编辑
            if (state == 1 || state == 4) {
                submitBtn.setVisibility(View.VISIBLE);
                //设置可编辑
                nameEdit.setEnabled(true);
                if (TextUtils.isEmpty(nameEdit.getText().toString())) {
                    nameClearBtn.setVisibility(View.GONE);
                } else {
                    nameClearBtn.setVisibility(View.VISIBLE);
                }
                addressEdit.setEnabled(true);
                if (TextUtils.isEmpty(addressEdit.getText().toString())) {
                    addressClearBtn.setVisibility(View.GONE);
                } else {
                    addressClearBtn.setVisibility(View.VISIBLE);
                }
                detailEdit.setEnabled(true);
                companyNameEdit.setEnabled(true);
                if (TextUtils.isEmpty(companyNameEdit.getText().toString())) {
                    companyNameClearBtn.setVisibility(View.GONE);
                } else {
                    companyNameClearBtn.setVisibility(View.VISIBLE);
                }
                companyCodeEdit.setEnabled(true);
                if (TextUtils.isEmpty(companyCodeEdit.getText().toString())) {
                    companyCodeClearBtn.setVisibility(View.GONE);
                } else {
                    companyCodeClearBtn.setVisibility(View.VISIBLE);
                }
                companyTimeEdit.setEnabled(true);
                if (TextUtils.isEmpty(companyTimeEdit.getText().toString())) {
                    companyTimeClearBtn.setVisibility(View.GONE);
                } else {
                    companyTimeClearBtn.setVisibility(View.VISIBLE);
                }
            } else {
                // Runs after all the setText calls above, so the clear buttons that the watchers
                // just showed are hidden again and the locked fields show no way to clear them.
                submitBtn.setVisibility(View.GONE);
                //锁定数据
                nameEdit.setEnabled(false);
                nameClearBtn.setVisibility(View.GONE);
                addressEdit.setEnabled(false);
                addressClearBtn.setVisibility(View.GONE);
                detailEdit.setEnabled(false);
                companyNameEdit.setEnabled(false);
                companyNameClearBtn.setVisibility(View.GONE);
                companyCodeEdit.setEnabled(false);
                companyCodeClearBtn.setVisibility(View.GONE);
                companyTimeEdit.setEnabled(false);
                companyTimeClearBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取页面数据
     */
    private void getDatas()
    {
        // Sends no parameters; isPage is passed from BaseActivity.
        HttpParamModel params = new HttpParamModel();
        httpUtil.post(this, getClass().getName(), Config.URL.POST_SHOP_MESSAGE, params, new HttpResponseHandler() {
            @Override
            public void startSuccess(int tagType) {
                progressUtil.hideProgress();
            }

            @Override
            public void onSuccess(JSONObject obj) {
                // Content is shown before the model is applied, so the fields are visible as soon
                // as they are filled.
                showContent();
                //初始化页面数据
                model = ModelUtil.getModel(obj, "ShopMessage");
                initData();
            }

            @Override
            public void onError() {
                // The page stays in its error state until updatePageData reloads it.
                showError();
            }
        }, isPage);
    }

    /**
     * Opens the camera-or-gallery chooser; onActivityResult reads its XIANGJI_RESULT or
     * XIANGCE_RESULT code to decide what to open next.
     */
    public void initSelectPhoto() {
        Intent xuanze = new Intent();
        xuanze.setClass(this, CameraorPhotoActivity.class);
        startActivityForResult(xuanze, Config.REQUEST.REQUEST_CAMERAOR_PHOTO);
        // Fades the chooser in instead of using the default activity transition.
        this.overridePendingTransition(R.anim.activity_alpha_in, 0);//界面切换动画
    }

    public void initFromXiangCe() {
        // A gallery pick returns under XIANGCE_REQUEST, and onActivityResult passes its data Uri
        // to xiangceFile.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, Config.REQUEST.XIANGCE_REQUEST);
    }

    public void initFromXiangJi() {
        // The camera writes to a fixed user_temp.jpg path, and xiangjiFile rebuilds the same path
        // to find the photo. Both must use the same name, and each new photo overwrites the
        // previous one.
        String url = bitmaputil.getUserFileUrl("user_temp") + ".jpg";
        Intent intent = FileUtil.getCameraFile(this, url);
        this.startActivityForResult(intent, Config.REQUEST.XIANGJI_REQUEST);
    }

    /**
     * 从相机返回后上传拍摄的图片
     */
    public void xiangjiFile() {
        // Reads the file the camera wrote to the path that initFromXiangJi built.
        File file = new File(bitmaputil.getUserFileUrl("user_temp") + ".jpg");
        //上传图片
        uploadFile(file);
    }

    /**
     * 从相册返回后上传选中的图片
     */
    public void xiangceFile(Uri uri) {
        // The gallery returns a content Uri, so it is turned into a file path before uploading.
        File file = new File(bitmaputil.getRealFilePath(this, uri));
        //上传图片
        uploadFile(file);
    }

    /**
     * Uploads in two steps: first a token request to POST_UP_TOKEN, then the UploadUtil upload
     * using that token. The progress dialog opened here closes only in the upload's completion
     * callback, so it covers both steps; startSuccess is left empty on purpose.
     */
    private void uploadFile(final File file) {
        progressUtil.showProgress(null, "上传中...", false);
        //获取token
        HttpParamModel param = new HttpParamModel();
        httpUtil.postNoVali(this, getClass().getSimpleName(), Config.URL.POST_UP_TOKEN, param, new HttpResponseHandler() {
            @Override
            public void startSuccess(int tagType) {

            }

            @Override
            public void onSuccess(final JSONObject model) {
                //上传
                UploadUtil.getInstance().put(file, null, ModelUtil.getStringValue(model, "Token"), new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        progressUtil.hideProgress();
                        LogUtil.i("upload img result", String.valueOf(response));
                        // On success, tempImg becomes Config.DOMAIN followed by the returned key,
                        // and the new image is shown. On failure a toast appears and tempImg keeps
                        // its previous value.
                        if (info.isOK()) {
                            tempImg = Config.DOMAIN + ModelUtil.getStringValue(response, "key");
                            //加载图片
                            ImageLoad.loadImg(tempImg, img);
                        } else {
                            UIHelper.showToast(BusinessAuthActivity.this, "文件上传失败，请稍后再试");
                        }
                    }
                });
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnBtn.performClick();
            return true;
            // 如果不是back键正常响应
        } else if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 6709:
                switch (resultCode) {

                }
                break;
            case Config.REQUEST.XIANGCE_REQUEST:
                switch (resultCode) {
                    case RESULT_OK:
                        // A gallery pick with RESULT_OK carries the picked image's Uri in data.
                        xiangceFile(data.getData());
                        break;
                }
                break;
            case Config.REQUEST.XIANGJI_REQUEST:
                switch (resultCode) {
                    case RESULT_OK:
                        xiangjiFile();
                        break;
                }
                break;
            case Config.REQUEST.REQUEST_CITY:
                switch (resultCode) {
                    case Config.REQUEST.RESULT_OK:
                        // Each level is replaced only when its extra is non-empty, so a level the
                        // picker leaves out keeps its previous value before the label is
                        // refreshed.
                        if (data != null) {
                            //返回设置地址
                            String provinceStr = data.getStringExtra("province");
                            if (!TextUtils.isEmpty(provinceStr)) {
                                province = ModelUtil.getModel(provinceStr);
                            }
                            String cityStr = data.getStringExtra("city");
                            if (!TextUtils.isEmpty(cityStr)) {
                                city = ModelUtil.getModel(cityStr);
                            }
                            String areaStr = data.getStringExtra("area");
                            if (!TextUtils.isEmpty(areaStr)) {
                                area = ModelUtil.getModel(areaStr);
                            }
                            updateCityLbl();
                        }
                        break;
                }
                break;
            case Config.REQUEST.REQUEST_CAMERAOR_PHOTO:
                switch (resultCode) {
                    case Config.REQUEST.XIANGJI_RESULT:
                        //检测相机权限
                        if (UIHelper.showJurisdiction(this, "android.permission.CAMERA", "未授权示例商城访问您的相机", "可能导致无法正确上传图片，请在“设置-应用管理-示例商城-权限-相机“打开授权", 1)) {
                            initFromXiangJi();
                        }
                        break;
                    case Config.REQUEST.XIANGCE_RESULT:

                        // From API 16, where the READ_EXTERNAL_STORAGE permission constant exists,
                        // that permission is checked before opening the gallery; older versions
                        // open it directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                            if (UIHelper.showJurisdiction(this, "android.permission.READ_EXTERNAL_STORAGE", "未授权示例商城访问您的相机", "可能导致无法正确上传图片，请在“设置-应用管理-示例商城-权限-相机“打开授权", 1)) {
                                initFromXiangCe();
                            }
                        } else {
                            initFromXiangCe();
                        }
                        break;
                }
            default:
                break;
        }
        // Passes every result on to the base class after the handling above.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
