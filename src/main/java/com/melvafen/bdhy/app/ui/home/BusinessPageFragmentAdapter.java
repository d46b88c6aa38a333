/*
 * Pager adapter that turns a JSON array of shop categories into one BusinessPageFragment per
 * entry, with the entry's Name as the tab title. notifyDataSetChanged(JSONArray) swaps the array
 * and, because getItemPosition returns POSITION_NONE, every page is rebuilt. instantiateItem
 * reassigns model and index on each fragment it returns, including fragments the state manager
 * restores rather than creating through getItem.
 */
package com.melvafen.bdhy.app.ui.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import com.melvafen.bdhy.app.utils.ModelUtil;

import org.json.JSONArray;

/**
 * 商家分类页适配器，继承FragmentStatePagerAdapter
 */
public class BusinessPageFragmentAdapter extends FragmentStatePagerAdapter {

	private JSONArray datas = new JSONArray();

	public BusinessPageFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {

		return BusinessPageFragment
				.newInstance(ModelUtil.getModel(datas, position), position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		BusinessPageFragment fragment = (BusinessPageFragment) super
				.instantiateItem(container, position);
		// Fragments restored from saved state never went through newInstance, so they get their
		// category and index here.
		fragment.model = ModelUtil.getModel(datas, position);
		fragment.index = position;
		return fragment;
	}


	@Override
	public CharSequence getPageTitle(int position) {
		return ModelUtil.getStringValue(ModelUtil.getModel(datas, position),
				"Name");
	}

	@Override
	public int getCount() {
		return datas.length();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager discard every existing page on a data change, so tabs
		// always match the new category list.
		return PagerAdapter.POSITION_NONE;
	}

	public void notifyDataSetChanged(JSONArray value) {
		datas = value;
		this.notifyDataSetChanged();
	}
}
