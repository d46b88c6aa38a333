/*
 * Pager adapter that builds one MyReservePageFragment per entry in a JSON array of tabs and titles
 * each page with that entry's name. notifyDataSetChanged(JSONArray) swaps the array, and since
 * getItemPosition returns POSITION_NONE, every page is rebuilt. instantiateItem writes the current
 * entry and position into the fragment even when the pager restores an existing one, so model and
 * index follow the latest array.
 */
package com.melvafen.bdhy.app.ui.my;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import com.melvafen.bdhy.app.utils.ModelUtil;

import org.json.JSONArray;

public class MyReservePageFragmentAdapter extends FragmentStatePagerAdapter {
    private JSONArray datas = new JSONArray();
    public MyReservePageFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return MyReservePageFragment.newInstance(ModelUtil.getModel(datas,position),position);
    }
    @Override
    public Object instantiateItem(ViewGroup container,int position){
        MyReservePageFragment fragment = (MyReservePageFragment) super.instantiateItem(container,position);
        fragment.model = ModelUtil.getModel(datas,position);
        fragment.index = position;
        return fragment;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return ModelUtil.getStringValue(ModelUtil.getModel(datas,position), "name");
    }

    @Override
    public int getCount() {
        return datas.length();
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    public void notifyDataSetChanged(JSONArray value) {
        datas = value;
        notifyDataSetChanged();
    }
}
