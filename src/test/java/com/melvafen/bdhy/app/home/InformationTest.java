/*
 * Drives 资讯 from Home's notice button through its three pager tabs, checking that each tab's list
 * shows date headings and that tapping an item starts the matching detail screen. The single test
 * walks the tabs in order 0, 1, 2 and asserts the pager index after each tap, then uses
 * assertShows on every detail to wait for its title and inspect the html that detail loaded.
 */
package com.melvafen.bdhy.app.home;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.ui.MainActivity;
import com.melvafen.bdhy.app.ui.home.ExhibitonDetailActivity;
import com.melvafen.bdhy.app.ui.home.InformationActivity;
import com.melvafen.bdhy.app.ui.home.LiveDetailActivity;
import com.melvafen.bdhy.app.ui.home.NoticeDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 18: Home → 最新公告 opens 资讯; its 公告/视频/行业动态 tabs list the items grouped by date, and
 * each item opens its detail screen.
 */
public class InformationTest extends HomeTestBase {

    @Test
    public void tabsByDateAndEachDetail() {
        MainActivity main = home();
        InformationActivity news = open(main, R.id.home_notice_btn, InformationActivity.class);
        ViewPager pager = news.findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        waitText(news, "预约购买功能上线");
        // A date heading: a four-digit year, two-digit month and day with their Chinese markers,
        // then a newline.
        String day = "\\d{4}年\\d\\d月\\d\\d日\n";
        // (?s) lets .* span newlines. The pattern requires each notice title to follow its own
        // date heading, with a time of day between the first title and the second heading, so the
        // two notices sit under separate days in this order.
        assertTrue(texts(news), texts(news).matches("(?s).*" + day + "春节期间服务安排\n\\d\\d:\\d\\d\n" + day + "预约购买功能上线\n.*"));
        tap(news, "春节期间服务安排");
        NoticeDetailActivity notice = follow(news, NoticeDetailActivity.class);
        assertShows(notice, "春节期间服务安排", "顺延至节后第一个工作日");

        tap(news, "视频");
        assertEquals(1, pager.getCurrentItem());
        waitText(news, "和田玉鉴赏直播回放");
        tap(news, "和田玉鉴赏直播回放");
        assertShows(follow(news, LiveDetailActivity.class), "和田玉鉴赏直播回放", "籽料特征");

        tap(news, "行业动态");
        assertEquals(2, pager.getCurrentItem());
        waitText(news, "如何辨别青花瓷的年代");
        // The exhibition and the article both open ExhibitonDetailActivity; only the exhibition
        // shows the venue and organiser lines, as the two checks below assert.
        tap(news, "近现代书画精品展");
        ExhibitonDetailActivity show = follow(news, ExhibitonDetailActivity.class);
        assertShows(show, "近现代书画精品展", "百余件");
        assertTrue(texts(show).contains("展览地点：北京市东城区美术馆\n主办单位：翰墨斋"));
        tap(news, "如何辨别青花瓷的年代");
        ExhibitonDetailActivity article = follow(news, ExhibitonDetailActivity.class);
        assertShows(article, "如何辨别青花瓷的年代", "青花发色");
        assertFalse(texts(article).contains("展览地点"));
    }

    /** Waits for the detail's title and checks its html. */
    private static void assertShows(Activity detail, String title, String html) {
        waitText(detail, title);
        // The web view is taken as child 0 of the webview container, so that container must be a
        // LinearLayout holding it first.
        WebView page = (WebView) ((LinearLayout) detail.findViewById(R.id.webview)).getChildAt(0);
        // Robolectric records the arguments of loadDataWithBaseURL, so this reads the html the
        // detail handed to the page rather than any rendered text.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains(html));
        assertFalse(page.getSettings().getAllowFileAccess());
    }
}
