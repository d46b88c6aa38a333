package com.melvafen.bdhy.app.home;

import android.widget.TabHost;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.ui.MainActivity;
import com.melvafen.bdhy.app.ui.home.ClassifyActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 7: Home → 全部分类 lists the categories with their children; a pick opens the chosen tab
 * filtered by it (a top category takes in its children's items).
 */
public class ClassifyTest extends HomeTestBase {

    @Test
    public void pickOpensTheTabFilteredByIt() {
        MainActivity main = home();
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        // chosen tab, category, tab index, an item shown, an item filtered out
        Object[][] picks = {
                {"预览", "粉彩", 2, "粉彩花卉碗", "翡翠平安扣"},
                {"特卖", "书画", 1, "行书七言联", "和田白玉挂件"},
                {"交易", "青花", 3, "青花山水盘", "草书诗卷"}};
        for (Object[] pick : picks) {
            tab(main, 0);
            waitFor(() -> main.findViewById(R.id.home_type_btn) != null);
            ClassifyActivity classify = open(main, R.id.home_type_btn, ClassifyActivity.class);
            waitText(classify, "翡翠");
            assertTrue(texts(classify), texts(classify).contains("书画\n国画\n书法\n瓷器\n青花\n粉彩\n玉器\n和田玉\n翡翠\n"));
            tap(classify, (String) pick[0]);
            tap(classify, (String) pick[1]);
            assertTrue(classify.isFinishing());
            assertEquals(pick[2], tabs.getCurrentTab());
            waitText(main, (String) pick[3]);
            assertFalse(texts(main).contains((String) pick[4]));
        }
    }
}
