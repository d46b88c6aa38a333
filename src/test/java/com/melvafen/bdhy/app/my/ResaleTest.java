package com.melvafen.bdhy.app.my;

import android.widget.EditText;
import android.widget.TextView;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.ui.MainActivity;
import com.melvafen.bdhy.app.ui.my.AddCollActivity;
import com.melvafen.bdhy.app.ui.my.CancelCollActivity;
import com.melvafen.bdhy.app.ui.my.CollectionActivity;

import org.junit.Test;

import java.lang.management.ManagementFactory;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 25: putting a bought item up for resale, with the checks 计算 and submit share, the end
 * price 计算 shows, and the sale as the backend then holds it.
 */
public class ResaleTest extends MyJobsBase {

    @Test
    public void resellABoughtItem() throws Exception {
        login(MEMBER_PHONE);
        MainActivity main = openMy();
        CollectionActivity items = open(main, R.id.my_buy_btn, CollectionActivity.class);
        row(page(items, 0), "墨竹图").findViewById(R.id.item_add_btn).performClick();
        AddCollActivity add = follow(items, AddCollActivity.class);
        TextView bought = add.findViewById(R.id.item_time);
        waitFor(() -> bought.length() > 0);
        // The seed bought it 100 hours before the backend started in this JVM: a 24-hour time.
        long shown = new SimpleDateFormat("买入时间：yyyy-MM-dd HH:mm:ss").parse(bought.getText().toString()).getTime();
        long hours100 = 100 * 3600 * 1000L;
        assertTrue(shown > ManagementFactory.getRuntimeMXBean().getStartTime() - hours100 - 1000
                && shown <= System.currentTimeMillis() - hours100);

        check(add, "请选择开售时间");
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DATE, 4);
        click(add, R.id.add_start_date);
        pick(start);
        check(add, "开售时间必须选择5天以后");
        start.add(Calendar.DATE, 2);
        start.set(Calendar.HOUR_OF_DAY, 15);
        start.set(Calendar.MINUTE, 30);
        click(add, R.id.add_start_date);
        pick(start);
        check(add, "请选择结束时间");
        Calendar end = (Calendar) start.clone();
        click(add, R.id.add_end_date);
        pick(end);
        check(add, "结束时间必须大于开售时间");
        end.add(Calendar.DATE, 1);
        click(add, R.id.add_end_date);
        pick(end);
        check(add, "请输入起始价格");
        EditText price = add.findViewById(R.id.add_start_amount_edit);
        price.setText("5999");
        check(add, "起始价格不能小于买入价的1.5倍");

        price.setText("6000");
        choose(add, R.id.add_ladder_type_btn, "涨价");
        choose(add, R.id.add_ladder_unit_btn, "%");
        ((EditText) add.findViewById(R.id.add_ladder_edit)).setText("0.5");
        click(add, R.id.add_count_btn);
        // A step of half a percent, as submit sends it: 288 steps of 30 more.
        assertEquals("下架时价格为14,640元", ((TextView) add.findViewById(R.id.add_count_result_txt)).getText().toString());
        ((EditText) add.findViewById(R.id.add_ladder_edit)).setText("1");
        click(add, R.id.add_count_btn);
        // A day on sale is 288 steps of 5 minutes, each 1% of 6000 more.
        assertEquals("下架时价格为23,280元", ((TextView) add.findViewById(R.id.add_count_result_txt)).getText().toString());
        click(add, R.id.submit_btn);
        waitFor(add::isFinishing);
        assertEquals("藏品已提交出售", toast());

        back(items, add);
        waitFor(() -> texts(row(page(items, 0), "墨竹图")).contains("添加中…"));
        // Now in 预展; its withdraw screen shows the sale as the backend holds it.
        row(page(items, 2), "墨竹图").findViewById(R.id.item_cancel_btn).performClick();
        CancelCollActivity sale = follow(items, CancelCollActivity.class);
        waitText(sale, "起始价格：¥6,000");
        SimpleDateFormat minutes = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        assertTrue(texts(sale).contains("开售时间：" + minutes.format(start.getTime())));
        assertTrue(texts(sale).contains("结束时间：" + minutes.format(end.getTime())));
    }

    /** Taps 计算 and expects the message. */
    private static void check(AddCollActivity add, String message) {
        click(add, R.id.add_count_btn);
        assertEquals(message, toast());
    }
}
