package com.melvafen.bdhy.app.account;

import android.app.Application;
import android.content.Intent;

import com.melvafen.bdhy.app.AppTestBase;
import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.ui.MainActivity;
import com.melvafen.bdhy.app.ui.WelcomeActivity;
import com.melvafen.bdhy.app.ui.home.CollectionDetailActivity;
import com.melvafen.bdhy.app.ui.home.NoticeDetailActivity;
import com.melvafen.bdhy.app.ui.login.LoginActivity;
import com.melvafen.bdhy.app.utils.ImeiUtil;
import com.melvafen.bdhy.app.utils.SPUtils;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 45 and 46: sharing from a detail screen, and opening the app from a push notification.
 */
public class ShareAndPushTest extends AppTestBase {

    @Test
    public void shareNeedsLoginThenReportsTheCancel() {
        NoticeDetailActivity notice = launch(NoticeDetailActivity.class, new Intent().putExtra("id", "1"));
        click(notice, R.id.title_right_img_btn);
        Intent login = shadowOf(notice).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isRetrun", false));

        login(MEMBER_PHONE);
        click(notice, R.id.title_right_img_btn);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationClickOpensThePromotedScreen() {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.setYindaoVersion(app, ImeiUtil.getVersionName(app));
        Intent click = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(app.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_TYPE, XGPushBaseReceiver.TYPE_NOTIFACTION_CLICKED)
                .putExtra(XGPushBaseReceiver.EXTRA_RESULT, new XGPushClickedResult(XGPushClickedResult.NOTIFACTION_CLICKED_TYPE,
                        "{\"RedirectType\":2,\"RedirectValue\":\"101\"}"));
        app.sendBroadcast(click);
        ShadowLooper.idleMainLooper();

        Intent welcome = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        WelcomeActivity splash = launch(WelcomeActivity.class, welcome);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        MainActivity main = follow(splash, MainActivity.class);
        Intent item = shadowOf(main).getNextStartedActivity();
        assertEquals(CollectionDetailActivity.class.getName(), item.getComponent().getClassName());
        assertEquals("101", item.getStringExtra("id"));

        // Main registered for push; the token is what every request sends as Channel.
        ShadowLooper.idleMainLooper();
        assertFalse(SPUtils.getChannelid(app).isEmpty());
    }
}
