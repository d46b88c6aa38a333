/*
 * Hosts the guide pager. onCreate asks for storage access, then builds YindaoPageFragmentAdapter
 * with the "content" intent extra, which the adapter passes to its pages. Permission prompts are
 * chained by request code: the result for code 1 starts a second prompt with code 2. The back key
 * finishes the activity directly.
 */
package com.melvafen.bdhy.app.ui;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.ui.adapter.YindaoPageFragmentAdapter;
import com.melvafen.bdhy.app.ui.base.BaseFragmentActivity;
import com.melvafen.bdhy.app.utils.UIHelper;

public class YindaoActivity extends BaseFragmentActivity {
    private YindaoPageFragmentAdapter mAdapter;
    @BindView(R.id.pager) ViewPager mPager;

    private String content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yindao);
        ButterKnife.bind(this);
        // The prompt is shown only on SDK levels from JELLY_BEAN upward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            UIHelper.showJurisdiction(this, Manifest.permission.READ_EXTERNAL_STORAGE, "未授权派宝会访问您的存储",
                    "可能导致无法正确显示图片，请在“设置-应用管理-派宝会-权限-存储“打开授权",
                    1);
        }
        UIHelper.initSystemBar(this, R.color.transparent);

        // content is null when the extra is absent, and it is passed on unchanged.
        content = getIntent().getStringExtra("content");
        mAdapter = new YindaoPageFragmentAdapter(getSupportFragmentManager(), content);
        mPager.setAdapter(mAdapter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1 starts the next prompt. Code 2 and any other code fall through to
        // the super call, so the chain stops after two prompts.
        switch(requestCode) {
            case 1:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    UIHelper.showJurisdiction(this, Manifest.permission.ACCESS_FINE_LOCATION, "未授权派宝会访问您的存储",
                            "可能导致无法正确显示图片，请在“设置-应用管理-派宝会-权限-存储“打开授权",
                            2);
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the guide. Focus and camera keys are consumed with no action, and every
        // other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA) {
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
