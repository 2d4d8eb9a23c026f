/*
 * Feeds a fragment pager from PagerInfo entries that hold a title, a fragment and an optional
 * argument bundle. addPager appends in page order, and getItem, getPageTitle and getCount all
 * index that one list, so pages must be added before the pager reads them.
 */
package com.app.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PersonalInfosFragmentAdapter extends FragmentPagerAdapter {

	private List<PagerInfo> infos;
	
	public PersonalInfosFragmentAdapter(FragmentManager fm) {
		super(fm);
		infos = new ArrayList<PagerInfo>();
	}
	
	public void addPager(PagerInfo info) {
		infos.add(info);
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the stored fragment instance itself, attaching the bundle as arguments only when
		// it is non-null and non-empty.
		PagerInfo info = infos.get(position);
		Fragment fragment = info.fragment;
		if (info.bundle != null && !info.bundle.isEmpty())
			fragment.setArguments(info.bundle);
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int i) {
		return infos.get(i).title;
	}
	
	@Override
	public int getCount() {
		return infos.size();
	}
	
	public static class PagerInfo {
		Fragment fragment;
		Bundle bundle;
		String title;
		
		public PagerInfo(String title, Fragment fragment, Bundle bundle) {
			this.title = title;
			this.fragment = fragment;
			this.bundle = bundle;
		}
	}
}
