/*
 * Drives ReserveActivity and BuyActivity. In each, submit shows the local check toasts in order
 * until a code is typed, and then the server call runs. reserve confirms a price in a dialog,
 * hands result 2000 back to the details screen, and finds the reservation in MyReserveActivity.
 * buyNow checks the fee and total, then follows into CollectionActivity. realNameRequired fills
 * both forms for a member without real-name authentication and expects each refusal to lead on to
 * RealAuthActivity.
 */
package com.melvafen.bdhy.app.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.ui.home.BuyActivity;
import com.melvafen.bdhy.app.ui.home.CollectionDetailActivity;
import com.melvafen.bdhy.app.ui.home.ReserveActivity;
import com.melvafen.bdhy.app.ui.my.CollectionActivity;
import com.melvafen.bdhy.app.ui.my.MyReserveActivity;
import com.melvafen.bdhy.app.ui.my.RealAuthActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * A purchase reservation (job 13) and buying now (job 42) from an item's details, by the
 * authenticated seed member, and both refused to the member without real-name authentication.
 */
public class ReserveBuyTest extends ItemTestBase {

    /** Taps submit and returns the toast it gives at once. */
    private static String submit(Activity a) {
        // Pending main-looper work runs first, so the click meets a settled screen.
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.submit_btn).performClick();
        // Only a toast shown during the click is returned; results that follow a server call are
        // awaited by the callers instead.
        return ShadowToast.getTextOfLatestToast();
    }

    /** 翡翠平安扣 is upcoming with a ladder price. */
    @Test
    public void reserve() {
        login(MEMBER_PHONE);
        final CollectionDetailActivity a = detail("112");
        a.findViewById(R.id.collection_reserve_btn).performClick();
        final ReserveActivity r = follow(a, ReserveActivity.class);
        waitText(r, "藏品名称：翡翠平安扣");

        // Checks run in order: an empty price is reported first, then the missing code.
        assertEquals("请输入预约价格", submit(r));
        ((EditText) r.findViewById(R.id.reserve_amount_edit)).setText("8000");
        assertEquals("请输入验证码", submit(r));
        typeCode(r, R.id.reserve_send_btn, R.id.reserve_code_edit, MEMBER_PHONE);
        // With the price and code in place, submit no longer toasts a check; it opens the confirm
        // dialog once the answer arrives.
        submit(r);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        String message = confirm.getContentView().getText().toString();
        // The confirm text shows the price with two decimals: 8000 becomes 8000.00.
        assertTrue(message, message.contains("¥8000.00元预约购买「翡翠平安扣」"));
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(r::isFinishing);
        assertEquals("预约成功，价格到达后将自动购买", ShadowToast.getTextOfLatestToast());
        assertEquals(2000, Shadows.shadowOf(r).getResultCode());

        // The result is handed to the details screen by hand, with the same code 2000 the reserve
        // screen set.
        Shadows.shadowOf(a).receiveResult(new Intent(a, ReserveActivity.class), 2000, null);
        // The reserve button must be disabled once the details screen knows of the reservation.
        waitFor(() -> !a.findViewById(R.id.collection_reserve_btn).isEnabled());
        MyReserveActivity mine = launch(MyReserveActivity.class, new Intent());
        waitText(mine, "翡翠平安扣");
    }

    /** 和田白玉挂件 is on sale at a fixed 5000; the seed member is a 银牌会员 (4% fee). */
    @Test
    public void buyNow() {
        login(MEMBER_PHONE);
        CollectionDetailActivity a = detail("103");
        a.findViewById(R.id.collection_submit_btn).performClick();
        final BuyActivity b = follow(a, BuyActivity.class);
        waitFor(() -> ((TextView) b.findViewById(R.id.buy_amount_txt)).length() > 0);
        String t = texts(b);
        // The fee is 4% of 5,000, that is 200, so the total is 5,200.
        for (String s : new String[]{"¥5,000", "¥200", "银牌会员需支付4%的手续费", "¥5,200"}) {
            assertTrue(s + " in\n" + t, t.contains(s));
        }

        assertEquals("请输入验证码", submit(b));
        typeCode(b, R.id.buy_send_btn, R.id.buy_code_edit, MEMBER_PHONE);
        submit(b);
        // The success toast repeats that total with two decimals, 5200.00.
        waitFor(() -> "购买成功，共支付¥5200.00元".equals(ShadowToast.getTextOfLatestToast()));
        // A finger is on the screen: out of touch mode the list would scroll to its focusable footer.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // After the purchase the app moves on to CollectionActivity, where the bought item must be
        // listed.
        CollectionActivity bought = follow(b, CollectionActivity.class);
        waitText(bought, "和田白玉挂件");
        // The buy screen's ticker must also stop once it is left.
        assertTrue(tickerStopsWhenLeft(b));
    }

    /** ResultCode 100: the member 13800000002 has not passed real-name authentication. */
    @Test
    public void realNameRequired() {
        // This member passes the local checks but is refused by the server for missing real-name
        // authentication.
        login("13800000002");
        Activity r = launch(ReserveActivity.class, new Intent().putExtra("id", "104"));
        waitFor(() -> ((TextView) r.findViewById(R.id.reserve_title_txt)).length() > 0);
        ((EditText) r.findViewById(R.id.reserve_amount_edit)).setText("100");
        ((EditText) r.findViewById(R.id.reserve_code_edit)).setText("123456");
        // Amount and code are filled, so only the server's answer can stop the submit.
        submit(r);
        waitFor(() -> "预约购买前请先完成实名认证".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal must lead on to RealAuthActivity.
        follow(r, RealAuthActivity.class);

        // The buy screen for the same item gives its own message and the same redirect.
        Activity b = launch(BuyActivity.class, new Intent().putExtra("id", "104"));
        waitFor(() -> ((TextView) b.findViewById(R.id.buy_amount_txt)).length() > 0);
        ((EditText) b.findViewById(R.id.buy_code_edit)).setText("123456");
        submit(b);
        waitFor(() -> "购买前请先完成实名认证".equals(ShadowToast.getTextOfLatestToast()));
        follow(b, RealAuthActivity.class);
    }
}
