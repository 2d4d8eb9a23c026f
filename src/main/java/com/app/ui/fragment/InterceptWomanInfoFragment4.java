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
 * 完善资料第4步: 年收入
 */
public class InterceptWomanInfoFragment4 extends Fragment implements
View.OnClickListener{

	private ProfileEditView callBack;

	/** 选项按钮, 依次显示字典中的第1..5项 */
	private Button[] incomes = new Button[5];

	private static final int[] BUTTON_IDS = {ViewIds.interceptwomaninfo_step4_fragment_btn1, ViewIds.interceptwomaninfo_step4_fragment_btn2, ViewIds.interceptwomaninfo_step4_fragment_btn3, ViewIds.interceptwomaninfo_step4_fragment_btn4, ViewIds.interceptwomaninfo_step4_fragment_btn5};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		callBack = (ProfileEditView) activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.interceptwomaninfo_step4_fragment, container, false);
		
		initView(view);
		
		initViewText();
		
		return view;
	}

	private void initView(View view) {
		for (int i = 0; i < BUTTON_IDS.length; i++) {
			incomes[i] = (Button) view.findViewById(BUTTON_IDS[i]);
			incomes[i].setOnClickListener(this);
		}
	}

	private void initViewText() {
		
		ArrayList<IdNamePair> list = DictionaryCache.getInstance(getActivity()).getIncomes();

		if( list == null || list.size() == 0){
			return;
		}

		for (int i = 0; i < incomes.length; i++) {
			int index = i + 1;
			if (index < list.size()) {
				incomes[i].setText(list.get(index).getName() == null ? "" : list.get(index).getName());
			} else {
				incomes[i].setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		AnalyticsTracker.onEvent(getActivity(), "listItemClick");
		for (Button button : incomes) {
			if (button.getId() == v.getId()) {
				goFragment5(button.getText().toString());
				button.setBackgroundResource(DrawableIds.login_action_area_login_btn_bg_selector);
				button.setTextColor(getResources().getColor(ColorRes.white));
				break;
			}
		}
	}

	private void goFragment5(String income) {
		callBack.setIncome(income);
		
		callBack.replaceFragment(ViewIds.intercepterwomaninfo_step_5);
		
	}
	
	
}
