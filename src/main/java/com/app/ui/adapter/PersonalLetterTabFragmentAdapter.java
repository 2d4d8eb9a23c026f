/*
 * Supplies tab pages and titles to a ViewPager, taking both from setData, which swaps null inputs
 * for empty ones; the page count follows the title array.
 */
package com.app.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.base.ui.fragment.MyFragment;

import java.util.ArrayList;

/**
 * 个人消息页的Fragment适配器
 * 
 */
public class PersonalLetterTabFragmentAdapter extends FragmentPagerAdapter {
	private String[] strs = null;
	private ArrayList<MyFragment> fragments;

	public void setData(String[] strs, ArrayList<MyFragment> fragments) {
		this.strs = (strs != null) ? strs : new String[0];
		this.fragments = (fragments != null) ? fragments
				: new ArrayList<MyFragment>();
	}

	public PersonalLetterTabFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment f = null;
		if (fragments != null && fragments.size() > 0) {
			f = fragments.get(position);
		}
		return f;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return strs != null && strs.length > position ? strs[position] : "";
	}

	@Override
	public int getCount() {
		// The count comes only from the titles, so the fragment list must have at least as many
		// entries, or getItem throws IndexOutOfBoundsException for the extra pages.
		return strs != null ? strs.length : 0;
	}
}
