/*
 * Pager adapter that builds one InformationPageFragment per JSON object in datas, and takes each
 * page title from that object's "name".
 */
package com.melvafen.bdhy.app.ui.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.melvafen.bdhy.app.utils.ModelUtil;

import org.json.JSONArray;

public class InformationPageFragmentAdapter extends FragmentStatePagerAdapter {

    private JSONArray datas = new JSONArray();

    public InformationPageFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return InformationPageFragment.newInstance(ModelUtil.getModel(datas, position), position);
    }

    @Override
    public Object instantiateItem(ViewGroup arg0, int arg1) {
        // Fragments restored from saved state are not built through newInstance, so their model
        // and index are set again here from the current datas.
        InformationPageFragment f = (InformationPageFragment) super.instantiateItem(arg0, arg1);
        f.model = ModelUtil.getModel(datas, arg1);
        f.index = arg1;
        return f;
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
        // POSITION_NONE makes every page be rebuilt when notifyDataSetChanged swaps in new datas.
        return POSITION_NONE;
    }

    public void notifyDataSetChanged(JSONArray datas) {
        this.datas = datas;
        super.notifyDataSetChanged();
    }

}
