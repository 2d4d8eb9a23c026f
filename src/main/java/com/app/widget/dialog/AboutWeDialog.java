/*
 * Dialog fragment that shows HTML text read from the app file "we.do" in onCreate and rendered in
 * onCreateView, closing itself at once if that text is empty. Its show and dismiss fall back to
 * state-loss-tolerant paths when the normal fragment calls throw.
 */
package com.app.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.LayoutIds;
import com.app.ViewIds;
import com.base.util.file.FileNameUtils;
import com.base.util.text.StringUtils;

public class AboutWeDialog extends DialogFragment {
	public static AboutWeDialog newInstance() {
		return new AboutWeDialog();
	}
	
	private String content;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.about_dialog_layout, container, false);
		((TextView)view.findViewById(ViewIds.dialog_message)).setText(Html.fromHtml(content));
		((TextView)view.findViewById(ViewIds.btn_ok)).setOnClickListener(new AboutWeDialogClickListener(this));
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		content = FileNameUtils.readText(AAHLApplication.getInstance(), "we.do", false);
		// Style 2 is DialogFragment.STYLE_NO_FRAME, shown over a translucent theme.
		setStyle(2, android.R.style.Theme_Translucent);
		// When getDialog() is still null here, dismiss reaches super.dismiss() through its catch.
		if (StringUtils.isEmpty(content)) {
			dismiss();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/** fragment在状态恢复时,针对IllegalStateException：Can not perform this **/
	@Override
	public void dismiss() {
		try {
			getDialog().dismiss(); // 对话框的onDismiss以允许状态丢失的方式移除本Fragment
		} catch (Exception e) {
			e.printStackTrace();
			// Reached when there is no dialog yet or when its dismiss throws.
			super.dismiss();
		}
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		try {
			super.show(manager, tag);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			// Entered when the manager has already saved state. The fragment is added in a new
			// transaction committed with state loss allowed, and a failure there is only logged.
			FragmentTransaction ft = manager.beginTransaction();
			ft.add(this, tag);
			try {
				ft.commitAllowingStateLoss();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
	}

}
