/*
 * On click, opens CompleteInfoActivity for the current user from an InterceptInfoDialog, then
 * closes the dialog.
 */
package com.app.widget.dialog;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.app.AAHLApplication;
import com.app.model.User;
import com.app.ui.activity.CompleteInfoActivity;

class CompleteInfoClickListener implements OnClickListener {

	final InterceptInfoDialog dialog;

	CompleteInfoClickListener(InterceptInfoDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		User user = AAHLApplication.getInstance().getCurrentUser();
		// With no logged-in user no activity starts, but the dialog is still dismissed below.
		if (user != null) {
			Intent intent = new Intent(dialog.getActivity(), CompleteInfoActivity.class);
			// The extras carry a fixed "from" tag and the User object itself under "userBase".
			intent.putExtra("from", "memberSpaceInfo");
			intent.putExtra("userBase", user);
			dialog.startActivity(intent);
		}
		dialog.dismiss();
	}

}
