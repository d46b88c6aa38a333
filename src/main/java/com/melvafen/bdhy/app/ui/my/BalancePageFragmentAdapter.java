/*
 * Supplies BalancePageFragment tabs from a JSONArray of tab descriptors, where each entry gives a
 * page its model and its "name" as the page title. Replacing the array through
 * notifyDataSetChanged(JSONArray) makes every page rebuild, because getItemPosition always reports
 * POSITION_NONE.
 */
package com.melvafen.bdhy.app.ui.my;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.melvafen.bdhy.app.utils.ModelUtil;

import org.json.JSONArray;

public class BalancePageFragmentAdapter extends FragmentStatePagerAdapter {

	private JSONArray datas = new JSONArray();

	public BalancePageFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return BalancePageFragment.newInstance(
				ModelUtil.getModel(datas, position), position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The returned fragment may be one the pager kept or restored rather than one getItem just
		// made, so model and index are set again from the current array for this position.
		BalancePageFragment fragment = (BalancePageFragment) super
				.instantiateItem(container, position);
		fragment.model = ModelUtil.getModel(datas, position);
		fragment.index = position;
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return ModelUtil.getStringValue(ModelUtil.getModel(datas, position),
				"name");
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
		datas = value;
		notifyDataSetChanged();
	}
}
