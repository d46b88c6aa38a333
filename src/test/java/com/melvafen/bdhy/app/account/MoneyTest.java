/*
 * Checks topping up and withdrawing by reading the balance screen before and after, so any credit
 * or debit made on the backend replacement shows up as a changed amount. Top-up is tried down both
 * payment paths, WeChat through WXPayEntryActivity driven by hand and Alipay through its payment
 * task, and each must end in the failure toast. Withdrawal walks the form's checks in the order
 * the screen applies them, filling one field at a time, before a real submit with an SMS code. The
 * toast counter and latest-toast reads tie the assertions to the order of the clicks.
 */
package com.melvafen.bdhy.app.account;

import android.content.Intent;
import android.widget.TextView;

import com.melvafen.bdhy.app.AppTestBase;
import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.ui.my.BalanceActivity;
import com.melvafen.bdhy.app.ui.my.RealAuthActivity;
import com.melvafen.bdhy.app.ui.my.RechargeActivity;
import com.melvafen.bdhy.app.ui.my.TakeCashActivity;
import com.melvafen.bdhy.app.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 43 and 44: topping up the balance (no payment can be made here) and withdrawing cash.
 */
public class MoneyTest extends AppTestBase {

    @Test
    public void topUpFailsOnBothPathsAndCreditsNothing() {
        login(MEMBER_PHONE);
        BalanceActivity balance = launch(BalanceActivity.class, null);
        // The starting balance is kept so the end of the test can show that nothing was credited.
        double before = amount(balance);
        click(balance, R.id.balance_recharge_btn);
        RechargeActivity recharge = follow(balance, RechargeActivity.class);
        click(recharge, R.id.recharge_submit_btn);
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());

        // WeChat: the pay screen gets the backend's order; with no WeChat app the user comes back to it.
        type(recharge, R.id.recharge_amount_edit, "50");
        click(recharge, R.id.recharge_submit_btn);
        // Creating the order is asynchronous, so the test waits until a next activity is queued.
        waitFor(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        ShadowActivity.IntentForResult pay = shadowOf(recharge).getNextStartedActivityForResult();
        assertEquals(1022, pay.requestCode);
        assertEquals(WXPayEntryActivity.class.getName(), pay.intent.getComponent().getClassName());
        // The pay screen opens for result with code 1022 and must carry the backend's order, which
        // contains PrepayId.
        assertTrue(pay.intent.getStringExtra("data").contains("PrepayId"));
        ActivityController<WXPayEntryActivity> wx = Robolectric.buildActivity(WXPayEntryActivity.class, pay.intent).setup();
        // A pause and resume after setup is what makes the pay screen finish when no WeChat app
        // answers it.
        wx.pause().resume();
        assertTrue(wx.get().isFinishing());
        // The pay screen's own result code is handed back to the recharge screen, which must then
        // show the failure toast.
        shadowOf(recharge).receiveResult(pay.intent, shadowOf(wx.get()).getResultCode(), null);
        assertEquals("充值失败", ShadowToast.getTextOfLatestToast());

        // Alipay: the payment task answers unpaid.
        click(recharge, R.id.recharge_zhifubao_layout);
        click(recharge, R.id.recharge_submit_btn);
        // Three toasts in all: the empty-amount one, the WeChat failure and this one; so the wait
        // ends only when the Alipay answer arrives.
        waitFor(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("充值失败", ShadowToast.getTextOfLatestToast());

        // Compared within 0.001 because the amount is parsed from the screen's text as a double.
        assertEquals(before, amount(launch(BalanceActivity.class, null)), 0.001);
    }

    @Test
    public void withdrawalChecksItsFieldsAndTakesTheAmount() {
        login(MEMBER_PHONE);
        BalanceActivity balance = launch(BalanceActivity.class, null);
        double before = amount(balance);
        click(balance, R.id.balance_take_cash_btn);
        TakeCashActivity cash = follow(balance, TakeCashActivity.class);
        // Waiting for the holder-name label means the screen's data has loaded before the checks
        // start.
        waitText(cash, "持卡人姓名：");

        assertEquals("请输入银行卡号", submit(cash));
        type(cash, R.id.take_cash_number_edit, "6222020000001234");
        assertEquals("请输入开户行信息", submit(cash));
        type(cash, R.id.take_cash_bank_edit, "工商银行杭州分行");
        assertEquals("请输入正确的提现金额", submit(cash));
        // One cent above the balance, e.g. 1000.00 typed as "1000.01", must be refused as more
        // than the maximum.
        type(cash, R.id.take_cash_amount_edit, String.format("%.2f", before + 0.01));
        assertEquals("提现金额不能大于您金额最大值", submit(cash));
        type(cash, R.id.take_cash_amount_edit, "1");
        // With a valid amount of 1, the code is the last field checked.
        assertEquals("请输入验证码", submit(cash));

        click(cash, R.id.take_cash_send_btn);
        waitText(cash, "60s后重新获取");
        type(cash, R.id.take_cash_code_edit, backend.lastCode(MEMBER_PHONE));
        // The toast from this submit is checked below, once the screen has finished.
        submit(cash);
        waitFor(cash::isFinishing);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        assertEquals(2000, shadowOf(cash).getResultCode());
        // The balance must have fallen by exactly the 1 withdrawn.
        assertEquals(before - 1, amount(launch(BalanceActivity.class, null)), 0.001);
    }

    @Test
    public void withdrawalWithoutRealNameOpensRealAuth() {
        // The member on this phone is expected to have no real-name check done yet.
        login("13800000002");
        TakeCashActivity cash = launch(TakeCashActivity.class, new Intent());
        // The screen closes by itself as soon as it finds the check missing, and opens
        // RealAuthActivity in its place.
        waitFor(cash::isFinishing);
        assertEquals("提现前请先完成实名认证", ShadowToast.getTextOfLatestToast());
        assertEquals(RealAuthActivity.class.getName(), shadowOf(cash).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps 提现 and gives the toast shown last. */
    private static String submit(TakeCashActivity cash) {
        click(cash, R.id.take_cash_submit_btn);
        // Gives the latest toast, so when a tap shows none it is still the toast from an earlier
        // step.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The balance the screen shows once loaded, e.g. "¥ 1,000.00元" as 1000. */
    private static double amount(BalanceActivity balance) {
        TextView amount = balance.findViewById(R.id.balance_amount_txt);
        // "¥ 0元" is what the screen shows before its data has loaded, so the wait ends once
        // another amount appears.
        waitFor(() -> !"¥ 0元".contentEquals(amount.getText()));
        // Every character but digits and dots is dropped before parsing, which removes the
        // currency sign, the thousands commas and 元.
        return Double.parseDouble(amount.getText().toString().replaceAll("[^0-9.]", ""));
    }
}
