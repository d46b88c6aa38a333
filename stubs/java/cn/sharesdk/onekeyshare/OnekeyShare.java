package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.PlatformActionListener;

/**
 * Stand-in for ShareSDK's one-key share panel (the sharing SDK is not served here).
 * The share content is not kept: show reaches no platform, shares nothing and reports a cancel.
 */
public class OnekeyShare {

    /** The action reported to the callback: a share. */
    private static final int ACTION_SHARE = 0;

    private PlatformActionListener callback;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setUrl(String url) {
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void addHiddenPlatform(String platform) {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /**
     * No platform can be reached, so nothing is shared: the callback gets onCancel (with no
     * platform) on the main thread.
     */
    public void show(Context context) {
        final PlatformActionListener listener = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel(null, ACTION_SHARE);
            }
        });
    }
}
