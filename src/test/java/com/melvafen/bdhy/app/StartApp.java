package com.melvafen.bdhy.app;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.melvafen.bdhy.app.ui.MainActivity;
import com.melvafen.bdhy.app.ui.WelcomeActivity;
import com.melvafen.bdhy.app.ui.YindaoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The start: the host's part and no more. Runs the launcher activity in Robolectric against the
 * backend replacement, as a new user on a first run: the splash, the guide (turned to its last page
 * and tapped), then Home. Prints each screen's class and its visible texts. Run only by name:
 * mvn -B test -Dtest=StartApp
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        System.out.println("backend replacement on 127.0.0.1:" + backend.port());
        Activity welcome = launch(WelcomeActivity.class, null);
        show(welcome);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        YindaoActivity guide = follow(welcome, YindaoActivity.class);
        show(guide);
        ViewPager pager = guide.findViewById(R.id.pager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        ShadowLooper.idleMainLooper();
        Fragment last = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        last.getView().findViewById(R.id.yindao_img).performClick();

        final MainActivity main = follow(guide, MainActivity.class);
        try {
            waitFor(() -> {
                ListView sell = main.findViewById(R.id.home_sell_list);
                return sell != null && sell.getAdapter() != null && sell.getAdapter().getCount() > 0;
            });
        } finally {
            show(main);
        }
    }

    private static void show(Activity activity) {
        System.out.println("=== " + activity.getClass().getName());
        System.out.print(texts(activity));
    }
}
