/*
 * Popup menu item handler. It logs a reportBtnClick analytics event, opens a report dialog filled
 * in with the user's nickname on the hosting screen, and always dismisses the popup.
 */
package com.app.chat;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.analytics.tracker.AnalyticsTracker;
import com.app.model.User;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.ui.activity.MessageContentActivity;
import com.app.widget.dialog.ReportDialog;

final class ReportClickListener implements View.OnClickListener {
	final Context            context;
	final User                    user;
	final PopupWindow   popupWindow;
	
	ReportClickListener(Context context, User user, PopupWindow popupWindow) {
		this.context = context;
		this.user = user;
		this.popupWindow = popupWindow;
	}
	
	public @Override void onClick(View v) {
		AnalyticsTracker.onEvent(this.context, "reportBtnClick");
		// Without a user, or with another host type, the handler only logs the event and closes
		// the popup.
		if(this.user != null && (context instanceof MemberSpaceActivity || context instanceof MessageContentActivity)){
			ReportDialog reportDialog = ReportDialog.newInstance();
			reportDialog.setReportName(user.getNickName());
			// Each activity type is cast on its own to reach its support fragment manager.
			if(context instanceof MemberSpaceActivity){
				reportDialog.show(((MemberSpaceActivity) context).getSupportFragmentManager(), "dialog");
			}else if(context instanceof MessageContentActivity){
				reportDialog.show(((MessageContentActivity) context).getSupportFragmentManager(), "dialog");
			}
		}
		popupWindow.dismiss();
	}
}
