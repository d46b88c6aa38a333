/*
 * Pages one CollectionPageFragment per entry of a JSON array. Each entry supplies that fragment's
 * model and its tab title from "name". Replacing the array through notifyDataSetChanged rebuilds
 * every page, because getItemPosition always answers POSITION_NONE.
 */
package com.melvafen.bdhy.app.ui.my;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.melvafen.bdhy.app.utils.ModelUtil;

import org.json.JSONArray;

public class CollectionPageFragmentAdapter extends FragmentStatePagerAdapter {
    private JSONArray datas = new JSONArray();

    public CollectionPageFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return CollectionPageFragment.newInstance(ModelUtil.getModel(datas, position), position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fragment restored from saved state does not pass through getItem, so model and index
        // are assigned again here for every page shown.
        CollectionPageFragment fragment = (CollectionPageFragment) super.instantiateItem(container, position);
        fragment.model = ModelUtil.getModel(datas, position);
        fragment.index = position;
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ModelUtil.getStringValue(ModelUtil.getModel(datas, position), "name");
    }

    @Override
    public int getCount() {
        return datas.length();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void notifyDataSetChanged(JSONArray value) {
        this.datas = value;
        this.notifyDataSetChanged();
    }
}
