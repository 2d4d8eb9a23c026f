/*
 * Click handler for a popup menu item: it calls getDragBlackList on the hosting activity and then
 * closes the popup.
 */
package com.app.chat;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.app.ui.activity.MemberSpaceActivity;
import com.app.ui.activity.MessageContentActivity;

final class BlackListClickListener implements View.OnClickListener {
	final Context context;
	final PopupWindow popupWindow;
	
	BlackListClickListener(Context context, PopupWindow popupWindow) {
		this.context = context;
		this.popupWindow = popupWindow;
	}
	
	public @Override void onClick(View v) {
		// Only MemberSpaceActivity and MessageContentActivity are handled; with any other context
		// the popup is still dismissed.
		if(context instanceof MemberSpaceActivity){
			((MemberSpaceActivity) context).getDragBlackList();
		}else if(context instanceof MessageContentActivity){
			((MessageContentActivity) context).getDragBlackList();
		}
		popupWindow.dismiss();	
	}
}
