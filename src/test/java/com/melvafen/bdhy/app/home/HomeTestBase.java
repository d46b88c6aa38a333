package com.melvafen.bdhy.app.home;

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
}
