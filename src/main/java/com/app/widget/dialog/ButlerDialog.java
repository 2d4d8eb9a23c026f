/*
 * Full-screen dialog fragment titled "招呼管家". Its OK and cancel buttons use delayed-dismiss
 * listeners built with codes 1 and 0, and its back button dismisses. On destroy, if handled is
 * still false, it calls ButlerManager.setSayHelloButler(1).
 */
package com.app.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.ViewIds;
import com.app.chat.ButlerManager;

/**
 * 点击立刻招呼
 */
public class ButlerDialog extends DialogFragment {
	boolean handled = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The value 0 is fully transparent, so only the inflated layout shows.
		ColorDrawable dw = new ColorDrawable(0x0000000);
		getDialog().getWindow().setBackgroundDrawable(dw);
		// Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before the dialog's content
		// is set, which DialogFragment does after onCreateView.
		getDialog().requestWindowFeature(1);
		View view = View.inflate(getActivity(), LayoutIds.dialog_sayhello_butler, null);
		return view;
	}

	public static ButlerDialog newInstance() {
		return new ButlerDialog();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Style 0 is STYLE_NORMAL, paired with a fullscreen theme that has no title bar.
		setStyle(0, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		/* 绑定监听器 */
		setupButtons(view);
	}

	/* 绑定监听器 */
	private void setupButtons(View view) {
		view.findViewById(ViewIds.msg_manager_ok).setOnClickListener(new DelayedDismissClickListener(this, 1));
		view.findViewById(ViewIds.msg_manager_cancel).setOnClickListener(new DelayedDismissClickListener(this, 0));

		TextView btnReUpload = (TextView) view.findViewById(ViewIds.btn_left);
		btnReUpload.setVisibility(View.VISIBLE);
		((TextView) view.findViewById(ViewIds.title_name)).setText("招呼管家");
		btnReUpload.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.btn_back_selector, 0);
		btnReUpload.setOnClickListener(new DismissClickListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (!handled) {
			ButlerManager.setSayHelloButler(1);
		}
	}

}
