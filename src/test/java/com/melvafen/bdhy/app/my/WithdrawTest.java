package com.melvafen.bdhy.app.my;

import android.widget.Button;
import android.widget.EditText;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.MainActivity;
import com.melvafen.bdhy.app.ui.my.CancelCollActivity;
import com.melvafen.bdhy.app.ui.my.CollectionActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/**
 * Job 27: withdrawing an item on sale once its price reaches an amount (撤销出售), then undoing
 * that request (删除撤销).
 */
public class WithdrawTest extends MyJobsBase {

    @Test
    public void withdrawFromSaleAndUndo() {
        login(MEMBER_PHONE);
        MainActivity main = openMy();
        CollectionActivity items = open(main, R.id.my_sale_btn, CollectionActivity.class);
        button(items).performClick();
        CancelCollActivity cancel = follow(items, CancelCollActivity.class);
        waitText(cancel, "翡翠手镯");

        submitExpecting(cancel, "请输入到达金额");
        ((EditText) cancel.findViewById(R.id.cancel_amount_edit)).setText("100");
        click(cancel, R.id.submit_btn);
        waitFor(cancel::isFinishing);
        assertTrue(toast().startsWith("撤销申请已提交"));

        back(items, cancel);
        waitFor(() -> "删除撤销".contentEquals(button(items).getText()));
        button(items).performClick();
        waitFor(() -> "撤销出售".contentEquals(button(items).getText()));
    }

    /**
     * A flick to the end while 在售 loads asks for page 1 too; the reload after a withdraw starts
     * again at page 0.
     */
    @Test
    public void withdrawAfterFlickingWhileLoading() {
        login(MEMBER_PHONE);
        MainActivity main = openMy();
        CollectionActivity items = open(main, R.id.my_buy_btn, CollectionActivity.class);
        flickWhileLoading(items, 3);
        button(items).performClick();
        CancelCollActivity cancel = follow(items, CancelCollActivity.class);
        waitText(cancel, "翡翠手镯");
        ((EditText) cancel.findViewById(R.id.cancel_amount_edit)).setText("100");
        click(cancel, R.id.submit_btn);
        waitFor(cancel::isFinishing);
        back(items, cancel);
        waitFor(() -> "删除撤销".contentEquals(button(items).getText()));
    }

    /** The same flick before undoing a withdraw: the list after the undo starts again at page 0. */
    @Test
    public void undoAfterFlickingWhileLoading() {
        login(MEMBER_PHONE);
        MainActivity main = openMy();
        post(main, Config.URL.POST_INSERT_RESERVATION_BUY, "CollectionId", "142", "Price", "100");
        CollectionActivity items = open(main, R.id.my_buy_btn, CollectionActivity.class);
        flickWhileLoading(items, 3);
        button(items).performClick();
        waitFor(() -> "撤销出售".contentEquals(button(items).getText()));
    }

    /** The withdraw button of the 在售 row 翡翠手镯. */
    private static Button button(CollectionActivity items) {
        return row(page(items, 3), "翡翠手镯").findViewById(R.id.item_cancel_btn);
    }
}
