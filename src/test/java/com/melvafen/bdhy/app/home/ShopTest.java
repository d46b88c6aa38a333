/*
 * Walks from Home's 商家 list, filtered by a province tab, into one shop: its header counts, the
 * rows under each of the 在售, 预展 and 成交 tabs, and its company page. The second test launches the
 * shop directly with id 2 and relies on previewPagesAfterASwitch to scroll 在售 to its end, switch
 * to 预展 before that page is answered, and report whether 预展 still pages.
 */
package com.melvafen.bdhy.app.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.ui.MainActivity;
import com.melvafen.bdhy.app.ui.home.BusinessActivity;
import com.melvafen.bdhy.app.ui.home.BusinessDetailActivity;
import com.melvafen.bdhy.app.ui.home.CompanyActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 14 and 15: Home → 商家 lists the shops by category; a shop shows its header, its items in
 * the 在售/预展/成交 tabs, and its company page.
 */
public class ShopTest extends HomeTestBase {

    @Test
    public void shopsByCategoryThenAShop() {
        MainActivity main = home();
        BusinessActivity shops = open(main, R.id.home_business_btn, BusinessActivity.class);
        waitText(shops, "浙江省");
        tap(shops, "上海市");
        ViewPager pager = shops.findViewById(R.id.pager);
        // Tapping 上海市 moves the pager to index 1, so 上海市 is the second category tab.
        assertEquals(1, pager.getCurrentItem());
        // instantiateItem is used here to reach the fragment at position 1, whose view is then
        // searched for shop names.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        waitFor(() -> texts(page.getView()).contains("古韵阁"));
        assertFalse(texts(page.getView()).contains("翰墨斋"));

        tap(shops, "古韵阁");
        BusinessDetailActivity shop = follow(shops, BusinessDetailActivity.class);
        waitText(shop, "在售藏品数：2件");
        String header = texts(shop);
        assertTrue(header, header.contains("古韵阁\n") && header.contains("预展藏品数：1件") && header.contains("成交藏品数：2件"));
        // Before any tab is tapped the list holds 在售 items only: a 在售 item is shown and a 预展 one
        // is not.
        assertTrue(header, header.contains("和田白玉挂件") && !header.contains("翡翠平安扣"));
        click(shop, R.id.business_preview_tap);
        assertTrue(texts(shop).contains("翡翠平安扣"));
        assertFalse(texts(shop).contains("和田白玉挂件"));
        click(shop, R.id.business_deal_tap);
        assertTrue(texts(shop).contains("白玉雕龙佩"));

        CompanyActivity company = open(shop, R.id.business_detail_icon, CompanyActivity.class);
        waitText(company, "上海古韵阁艺术品有限公司");
        assertTrue(texts(company).contains("91310101MA0000002X"));
        assertTrue(texts(company).contains("上海市黄浦区福佑路20号"));
        // tickerStopsWhenLeft is asserted on the shop after the company page has been opened on
        // top of it.
        assertTrue(tickerStopsWhenLeft(shop));
    }

    /** A page that arrives after the tab was switched is kept for the tab that asked for it. */
    @Test
    public void pageAnsweredAfterATabSwitchStaysWithItsTab() {
        // Launching with id 2 skips the list; this is the shop whose header reads 在售藏品数：2件.
        BusinessDetailActivity shop = launch(BusinessDetailActivity.class, new Intent().putExtra("id", "2"));
        waitText(shop, "在售藏品数：2件");
        assertTrue(previewPagesAfterASwitch(shop));
    }
}
