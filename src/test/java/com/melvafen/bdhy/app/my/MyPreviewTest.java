package com.melvafen.bdhy.app.my;

import android.view.View;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.MainActivity;
import com.melvafen.bdhy.app.ui.my.MyPreviewActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
}
