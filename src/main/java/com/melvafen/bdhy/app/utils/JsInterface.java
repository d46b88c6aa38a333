/*
 * Exposes javaFunction to page JavaScript and forwards each call's string to a single registered
 * listener.
 */
package com.melvafen.bdhy.app.utils;

import android.webkit.JavascriptInterface;

public class JsInterface {

    private wvClientClickListener wvEnventPro = null;

    public void setWvClientClickListener(wvClientClickListener listener) {
        this.wvEnventPro = listener;

    }

    /**
     * js交互接口
     */
    @JavascriptInterface
    public void javaFunction(String eventPro) {
        // Calls with no listener set are dropped.
        if (wvEnventPro != null) {
            wvEnventPro.wvHasClickEnvent(eventPro);
        }
    }

    public interface wvClientClickListener {
        public void wvHasClickEnvent(String eventPro);
    }

}
