package com.melvafen.bdhy.app.view.scrolltop;

import android.view.View;

import org.json.JSONObject;

/**
 * 条目点击回调
 */
public interface OnAdapterClickListener {

    /**
     * @param v     the tapped view
     * @param model the item shown in it
     */
    void onAdapterClick(View v, JSONObject model);
}
