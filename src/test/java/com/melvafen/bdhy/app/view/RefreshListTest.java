package com.melvafen.bdhy.app.view;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.melvafen.bdhy.app.AppTestBase;
import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.ui.adapter.NewsAdapter;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshSwipeListView;
import com.melvafen.bdhy.app.view.swipelistview.BaseSwipeListViewListener;
import com.melvafen.bdhy.app.view.swipelistview.SwipeListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The pull-to-refresh list wrapper and the swipe list inside it, as the message screen's layout and
 * adapter make them (activity_news, NewsAdapter), in a plain Activity.
 */
public class RefreshListTest extends AppTestBase {

    private PullToRefreshSwipeListView pull;
    private SwipeListView list;
    private final List<String> events = new ArrayList<>();

    @Before
    public void inflate() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.activity_news);
        pull = activity.findViewById(R.id.listview);
        list = pull.getRefreshableView();
        pull.setOnRefreshListener(view -> events.add("refresh"));
        pull.setOnLastItemVisibleListener(() -> events.add("last"));
        list.setSwipeListViewListener(new BaseSwipeListViewListener() {
            @Override
            public void onClickBackView(int position) {
                events.add("back " + position);
            }

            @Override
            public void onClickFrontView(int position) {
                events.add("front " + position);
            }
        });
        NewsAdapter adapter = new NewsAdapter(activity);
        list.setAdapter(adapter);
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            rows.add(new JSONObject().put("MessageContent", "消息" + i));
        }
        adapter.notifyDataSetChanged(rows);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void setRefreshingAndAPullPastTheHeaderRefresh() {
        pull.setRefreshing();
        pull.setRefreshing();
        assertEquals("[refresh]", events.toString());
        assertTrue(pull.getScrollY() < 0);
        pull.onRefreshComplete();
        assertEquals(0, pull.getScrollY());
        pull.onRefreshComplete();

        drag(pull, 50, 100, 50, 160); // the pull, half the finger's way, stays short of the 50dp header
        assertEquals(0, pull.getScrollY());
        drag(pull, 50, 100, 50, 260);
        assertEquals("[refresh, refresh]", events.toString());
        assertTrue(pull.getScrollY() < 0);
    }

    @Test
    public void lastItemListenerFiresWhenAScrollStopsAtTheEnd() {
        List<Integer> states = new ArrayList<>();
        pull.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                states.add(scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
        drag(list, 50, 300, 50, 250);
        assertTrue(events.isEmpty());
        assertTrue(states.contains(AbsListView.OnScrollListener.SCROLL_STATE_IDLE));

        list.setSelection(29);
        ShadowLooper.idleMainLooper();
        drag(list, 50, 300, 50, 250);
        assertEquals("[last]", events.toString());
    }

    @Test
    public void swipedRowReportsItsBackView() {
        // As the message screen sets it: the back view is the right 80dp of the row.
        list.setOffsetLeft(list.getWidth() - 80);
        View row = list.getChildAt(1);
        int y = row.getTop() + row.getHeight() / 2, right = list.getWidth() - 10;
        drag(list, right, y, right - 150, y);
        assertEquals(-80f, ((ViewGroup) row).getChildAt(1).getTranslationX(), 0.5f);

        drag(list, right, y, right, y);
        drag(list, 20, y, 20, y);
        assertEquals("[back 1, front 1]", events.toString());
    }

    /** A finger's down, moves in steps and up at (x1, y1). */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100 * i, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 1100, MotionEvent.ACTION_UP, x1, y1, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
