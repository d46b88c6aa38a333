package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for ShareSDK's entry point (the sharing SDK is not served here).
 * There are no share platforms to set up.
 */
public class ShareSDK {

    /**
     * Nothing to initialise: no platform can be reached.
     */
    public static void initSDK(Context context) {
    }
}
