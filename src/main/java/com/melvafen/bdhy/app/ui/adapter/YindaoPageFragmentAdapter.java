/*
 * Supplies the pages of a four-page pager, one image per page taken from RESOURCES, each built
 * with its index and the shared content string.
 */
package com.melvafen.bdhy.app.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.ui.YindaoPageFragment;

public class YindaoPageFragmentAdapter extends FragmentPagerAdapter {
    private String content = null;

    public YindaoPageFragmentAdapter(FragmentManager fm, String content) {
        super(fm);
        this.content = content;
    }

    protected static final int[] RESOURCES = new int[]{
            R.drawable.yindao_1,
            R.drawable.yindao_2,
            R.drawable.yindao_3,
            R.drawable.yindao_4
    };

    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions below getCount(), which keeps this index inside
        // RESOURCES.
        return YindaoPageFragment.newInstance(position,RESOURCES[position],content);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as changed whenever notifyDataSetChanged runs, so the
        // pager removes and re-adds each one.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return RESOURCES.length;
    }

}
