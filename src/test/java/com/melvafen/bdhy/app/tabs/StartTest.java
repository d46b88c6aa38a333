package com.melvafen.bdhy.app.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TabHost;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.ui.DealFragment;
import com.melvafen.bdhy.app.ui.ForSaleFragment;
import com.melvafen.bdhy.app.ui.HomeFragment;
import com.melvafen.bdhy.app.ui.MainActivity;
import com.melvafen.bdhy.app.ui.PreviewFragment;
import com.melvafen.bdhy.app.ui.WelcomeActivity;
import com.melvafen.bdhy.app.ui.YindaoActivity;
import com.melvafen.bdhy.app.ui.login.LoginActivity;
import com.melvafen.bdhy.app.utils.ImeiUtil;
import com.melvafen.bdhy.app.utils.SPUtils;
import com.tencent.android.tpush.XGPushClickedResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * The start (job 1), the guide (job 2) and the five tabs (job 3).
 */
public class StartTest extends TabsTestBase {

    /** The push of notice 1, as a tapped notification hands it to the splash. */
    private static final String PUSH = "{\"RedirectType\":6,\"RedirectValue\":\"1\"}";

    private static Intent pushed() {
        return new Intent().putExtra("tag.tpush.NOTIFIC", new XGPushClickedResult(0, PUSH));
    }

    /** A returning user: the splash waits 2 s, then Home, which gets the pushed content. */
    @Test
    public void launch() {
        MainActivity main = start(pushed());
        assertEquals(PUSH, main.getIntent().getStringExtra("content"));
        assertTrue(main.currFragment instanceof HomeFragment);
    }

    /**
     * A first run: the guide after 2 s (not before, and Back does not leave the splash); only the
     * fourth page leads on, storing the version so the next start skips the guide.
     */
    @Test
    public void guide() {
        WelcomeActivity splash = launch(WelcomeActivity.class, pushed());
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        YindaoActivity guide = follow(splash, YindaoActivity.class);
        assertTrue(splash.isFinishing());

        Shadows.shadowOf(guide).clearNextStartedActivities(); // its permission requests
        ViewPager pager = guide.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            pager.setCurrentItem(i);
            ShadowLooper.idleMainLooper();
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, i);
            page.getView().findViewById(R.id.yindao_img).performClick();
            if (i < 3) {
                assertNull(Shadows.shadowOf(guide).getNextStartedActivity());
            }
        }
        MainActivity main = follow(guide, MainActivity.class);
        assertTrue(guide.isFinishing());
        assertEquals(PUSH, main.getIntent().getStringExtra("content"));
        assertEquals(ImeiUtil.getVersionName(guide), SPUtils.getYindaoVersion(guide));

        WelcomeActivity again = launch(WelcomeActivity.class, null);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        follow(again, MainActivity.class);
    }

    /**
     * The tabs switch; My asks a logged-out user to log in and stays on the tab shown; Back asks
     * before leaving, and 离去 closes.
     */
    @Test
    public void tabs() {
        MainActivity main = start(null);
        TabHost host = main.findViewById(android.R.id.tabhost);
        assertTrue(texts(host).endsWith("首页\n特卖\n预览\n交易\n我的\n"));
        Class<?>[] shown = {ForSaleFragment.class, PreviewFragment.class, DealFragment.class};
        for (int i = 1; i <= 3; i++) {
            tab(main, i);
            assertEquals(i, host.getCurrentTab());
            assertEquals(shown[i - 1], main.currFragment.getClass());
        }

        tab(main, 4);
        Intent login = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isRetrun", false));
        assertEquals(3, host.getCurrentTab());
        assertTrue(main.currFragment instanceof DealFragment);

        leave(main, KeyEvent.KEYCODE_BACK, DialogAction.POSITIVE, "再逛逛");
        assertFalse(main.isFinishing());
        leave(main, KeyEvent.KEYCODE_MENU, DialogAction.NEGATIVE, "离去");
        assertTrue(main.isFinishing());
    }

    /** Leaving the app stops the countdown and banner timers of the tabs it showed. */
    @Test
    public void leavingStopsTimers() {
        Set<Thread> before = tickers();
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        waitFor(() -> main.findViewById(R.id.home_sell_list).isShown());
        for (int i = 1; i <= 2; i++) {
            tab(main, i);
            list(main);
        }
        assertFalse(tickers().equals(before));
        app.pause().stop().destroy();
        waitFor(() -> before.containsAll(tickers()));
    }

    /** Presses the key and answers the dialog it brings with the button. */
    private static void leave(MainActivity main, int key, DialogAction button, String label) {
        main.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("亲，你要离我而去了吗？", dialog.getContentView().getText().toString());
        assertEquals(label, dialog.getActionButton(button).getText().toString());
        dialog.getActionButton(button).performClick();
    }
}
