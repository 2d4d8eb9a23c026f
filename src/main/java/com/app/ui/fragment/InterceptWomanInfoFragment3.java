/*
 * Height step: labels six buttons with entries 1 to 6 of the cached height list. On a tap, it
 * sends that button's text through ProfileEditView.setStature and then asks the host for step 4.
 * Inside onCreateView, initView binds the buttons and their listener before initViewText writes
 * the labels. Entry 0 of the list is never shown.
 */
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

public class InterceptWomanInfoFragment3 extends Fragment implements
View.OnClickListener{

	private ProfileEditView callBack;

	private Button stature1;
	
	private Button stature2;
	
	private Button stature3;
	
	private Button stature4;
	
	private Button stature5;
	
	private Button stature6;
	
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must implement ProfileEditView, or attaching throws ClassCastException.
		callBack = (ProfileEditView) activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.interceptwomaninfo_step3_fragment, container, false);
		
		initView(view);
		
		initViewText();
		
		return view;
	}

	/**
	 * The six buttons share this fragment as their click listener, and onClick tells them apart by
	 * view id.
	 */
	private void initView(View view) {
		stature1 = (Button) view.findViewById(ViewIds.interceptwomaninfo_step3_fragment_btn1);
		stature2 = (Button) view.findViewById(ViewIds.interceptwomaninfo_step3_fragment_btn2);
		stature3 = (Button) view.findViewById(ViewIds.interceptwomaninfo_step3_fragment_btn3);
		stature4 = (Button) view.findViewById(ViewIds.interceptwomaninfo_step3_fragment_btn4);
		stature5 = (Button) view.findViewById(ViewIds.interceptwomaninfo_step3_fragment_btn5);
		stature6 = (Button) view.findViewById(ViewIds.interceptwomaninfo_step3_fragment_btn6);
		
		
		stature1.setOnClickListener(this);
		stature2.setOnClickListener(this);
		stature3.setOnClickListener(this);
		stature4.setOnClickListener(this);
		stature5.setOnClickListener(this);
		stature6.setOnClickListener(this);
	}

	private void initViewText() {
		
		// The cache is obtained with the hosting activity as its context.
		ArrayList<IdNamePair> list = DictionaryCache.getInstance(getActivity()).getHeights();
		

		// Seven entries are needed because indexes 1 to 6 are read; with fewer entries, or a null
		// list, the buttons keep their layout text.
		if( list == null || list.size() < 7){
			return;
		}


		// The index is shifted by one: the first button shows entry 1 and the sixth shows entry 6.
		// A null name becomes an empty string.
		stature1.setText(list.get(1).getName() == null ? "" : list.get(1).getName());
		stature2.setText(list.get(2).getName() == null ? "" : list.get(2).getName());
		stature3.setText(list.get(3).getName() == null ? "" : list.get(3).getName());
		stature4.setText(list.get(4).getName() == null ? "" : list.get(4).getName());
		stature5.setText(list.get(5).getName() == null ? "" : list.get(5).getName());
		stature6.setText(list.get(6).getName() == null ? "" : list.get(6).getName());

	}

	@Override
	public void onClick(View v) {
		// The click is logged before the tapped button is identified.
		AnalyticsTracker.onEvent(getActivity(), "listItemClick");
		if (ViewIds.interceptwomaninfo_step3_fragment_btn1 == v.getId()) {
			// The stature sent is the displayed label, so it is either the cached height name or
			// the layout text when the list was too short.
			goFragment4(stature1.getText().toString());
			stature1.setBackgroundResource(DrawableIds.login_action_area_login_btn_bg_selector);
			stature1.setTextColor(getResources().getColor(ColorRes.white));
		} else if (ViewIds.interceptwomaninfo_step3_fragment_btn2 == v.getId()) {
			goFragment4(stature2.getText().toString());
			stature2.setBackgroundResource(DrawableIds.login_action_area_login_btn_bg_selector);
			stature2.setTextColor(getResources().getColor(ColorRes.white));

		} else if (ViewIds.interceptwomaninfo_step3_fragment_btn3 == v.getId()) {
			goFragment4(stature3.getText().toString());
			stature3.setBackgroundResource(DrawableIds.login_action_area_login_btn_bg_selector);
			stature3.setTextColor(getResources().getColor(ColorRes.white));

		} else if (ViewIds.interceptwomaninfo_step3_fragment_btn4 == v.getId()) {
			goFragment4(stature4.getText().toString());
			stature4.setBackgroundResource(DrawableIds.login_action_area_login_btn_bg_selector);
			stature4.setTextColor(getResources().getColor(ColorRes.white));

		} else if (ViewIds.interceptwomaninfo_step3_fragment_btn5 == v.getId()) {
			goFragment4(stature5.getText().toString());
			stature5.setBackgroundResource(DrawableIds.login_action_area_login_btn_bg_selector);
			stature5.setTextColor(getResources().getColor(ColorRes.white));

		} else if (ViewIds.interceptwomaninfo_step3_fragment_btn6 == v.getId()) {
			goFragment4(stature6.getText().toString());
			stature6.setBackgroundResource(DrawableIds.login_action_area_login_btn_bg_selector);
			stature6.setTextColor(getResources().getColor(ColorRes.white));

		}
		
	}

	/**
	 * Stores the stature on the host, then requests the step-4 view id.
	 */
	private void goFragment4(String stature) {
		callBack.setStature(stature);
		
		callBack.replaceFragment(ViewIds.intercepterwomaninfo_step_4);
		
	}
	
	
}
