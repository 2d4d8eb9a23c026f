/*
 * On click, records click type 2 for the current user with the CustomDialog as the response
 * callback, then animates the given view out upward.
 */
package com.app.widget.dialog;

import android.view.View;
import android.view.View.OnClickListener;

import com.app.AAHLApplication;
import com.app.model.User;
import com.app.model.request.RecordPayMaleRequest;
import com.app.net.RequestApi;

class RecordPayClickListener implements OnClickListener {

	final CustomDialog dialog;
	final View view;

	RecordPayClickListener(CustomDialog dialog, View view) {
		this.dialog = dialog;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		User user = AAHLApplication.getInstance().getCurrentUser();
		if (user != null) {
			// 记录点击事件，类型 2
			RecordPayMaleRequest recordMale2 = new RecordPayMaleRequest(user.getId(), 2);
			RequestApi.getInstance().recordPayMale(recordMale2, dialog);
		}
		// The view animates out whether or not a user is logged in; only the record request
		// depends on the user.
		dialog.animateOutUp(view);
	}

}
