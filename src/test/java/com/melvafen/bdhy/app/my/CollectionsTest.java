/*
 * Logs in the seed member, opens 我的藏品 and, for each of its five tabs in turn, taps a known item's
 * row, checks the sourceChannel and sourceCode the detail is started with, and follows it to the
 * detail screen showing that name.
 */
package com.melvafen.bdhy.app.my;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.ui.MainActivity;
import com.melvafen.bdhy.app.ui.home.CollectionDetailActivity;
import com.melvafen.bdhy.app.ui.my.CollectionActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 24: my collections, the five tabs of the seed member's items, each row opening its details
 * as seen through the purchase, pick-up or sale the tab stands for.
 */
public class CollectionsTest extends MyJobsBase {

    @Test
    public void tabsListMyItemsAndOpenTheirDetails() {
        login(MEMBER_PHONE);
        MainActivity main = openMy();
        CollectionActivity items = open(main, R.id.my_carry_btn, CollectionActivity.class);
        // The screen opens on 提货, tab 1, not on the first tab.
        assertEquals(1, ((ViewPager) items.findViewById(R.id.pager)).getCurrentItem());
        assertTrue(texts(items).contains("买入\n提货\n预展\n在售\n卖出\n"));

        String[] names = {"墨竹图", "粉彩人物瓶", "青花松竹梅罐", "翡翠手镯", "青花山水盘"};
        // Expected sourceChannel per tab: 买入 1, 提货 2, 预展 and 在售 0, 卖出 3.
        int[] channels = {1, 2, 0, 0, 3};
        for (int tab = 0; tab < names.length; tab++) {
            row(page(items, tab), names[tab]).findViewById(R.id.item_layout).performClick();
            // peek leaves the intent in place so follow can still take it below.
            Intent next = shadowOf(items).peekNextStartedActivity();
            assertEquals(channels[tab], next.getIntExtra("sourceChannel", -1));
            // sourceCode is 0 exactly when the channel is 0, and non-zero on the three tabs backed
            // by a purchase, pick-up or sale.
            assertEquals(channels[tab] == 0, next.getIntExtra("sourceCode", -1) == 0);
            CollectionDetailActivity detail = follow(items, CollectionDetailActivity.class);
            waitText(detail, names[tab]);
        }
    }
}
