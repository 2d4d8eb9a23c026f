/*
 * Shows two or three sub-options for the like type stored on the current user and forwards the
 * chosen option's id to the host. onCreateView binds the buttons, reads the type from the current
 * user's care-about record into mLikeType, and then labels the buttons from
 * DictionaryCache.getLikeOptions for that type. A tap fetches the same option list again, passes
 * the matching option id through ProfileEditView.setOption, and asks the host for the say-hello
 * layout.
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

public class InterceptWomanInfoFragment23 extends Fragment implements
		View.OnClickListener {

	private ProfileEditView callBack;

	private Button subType1;

	private Button subType2;

	private Button subType3;

	/** 外貌 */
	private final int FIELD_ID_WAI_MAO = 1;

	/** 收入 */
	private final int FIELD_ID_SHOU_RU = 2;

	/** 身高 */
	private final int FIELD_ID_SHEN_GAO = 3;

	/** 个性 */
	private final int FIELD_ID_GE_XING = 4;

	/** 能力 */
	private final int FIELD_ID_NENG_LI = 5;

	/** 兴趣 */
	private final int FIELD_ID_XING_QU = 6;

	/**
	 * Read in onCreateView from the current user's care-about type; both initViewText and onClick
	 * look up options by it.
	 */
	private int mLikeType;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		callBack = (ProfileEditView) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				LayoutIds.interceptwomaninfo_step23_fragment, container, false);

		initView(view);

		// Must be set before initViewText, which picks the options by this type.
		mLikeType = AAHLApplication.getInstance().getCurrentUser().getCareAbout().getType();

		initViewText();

		return view;
	}

	private void initView(View view) {
		subType1 = (Button) view
				.findViewById(ViewIds.interceptwomaninfo_step23_fragment_btn1);
		subType2 = (Button) view
				.findViewById(ViewIds.interceptwomaninfo_step23_fragment_btn2);
		subType3 = (Button) view
				.findViewById(ViewIds.interceptwomaninfo_step23_fragment_btn3);
		subType1.setOnClickListener(this);
		subType2.setOnClickListener(this);
		subType3.setOnClickListener(this);

	}

	private void initViewText() {
		// The third button is hidden by default and is shown again only for the interest type.
		subType3.setVisibility(View.GONE);

		DictionaryCache.getInstance().getLikeTypes();

		ArrayList<IdNamePair> options = DictionaryCache.getInstance()
				.getLikeOptions(mLikeType);
		// With no options, the buttons keep their layout text and the third button stays hidden.
		if (options == null) {
			return;
		}

		// Types 1 to 5 label two buttons when there are one or two options, and type 6 labels
		// three buttons and shows the third when there are one to three. Other sizes, such as four
		// options for type 2, leave the layout text, and any other type value sets nothing.
		switch (mLikeType) {
		case FIELD_ID_WAI_MAO:
		case FIELD_ID_SHOU_RU:
		case FIELD_ID_SHEN_GAO:
		case FIELD_ID_GE_XING:
		case FIELD_ID_NENG_LI:
			if (options.size() > 0 && options.size() <= 2) {
				subType1.setText(options.get(0).getName());
				subType2.setText(options.get(1).getName());
			}
			break;
		case FIELD_ID_XING_QU:
			if (options.size() > 0 && options.size() <= 3) {
				subType1.setText(options.get(0).getName());
				subType2.setText(options.get(1).getName());
				subType3.setVisibility(View.VISIBLE);
				subType3.setText(options.get(2).getName());
			}
			break;
		}

	}

	@Override
	public void onClick(View v) {
		AnalyticsTracker.onEvent(getActivity(), "listItemClick");

		DictionaryCache.getInstance().getLikeTypes();
		ArrayList<IdNamePair> options = DictionaryCache.getInstance()
				.getLikeOptions(mLikeType);

		// Button n forwards option n-1 only when the list has at least n entries, but the tapped
		// button is restyled either way. For example, with two options, tapping the third button
		// restyles it without moving on.
		if (ViewIds.interceptwomaninfo_step23_fragment_btn1 == v.getId()) {
			if (options.size() > 0) {
				goFragment3(Integer.valueOf(options.get(0).getId()));
			}
			subType1.setBackgroundResource(DrawableIds.login_action_area_login_btn_bg_selector);
			subType1.setTextColor(getResources().getColor(ColorRes.white));
		} else if (ViewIds.interceptwomaninfo_step23_fragment_btn2 == v.getId()) {
			if (options.size() > 1) {
				goFragment3(Integer.valueOf(options.get(1).getId()));
			}
			subType2.setBackgroundResource(DrawableIds.login_action_area_login_btn_bg_selector);
			subType2.setTextColor(getResources().getColor(ColorRes.white));

		} else if (ViewIds.interceptwomaninfo_step23_fragment_btn3 == v.getId()) {
			if (options.size() > 2) {
				goFragment3(Integer.valueOf(options.get(2).getId()));
			}
			subType3.setBackgroundResource(DrawableIds.login_action_area_login_btn_bg_selector);
			subType3.setTextColor(getResources().getColor(ColorRes.white));

		}

	}

	/**
	 * Stores the option id on the host, then requests the say-hello layout.
	 */
	private void goFragment3(int subType) {
		callBack.setOption(subType);

		callBack.replaceFragment(LayoutIds.ask_4_info_content_sayhello);
	}

}
