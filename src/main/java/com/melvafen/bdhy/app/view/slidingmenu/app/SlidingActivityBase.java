package com.melvafen.bdhy.app.view.slidingmenu.app;

import android.view.View;
import android.view.ViewGroup;

import com.melvafen.bdhy.app.view.slidingmenu.SlidingMenu;

/**
 * 类描述：SlidingActivity基类
 * 
 */
public interface SlidingActivityBase {

	/**
	 * 设置菜单后面显示的View
	 * 
	 * @param v
	 *            the v
	 * @param params
	 *            the params
	 */
	public void setBehindContentView(View v, ViewGroup.LayoutParams params);

	/**
	 * 设置菜单后面显示的View
	 * 
	 * @param v
	 *            the v
	 */
	public void setBehindContentView(View v);

	/**
	 * 设置菜单后面显示的View
	 * 
	 * @param id
	 *            the id
	 */
	public void setBehindContentView(int id);

	/**
	 * 返回SlidingMenu
	 * 
	 * @return the sliding menu
	 */
	public SlidingMenu getSlidingMenu();

	/**
	 * 切换菜单显示状态
	 */
	public void toggle();

	/**
	 * 显示内容
	 */
	public void showContent();

	/**
	 * 显示菜单
	 */
	public void showMenu();

	/**
	 * 显示次要的菜单
	 */
	public void showSecondaryMenu();

	/**
	 * 设置SlidingAcionBar
	 * 
	 * @param slidingActionBarEnabled
	 *            the new sliding action bar enabled
	 */
	public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled);
}
