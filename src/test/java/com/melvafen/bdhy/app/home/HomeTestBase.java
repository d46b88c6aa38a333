package com.melvafen.bdhy.app.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvafen.bdhy.app.AppTestBase;
import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.ui.MainActivity;

import org.robolectric.shadows.ShadowLooper;

/**
 * The home tab's screens start from Home; a person taps what they read.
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

    /** Waits until the screen shows the text. */
    protected static void waitText(Activity activity, String text) {
        try {
            waitFor(() -> texts(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in\n" + texts(activity));
        }
    }

    /**
     * Taps the shown text as a finger would: the nearest view around it that listens for clicks,
     * else the list row holding it.
     */
    protected static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in\n" + texts(activity));
        }
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("\"" + text + "\" cannot be tapped");
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
