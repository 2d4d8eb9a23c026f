/*
 * Click handler for a popup menu item: it calls setAttentionRequest on the hosting activity and
 * then closes the popup.
 */
package com.app.chat;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.app.ui.activity.MemberSpaceActivity;
import com.app.ui.activity.MessageContentActivity;

final class AttentionClickListener implements View.OnClickListener {
	final Context context;
	final PopupWindow popupWindow;
	
	AttentionClickListener(Context context, PopupWindow popupWindow) {
		this.context = context;
		this.popupWindow = popupWindow;
	}
	
	public @Override void onClick(View v) {
		// Only MemberSpaceActivity and MessageContentActivity are handled; with any other context
		// the click just dismisses the popup.
		if(this.context instanceof MemberSpaceActivity){
			((MemberSpaceActivity)this.context).setAttentionRequest();
		}else if(this.context instanceof MessageContentActivity){
			((MessageContentActivity)this.context).setAttentionRequest();
		}
		this.popupWindow.dismiss();
	}
}
