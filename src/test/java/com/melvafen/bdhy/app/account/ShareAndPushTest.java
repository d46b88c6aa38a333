/*
 * Drives two flows through the app under Robolectric. In the first, a share tap on a notice's
 * detail screen sends a logged-out user to LoginActivity; after login, the same tap ends in a
 * failure toast. In the second, a notification click is delivered as the push library's feedback
 * broadcast, which starts WelcomeActivity, and the splash then leads to MainActivity carrying the
 * push payload. The second test also checks that MainActivity stored a non-empty channel id once
 * push registration ran.
 */
package com.melvafen.bdhy.app.account;

import android.app.Application;
import android.content.Intent;

import com.melvafen.bdhy.app.AppTestBase;
import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.ui.MainActivity;
import com.melvafen.bdhy.app.ui.WelcomeActivity;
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

    /**
     * Payload carried by the click result; MainActivity must receive exactly this string as its
     * content extra.
     */
    private static final String PUSH = "{\"RedirectType\":2,\"RedirectValue\":\"101\"}";

    @Test
    public void shareNeedsLoginThenReportsTheCancel() {
        NoticeDetailActivity notice = launch(NoticeDetailActivity.class, new Intent().putExtra("id", "1"));
        click(notice, R.id.title_right_img_btn);
        Intent login = shadowOf(notice).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isRetrun", false));

        // With a member logged in, the same tap no longer opens login. The toast is awaited
        // because it appears after the click returns.
        login(MEMBER_PHONE);
        click(notice, R.id.title_right_img_btn);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationClickOpensTheSplashWithItsContent() {
        Application app = RuntimeEnvironment.getApplication();
        // The installed version name is saved through setYindaoVersion before anything starts. The
        // later follow from the splash to MainActivity relies on this stored state.
        SPUtils.setYindaoVersion(app, ImeiUtil.getVersionName(app));
        XGPushClickedResult result = new XGPushClickedResult(XGPushClickedResult.NOTIFACTION_CLICKED_TYPE, PUSH);
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(app.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_TYPE, XGPushBaseReceiver.TYPE_NOTIFACTION_CLICKED)
                .putExtra(XGPushBaseReceiver.EXTRA_RESULT, result));
        // Runs the queued broadcast delivery on the main looper, so the receiver has started its
        // activity before the check.
        ShadowLooper.idleMainLooper();

        Intent welcome = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        // On a device the push service puts the click result on the screen it opens.
        WelcomeActivity splash = launch(WelcomeActivity.class, welcome.putExtra("tag.tpush.NOTIFIC", result));
        // Advances the main looper two seconds so the splash screen's delayed step can run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        MainActivity main = follow(splash, MainActivity.class);
        assertEquals(PUSH, main.getIntent().getStringExtra("content"));

        // Main registered for push; the token is what every request sends as Channel.
        ShadowLooper.idleMainLooper();
        // The channel id is written after MainActivity's push registration. An empty value means
        // the registration result never reached SPUtils.
        assertFalse(SPUtils.getChannelid(app).isEmpty());
    }
}
