package com.app.ui.fragment;

import com.app.LayoutIds;
import com.app.ViewIds;
import com.app.model.IdNamePair;
import com.app.profile.DictionaryCache;

import java.util.ArrayList;

/**
 * 完善资料第6步: 性格特征
 */
public class InterceptWomanInfoFragment6 extends InterceptWomanInfoFragment4 {

	public InterceptWomanInfoFragment6() {
		super(LayoutIds.interceptwomaninfo_step6_fragment, 0, ViewIds.interceptwomaninfo_step6_fragment_btn1, ViewIds.interceptwomaninfo_step6_fragment_btn2, ViewIds.interceptwomaninfo_step6_fragment_btn3, ViewIds.interceptwomaninfo_step6_fragment_btn4, ViewIds.interceptwomaninfo_step6_fragment_btn5, ViewIds.interceptwomaninfo_step6_fragment_btn6, ViewIds.interceptwomaninfo_step6_fragment_btn7, ViewIds.interceptwomaninfo_step6_fragment_btn8, ViewIds.interceptwomaninfo_step6_fragment_btn9);
	}

	@Override
	ArrayList<IdNamePair> options() {
		return DictionaryCache.getInstance(getActivity()).getPersonalities();
	}

	/** 选中一项: 记下性格特征, 进入打招呼设置 */
	@Override
	void choose(String character) {
		callBack.setCharacter(character);
		callBack.replaceFragment(LayoutIds.ask_4_info_content_sayhello);
	}
}
