package com.melvafen.bdhy.app.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.ui.MainActivity;
import com.melvafen.bdhy.app.ui.MyFragment;

import org.junit.Test;

/**
 * The My tab of a logged-in member (job 22): the account summary and the eight rows.
 */
public class MyTabTest extends TabsTestBase {

    private static MainActivity my(String phone) {
        login(phone);
        MainActivity main = start(null);
        tab(main, 4);
        assertTrue(main.currFragment instanceof MyFragment);
        waitFor(() -> main.findViewById(R.id.main_scroll).isShown());
        return main;
    }

    /** A new member: level, points and money at zero, the welcome message unread, nothing done. */
    @Test
    public void newMember() {
        MainActivity main = my("13920020002");
        assertEquals("藏友0002", text(main, R.id.my_user_name));
        assertEquals("普通会员", text(main, R.id.my_user_level));
        assertEquals("积分：0", text(main, R.id.my_user_integral));
        assertEquals("0 元", text(main, R.id.my_balance));
        assertEquals("0 元", text(main, R.id.my_profit));
        assertTrue(main.findViewById(R.id.my_news_number_layout).isShown());
        assertEquals("1", text(main, R.id.my_news_number));
        assertEquals("实名认证\n未认证\n我的鉴定\n开售提醒\n现场品鉴\n我的邀请\n预约购买记录\n我要成为商家\n未成为\n客服与帮助\n",
                texts(main.findViewById(R.id.my_list)));
    }

    /** The authenticated seed member: its avatar, level by points (1000 and more), and 已认证. */
    @Test
    public void authenticatedMember() {
        MainActivity main = my(MEMBER_PHONE);
        assertEquals("藏友张三", text(main, R.id.my_user_name));
        assertEquals("银牌会员", text(main, R.id.my_user_level));
        assertTrue(text(main, R.id.my_user_integral).matches("积分：\\d{4}")); // 1200, and a point per ¥100 bought
        assertTrue(texts(main.findViewById(R.id.my_list)).startsWith("实名认证\n已认证\n"));
        ImageView avatar = main.findViewById(R.id.my_user_img);
        waitFor(() -> ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 16); // gray.png
        assertTrue(text(main, R.id.my_balance).matches("[0-9,.]+ 元"));
    }
}
