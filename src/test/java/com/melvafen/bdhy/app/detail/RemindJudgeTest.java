/*
 * Each test opens an upcoming item's details, lets the action ask for login, logs in a fresh phone
 * number through loginWhenAsked, and then repeats the action. saleReminder turns the reminder
 * button into a disabled 已设置提醒 and finds the item in MySaleActivity. onSiteViewing goes into
 * JudgeActivity and picks a date a year later. It submits, hands the result back to the details
 * screen, and finds the booking with that date in MyPreviewActivity.
 */
package com.melvafen.bdhy.app.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.ui.home.CollectionDetailActivity;
import com.melvafen.bdhy.app.ui.home.JudgeActivity;
import com.melvafen.bdhy.app.ui.my.MyPreviewActivity;
import com.melvafen.bdhy.app.ui.my.MySaleActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * A sale reminder (job 11) and an on-site viewing (job 12) set from an upcoming item's details,
 * each by a new member who logs in when the app asks.
 */
public class RemindJudgeTest extends ItemTestBase {

    @Test
    public void saleReminder() {
        CollectionDetailActivity a = detail("113");
        final Button remind = a.findViewById(R.id.collection_remind_btn);
        assertEquals("开售提醒", remind.getText().toString());
        remind.performClick();
        // The first tap only asks for login; nothing is set until the second tap.
        loginWhenAsked(a, "13900110001");

        remind.performClick();
        // The button text changes only after the server answers, so the test waits for it.
        waitFor(() -> "已设置提醒".contentEquals(remind.getText()));
        assertFalse(remind.isEnabled());
        a.findViewById(R.id.title_return_btn).performClick();
        // After a reminder was set, back returns result code 2000.
        assertEquals(2000, Shadows.shadowOf(a).getResultCode());

        MySaleActivity mine = launch(MySaleActivity.class, new Intent());
        waitText(mine, "山水清音图");
    }

    @Test
    public void onSiteViewing() {
        CollectionDetailActivity a = detail("111");
        final Button judgeBtn = a.findViewById(R.id.collection_judge_btn);
        assertTrue(judgeBtn.isEnabled());
        judgeBtn.performClick();
        JudgeActivity judge = follow(a, JudgeActivity.class);
        waitFor(() -> ((TextView) judge.findViewById(R.id.judge_title)).length() > 0);
        WebView web = (WebView) ((ViewGroup) judge.findViewById(R.id.webview)).getChildAt(0);
        // Calling onPageFinished directly runs whatever the screen does once its page has loaded.
        Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, "");
        assertFalse(web.getSettings().getAllowFileAccess());
        String t = texts(judge);
        assertTrue(t, t.contains("粉彩花卉碗") && t.contains("¥ 6,000元"));

        TextView date = judge.findViewById(R.id.judge_date);
        date.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals("选择预展日期", ((TextView) picker.findViewById(R.id.vw_time_title)).getText().toString());
        NumberPicker year = picker.findViewById(R.id.vw_time_year);
        // Raising the year by one moves the chosen date a year past the picker's default.
        year.setValue(year.getValue() + 1);
        picker.findViewById(R.id.vw_time_submit).performClick();
        ShadowLooper.idleMainLooper();
        // The date field must now start with the picked year.
        assertTrue(date.getText().toString(), date.getText().toString().startsWith(String.valueOf(year.getValue())));

        judge.findViewById(R.id.judge_submit_btn).performClick();
        loginWhenAsked(judge, "13900120001");
        judge.findViewById(R.id.judge_submit_btn).performClick();
        waitFor(judge::isFinishing);
        assertEquals("预约现场品鉴成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2000, Shadows.shadowOf(judge).getResultCode());

        // The judge screen's result is handed to the details screen by hand, with the same code
        // 2000 it set.
        Shadows.shadowOf(a).receiveResult(new Intent(a, JudgeActivity.class), 2000, null);
        // After that result, the button must read 已预约品鉴 and be disabled.
        waitFor(() -> "已预约品鉴".contentEquals(judgeBtn.getText()) && !judgeBtn.isEnabled());
        a.findViewById(R.id.title_return_btn).performClick();
        assertEquals(2000, Shadows.shadowOf(a).getResultCode());

        MyPreviewActivity mine = launch(MyPreviewActivity.class, new Intent());
        // The booking must show with the exact date text picked above.
        waitFor(() -> texts(mine).contains("粉彩花卉碗") && texts(mine).contains("预约时间：" + date.getText()));
    }
}
