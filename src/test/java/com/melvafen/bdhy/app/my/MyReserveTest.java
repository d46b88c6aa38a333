package com.melvafen.bdhy.app.my;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.MainActivity;
import com.melvafen.bdhy.app.ui.my.MyReserveActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertTrue;

/**
 * Job 35: my purchase reservations in three tabs, and deleting a waiting one.
 */
public class MyReserveTest extends MyJobsBase {

    @Test
    public void deleteWaitingReservation() {
        MyReserveActivity reserve = openRow(waitingReservation(), 5, MyReserveActivity.class);
        assertTrue(texts(reserve).contains("预约等待\n预约成功\n预约失败"));
        ListView waiting = page(reserve, 0);
        View reservation = row(waiting, "行书七言联");
        assertTrue(texts(reservation).contains("预约价"));
        reservation.findViewById(R.id.item_submit_btn1).performClick();
        waitFor(() -> !rows(waiting).contains("行书七言联"));
    }

    /**
     * Back on 预约等待 from 预约失败, a flick to the end while it loads asks for page 1 too; the list
     * after a delete starts again at page 0.
     */
    @Test
    public void deleteAfterFlickingWhileLoading() {
        MyReserveActivity reserve = openRow(waitingReservation(), 5, MyReserveActivity.class);
        ((ViewPager) reserve.findViewById(R.id.pager)).setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        flickWhileLoading(reserve, 0);
        ListView waiting = page(reserve, 0);
        row(waiting, "行书七言联").findViewById(R.id.item_submit_btn1).performClick();
        waitFor(() -> !rows(waiting).contains("行书七言联"));
    }

    /** A new verified member on My, whose reservation to buy 行书七言联 at 1 is waiting. */
    private static MainActivity waitingReservation() {
        String phone = freshMember();
        MainActivity main = openMy();
        post(main, Config.URL.POST_UPDATE_AUTH, "PhotoList", "gray.png", "PhotoList", "gray.png", "RealName", "赵六", "IdCard", "110101199001010033");
        post(main, Config.URL.POST_SENDVCODE, "Mobile", phone);
        post(main, Config.URL.POST_INSERT_RESERVE_BUY, "CollectionId", "104", "Price", "1", "Code", backend.lastCode(phone));
        return main;
    }
}
