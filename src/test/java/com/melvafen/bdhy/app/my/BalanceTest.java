/*
 * Reads My's balance, opens the balance screen and checks its three record tabs: day headings
 * newest first, 收入 rows without minus amounts and 支出 rows without plus amounts. It then withdraws
 * 100 through TakeCashActivity with a verification code, returns, and waits for 支出 to list today's
 * withdrawal and for the amount to drop by exactly 100, first on the balance screen and then on
 * My.
 */
package com.melvafen.bdhy.app.my;

import android.widget.EditText;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.ui.MainActivity;
import com.melvafen.bdhy.app.ui.my.BalanceActivity;
import com.melvafen.bdhy.app.ui.my.TakeCashActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 28: the balance and its 全部/收入/支出 records grouped by day, newest first; after a
 * withdrawal returns 2000 the tabs and the amount reload, and so does My on leaving.
 */
public class BalanceTest extends MyJobsBase {

    @Test
    public void balanceByTabAndReloadAfterAWithdrawal() {
        login(MEMBER_PHONE);
        MainActivity main = openMy();
        // My shows the amount with spaces in it; removing them and prefixing ¥ and a space gives
        // the balance screen's format.
        String before = "¥ " + text(main, R.id.my_balance).replace(" ", "");
        BalanceActivity balance = open(main, R.id.my_balance_item, BalanceActivity.class);
        waitFor(() -> text(balance, R.id.balance_amount_txt).equals(before));

        String all = rows(page(balance, 0)), income = rows(page(balance, 1)), spent = rows(page(balance, 2));
        Matcher day = Pattern.compile("\\d{4}-\\d{2}-\\d{2}\n").matcher(all);
        // The string 9 sorts after any yyyy-MM-dd heading whose year starts below 9, so the first
        // heading passes; each later one must sort strictly lower, meaning newer days first and no
        // day repeated.
        String newer = "9";
        int days = 0;
        for (; day.find(); days++) {
            assertTrue(day.group().compareTo(newer) < 0);
            newer = day.group();
        }
        // At least two day groups, so the order loop compared something.
        assertTrue(days > 1);
        assertTrue(all.contains("\n账户充值\n") && all.contains("\n购买「墨竹图」"));
        assertTrue(income.contains("\n账户充值\n") && !income.contains("\n-"));
        assertTrue(spent.contains("\n购买「墨竹图」") && !spent.contains("\n+"));

        TakeCashActivity cash = open(balance, R.id.balance_take_cash_btn, TakeCashActivity.class);
        waitText(cash, "持卡人姓名：张三");
        ((EditText) cash.findViewById(R.id.take_cash_number_edit)).setText("6225880000001234");
        ((EditText) cash.findViewById(R.id.take_cash_bank_edit)).setText("招商银行");
        ((EditText) cash.findViewById(R.id.take_cash_amount_edit)).setText("100");
        typeCode(cash, R.id.take_cash_send_btn, R.id.take_cash_code_edit, MEMBER_PHONE);
        click(cash, R.id.take_cash_submit_btn);
        waitFor(cash::isFinishing);

        back(balance, cash);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The withdrawal row is matched with today's date and the card's last four digits, 1234
        // from the number typed above.
        waitFor(() -> rows(page(balance, 2)).contains(today + "\n提现至招商银行（尾号1234）\n"));
        page(balance, 0);
        waitFor(() -> !text(balance, R.id.balance_amount_txt).equals(before));
        String after = text(balance, R.id.balance_amount_txt);
        // yuan keeps only digits and dots, so ¥ 1,234.50 becomes 1234.50; the 0.001 tolerance
        // absorbs double rounding.
        assertEquals(100, yuan(before) - yuan(after), 0.001);
        click(balance, R.id.title_return_btn);
        back(main, balance);
        waitFor(() -> after.equals("¥ " + text(main, R.id.my_balance).replace(" ", "")));
    }

    private static double yuan(String amount) {
        return Double.parseDouble(amount.replaceAll("[^0-9.]", ""));
    }
}
