package com.melvafen.bdhy.app.detail;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.melvafen.bdhy.app.AppTestBase;
import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.ui.home.CollectionDetailActivity;
import com.melvafen.bdhy.app.ui.login.LoginActivity;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * Opens an item's details as a list row does (CollectionDetailActivity with its id), and logs in
 * when the app asks.
 */
public abstract class ItemTestBase extends AppTestBase {

    static CollectionDetailActivity detail(String id) {
        final CollectionDetailActivity a = launch(CollectionDetailActivity.class, new Intent().putExtra("id", id));
        waitFor(() -> ((TextView) a.findViewById(R.id.collection_title)).length() > 0);
        return a;
    }

    /** Asserts the activity asked for login (LoginActivity, request 1001), then logs in as phone. */
    static void loginWhenAsked(Activity from, String phone) {
        ShadowActivity.IntentForResult next = Shadows.shadowOf(from).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1001, next.requestCode);
        ShadowLooper.idleMainLooper();
        login(phone);
    }
}
