/*
 * Collects a nickname as the first step of a multi-step profile form and hands it to the host
 * activity. On creation the input is filled with the current user's nickname, or with a random
 * entry from the application's name list when that nickname is empty. A "next" view draws a
 * different random name. The no-argument onClick checks the text, passes it through
 * ProfileEditView.setNickName, asks the host for step 2 and hides the keyboard.
 */
package com.app.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.analytics.tracker.AnalyticsTracker;
import com.app.AAHLApplication;
import com.app.chat.ToastUtil;
import com.base.util.AppUtils;
import com.app.callback.ProfileEditView;
import com.app.LayoutIds;
import com.app.ViewIds;
import com.app.model.User;
import com.base.util.text.StringUtils;

import java.util.ArrayList;

public class InterceptWomanInfoFragment1 extends Fragment {

	private ProfileEditView callBack;

	/**
	 * The host activity must implement ProfileEditView, otherwise the cast throws
	 * ClassCastException when the fragment attaches.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		callBack = (ProfileEditView) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(LayoutIds.interceptwomaninfo_step1_fragment,
				container, false);

		initView(view);
		
		return view;
		
	}
	EditText nickName;
	String tempNick;
	
	private void initView(View view) {
		nickName = (EditText) view.findViewById(ViewIds.interceptwomaninfo_step1_fragment_input);
		TextView nexttv = (TextView) view.findViewById(ViewIds.change_next);
		final ArrayList<String> list = AAHLApplication.getInstance().getListName();
		
		String nick = null;
		
		User u = AAHLApplication.getInstance().getCurrentUser();
		if(u != null){
			nick = u.getNickName();
		}
		// A random name is used only when the user has no nickname and the list has entries; the
		// pick can itself be an empty entry, and then the field is left blank.
		if (StringUtils.isEmpty(nick) && list != null && list.size() > 0 ) {
			nick = getRandomNick(list);
		}
		if(!StringUtils.isEmpty(nick)){
			nickName.setText(nick);
			// Puts the cursor after the last character, so further typing appends to the name.
			nickName.setSelection(nick.length());
		}
		if(list != null && list.size() > 0) {
			nexttv.setVisibility(View.VISIBLE);
			nexttv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					tempNick = nickName.getText().toString();
					// This check keeps the loop below from spinning forever: with the list ["Ann",
					// ""] and "Ann" typed there is no other usable name, so the click does
					// nothing.
					if (!hasOtherNick(list, tempNick)) {
						tempNick = null;
						return;
					}
					String nick = AppUtils.randomElement(list);
					// Draws again until the pick is non-empty and differs from the typed text;
					// with ["Ann", "", "Bo"] and "Ann" typed, only "Bo" ends the loop.
					while (StringUtils.isEmpty(nick)
							|| nick.equals(tempNick)) {
						nick = getRandomNick(list);
					}
					nickName.setText(nick);
					nickName.setSelection(nick.length());
					tempNick = null;
				}
			});
		}else{			
			nexttv.setVisibility(View.GONE);
			TextView hint =  (TextView) view.findViewById(ViewIds.hint_tv);
			hint.setVisibility(View.GONE);
		} 
	}

	final String getRandomNick(ArrayList<String> list) {
		return AppUtils.randomElement(list);
	}

	private boolean hasOtherNick(ArrayList<String> list, String current) {
		for (String s : list) {
			if (!StringUtils.isEmpty(s) && !s.equals(current)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Takes no View, so it is not the listener of the next view; it logs the save event and then
	 * validates.
	 */
	public void onClick() {
		AnalyticsTracker.onEvent(getActivity(), "sureSaveClick");
		goFragment2();

	}

	private void goFragment2() {

		String name = nickName.getText().toString();
		if (StringUtils.isEmpty(name)) {
			ToastUtil.showToast("请填写昵称");
		} else {
			// Names of one character are rejected; only two or more characters reach the host.
			if (name.length() < 2) {
				ToastUtil.showToast("昵称不能少于2个字符");
			} else {

				callBack.setNickName(name);

				callBack.replaceFragment(ViewIds.intercepterwomaninfo_step_2);
				closeSoftInput();
			}
		}
	}
	

	/**
	 * 关闭软键盘
	 */
	private void closeSoftInput() {
		// peekDecorView returns null when the window's decor view does not exist yet, and then
		// there is no window token to hide the keyboard from.
		View focusView = getActivity().getWindow().peekDecorView();
		if (null != focusView) {
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsTracker.onResume(getActivity(), this);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		AnalyticsTracker.onDestroy(getActivity());
	}
	
	
}
