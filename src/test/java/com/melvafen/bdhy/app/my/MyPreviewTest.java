package com.melvafen.bdhy.app.my;

import android.view.View;
import android.widget.ListView;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.MainActivity;
import com.melvafen.bdhy.app.ui.my.MyPreviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 33: my on-site viewing bookings with their date, and deleting one.
 */
public class MyPreviewTest extends MyJobsBase {

    @Test
    public void deleteBooking() {
        freshMember();
        MainActivity main = openMy();
        // 2030-01-02 10:00 in Beijing
        post(main, Config.URL.POST_INSERT_EXAMINE, "CollectionId", "112", "Appointment", "1893549600");
        MyPreviewActivity list = openRow(main, 3, MyPreviewActivity.class);
        View booking = row(list, 1);
        assertTrue(texts(booking).contains("翡翠平安扣\n预约时间：2030-01-02"));
        booking.findViewById(R.id.item_submit_btn).performClick();
        waitText(list, "暂无数据");
        assertEquals("已取消现场品鉴", toast());
    }

    /**
     * A flick to the end before the first page has come (the screen is shown, and the answer let
     * in, only after it) asks for no second page: the booking shows, without 暂无数据.
     */
    @Test
    public void flickWhileLoading() {
        freshMember();
        MainActivity main = openMy();
        post(main, Config.URL.POST_INSERT_EXAMINE, "CollectionId", "112", "Appointment", "1893549600");
        ListView my = main.findViewById(R.id.my_list);
        my.performItemClick(my.getChildAt(3), 3, 3);
        ActivityController<MyPreviewActivity> screen = Robolectric.buildActivity(MyPreviewActivity.class,
                shadowOf(main).getNextStartedActivity()).create();
        reachEnd(screen.get().findViewById(R.id.listview));
        MyPreviewActivity list = screen.start().postCreate(null).resume().visible().get();
        assertTrue(texts(row(list, 1)).contains("翡翠平安扣"));
        assertFalse(texts(list).contains("暂无数据"));
    }
}
