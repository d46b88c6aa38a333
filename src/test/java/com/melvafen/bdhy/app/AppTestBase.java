package com.melvafen.bdhy.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.melvafen.bdhy.app.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowViewGroup;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import backend.ShopBackend;

/**
 * Runs the app in its host, Robolectric, against the shop backend's replacement from stubs/, which
 * the app reaches through the JVM's proxy setting as it would reach the real shop.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppTestBase.FrameworkTabHost.class, AppTestBase.FrameworkTabSpec.class})
public abstract class AppTestBase {

    /**
     * Let the framework's TabHost and TabSpec run: Robolectric's own shadows of them keep the tabs
     * in a list, leave the TabWidget empty and so have no tab to tap.
     */
    @Implements(TabHost.class)
    public static class FrameworkTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class FrameworkTabSpec {
    }

    protected static ShopBackend backend;

    /**
     * Each test gets a fresh backend holding only the seed data, so no test depends on another.
     * Static state of the libraries that outlives a test is reset too: FileProvider keeps the storage
     * roots it found first, though each test has its own storage, and Butterknife ignores taps until
     * the looper has run after the last one.
     */
    @Before
    public void startBackend() throws ReflectiveOperationException {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Field taps = DebouncingOnClickListener.class.getDeclaredField("enabled");
        taps.setAccessible(true);
        taps.setBoolean(null, true);
        backend = ShopBackend.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
    }

    /** The activities the test launched: paused at its end, which stops their countdown timers. */
    private static final List<ActivityController<?>> launched = new ArrayList<>();

    @After
    public void stopBackend() {
        for (ActivityController<?> controller : launched) {
            try {
                controller.pause();
            } catch (RuntimeException alreadyPaused) {
                // nothing left to stop
            }
        }
        launched.clear();
        backend.stop();
    }

    /** The seed member who has passed real-name authentication (stubs/backend/data.json). */
    protected static final String MEMBER_PHONE = "13800000001";

    /**
     * Logs in through LoginActivity as a person would: sends the code, reads it from the backend (the
     * SMS), types it and submits.
     */
    protected static void login(String phone) {
        LoginActivity login = launch(LoginActivity.class, new Intent().putExtra("isRetrun", true));
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        final TextView send = login.findViewById(R.id.login_send_btn);
        send.performClick();
        waitFor(() -> !"发送验证码".contentEquals(send.getText()));
        ((EditText) login.findViewById(R.id.login_pwd)).setText(backend.lastCode(phone));
        login.findViewById(R.id.login_submit_btn).performClick();
        waitFor(login::isFinishing);
    }

    /** Creates, starts and resumes the activity for the intent, as the system would. */
    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        launched.add(controller);
        return controller.get();
    }

    /** Launches the activity the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but got " + next);
        }
        return launch(expected, next);
    }

    /** Taps the view with the id and lets the main looper handle it (Butterknife takes one tap a frame). */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the view with the id and launches the screen it started. */
    protected static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        click(from, id);
        return follow(from, type);
    }

    /** Runs the main looper, giving network answers time to arrive, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        while (true) {
            looper.idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the shown TextViews (buttons included) under the view, one per line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    protected static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
