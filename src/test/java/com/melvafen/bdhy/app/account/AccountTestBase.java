package com.melvafen.bdhy.app.account;

import android.app.Activity;
import android.widget.EditText;

import com.melvafen.bdhy.app.AppTestBase;

import org.robolectric.shadows.ShadowLooper;


/**
 * Taps and typing for the account tests. Butterknife ignores a tap until the one before it has been
 * handled on the main looper, so every tap is followed by running the looper.
 */
abstract class AccountTestBase extends AppTestBase {

    /** Taps the view with the id and lets the main looper handle it. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Types the text into the EditText with the id. */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
