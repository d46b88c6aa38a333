/*
 * Drives the member's appraisal list, opened from row 1 of My. It checks that a replied
 * appraisal's detail shows the expert's answer and that a waiting one shows the wait notice. It
 * also checks that a freshly posted appraisal can be withdrawn until the list reads 暂无数据. Each
 * test reaches the detail or result screen by tapping through from the list with the shared
 * helpers.
 */
package com.melvafen.bdhy.app.my;

import android.view.View;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.MainActivity;
import com.melvafen.bdhy.app.ui.my.MyCheckupActivity;
import com.melvafen.bdhy.app.ui.my.MyCheckupDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 31: my appraisals, the expert's reply or the wait, and 不鉴定了.
 */
public class MyCheckupTest extends MyJobsBase {

    /** The seed member has one replied and one waiting appraisal. */
    @Test
    public void readReplies() {
        login(MEMBER_PHONE);
        MyCheckupActivity list = openRow(openMy(), 1, MyCheckupActivity.class);
        // row() counts header views, so the first record sits at index 1 and the second at 2.
        View replied = row(list, 1);
        assertTrue(texts(replied).contains("青花小罐"));
        // The replied row is opened through its button and the waiting one through its whole row
        // layout, so both ways into the detail screen are exercised.
        replied.findViewById(R.id.item_submit_btn).performClick();
        MyCheckupDetailActivity detail = follow(list, MyCheckupDetailActivity.class);
        waitText(detail, "专家回复：\n胎釉与青花发色符合清中期特征，品相完好。");

        View waiting = row(list, 2);
        assertTrue(texts(waiting).contains("玉扳指"));
        waiting.findViewById(R.id.item_layout).performClick();
        MyCheckupDetailActivity other = follow(list, MyCheckupDetailActivity.class);
        waitText(other, "请耐心等待专家回复。");
    }

    @Test
    public void withdrawWaitingAppraisal() {
        freshMember();
        MainActivity main = openMy();
        // The appraisal is created directly through the backend, so this new member's list starts
        // with this single entry.
        post(main, Config.URL.POST_INSERT_APPRAISAL, "Name", "铜镜", "Year", "汉代", "Content", "真伪？", "OneImage", "gray.png");
        MyCheckupActivity list = openRow(main, 1, MyCheckupActivity.class);
        View waiting = row(list, 1);
        assertTrue(texts(waiting).contains("铜镜"));
        assertTrue(texts(waiting).contains("不鉴定了"));
        // On a waiting row the same button reads 不鉴定了 and withdraws the appraisal.
        waiting.findViewById(R.id.item_submit_btn).performClick();
        waitText(list, "暂无数据");
        assertEquals("已取消鉴定", toast());
    }
}
