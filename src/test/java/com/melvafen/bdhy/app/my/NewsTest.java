package com.melvafen.bdhy.app.my;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.MainActivity;
import com.melvafen.bdhy.app.ui.my.NewsActivity;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshSwipeListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 38: messages, paged, a swipe left to delete one, and My's badge after Back.
 */
public class NewsTest extends MyJobsBase {

    @Test
    public void readAndDeleteMessages() {
        freshMember();
        MainActivity main = openMy();
        // Each passed verification brings a message: eleven with the welcome, one more than a page.
        for (int i = 0; i < 10; i++) {
            post(main, Config.URL.POST_UPDATE_AUTH, "PhotoList", "gray.png", "PhotoList", "gray.png", "RealName", "孙七", "IdCard", "110101199001010044");
        }
        tab(main, 0);
        tab(main, 4);
        waitFor(() -> "11".contentEquals(((TextView) main.findViewById(R.id.my_news_number)).getText()));

        main.findViewById(R.id.my_news_btn).performClick();
        NewsActivity news = follow(main, NewsActivity.class);
        PullToRefreshSwipeListView pull = news.findViewById(R.id.listview);
        ListView list = pull.getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() == 10 + 2);
        // A pull short of the header springs back; a longer one refreshes until the answer comes.
        drag(pull, 20, 100, 20, 160);
        assertEquals(0, pull.getScrollY());
        drag(pull, 20, 100, 20, 260);
        assertTrue(pull.getScrollY() < 0);
        waitFor(() -> pull.getScrollY() == 0);
        // Scrolled to the end, the list asks for the next page.
        list.setSelection(list.getCount() - 1);
        int y = list.getHeight() / 2;
        drag(list, 20, y, 20, y - 100);
        waitFor(() -> list.getAdapter().getCount() == 11 + 2);

        list.setSelection(0);
        View message = row(news, 1);
        int x = list.getWidth() - 20;
        y = message.getTop() + message.getHeight() / 2;
        drag(list, x, y, 20, y);
        // A tap on the 删除 the swipe uncovered
        drag(list, x, y, x, y);
        waitFor(() -> list.getAdapter().getCount() == 10 + 2);
        assertEquals("删除成功", toast());

        news.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(2000, shadowOf(news).getResultCode());
        shadowOf(main).receiveResult(news.getIntent(), 2000, null);
        waitFor(() -> main.findViewById(R.id.my_news_number_layout).getVisibility() == View.GONE);
    }

    /** A finger moving from (x1, y1) to (x2, y2) over the view, slowly enough not to fling. */
    private static void drag(View view, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x2, y2, 0));
    }
}
