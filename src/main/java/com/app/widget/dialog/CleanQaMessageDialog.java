/*
 * Two-button confirmation dialog: the layout's cancel and sure views each get a same-package
 * listener built with this dialog, and a touch listener goes on the root view.
 */
package com.app.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.LayoutIds;
import com.app.StyleIds2;
import com.app.ViewIds;

public class CleanQaMessageDialog extends DialogFragment {
	private TextView cancelView, sureView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, StyleIds2.AgePickerTheme);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(LayoutIds.dialog_clean_qa, container, false);
		cancelView = (TextView) v.findViewById(ViewIds.cancel);
		sureView = (TextView) v.findViewById(ViewIds.sure);
		cancelView.setOnClickListener(new CleanQaMessageDialogCancelListener(this));
		sureView.setOnClickListener(new CleanQaMessageDialogOkListener(this));
		v.setOnTouchListener(new CleanQaMessageDialogTouchListener(this));
		return v;
	}
	
	/**
	 * Completion callback, null until set; package-private, so same-package classes holding this
	 * dialog can read or assign it.
	 */
	CompleteListener listener;

	@Override
	public void onSaveInstanceState(Bundle args) {
		super.onSaveInstanceState(args);
	}

	@Override
	public void dismiss() {
		try {
			getDialog().dismiss(); // 对话框的onDismiss以允许状态丢失的方式移除本Fragment
		} catch (Exception e) {
			// Reached when getDialog() returns null or its dismiss throws; the base
			// DialogFragment.dismiss() then runs.
			e.printStackTrace();
			super.dismiss();
		}

	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
	}

	@Override
	public void show(FragmentManager fragmentManager, String tag) {
		try {
			// If the host already saved its state, the base show throws IllegalStateException. The
			// fallback then adds this fragment under the same tag with commitAllowingStateLoss.
			super.show(fragmentManager, tag);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(this, tag);
			transaction.commitAllowingStateLoss();
		}
	}
}
