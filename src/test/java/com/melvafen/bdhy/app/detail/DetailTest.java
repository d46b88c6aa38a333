/*
 * Opens item details through ItemTestBase.detail with a fixed item id and reads all shown text.
 * details checks the labels, the live countdown, the switch between the detail and 报真 web views,
 * the shop link and the result code on leaving. priceChart draws the LineChart onto a bitmap, taps
 * it at fixed fractions of its width and reads the marker text by reflection. photos taps the
 * shown banner page, follows into the full-screen pager, checks its page titles, and checks that a
 * tap on a photo finishes the screen.
 */
package com.melvafen.bdhy.app.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.ui.XiangceViewPagerActivity;
import com.melvafen.bdhy.app.ui.home.BusinessDetailActivity;
import com.melvafen.bdhy.app.ui.home.CollectionDetailActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * An item's details (job 9), its price chart (job 10) and its photos full screen (job 49), opened
 * as a list row opens them, logged out.
 */
public class DetailTest extends ItemTestBase {

    /** 花鸟图 is on sale at a rising ladder price, 报真 and from shop 翰墨斋. */
    @Test
    public void details() {
        CollectionDetailActivity a = detail("101");
        String t = texts(a);
        // Each expected text is checked on its own, so a failure names the missing piece and
        // prints the whole text.
        for (String s : new String[]{"花鸟图", "宝贝标识：SH-0101", "宝贝状态：出售中", "服务费：5%", "最近涨幅：0%",
                "每60分钟上调200元", "起始价：12,000", "详情", "报真", "价格", "翰墨斋", "专注近现代书画二十年", "立即购买"}) {
            assertTrue(s + " in\n" + t, t.contains(s));
        }
        // Price and remaining time vary, so they are matched by pattern; (?s) lets .* cross the
        // line breaks in the joined text.
        assertTrue(t, t.matches("(?s).*现价：[\\d,]+ 元.*还剩\\d+天\\d+小时\\d+分售卖结束.*"));
        final TextView countdown = a.findViewById(R.id.collection_sale_time);
        final String before = countdown.getText().toString();
        // The countdown must tick by itself: the test waits until its text differs from the first
        // reading.
        waitFor(() -> !before.contentEquals(countdown.getText()));

        a.findViewById(R.id.collection_baozhen_tap).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, a.findViewById(R.id.collection_baozhen_webview).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.collection_detail_webview).getVisibility());
        // Each web view is the first child of its container, and neither may read local files.
        for (int id : new int[]{R.id.collection_detail_webview, R.id.collection_baozhen_webview}) {
            assertFalse(((WebView) ((ViewGroup) a.findViewById(id)).getChildAt(0)).getSettings().getAllowFileAccess());
        }

        a.findViewById(R.id.collection_shop_layout).performClick();
        Intent shop = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(BusinessDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("1", shop.getStringExtra("id"));
        ShadowLooper.idleMainLooper();

        a.findViewById(R.id.title_return_btn).performClick();
        // Leaving by the title's back button must set result code 2001 on this item.
        assertEquals(2001, Shadows.shadowOf(a).getResultCode());
        // tickerStopsWhenLeft must report that the countdown stops once the screen is left.
        assertTrue(tickerStopsWhenLeft(a));
    }

    /** 青花山水盘 was sold twice: the chart holds the first price and both trades. */
    @Test
    public void priceChart() throws Exception {
        CollectionDetailActivity a = detail("121");
        String t = texts(a);
        // A traded item shows its trade price and no 报真 text.
        assertTrue(t, t.contains("宝贝状态：成交") && t.contains("成交价：6,800 元") && !t.contains("报真"));
        a.findViewById(R.id.collection_price_tap).performClick();
        ShadowLooper.idleMainLooper();
        LineChart chart = a.findViewById(R.id.line_chart);
        assertTrue(chart.isShown() && chart.getWidth() > 0);
        // Drawing once onto a bitmap of the chart's own size gives the chart a rendered state
        // before the taps.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));

        // For item 121 the point at a quarter of the width is the starting price and the one at
        // three quarters is a trade, so the two markers read differently.
        String first = tap(chart, 0.25f), last = tap(chart, 0.75f);
        assertTrue(first, first.matches("初始价格：¥5,000\n时间：\\d{4}/\\d\\d/\\d\\d"));
        assertTrue(last, last.matches("成交价格：¥6,800\n时间：\\d{4}/\\d\\d/\\d\\d"));
    }

    /** Taps the chart at a fraction of its width and reads the marker it shows. */
    private static String tap(LineChart chart, float x) throws Exception {
        long now = SystemClock.uptimeMillis();
        float y = chart.getHeight() / 2f;
        // A down and an up 50 ms apart at the same spot make one tap.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, chart.getWidth() * x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, chart.getWidth() * x, y, 0));
        // The marker view is read through reflection from LineChart's declared field "marker".
        java.lang.reflect.Field marker = LineChart.class.getDeclaredField("marker");
        marker.setAccessible(true);
        return ((TextView) ((View) marker.get(chart)).findViewById(R.id.market_txt)).getText().toString();
    }

    /** A tap on the shown banner photo opens both photos; swiping retitles; a tap on a photo closes. */
    @Test
    public void photos() {
        CollectionDetailActivity a = detail("101");
        ViewPager banner = a.findViewById(R.id.banner_view).findViewById(R.id.view_pager);
        // instantiateItem returns the fragment of the shown page, and its view takes the click.
        Fragment page = (Fragment) banner.getAdapter().instantiateItem(banner, banner.getCurrentItem());
        page.getView().performClick();

        XiangceViewPagerActivity x = follow(a, XiangceViewPagerActivity.class);
        TextView title = x.findViewById(R.id.title_txt);
        // The title reads "position of count", one-based: the first of 2 photos is "1 of 2".
        assertEquals("1 of 2", title.getText().toString());
        ViewPager pager = x.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        assertEquals("2 of 2", title.getText().toString());

        // The tap goes to the pager's first attached child view.
        View photo = pager.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Advancing the looper one second lets any delayed tap handling run before the finishing
        // check.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(x.isFinishing());
    }
}
