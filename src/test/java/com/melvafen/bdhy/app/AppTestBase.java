package com.melvafen.bdhy.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.melvafen.bdhy.app.ui.MainActivity;
import com.melvafen.bdhy.app.ui.base.HttpResponseHandler;
import com.melvafen.bdhy.app.ui.login.LoginActivity;
import com.melvafen.bdhy.app.utils.HttpParamModel;
import com.melvafen.bdhy.app.utils.HttpUtil;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshAdapterViewBase;

import okhttp3.OkHttpClient;

import org.json.JSONObject;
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

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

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

    /**
     * Leaves the screen for good, as back does, and tells whether the countdown ticker it had
     * running (its scheduledExecutorService) is shut down with it.
     */
    protected static boolean tickerStopsWhenLeft(Activity screen) {
        try {
            Field field = screen.getClass().getDeclaredField("scheduledExecutorService");
            field.setAccessible(true);
            ExecutorService ticker = (ExecutorService) field.get(screen);
            for (Iterator<ActivityController<?>> i = launched.iterator(); i.hasNext(); ) {
                ActivityController<?> controller = i.next();
                if (controller.get() == screen) {
                    controller.pause().stop().destroy();
                    i.remove();
                }
            }
            return ticker != null && ticker.isShutdown();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The threads of the timers that run now (Executors' scheduled pools), countdown tickers among them. */
    protected static Set<Thread> tickers() {
        return Thread.getAllStackTraces().entrySet().stream()
                .filter(t -> t.getKey().getName().startsWith("pool-")
                        && Arrays.toString(t.getValue()).contains("ScheduledThreadPoolExecutor"))
                .map(Map.Entry::getKey).collect(Collectors.toSet());
    }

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
        type(login, R.id.login_phone, phone);
        typeCode(login, R.id.login_send_btn, R.id.login_pwd, phone);
        login.findViewById(R.id.login_submit_btn).performClick();
        waitFor(login::isFinishing);
    }

    /** Sends the code to the member's phone and types the code the SMS brings. */
    protected static void typeCode(Activity a, int sendId, int codeId, String phone) {
        ShadowLooper.idleMainLooper();
        final TextView send = a.findViewById(sendId);
        send.performClick();
        waitFor(() -> !"发送验证码".contentEquals(send.getText()));
        type(a, codeId, backend.lastCode(phone));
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

    /** Chooses the bottom tab at the index, as its tap does, and lets the main looper run. */
    protected static void tab(MainActivity main, int index) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        ShadowLooper.idleMainLooper();
    }

    /** Taps the view with the id and launches the screen it started. */
    protected static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        click(from, id);
        return follow(from, type);
    }

    /** Types the text into the EditText with the id. */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Taps the shown text as a finger would: the nearest view around it that listens for clicks,
     * else the list row holding it.
     */
    protected static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in\n" + texts(activity));
        }
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("\"" + text + "\" cannot be tapped");
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Posts name/value pairs through HttpUtil from the screen, signed for the member logged in as the
     * app signs them, and waits: the answer of a success or a failure, null when neither is called (-100).
     */
    protected static JSONObject post(Activity screen, String url, String... fields) {
        HttpParamModel params = new HttpParamModel();
        for (int i = 0; i < fields.length; i += 2) {
            params.add(fields[i], fields[i + 1]);
        }
        final JSONObject[] answer = new JSONObject[1];
        final boolean[] done = new boolean[1];
        HttpUtil.getHttpUtil().post(screen, screen.getClass().getName(), url, params, new HttpResponseHandler() {
            @Override
            public void startSuccess(int tagType) {
                done[0] = true;
            }

            @Override
            public void onSuccess(JSONObject result) {
                answer[0] = result;
            }

            @Override
            public void onFailure(Object result, int tagType) {
                answer[0] = (JSONObject) result;
            }
        });
        waitFor(() -> done[0]);
        return answer[0];
    }

    /**
     * Takes the shop out of reach, as when the phone loses its network: the proxy is a local port
     * nothing listens on and the app's open connections drop.
     */
    protected static void offline() {
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
            client().connectionPool().evictAll();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The app's OkHttp client, which HttpUtil keeps. */
    protected static OkHttpClient client() {
        try {
            Field client = HttpUtil.class.getDeclaredField("mOkHttpClient");
            client.setAccessible(true);
            return (OkHttpClient) client.get(HttpUtil.getHttpUtil());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until every request sent so far is answered and its answer handed to the screen. */
    protected static void answered() {
        waitFor(() -> client().dispatcher().runningCallsCount() + client().dispatcher().queuedCallsCount() == 0);
        ShadowLooper.idleMainLooper();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends AbsListView> T list(View pull) {
        return ((PullToRefreshAdapterViewBase<T>) pull).getRefreshableView();
    }

    /** Lets the list report a scroll that stopped on its last row, and hands no answer on yet. */
    protected static void reachEnd(View pull) {
        AbsListView list = list(pull);
        AbsListView.OnScrollListener events = (AbsListView.OnScrollListener) pull;
        events.onScroll(list, 0, list.getCount(), list.getCount());
        events.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /**
     * Lets the list report a scroll that stopped on its last row, as a fling to the end does, and
     * tells whether its footer then shows that it loads the next page.
     */
    protected static boolean scrollToEnd(View pull) {
        reachEnd(pull);
        ShadowLooper.idleMainLooper();
        AbsListView list = list(pull);
        View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
        return footer.findViewById(R.id.footer_view).getVisibility() == View.VISIBLE;
    }

    /** Puts the shop back in reach. */
    protected static void online() {
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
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

    /** Waits until the screen shows the text. */
    protected static void waitText(Activity activity, String text) {
        try {
            waitFor(() -> texts(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in\n" + texts(activity));
        }
    }

    /** The text of the TextView with the id. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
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
