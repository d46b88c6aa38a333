package com.melvafen.bdhy.app.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melvafen.bdhy.app.AppTestBase;
import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.ui.MainActivity;
import com.melvafen.bdhy.app.ui.WelcomeActivity;
import com.melvafen.bdhy.app.ui.home.ClassifyActivity;
import com.melvafen.bdhy.app.utils.ImeiUtil;
import com.melvafen.bdhy.app.utils.SPUtils;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshBase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The tabs are reached as a returning user reaches them: the splash, then MainActivity on Home.
 */
abstract class TabsTestBase extends AppTestBase {

    /** Runs the splash of a user who has seen the guide of this version and opens what it started. */
    protected static MainActivity start(Intent welcome) {
        SPUtils.setYindaoVersion(RuntimeEnvironment.getApplication(),
                ImeiUtil.getVersionName(RuntimeEnvironment.getApplication()));
        WelcomeActivity splash = launch(WelcomeActivity.class, welcome);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return follow(splash, MainActivity.class);
    }

    /** Waits for the paged list of the shown tab (For sale or Preview) to fill and returns it. */
    protected static ListView list(MainActivity main) {
        waitFor(() -> {
            View pull = main.findViewById(R.id.pull_list);
            return pull != null && pull.isShown() && !names(list(pull)).isEmpty();
        });
        return list(main.findViewById(R.id.pull_list));
    }

    /** The rows of a two-per-row list as the person scrolling it sees them, top to bottom. */
    protected static List<View> rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            rows.add(adapter.getView(i, null, list));
        }
        return rows;
    }

    /** The item names of a two-per-row list, top to bottom, left to right. */
    protected static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (View row : rows(list)) {
            for (int id : new int[]{R.id.item_title1, R.id.item_title2}) {
                CharSequence name = ((TextView) row.findViewById(id)).getText();
                if (name.length() > 0) {
                    names.add(name.toString());
                }
            }
        }
        return names;
    }

    /**
     * Taps the title menu of the shown tab and returns the ClassifyActivity request it made, which
     * is request 1008 listing categories only (pageType 2).
     */
    protected static ShadowActivity.IntentForResult menu(MainActivity main) {
        main.findViewById(R.id.title_menu_btn).performClick();
        ShadowActivity.IntentForResult request = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ClassifyActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(1008, request.requestCode & 0xffff);
        assertEquals(2, request.intent.getIntExtra("pageType", 0));
        return request;
    }

    /** Opens the tab's category list, taps the category and hands its answer back to the tab. */
    protected static void filter(MainActivity main, String category) {
        Intent request = menu(main).intent;
        ClassifyActivity classify = launch(ClassifyActivity.class, request);
        waitText(classify, category);
        tap(classify, category);
        assertTrue(classify.isFinishing());
        Shadows.shadowOf(main).receiveResult(request, Shadows.shadowOf(classify).getResultCode(),
                Shadows.shadowOf(classify).getResultIntent());
    }

    /** Pulls the list down until it refreshes, and waits for the answer. */
    protected static void pull(View pull) {
        ((PullToRefreshBase<?>) pull).setRefreshing();
        assertTrue(texts(pull).startsWith("正在刷新..."));
        waitFor(() -> texts(pull).startsWith("下拉刷新"));
    }
}
