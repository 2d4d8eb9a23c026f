package com.base.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.base.ui.fragment.MyFragment;

import java.util.ArrayList;

/**
 * 把TabHost与ViewPager关联起来: 每个Tab对应ViewPager的一页, 切换Tab时切换页面, 反之亦然。
 */
public class TabManager extends FragmentPagerAdapter
		implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {

	private final TabFragment tabFragment;
	private final Context context;
	private final TabHost tabHost;
	private final ViewPager viewPager;
	private final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
	private final android.support.v4.app.FragmentManager fragmentManager;

	public TabManager(TabFragment fragment, FragmentActivity activity, TabHost tabHost, CustomViewPager pager) {
		super(activity.getSupportFragmentManager());
		this.tabFragment = fragment;
		this.context = activity;
		this.tabHost = tabHost;
		this.viewPager = pager;
		this.fragmentManager = activity.getSupportFragmentManager();
		this.tabHost.setOnTabChangedListener(this);
		this.viewPager.setAdapter(this);
		this.viewPager.setOnPageChangeListener(this);
	}

	public TabFragment getTabFragment() {
		return tabFragment;
	}

	/**
	 * 添加一个Tab及其页面
	 * @param tabSpec Tab (tag 唯一)
	 * @param clss 页面Fragment的类
	 * @param args 页面Fragment的参数
	 */
	public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
		tabSpec.setContent(new DummyTabContentFactory(this, context));
		String tag = tabSpec.getTag();
		TabInfo info = new TabInfo(this, tag, clss, args);
		tabs.add(info);
		notifyDataSetChanged();
		tabHost.addTab(tabSpec);
	}

	@Override
	public int getCount() {
		return tabs.size();
	}

	@Override
	public Fragment getItem(int position) {
		TabInfo info = tabs.get(position);
		return Fragment.instantiate(context, info.contentClass.getName(), info.args);
	}

	/**
	 * 页面被移出时: 不需要保存状态的 MyFragment 直接移除(下次重新创建), 其余按默认方式分离保留状态
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (object instanceof MyFragment && !((MyFragment) object).isSaveState()) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.remove((Fragment) object);
			transaction.commit();
			return;
		}
		super.destroyItem(container, position, object);
	}

	@Override
	public void onTabChanged(String tabId) {
		int position = tabHost.getCurrentTab();
		if (position >= 0 && position < tabs.size() && viewPager.getCurrentItem() != position) {
			viewPager.setCurrentItem(position, false);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		if (tabHost.getCurrentTab() != position) {
			tabHost.setCurrentTab(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
