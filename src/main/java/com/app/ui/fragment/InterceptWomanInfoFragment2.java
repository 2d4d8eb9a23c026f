/*
 * Second step of the form. Up to seven job names from the dictionary cache are shown on buttons.
 * When one is tapped, that button's text is stored as the job through ProfileEditView and the host
 * is asked for step 3. onCreateView runs initView before initViewText, because the text is written
 * into the button fields that initView binds. After the step change is requested, the tapped
 * button gets a selected background and white text.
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
import com.app.AAHLApplication;
import com.app.ColorRes;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.ViewIds;
import com.app.callback.ProfileEditView;
import com.app.model.IdNamePair;
import com.app.profile.DictionaryCache;

import java.util.ArrayList;

public class InterceptWomanInfoFragment2 extends Fragment implements
		View.OnClickListener {
	/**
	 * Set in onAttach from the host activity, which must implement ProfileEditView or the cast
	 * throws.
	 */
	private ProfileEditView callBack;

	private Button job1;
	
	private Button job2;
	
	private Button job3;
	
	private Button job4;
	
	private Button job5;
	
	private Button job6;
	
	private Button job7;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		callBack = (ProfileEditView) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(LayoutIds.interceptwomaninfo_step2_fragment,
				container, false);

		initView(view);
		
		initViewText();
		
		return view;
	}

	/**
	 * All seven buttons share this fragment as their listener; onClick tells them apart by view
	 * id.
	 */
	private void initView(View view) {
		job1 = (Button) view.findViewById(ViewIds.interceptwomaninfo_step2_fragment_btn1);
		job2 = (Button) view.findViewById(ViewIds.interceptwomaninfo_step2_fragment_btn2);
		job3 = (Button) view.findViewById(ViewIds.interceptwomaninfo_step2_fragment_btn3);
		job4 = (Button) view.findViewById(ViewIds.interceptwomaninfo_step2_fragment_btn4);
		job5 = (Button) view.findViewById(ViewIds.interceptwomaninfo_step2_fragment_btn5);
		job6 = (Button) view.findViewById(ViewIds.interceptwomaninfo_step2_fragment_btn6);
		job7 = (Button) view.findViewById(ViewIds.interceptwomaninfo_step2_fragment_btn7);
		
		
		
		job1.setOnClickListener(this);
		job2.setOnClickListener(this);
		job3.setOnClickListener(this);
		job4.setOnClickListener(this);
		job5.setOnClickListener(this);
		job6.setOnClickListener(this);
		job7.setOnClickListener(this);
		
	}
	
	private void initViewText() {
		
		ArrayList<IdNamePair> list = DictionaryCache.getInstance(AAHLApplication.getInstance()).getWorks();
		
		
		// When there are no cached works, the buttons keep the text from the layout.
		if( list == null || list.size() == 0){
			return;
		}
		
		// Button n shows the name at list index n-1, and a null name is replaced with an empty
		// string before it is set.
		job1.setText(list.get(0).getName() == null ? "" : list.get(0).getName());
		job2.setText(list.get(1).getName() == null ? "" : list.get(1).getName());
		job3.setText(list.get(2).getName() == null ? "" : list.get(2).getName());
		job4.setText(list.get(3).getName() == null ? "" : list.get(3).getName());
		job5.setText(list.get(4).getName() == null ? "" : list.get(4).getName());
		job6.setText(list.get(5).getName() == null ? "" : list.get(5).getName());
		job7.setText(list.get(6).getName() == null ? "" : list.get(6).getName());
		
		
	}

	@Override
	public void onClick(View v) {
		// The click is logged before the tapped button is identified.
		AnalyticsTracker.onEvent(getActivity(), "listItemClick");
		if (ViewIds.interceptwomaninfo_step2_fragment_btn1 == v.getId()) {
			// The job passed on is the button's displayed text, so it is the dictionary name, or
			// the layout's own label if the cache was empty.
			goFragment3(job1.getText().toString());
			job1.setBackgroundResource(DrawableIds.login_action_area_login_btn_bg_selector);
			job1.setTextColor(getResources().getColor(ColorRes.white));
		} else if (ViewIds.interceptwomaninfo_step2_fragment_btn2 == v.getId()) {
			goFragment3(job2.getText().toString());
			job2.setBackgroundResource(DrawableIds.login_action_area_login_btn_bg_selector);
			job2.setTextColor(getResources().getColor(ColorRes.white));

		} else if (ViewIds.interceptwomaninfo_step2_fragment_btn3 == v.getId()) {
			goFragment3(job3.getText().toString());
			job3.setBackgroundResource(DrawableIds.login_action_area_login_btn_bg_selector);
			job3.setTextColor(getResources().getColor(ColorRes.white));

		} else if (ViewIds.interceptwomaninfo_step2_fragment_btn4 == v.getId()) {
			goFragment3(job4.getText().toString());
			job4.setBackgroundResource(DrawableIds.login_action_area_login_btn_bg_selector);
			job4.setTextColor(getResources().getColor(ColorRes.white));

		} else if (ViewIds.interceptwomaninfo_step2_fragment_btn5 == v.getId()) {
			goFragment3(job5.getText().toString());
			job5.setBackgroundResource(DrawableIds.login_action_area_login_btn_bg_selector);
			job5.setTextColor(getResources().getColor(ColorRes.white));

		} else if (ViewIds.interceptwomaninfo_step2_fragment_btn6 == v.getId()) {
			goFragment3(job6.getText().toString());
			job6.setBackgroundResource(DrawableIds.login_action_area_login_btn_bg_selector);
			job6.setTextColor(getResources().getColor(ColorRes.white));

		} else if (ViewIds.interceptwomaninfo_step2_fragment_btn7 == v.getId()) {
			goFragment3(job7.getText().toString());
			job7.setBackgroundResource(DrawableIds.login_action_area_login_btn_bg_selector);
			job7.setTextColor(getResources().getColor(ColorRes.white));

		}
		
	}

	/**
	 * Stores the job on the host first, then requests the step-3 view id.
	 */
	private void goFragment3(String job) {
		
		callBack.setJob(job);
		
		callBack.replaceFragment(ViewIds.intercepterwomaninfo_step_3);
	}

	

}
