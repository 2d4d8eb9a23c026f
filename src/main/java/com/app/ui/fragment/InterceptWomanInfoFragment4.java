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

	ProfileEditView callBack;

	private final int layout;

	/** 第一个按钮显示字典中的第几项 */
	private final int firstIndex;

	private final int[] buttonIds;

	/** 选项按钮, 依次显示字典中的第firstIndex..项 */
	private final Button[] buttons;

	public InterceptWomanInfoFragment4() {
		this(LayoutIds.interceptwomaninfo_step4_fragment, 1, ViewIds.interceptwomaninfo_step4_fragment_btn1, ViewIds.interceptwomaninfo_step4_fragment_btn2, ViewIds.interceptwomaninfo_step4_fragment_btn3, ViewIds.interceptwomaninfo_step4_fragment_btn4, ViewIds.interceptwomaninfo_step4_fragment_btn5);
	}

	/** 一步一问: 布局layout上的按钮buttonIds依次显示 {@link #options()} 从firstIndex起的各项 */
	InterceptWomanInfoFragment4(int layout, int firstIndex, int... buttonIds) {
		this.layout = layout;
		this.firstIndex = firstIndex;
		this.buttonIds = buttonIds;
		this.buttons = new Button[buttonIds.length];
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		callBack = (ProfileEditView) activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(layout, container, false);
		
		initView(view);
		
		initViewText();
		
		return view;
	}

	private void initView(View view) {
		for (int i = 0; i < buttonIds.length; i++) {
			buttons[i] = (Button) view.findViewById(buttonIds[i]);
			buttons[i].setOnClickListener(this);
		}
	}

	/** 这一步的选项: 年收入 */
	ArrayList<IdNamePair> options() {
		return DictionaryCache.getInstance(getActivity()).getIncomes();
	}

	private void initViewText() {
		
		ArrayList<IdNamePair> list = options();

		if( list == null || list.size() == 0){
			return;
		}

		for (int i = 0; i < buttons.length; i++) {
			int index = i + firstIndex;
			if (index < list.size()) {
				buttons[i].setText(list.get(index).getName() == null ? "" : list.get(index).getName());
			} else {
				buttons[i].setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		AnalyticsTracker.onEvent(getActivity(), "listItemClick");
		for (Button button : buttons) {
			if (button.getId() == v.getId()) {
				choose(button.getText().toString());
				button.setBackgroundResource(DrawableIds.login_action_area_login_btn_bg_selector);
				button.setTextColor(getResources().getColor(ColorRes.white));
				break;
			}
		}
	}

	/** 选中一项: 记下年收入, 进入第5步 */
	void choose(String income) {
		callBack.setIncome(income);
		
		callBack.replaceFragment(ViewIds.intercepterwomaninfo_step_5);
		
	}
	
	
}
