package com.app.ui.fragment;

import com.app.LayoutIds;
import com.app.ViewIds;
import com.app.model.IdNamePair;
import com.app.profile.DictionaryCache;

import java.util.ArrayList;

/**
 * 完善资料第5步: 兴趣爱好
 */
public class InterceptWomanInfoFragment5 extends InterceptWomanInfoFragment4 {

	public InterceptWomanInfoFragment5() {
		super(LayoutIds.interceptwomaninfo_step5_fragment, 0, ViewIds.interceptwomaninfo_step5_fragment_btn1, ViewIds.interceptwomaninfo_step5_fragment_btn2, ViewIds.interceptwomaninfo_step5_fragment_btn3, ViewIds.interceptwomaninfo_step5_fragment_btn4, ViewIds.interceptwomaninfo_step5_fragment_btn5, ViewIds.interceptwomaninfo_step5_fragment_btn6, ViewIds.interceptwomaninfo_step5_fragment_btn7, ViewIds.interceptwomaninfo_step5_fragment_btn8, ViewIds.interceptwomaninfo_step5_fragment_btn9);
	}

	@Override
	ArrayList<IdNamePair> options() {
		return DictionaryCache.getInstance(getActivity()).getInterests();
	}

	/** 选中一项: 记下兴趣爱好, 进入第6步 */
	@Override
	void choose(String hobby) {
		callBack.setHobby(hobby);
		callBack.replaceFragment(ViewIds.intercepterwomaninfo_step_6);
	}
}
