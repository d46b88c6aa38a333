package com.melvafen.bdhy.app.ui.adapter;

import android.content.Context;

/**
 * 行业动态 list grouped by day. Rows look like the 公告 rows, so everything comes from
 * NoticeAdapter; the fragment reads IsArticle from the tapped item itself.
 */
public class ExhibitionAdapter extends NoticeAdapter {

    public ExhibitionAdapter(Context context) {
        super(context);
    }
}
