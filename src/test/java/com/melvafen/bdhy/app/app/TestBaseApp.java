package com.melvafen.bdhy.app.app;

import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * The application Robolectric creates for the tests: external storage is mounted, as on a phone, so
 * the app's files land in Robolectric's temporary storage.
 */
public class TestBaseApp extends BaseApp {

    @Override
    public void onCreate() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        super.onCreate();
    }
}
