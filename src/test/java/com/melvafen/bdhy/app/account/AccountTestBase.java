package com.melvafen.bdhy.app.account;

import android.app.Activity;
import android.widget.EditText;

import com.melvafen.bdhy.app.AppTestBase;

import org.robolectric.shadows.ShadowLooper;


/**
 * Typing for the account tests.
 */
abstract class AccountTestBase extends AppTestBase {

    /** Types the text into the EditText with the id. */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
