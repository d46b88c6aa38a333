/*
 * Supplies a pager with one GuanggaoPageFragment per JSON entry, plus the same indicator icon for
 * every page. getItem builds new fragments. instantiateItem also rewrites the listener, model, key
 * and type on whatever fragment the base class returns, so a reused fragment shows current data.
 * getItemPosition returns POSITION_NONE, so each notifyDataSetChanged drops and recreates every
 * page. saveState returns null, so no pager state is saved.
 */
package com.melvafen.bdhy.app.ui.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.ui.GuanggaoPageFragment;
import com.melvafen.bdhy.app.utils.ModelUtil;
import com.melvafen.bdhy.app.view.pageindicator.IconPagerAdapter;

import org.json.JSONArray;

public class GuanggaoPageFragmentAdapter extends FragmentStatePagerAdapter implements IconPagerAdapter {

    private View.OnClickListener l;
    private JSONArray datas = new JSONArray();
    /**
     * Defaults to an empty string when the two-argument constructor is used.
     */
    private String key = "";

    /**
     * Display type handed to each fragment; the single-argument notifyDataSetChanged resets it to
     * 1.
     */
    private int type = 1;

    public GuanggaoPageFragmentAdapter(FragmentManager fm, View.OnClickListener l) {
        super(fm);
        this.l = l;
    }

    public GuanggaoPageFragmentAdapter(FragmentManager fm, View.OnClickListener l, String key) {
        super(fm);
        this.l = l;
        this.key = key;
    }

    public Fragment getItem(int i) {
        // The position i is passed along with the entry, so each new fragment knows its index.
        return GuanggaoPageFragment.newInstance(ModelUtil.getModel(datas, i), l, key, type, i);
    }

    public Object instantiateItem(ViewGroup container, int position) {
        // The base class may hand back an already existing fragment instead of calling getItem, so
        // its fields are overwritten here with the entry at this position.
        GuanggaoPageFragment fragment = (GuanggaoPageFragment) super.instantiateItem(container, position);
        fragment.l = l;
        fragment.model = ModelUtil.getModel(datas, position);
        fragment.key = key;
        fragment.type = type;
        return fragment;
    }

    public int getCount() {
        return datas.length();
    }

    public int getIconResId(int index) {
        return R.drawable.page_indicator_icon;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marking every page as gone forces the pager to rebuild all fragments after each data
        // change.
        return POSITION_NONE;
    }

    /**
     * Stores the new array and type before refreshing, so recreated fragments pick up both.
     */
    public void notifyDataSetChanged(JSONArray value, int type) {
        datas = value;
        this.type = type;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged(JSONArray value) {
        // Shorthand that always uses type 1.
        notifyDataSetChanged(value, 1);
    }
}
