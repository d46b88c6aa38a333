package com.melvafen.bdhy.app.ui.adapter;

import android.content.Context;

/**
 * 视频 list grouped by day. Rows look like the 公告 rows, so everything comes from NoticeAdapter.
 */
public class LiveAdapter extends NoticeAdapter {

    public LiveAdapter(Context context) {
        super(context);
    }
}
