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
 * 完善资料第6步: 性格特征
 */
public class InterceptWomanInfoFragment6 extends Fragment implements
View.OnClickListener{

	private ProfileEditView callBack;

	/** 选项按钮, 依次显示字典中的第0..8项 */
	private Button[] characters = new Button[9];

	private static final int[] BUTTON_IDS = {ViewIds.interceptwomaninfo_step6_fragment_btn1, ViewIds.interceptwomaninfo_step6_fragment_btn2, ViewIds.interceptwomaninfo_step6_fragment_btn3, ViewIds.interceptwomaninfo_step6_fragment_btn4, ViewIds.interceptwomaninfo_step6_fragment_btn5, ViewIds.interceptwomaninfo_step6_fragment_btn6, ViewIds.interceptwomaninfo_step6_fragment_btn7, ViewIds.interceptwomaninfo_step6_fragment_btn8, ViewIds.interceptwomaninfo_step6_fragment_btn9};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		callBack = (ProfileEditView) activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.interceptwomaninfo_step6_fragment, container, false);
		
		initView(view);
		
		initViewText();
		
		return view;
	}

	private void initView(View view) {
		for (int i = 0; i < BUTTON_IDS.length; i++) {
			characters[i] = (Button) view.findViewById(BUTTON_IDS[i]);
			characters[i].setOnClickListener(this);
		}
	}

	private void initViewText() {
		
		ArrayList<IdNamePair> list = DictionaryCache.getInstance(getActivity()).getPersonalities();

		if( list == null || list.size() == 0){
			return;
		}

		for (int i = 0; i < characters.length; i++) {
			int index = i + 0;
			if (index < list.size()) {
				characters[i].setText(list.get(index).getName() == null ? "" : list.get(index).getName());
			} else {
				characters[i].setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		AnalyticsTracker.onEvent(getActivity(), "listItemClick");
		for (Button button : characters) {
			if (button.getId() == v.getId()) {
				goAsk4Info(button.getText().toString());
				button.setBackgroundResource(DrawableIds.login_action_area_login_btn_bg_selector);
				button.setTextColor(getResources().getColor(ColorRes.white));
				break;
			}
		}
	}

	private void goAsk4Info(String character) {
		callBack.setCharacter(character);
		
		callBack.replaceFragment(LayoutIds.ask_4_info_content_sayhello);
		
	}
	
	
}
