/*
 * Opens help from My's row 7 and checks that each of its five article rows starts
 * InfoDetailActivity with the row's title and a known piece of html; the row after them starts a
 * dial intent for the hotline. Settings' rows 1 and 2 go through the same openPage check.
 */
package com.melvafen.bdhy.app.my;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.ui.MainActivity;
import com.melvafen.bdhy.app.ui.my.HelpActivity;
import com.melvafen.bdhy.app.ui.my.InfoDetailActivity;
import com.melvafen.bdhy.app.ui.my.SetActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 37: the help rows and their rule pages, the hotline, and Settings' two pages.
 */
public class HelpTest extends MyJobsBase {

    @Test
    public void readRulesAndCall() {
        login(MEMBER_PHONE);
        MainActivity main = openMy();
        HelpActivity help = openRow(main, 7, HelpActivity.class);
        String[] titles = {"新手帮助", "常见问题", "提货规则", "交易规则", "上架规则"};
        String[] pages = {"如何购买", "如何预约", "如何提货", "如何转售", "充值与提现"};
        for (int i = 0; i < titles.length; i++) {
            openPage(help, i, titles[i], pages[i]);
        }

        ListView list = help.findViewById(R.id.listview);
        // The hotline row comes right after the five article rows, at index 5, and is clicked as a
        // view rather than as a list item.
        list.getChildAt(titles.length).performClick();
        Intent dial = shadowOf(help).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-123-4567", dial.getDataString());

        main.findViewById(R.id.title_set_btn).performClick();
        SetActivity set = follow(main, SetActivity.class);
        openPage(set, 1, "关于我们", "一个面向收藏爱好者");
        openPage(set, 2, "关联声明", "平台与入驻商家相互独立");
    }

    /** Taps row n of the screen's list and checks the article InfoDetailActivity shows. */
    private static void openPage(Activity screen, int n, String title, String text) {
        ListView list = screen.findViewById(R.id.listview);
        // getChildAt returns only rows already laid out, so row n must be on screen; n is passed
        // as both position and id.
        list.performItemClick(list.getChildAt(n), n, n);
        InfoDetailActivity info = follow(screen, InfoDetailActivity.class);
        assertEquals(title, ((TextView) info.findViewById(R.id.title_txt)).getText().toString());
        assertTrue(html(info).contains(text));
        // Each article page must also keep file access off in its web view.
        assertFalse(((WebView) info.findViewById(R.id.webview)).getSettings().getAllowFileAccess());
    }
}
