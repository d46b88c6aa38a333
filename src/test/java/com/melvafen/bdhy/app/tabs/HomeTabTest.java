package com.melvafen.bdhy.app.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.ui.MainActivity;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home page (job 4): what it shows, its pull to refresh, and its error page on a failed load.
 */
public class HomeTabTest extends TabsTestBase {

    private static void waitFilled(MainActivity main) {
        waitFor(() -> {
            ListView preview = main.findViewById(R.id.home_sell_list);
            return preview.isShown() && preview.getAdapter().getCount() > 0;
        });
    }

    /** Banner, the notice strip, 热卖专拍 ticking every second, 精品预览; pulling reloads. */
    @Test
    public void home() {
        MainActivity main = start(null);
        waitFilled(main);
        ViewPager banner = main.findViewById(R.id.view_pager);
        assertEquals("three banners and the loop's two ends", 5, banner.getAdapter().getCount());
        String shown = texts(main);
        assertTrue(shown, shown.contains("最新公告\n春节期间服务安排\n"));
        assertTrue(shown, shown.contains("现价："));
        assertTrue(shown, shown.contains("翡翠平安扣\n起始价：9,000 元\n开售倒计时："));

        View sale = main.findViewById(R.id.home_recommend_list);
        String now = texts(sale);
        assertTrue(now, now.contains("结束剩余：") && now.contains("后调价为："));
        waitFor(() -> !texts(sale).equals(now));

        pull(main.findViewById(R.id.pull_scroll));
        assertTrue(texts(main).contains("翡翠平安扣\n"));
    }

    /**
     * With the shop out of reach the first load shows the error page, whose retry loads Home once
     * it is back; a later pull that fails says so in a dialog instead.
     */
    @Test
    public void failedLoad() {
        offline();
        MainActivity main = start(null);
        View error = main.findViewById(R.id.error_layout);
        waitFor(error::isShown);
        assertTrue(texts(error).contains("重新加载"));

        online();
        main.findViewById(R.id.again_btn).performClick();
        waitFilled(main);
        assertFalse(error.isShown());

        offline();
        ((PullToRefreshBase<?>) main.findViewById(R.id.pull_scroll)).setRefreshing();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals("网络异常,请稍后再试",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        assertFalse(error.isShown());
    }
}
