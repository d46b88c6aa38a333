package com.melvafen.bdhy.app.my;

import android.view.View;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.MainActivity;
import com.melvafen.bdhy.app.ui.my.MySaleActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
}
