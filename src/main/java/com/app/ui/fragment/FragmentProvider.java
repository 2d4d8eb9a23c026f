/*
 * Callback contract that hands a YuanFenATabFragment instance to its implementer.
 */
package com.app.ui.fragment;

public interface FragmentProvider {
	void getFragment(YuanFenATabFragment fragment);
}
