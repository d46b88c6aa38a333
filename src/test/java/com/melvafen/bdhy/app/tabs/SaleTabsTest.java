package com.melvafen.bdhy.app.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.ui.MainActivity;
import com.melvafen.bdhy.app.ui.home.JudgeActivity;
import com.melvafen.bdhy.app.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The For sale (job 19) and Preview (job 20) tabs: sorting, paging, refreshing, the category
 * filter and the buttons of upcoming items.
 */
public class SaleTabsTest extends TabsTestBase {

    /** The items of 书画 and its sub-categories 国画 and 书法 (stubs/backend/data.json). */
    private static final List<String> PAINTINGS = Arrays.asList("花鸟图", "行书七言联", "山水清音图", "草书诗卷", "墨竹图");

    /** The shown prices of a two-per-row list, top to bottom, left to right. */
    private static List<Double> prices(ListView list) {
        List<Double> prices = new ArrayList<>();
        for (View row : rows(list)) {
            for (int id : new int[]{R.id.item_amount1, R.id.item_amount2}) {
                String amount = ((TextView) row.findViewById(id)).getText().toString();
                if (!amount.isEmpty()) {
                    prices.add(Double.valueOf(amount.replaceAll("[^0-9.]", "")));
                }
            }
        }
        return prices;
    }

    private static boolean descending(List<Double> prices) {
        List<Double> sorted = new ArrayList<>(prices);
        sorted.sort(Collections.reverseOrder());
        return prices.size() > 1 && sorted.equals(prices);
    }

    /**
     * 价格 sorts by price, high first, and a second tap flips it; a short page is the last one; a
     * category picked in ClassifyActivity filters the list and a pull keeps the filter.
     */
    @Test
    public void forSale() {
        MainActivity main = start(null);
        tab(main, 1);
        ListView list = list(main);
        assertTrue(texts(rows(list).get(0)).matches("(?s).*还剩.+结束.*"));

        main.findViewById(R.id.sale_item2).performClick();
        waitFor(() -> descending(prices(list)));
        main.findViewById(R.id.sale_item2).performClick();
        waitFor(() -> {
            List<Double> prices = prices(list);
            Collections.reverse(prices);
            return descending(prices);
        });

        List<String> all = names(list);
        View pull = main.findViewById(R.id.pull_list);
        assertFalse(scrollToEnd(pull));
        assertEquals(all, names(list));

        assertFalse(PAINTINGS.containsAll(all));
        filter(main, "书画");
        waitFor(() -> !names(list).isEmpty() && PAINTINGS.containsAll(names(list)));
        pull(pull);
        assertTrue(PAINTINGS.containsAll(names(list)));
        List<Double> prices = prices(list);
        Collections.reverse(prices);
        assertTrue(prices.size() < 2 || descending(prices));
    }

    /** A dialog over the app pauses it without stopping it; once it is gone the countdowns tick again. */
    @Test
    public void forSaleTicksAfterPause() {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        tab(app.get(), 1);
        ListView list = list(app.get());
        app.pause().resume();
        String shown = texts(rows(list).get(0));
        waitFor(() -> !texts(rows(list).get(0)).equals(shown));
        app.pause().stop().destroy();
    }

    /** The 现场品鉴 and 开售提醒 buttons of the named upcoming item. */
    private static TextView[] buttons(ListView list, String name) {
        for (View row : rows(list)) {
            for (int n = 0; n < 2; n++) {
                if (name.contentEquals(((TextView) row.findViewById(n == 0 ? R.id.item_title1 : R.id.item_title2)).getText())) {
                    return new TextView[]{row.findViewById(n == 0 ? R.id.item_submit_btn1 : R.id.item_submit_btn2),
                            row.findViewById(n == 0 ? R.id.item_remind_btn1 : R.id.item_remind_btn2)};
                }
            }
        }
        throw new AssertionError("no " + name + " in " + names(list));
    }

    /**
     * A second tap on the active tab flips the order. 现场品鉴 is offered only more than 24 h before
     * the sale; 开售提醒 asks a logged-out user to log in, and after login sets the reminder in
     * place, which the backend keeps.
     */
    @Test
    public void preview() {
        MainActivity main = start(null);
        tab(main, 2);
        ListView list = list(main);
        List<String> order = names(list);
        main.findViewById(R.id.preview_item1).performClick();
        waitFor(() -> !names(list).equals(order));
        Collections.reverse(order);
        assertEquals(order, names(list));

        TextView[] soon = buttons(list, "翡翠平安扣"), later = buttons(list, "粉彩花卉碗");
        assertEquals("现场品鉴", soon[0].getText().toString());
        assertFalse(soon[0].hasOnClickListeners());
        later[0].performClick();
        Intent judge = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(JudgeActivity.class.getName(), judge.getComponent().getClassName());
        assertEquals("111", judge.getStringExtra("CollectionId"));

        later[1].performClick();
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        login("13920020001");
        View pull = main.findViewById(R.id.pull_list);
        pull(pull);
        buttons(list, "粉彩花卉碗")[1].performClick();
        waitFor(() -> "已设置提醒".contentEquals(buttons(list, "粉彩花卉碗")[1].getText()));
        pull(pull);
        assertEquals("已设置提醒", buttons(list, "粉彩花卉碗")[1].getText().toString());
        assertFalse(buttons(list, "粉彩花卉碗")[1].hasOnClickListeners());
        assertEquals("开售提醒", buttons(list, "翡翠平安扣")[1].getText().toString());
    }
}
