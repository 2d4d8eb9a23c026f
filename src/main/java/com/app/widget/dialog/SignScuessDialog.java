/*
 * Shows a dialog with a text passed through newInstance and a close icon. The text travels in the
 * arguments under "sign_content" and replaces the layout's text only when it is not empty. The
 * close icon's listener receives this dialog. show falls back to a state-loss commit when the
 * normal show throws IllegalStateException.
 */
package com.app.widget.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.LayoutIds;
import com.app.StyleIds2;
import com.app.ViewIds;
import com.base.util.text.StringUtils;

public class SignScuessDialog extends DialogFragment {

	/**
	 * Overwritten from the arguments each time the view is created; the empty default only holds
	 * before that.
	 */
	private String signContent = "";

	public static SignScuessDialog newInstance(String signContent) {
		SignScuessDialog f = new SignScuessDialog();

		Bundle args = new Bundle();
		args.putString("sign_content", signContent);
		f.setArguments(args);

		return f;
	}

	@Override
	public void show(FragmentManager fragmentManager, String tag) {
		try {
			super.show(fragmentManager, tag);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			// Reached after the host has saved its state; the state-loss commit still adds the
			// dialog.
			FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
			mFragmentTransaction.add(this, tag);
			mFragmentTransaction.commitAllowingStateLoss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_FRAME, StyleIds2.AgePickerTheme);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		signContent = getArguments().getString("sign_content");
		View view = inflater.inflate(LayoutIds.sign_scuess_dialog, container,
				false);
        ImageView ivClose = (ImageView) view.findViewById(ViewIds.ivClose);
        TextView tvSignContent = (TextView) view.findViewById(ViewIds.tvSignContent);
        // An empty text leaves whatever text the layout defines.
        if (!StringUtils.isEmpty(signContent)) {
            tvSignContent.setText(signContent);
        }
        ivClose.setOnClickListener(new SignSuccessDialogClickListener(this));
		return view;
	}

	@Override
	public void dismiss() {
		// Goes straight to DialogFragment.dismiss(), with no getDialog() step.
		super.dismiss();
	}

}
