package com.melvafen.bdhy.app.my;

import android.widget.ListView;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.ui.MainActivity;
import com.melvafen.bdhy.app.ui.my.IncomeActivity;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshBase;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/**
 * Job 29: the income total as on My, and its records grouped by day: the seed member's resale of
 * 青花山水盘, bought at 5200 and sold at 6800.
 */
public class IncomeTest extends MyJobsBase {

    @Test
    public void incomeTotalAndRecordsByDay() {
        login(MEMBER_PHONE);
        MainActivity main = openMy();
        String total = "¥ " + text(main, R.id.my_profit).replace(" ", "");
        IncomeActivity income = open(main, R.id.my_income_item, IncomeActivity.class);
        waitFor(() -> text(income, R.id.income_amount_txt).equals(total));
        ListView list = (ListView) ((PullToRefreshBase<?>) income.findViewById(R.id.listview)).getRefreshableView();
        assertTrue(rows(list).matches("(?s)¥ 1,600元\n\\d{4}-\\d{2}-\\d{2}\n卖出「青花山水盘」\n\\d{2}:\\d{2}\n\\+1,600元\n.*"));
    }
}
