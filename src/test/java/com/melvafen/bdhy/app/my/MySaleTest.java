/*
 * Covers the sale-reminder list opened from row 2 of My, with a reminder posted for collection
 * 111. One test cancels that reminder until the list is empty. The other builds the screen by hand
 * with an ActivityController so it can drive the lifecycle one step at a time. It checks that the
 * countdown adapter redraws again after a pause and resume, and that the ticker thread the screen
 * started ends once it is destroyed.
 */
package com.melvafen.bdhy.app.my;

import android.database.DataSetObserver;
import android.view.View;
import android.widget.ListView;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.MainActivity;
import com.melvafen.bdhy.app.ui.my.MySaleActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 32: my sale reminders, and cancelling one.
 */
public class MySaleTest extends MyJobsBase {

    @Test
    public void cancelReminder() {
        freshMember();
        MainActivity main = openMy();
        post(main, Config.URL.POST_INSERT_FOLLOW, "CollectionId", "111");
        MySaleActivity list = openRow(main, 2, MySaleActivity.class);
        View reminder = row(list, 1);
        assertTrue(texts(reminder).contains("粉彩花卉碗"));
        reminder.findViewById(R.id.item_submit_btn1).performClick();
        waitText(list, "暂无数据");
        assertEquals("已取消开售提醒", toast());
    }

    /**
     * The countdown redraws each second again after a pause without a stop (a dialog over the
     * screen), and its ticker thread ends once the screen is destroyed.
     */
    @Test
    public void countdownResumesAndEndsWithTheScreen() {
        freshMember();
        MainActivity main = openMy();
        post(main, Config.URL.POST_INSERT_FOLLOW, "CollectionId", "111");
        // Snapshot of threads taken before the screen is built, so that removing it later leaves
        // only the threads the screen itself started.
        Set<Thread> others = tickers();
        ListView my = main.findViewById(R.id.my_list);
        my.performItemClick(my.getChildAt(2), 2, 2);
        ActivityController<MySaleActivity> screen = Robolectric.buildActivity(MySaleActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        // Reaching the list through a loaded row's parent first waits for the reminder to arrive.
        ListView list = (ListView) row(screen.get(), 1).getParent();
        final int[] redraws = new int[1];
        // Each notifyDataSetChanged fires onChanged, so a nonzero count after pause and resume
        // shows the countdown is ticking again.
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                redraws[0]++;
            }
        });
        screen.pause().resume();
        waitFor(() -> redraws[0] > 0);

        Set<Thread> ticker = tickers();
        ticker.removeAll(others);
        // One new thread, not two, means the resume did not leave a second ticker running beside
        // the first.
        assertEquals(1, ticker.size());
        screen.pause().stop().destroy();
        waitFor(() -> !ticker.iterator().next().isAlive());
    }
}
