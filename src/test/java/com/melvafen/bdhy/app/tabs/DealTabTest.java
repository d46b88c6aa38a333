/*
 * Drives the Deal tab (tab 3) of MainActivity under Robolectric and checks completed deals grouped
 * under day headers. deals() waits for the list and its first groups, and shown() flattens every
 * header and its open deals into lines. The tests match those lines against a pattern, compare
 * them before and after scrolling to the end, and check them against the porcelain names. The
 * pinned header is read by reflection, and filtering uses the ClassifyActivity helpers of
 * TabsTestBase or a result handed back by hand.
 */
package com.melvafen.bdhy.app.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.ui.MainActivity;
import com.melvafen.bdhy.app.view.PinnedHeaderExpListView.PinnedHeaderExpListView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/**
 * The Deal tab (job 21): completed deals by day under pinned day headers, the last page, the
 * category filter and the empty page.
 */
public class DealTabTest extends TabsTestBase {

    /** The items of 瓷器 and its sub-categories 青花 and 粉彩 (stubs/backend/data.json). */
    private static final List<String> PORCELAIN = Arrays.asList("青花缠枝莲纹瓶", "青花山水盘", "粉彩花卉碗", "粉彩人物瓶", "青花松竹梅罐");

    /**
     * Waits for the list to be shown and then for at least one group, so callers never get the
     * empty adapter of a load still under way.
     */
    private static PinnedHeaderExpListView deals(MainActivity main) {
        waitFor(() -> main.findViewById(R.id.listview) != null && main.findViewById(R.id.listview).isShown());
        PinnedHeaderExpListView list = list(main.findViewById(R.id.listview));
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() > 0);
        return list;
    }

    /** The day header of each group, and under it what each of its deals shows, one per line. */
    private static String shown(ExpandableListView list) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        StringBuilder out = new StringBuilder();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            out.append(texts(adapter.getGroupView(g, list.isGroupExpanded(g), null, list)));
            // A collapsed group adds only its header. Newlines inside a child become spaces, so
            // each deal is one line ending in '\n'.
            for (int c = 0; list.isGroupExpanded(g) && c < adapter.getChildrenCount(g); c++) {
                out.append(texts(adapter.getChildView(g, c, false, null, list)).replace('\n', ' ')).append('\n');
            }
        }
        return out.toString();
    }

    /** Each deal sits under the day it was traded, days newest first, every day open. */
    @Test
    public void deals() {
        MainActivity main = start(null);
        tab(main, 3);
        PinnedHeaderExpListView list = deals(main);
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            assertTrue(list.isGroupExpanded(g));
        }
        String shown = shown(list);
        // This sentinel sorts above any real header, so the first header passes. After that, each
        // header must sort strictly below the one before it, which means newest first with no day
        // repeated.
        String day = "9999年99月99日";
        for (String line : shown.split("\n")) {
            if (line.endsWith("日")) {
                assertTrue(shown, line.compareTo(day) < 0);
                day = line;
            } else {
                // The trade time must begin with the header's day rewritten with slashes, so
                // Y年M月D日 becomes Y/M/D. This proves each deal sits under its own day.
                assertTrue(shown, line.matches(".+ 成交价：[0-9,.]+元 最近涨幅：-?\\d+% 交易时间："
                        + day.replace('年', '/').replace('月', '/').replace("日", "") + " \\d\\d:\\d\\d "));
            }
        }

        // Selecting the first deal of group 1 scrolls a later group to the top, so the pinned
        // header must follow it rather than keep the first day.
        list.setSelectedChild(1, 0, true);
        ShadowLooper.idleMainLooper();
        long first = list.getExpandableListPosition(list.getFirstVisiblePosition());
        int group = ExpandableListView.getPackedPositionGroup(first);
        assertTrue(group > 0);
        assertEquals(texts(list.getExpandableListAdapter().getGroupView(group, true, null, list)),
                texts(pinned(list)));

        // A false result is taken to mean no further page was loaded, and the unchanged text
        // confirms the first page was the last.
        assertFalse(scrollToEnd(main.findViewById(R.id.listview)));
        assertEquals(shown, shown(list));
    }

    /** The day header drawn over the top of the list. */
    private static View pinned(PinnedHeaderExpListView list) {
        try {
            // The header is held in a private field of the view, so reflection is the only way to
            // reach it.
            Field header = PinnedHeaderExpListView.class.getDeclaredField("mHeaderView");
            header.setAccessible(true);
            return (View) header.get(list);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A category from ClassifyActivity filters the deals; one with none shows the empty page. */
    @Test
    public void filtered() {
        MainActivity main = start(null);
        tab(main, 3);
        PinnedHeaderExpListView list = deals(main);
        filter(main, "瓷器");
        waitFor(() -> {
            String shown = shown(list);
            for (String line : shown.split("\n")) {
                // The name is the text before the first space. Any deal outside the porcelain
                // names keeps the wait going, and requiring 青花 stops an empty list from passing.
                if (!line.endsWith("日") && !PORCELAIN.contains(line.substring(0, line.indexOf(' ')))) {
                    return false;
                }
            }
            return shown.contains("青花");
        });

        Intent request = menu(main).intent;
        // Hands back a ClassifyActivity-style answer directly, with result code 2000 and the
        // category as JSON, without launching that screen. The test expects category 9 to have no
        // deals, so the groups drop to zero.
        Shadows.shadowOf(main).receiveResult(request, 2000,
                new Intent().putExtra("data", "{\"CategoryId\":9,\"Name\":\"杂项\"}"));
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 0);
        TextView empty = main.findViewById(R.id.no_data_tishi_txt);
        assertTrue(empty.isShown());
        assertEquals("( >﹏<。) \n暂无数据", empty.getText().toString());
    }
}
