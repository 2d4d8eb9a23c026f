/*
 * Lets the user pick one of six categories. Each button maps to a fixed integer from 1 to 6, which
 * is passed to ProfileEditView.setLikeType before the host is asked for the step-23 layout. These
 * values match the FIELD_ID constants that InterceptWomanInfoFragment23 switches on. No text is
 * loaded here, so the button labels come from the layout.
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

public class InterceptWomanInfoFragment22 extends Fragment implements
View.OnClickListener{

	private ProfileEditView callBack;

	private Button type1;
	
	private Button type2;
	
	private Button type3;
	
	private Button type4;
	
	private Button type5;
	
	private Button type6;
	
	/**
	 * The host activity must implement ProfileEditView, otherwise this cast throws.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		callBack = (ProfileEditView) activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.interceptwomaninfo_step22_fragment, container, false);
		
		initView(view);
		
		return view;
	}

	/**
	 * Each of the six buttons uses this fragment as its click listener, so onClick has to match on
	 * view id.
	 */
	private void initView(View view) {
		type1 = (Button) view.findViewById(ViewIds.interceptwomaninfo_step22_fragment_btn1);
		type2 = (Button) view.findViewById(ViewIds.interceptwomaninfo_step22_fragment_btn2);
		type3 = (Button) view.findViewById(ViewIds.interceptwomaninfo_step22_fragment_btn3);
		type4 = (Button) view.findViewById(ViewIds.interceptwomaninfo_step22_fragment_btn4);
		type5 = (Button) view.findViewById(ViewIds.interceptwomaninfo_step22_fragment_btn5);
		type6 = (Button) view.findViewById(ViewIds.interceptwomaninfo_step22_fragment_btn6);
		
		
		type1.setOnClickListener(this);
		type2.setOnClickListener(this);
		type3.setOnClickListener(this);
		type4.setOnClickListener(this);
		type5.setOnClickListener(this);
		type6.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		AnalyticsTracker.onEvent(getActivity(), "listItemClick");
		// Button n sends type n; for example, the fourth button sends 4. The tapped button is then
		// given the selected background and white text.
		if (ViewIds.interceptwomaninfo_step22_fragment_btn1 == v.getId()) {
			goFragment23(1);
			type1.setBackgroundResource(DrawableIds.login_action_area_login_btn_bg_selector);
			type1.setTextColor(getResources().getColor(ColorRes.white));
		} else if (ViewIds.interceptwomaninfo_step22_fragment_btn2 == v.getId()) {
			goFragment23(2);
			type2.setBackgroundResource(DrawableIds.login_action_area_login_btn_bg_selector);
			type2.setTextColor(getResources().getColor(ColorRes.white));

		} else if (ViewIds.interceptwomaninfo_step22_fragment_btn3 == v.getId()) {
			goFragment23(3);
			type3.setBackgroundResource(DrawableIds.login_action_area_login_btn_bg_selector);
			type3.setTextColor(getResources().getColor(ColorRes.white));

		} else if (ViewIds.interceptwomaninfo_step22_fragment_btn4 == v.getId()) {
			goFragment23(4);
			type4.setBackgroundResource(DrawableIds.login_action_area_login_btn_bg_selector);
			type4.setTextColor(getResources().getColor(ColorRes.white));

		} else if (ViewIds.interceptwomaninfo_step22_fragment_btn5 == v.getId()) {
			goFragment23(5);
			type5.setBackgroundResource(DrawableIds.login_action_area_login_btn_bg_selector);
			type5.setTextColor(getResources().getColor(ColorRes.white));

		} else if (ViewIds.interceptwomaninfo_step22_fragment_btn6 == v.getId()) {
			goFragment23(6);
			type6.setBackgroundResource(DrawableIds.login_action_area_login_btn_bg_selector);
			type6.setTextColor(getResources().getColor(ColorRes.white));
		}
		
	}

	/**
	 * The like type is stored on the host before the screen change is requested with the step-23
	 * layout id.
	 */
	private void goFragment23(int type) {
		callBack.setLikeType(type);
		
		callBack.replaceFragment(LayoutIds.interceptwomaninfo_step23_fragment);
		
	
	}


	
	
}
