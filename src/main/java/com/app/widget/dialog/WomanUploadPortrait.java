/*
 * Shows a borderless two-button dialog fragment: OK asks the hosting activity to open its
 * crop-head-image dialog and then closes, while cancel just closes. One shared instance comes from
 * getInstance, and show(FragmentManager, Context) records the activity that OK later uses. An
 * UploadPortraitCallback is created with each instance.
 */
package com.app.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import com.app.LayoutIds;
import com.app.StyleIds2;
import com.app.ViewIds;
import com.app.ui.AAHLBaseActivity;
import com.base.util.http.ResponseCallback;

public class WomanUploadPortrait extends DialogFragment implements
		OnClickListener {
	private Button okButton, cancelButton;
	/**
	 * Static, so the same fragment and its activity field are reused by every call to getInstance.
	 */
	private static WomanUploadPortrait instance = null;
	AAHLBaseActivity activity;

	/**
	 * Creates the instance on the first call and returns that same one afterwards.
	 */
	public static WomanUploadPortrait getInstance() {
		if (instance == null) {
			instance = new WomanUploadPortrait();
		}

		return instance;
	}

	ResponseCallback callback = new UploadPortraitCallback(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 使用无边框的Dialog
		setStyle(STYLE_NO_FRAME, StyleIds2.AgePickerTheme);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				LayoutIds.woman_upload_userportriait_dialog, null);
		initViews(view);
		return view;
	}

	private void initViews(View view) {
		// Both buttons send clicks to this fragment's onClick, which tells them apart by view id.
		cancelButton = (Button) view
				.findViewById(ViewIds.woman_upload_userportrait_cancle);
		okButton = (Button) view
				.findViewById(ViewIds.woman_upload_userportrait_ok);

		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (ViewIds.woman_upload_userportrait_cancle == v.getId()) {
			dismiss();
		} else if (ViewIds.woman_upload_userportrait_ok == v.getId()) {
			// The crop dialog is requested before dismiss, while activity is still set.
			showCropHeadImageDialog();
			dismiss();
		}
	}

	public void show(FragmentManager manager, Context context) {
		// The cast throws ClassCastException if context is not an AAHLBaseActivity; a null context
		// passes the cast and returns at the check below.
		activity=(AAHLBaseActivity)context;
		if ((activity == null) || activity.isFinishing() || manager == null) {
			return;
		}

		try {
			// isAdded keeps the same fragment from being added twice.
			if (!this.isAdded()) {
				show(manager, "dialog");
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();

			if (!this.isAdded()) {
				FragmentTransaction transaction = manager.beginTransaction();
				transaction.add(this, "dialog");
				transaction.commitAllowingStateLoss();
			}
		}
	}

	// 安全移除dialog
	@Override
	public void dismiss() {
		try {
			if (getDialog() != null) { // 同 dismissAllowingStateLoss: 已关闭时不再处理
				getDialog().dismiss(); // 对话框的onDismiss以允许状态丢失的方式移除本Fragment
			}
		} catch (Exception e) {
			e.printStackTrace();
			// If dismissing the inner dialog throws, DialogFragment's own dismiss is tried
			// instead.
			super.dismiss();
		}
	}
	/**
	 * Does nothing if show(FragmentManager, Context) was never called, since activity is then
	 * null.
	 */
	private void showCropHeadImageDialog() {
		if (activity != null) {
			activity.showInsertCropHeadImageDialog(new WomanUploadPortraitImageListener(
					this));
		}
	}
}
