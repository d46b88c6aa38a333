package com.melvafen.bdhy.app.home;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.melvafen.bdhy.app.AppTestBase;
import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.ui.MainActivity;

/**
 * The home tab's screens start from Home.
 */
abstract class HomeTestBase extends AppTestBase {

    /** Opens MainActivity on Home and waits for its lists from the backend. */
    protected static MainActivity home() {
        MainActivity main = launch(MainActivity.class, null);
        waitFor(() -> {
            ListView sell = main.findViewById(R.id.home_sell_list);
            return sell.getAdapter() != null && sell.getAdapter().getCount() > 0;
        });
        return main;
    }

    /**
     * Scrolls the shown 在售 tab of a shop or an artist to its end and switches to 预展 before that
     * page is answered; tells whether 预展 then still loads its next page.
     */
    protected static boolean previewPagesAfterASwitch(Activity screen) {
        View pull = screen.findViewById(R.id.listView);
        reachEnd(pull);
        screen.findViewById(R.id.business_preview_tap).performClick();
        answered();
        return scrollToEnd(pull);
    }
}
