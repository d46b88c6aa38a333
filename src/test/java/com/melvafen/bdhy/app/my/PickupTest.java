/*
 * Walks a pickup request for the seed member's 白玉雕龙佩, starting from the bought-items list. Once
 * the carry screen has loaded the order details, each submit is rejected with the toast for the
 * first missing field. The time comes first, then each entrusted-person field after the checkbox
 * reveals them. When every field is filled, the request is accepted and the result is handed back,
 * so the item's row reads 提货中….
 */
package com.melvafen.bdhy.app.my;

import android.view.View;
import android.widget.EditText;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.ui.MainActivity;
import com.melvafen.bdhy.app.ui.my.CarryCollActivity;
import com.melvafen.bdhy.app.ui.my.CollectionActivity;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 26: a pickup request for a bought item, entrusted to another person, with its checks in
 * order; the row then shows the pickup under way.
 */
public class PickupTest extends MyJobsBase {

    @Test
    public void requestAnEntrustedPickup() {
        login(MEMBER_PHONE);
        MainActivity main = openMy();
        CollectionActivity items = open(main, R.id.my_buy_btn, CollectionActivity.class);
        row(page(items, 0), "白玉雕龙佩").findViewById(R.id.item_carry_btn).performClick();
        CarryCollActivity carry = follow(items, CarryCollActivity.class);
        waitText(carry, "联系人：林经理");
        assertTrue(texts(carry).contains("订单号：PB"));

        submitExpecting(carry, "请选择提货时间");
        // A time two days from now; pick() copies it onto the wheels, shifting Calendar's 0-based
        // month to 1-based.
        Calendar time = Calendar.getInstance();
        time.add(Calendar.DATE, 2);
        click(carry, R.id.carry_date);
        pick(time);
        // Ticking the entrust box shows the three person fields, and their checks then come in
        // this order: name, phone, ID number.
        click(carry, R.id.carry_checkbox_btn);
        assertEquals(View.VISIBLE, carry.findViewById(R.id.carry_bailor_layout).getVisibility());
        submitExpecting(carry, "请输入委托人姓名");
        ((EditText) carry.findViewById(R.id.carry_bailor_name_edit)).setText("李明");
        submitExpecting(carry, "请输入委托人电话");
        ((EditText) carry.findViewById(R.id.carry_bailor_phone_edit)).setText("13900000026");
        submitExpecting(carry, "请输入委托人身份证号");
        ((EditText) carry.findViewById(R.id.carry_bailor_code_edit)).setText("330106199001010026");
        click(carry, R.id.submit_btn);
        waitFor(carry::isFinishing);
        assertEquals("提货申请已提交", toast());

        // Delivering the carry screen's result lets the list reload, after which the row shows its
        // new status.
        back(items, carry);
        waitFor(() -> texts(row(page(items, 0), "白玉雕龙佩")).contains("提货中…"));
    }
}
