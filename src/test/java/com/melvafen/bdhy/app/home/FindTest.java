package com.melvafen.bdhy.app.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.ui.MainActivity;
import com.melvafen.bdhy.app.ui.home.BusinessDetailActivity;
import com.melvafen.bdhy.app.ui.home.CelebrityDetailActivity;
import com.melvafen.bdhy.app.ui.home.CollectionDetailActivity;
import com.melvafen.bdhy.app.ui.home.FindActivity;
import com.melvafen.bdhy.app.ui.home.JudgeActivity;
import com.melvafen.bdhy.app.ui.login.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 8: search from Home. An empty keyword shows the hot tags; a keyword searches the chosen kind
 * and its rows open their screens.
 */
public class FindTest extends HomeTestBase {

    @Test
    public void searchesEachKindAndOpensRows() {
        MainActivity main = home();
        FindActivity find = open(main, R.id.title_find_btn, FindActivity.class);
        waitText(find, "和田玉");
        assertEquals(View.GONE, find.findViewById(R.id.pull_list).getVisibility());

        // a hot tag fills the box and searches 在售
        tap(find, "青花");
        waitText(find, "青花缠枝莲纹瓶");
        assertEquals("青花", ((EditText) find.findViewById(R.id.find_edit)).getText().toString());
        assertFalse(texts(find).contains("和田玉"));
        tap(find, "立即购买");
        opened(find, LoginActivity.class);
        tap(find, "青花缠枝莲纹瓶");
        assertEquals("102", opened(find, CollectionDetailActivity.class).getStringExtra("id"));

        kind(find, R.id.find_preview_btn);
        waitText(find, "青花松竹梅罐");
        assertFalse(texts(find).contains("青花缠枝莲纹瓶"));
        tap(find, "现场品鉴");
        assertEquals("141", opened(find, JudgeActivity.class).getStringExtra("CollectionId"));
        tap(find, "开售提醒");
        opened(find, LoginActivity.class);
        kind(find, R.id.find_deal_btn);
        waitText(find, "青花山水盘");
        tap(find, "青花山水盘");
        assertEquals("121", opened(find, CollectionDetailActivity.class).getStringExtra("id"));

        // the keyword typed first, so that picking the kind sends the one search
        ((EditText) find.findViewById(R.id.find_edit)).setText("古韵");
        kind(find, R.id.find_business_btn);
        waitText(find, "古韵阁");
        tap(find, "古韵阁");
        assertEquals("2", opened(find, BusinessDetailActivity.class).getStringExtra("id"));
        ((EditText) find.findViewById(R.id.find_edit)).setText("王");
        kind(find, R.id.find_calebrity_btn);
        waitText(find, "王青山");
        assertFalse(texts(find).contains("李墨石"));
        tap(find, "王青山");
        assertEquals("2", opened(find, CelebrityDetailActivity.class).getStringExtra("id"));

        // clearing the keyword hides the results and shows the tags again
        search(find, "");
        waitText(find, "和田玉");
        assertEquals(View.GONE, find.findViewById(R.id.pull_list).getVisibility());
    }

    /** Picks the kind from the type menu. */
    private static void kind(FindActivity find, int id) {
        click(find, R.id.find_type_btn);
        click(find, id);
    }

    /** Types the keyword and presses the keyboard's search key. */
    private static void search(FindActivity find, String keyword) {
        EditText edit = find.findViewById(R.id.find_edit);
        edit.setText(keyword);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static Intent opened(Activity from, Class<? extends Activity> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }
}
