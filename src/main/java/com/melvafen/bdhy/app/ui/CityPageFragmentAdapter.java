/*
 * Supplies one CityPageFragment per entry of the tab array that CityActivity sets, and titles each
 * tab with that entry's name.
 */
package com.melvafen.bdhy.app.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.melvafen.bdhy.app.utils.ModelUtil;

import org.json.JSONArray;

public class CityPageFragmentAdapter extends FragmentStatePagerAdapter {

	private JSONArray datas = new JSONArray();

	public CityPageFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return CityPageFragment.newInstance(ModelUtil.getModel(datas, position), position);
	}

	/**
	 * Fragments can be restored from saved state instead of being built by getItem, so model and
	 * index are reassigned here to match the current array.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		CityPageFragment fragment = (CityPageFragment) super.instantiateItem(container, position);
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

	/**
	 * POSITION_NONE makes every notifyDataSetChanged rebuild all pages, so tabs that a new array
	 * drops or replaces do not keep their old fragments.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	public void notifyDataSetChanged(JSONArray value) {
		datas = value;
		this.notifyDataSetChanged();
	}

}
