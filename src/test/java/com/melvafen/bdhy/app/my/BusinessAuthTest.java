/*
 * Takes a new member through the shop application. Each press of submit with a field still empty
 * must give that field's message, in the order the fields are filled here, until the licence photo
 * is picked and submit closes the screen with a passed toast. My's row then reads 已成为 after a tab
 * round trip, and reopening the form shows the saved name and area with inputs disabled and no
 * submit button.
 */
package com.melvafen.bdhy.app.my;

import android.view.View;
import android.widget.EditText;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.ui.CityActivity;
import com.melvafen.bdhy.app.ui.MainActivity;
import com.melvafen.bdhy.app.ui.my.BusinessAuthActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 36: applying to become a shop, each field checked in order, then the read-only state.
 */
public class BusinessAuthTest extends MyJobsBase {

    @Test
    public void becomeShop() {
        // A fresh member starts as 未成为, so the form opens with submit available.
        freshMember();
        MainActivity main = openMy();
        assertTrue(texts(main).contains("我要成为商家\n未成为"));
        BusinessAuthActivity shop = openRow(main, 6, BusinessAuthActivity.class);
        // Waiting for the submit button keeps the checks from running before the form is ready.
        waitFor(() -> shop.findViewById(R.id.submit_btn).getVisibility() == View.VISIBLE);

        // Each submitExpecting presses submit and expects the message for the first field still
        // empty, so the fields must be filled in exactly this order.
        submitExpecting(shop, "请输入店铺名称");
        type(shop, R.id.business_name, "雅集斋");
        submitExpecting(shop, "请选择所在地址");
        pickArea(shop);
        submitExpecting(shop, "请输入详细街道门牌号");
        type(shop, R.id.business_address, "东四大街8号");
        submitExpecting(shop, "请输入商家详细营业范围");
        type(shop, R.id.business_detail_edit, "书画瓷器");
        submitExpecting(shop, "请输入企业名称");
        type(shop, R.id.business_company_name, "雅集文化有限公司");
        submitExpecting(shop, "请输入营业执照注册号");
        type(shop, R.id.business_company_code, "110101000000001");
        submitExpecting(shop, "请输入营业期限");
        type(shop, R.id.business_company_time, "2040-12-31");
        submitExpecting(shop, "请上传营业执照照片");
        pickPhoto(shop, R.id.item_img);
        shop.findViewById(R.id.submit_btn).performClick();
        waitFor(shop::isFinishing);
        assertEquals("商家认证已通过", toast());

        // Leaving My for tab 0 and coming back to tab 4 shows My anew, so its shop row is read
        // again.
        tab(main, 0);
        tab(main, 4);
        waitText(main, "我要成为商家\n已成为");

        // Passed: what the backend holds, read-only.
        BusinessAuthActivity again = openRow(main, 6, BusinessAuthActivity.class);
        EditText name = again.findViewById(R.id.business_name);
        waitFor(() -> "雅集斋".contentEquals(name.getText()));
        // The three picks from pickArea, each the first entry of its level, joined with spaces.
        assertEquals("北京市 北京市 东城区", text(again, R.id.business_city));
        assertFalse(name.isEnabled());
        assertEquals(View.GONE, again.findViewById(R.id.submit_btn).getVisibility());
    }

    /** 所在地址: the first province, city and district in CityActivity's tabs. */
    private static void pickArea(BusinessAuthActivity shop) {
        CityActivity city = open(shop, R.id.business_city, CityActivity.class);
        // Levels 0, 1 and 2 are the province, city and district tabs; row 0 is picked in each.
        for (int level = 0; level < 3; level++) {
            page(city, level).performItemClick(null, 0, 0);
        }
        back(shop, city);
    }
}
