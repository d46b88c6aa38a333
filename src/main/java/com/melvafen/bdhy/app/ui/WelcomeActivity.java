/*
 * A splash screen that reads any custom content from a push-notification click, waits 2000 ms, and
 * then opens either the guide screen or the main screen, passing that content along as "content".
 * The guide screen is chosen when the stored guide version does not equal the app's current
 * version name. The shared Handler holds the delayed start, and onDestroy clears it. Back is
 * swallowed while the splash shows.
 */
package com.melvafen.bdhy.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.ui.base.BaseActivity;
import com.melvafen.bdhy.app.utils.ImeiUtil;
import com.melvafen.bdhy.app.utils.SPUtils;
import com.melvafen.bdhy.app.utils.UIHelper;
import com.tencent.android.tpush.XGPushClickedResult;

public class WelcomeActivity extends BaseActivity {
    /**
     * Custom content from the push click, or null when the app was not opened from a notification;
     * forwarded to the next screen.
     */
    private String content;
    /**
     * Holds the delayed navigation runnable, so onDestroy can cancel it.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // 沉浸式状态栏代码块--------------------------------------------------------------
        UIHelper.initSystemBar(this, R.color.transparent);
        // 沉浸式状态栏代码块--------------------------------------------------------------
        //获取消息推送内容
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The push click result is read from the "tag.tpush.NOTIFIC" extra; if it is missing,
            // content stays null.
            XGPushClickedResult result = (XGPushClickedResult) extras.get("tag.tpush.NOTIFIC");
            if (result != null) {
                content = result.getCustomContent();
            }
        }
        gotoActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the pending delayed start so that a destroyed splash does not launch the next
        // screen.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Stores the new intent so that later getIntent calls return it; content itself is read
        // only in onCreate.
        setIntent(intent);
    }

    private void gotoActivity() {
        // If the stored guide version equals the current version name, the guide is skipped.
        // Otherwise the guide is shown; for example, a stored "1.0" with a current "1.1" shows it.
        if (SPUtils.getYindaoVersion(getApplicationContext()).equals(ImeiUtil.getVersionName(getApplicationContext()))) {
            gotoMain();
        } else {
            gotoYindao();
        }
    }
    private void gotoYindao() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra("content", content);
                intent.setClass(WelcomeActivity.this, YindaoActivity.class);
                startActivity(intent);
                // finish() removes the splash so that back from the next screen does not return
                // here.
                finish();
            }
        }, 2000);
    }

    private void gotoMain() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra("content", content);
                intent.setClass(WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, 2000);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back is consumed so the splash cannot be left before the timed move. Focus and camera
        // keys are also ignored.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                handled = true;
                break;
            case KeyEvent.KEYCODE_FOCUS:
            case KeyEvent.KEYCODE_CAMERA:
                handled = true;
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }
}
