package com.app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.analytics.tracker.AnalyticsTracker;
import com.app.ColorRes;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.ViewIds;
import com.app.callback.ProfileEditView;
import com.app.model.IdNamePair;
import com.app.profile.DictionaryCache;

import java.util.ArrayList;

/**
 * 完善资料第5步: 兴趣爱好
 */
public class InterceptWomanInfoFragment5 extends Fragment implements
View.OnClickListener{

	private ProfileEditView callBack;

	/** 选项按钮, 依次显示字典中的第0..8项 */
	private Button[] hobbies = new Button[9];

	private static final int[] BUTTON_IDS = {ViewIds.interceptwomaninfo_step5_fragment_btn1, ViewIds.interceptwomaninfo_step5_fragment_btn2, ViewIds.interceptwomaninfo_step5_fragment_btn3, ViewIds.interceptwomaninfo_step5_fragment_btn4, ViewIds.interceptwomaninfo_step5_fragment_btn5, ViewIds.interceptwomaninfo_step5_fragment_btn6, ViewIds.interceptwomaninfo_step5_fragment_btn7, ViewIds.interceptwomaninfo_step5_fragment_btn8, ViewIds.interceptwomaninfo_step5_fragment_btn9};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		callBack = (ProfileEditView) activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.interceptwomaninfo_step5_fragment, container, false);
		
		initView(view);
		
		initViewText();
		
		return view;
	}

	private void initView(View view) {
		for (int i = 0; i < BUTTON_IDS.length; i++) {
			hobbies[i] = (Button) view.findViewById(BUTTON_IDS[i]);
			hobbies[i].setOnClickListener(this);
		}
	}

	private void initViewText() {
		
		ArrayList<IdNamePair> list = DictionaryCache.getInstance(getActivity()).getInterests();

		if( list == null || list.size() == 0){
			return;
		}

		for (int i = 0; i < hobbies.length; i++) {
			int index = i + 0;
			if (index < list.size()) {
				hobbies[i].setText(list.get(index).getName() == null ? "" : list.get(index).getName());
			} else {
				hobbies[i].setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		AnalyticsTracker.onEvent(getActivity(), "listItemClick");
		for (Button button : hobbies) {
			if (button.getId() == v.getId()) {
				goFragment6(button.getText().toString());
				button.setBackgroundResource(DrawableIds.login_action_area_login_btn_bg_selector);
				button.setTextColor(getResources().getColor(ColorRes.white));
				break;
			}
		}
	}

	private void goFragment6(String hobby) {
		callBack.setHobby(hobby);
		
		callBack.replaceFragment(ViewIds.intercepterwomaninfo_step_6);
		
	}
	
	
}
