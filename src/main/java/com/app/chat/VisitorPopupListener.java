/*
 * Handles the recent-visitor popup's buttons. onViewProfile opens the member space screen for the
 * shown user. onNext refreshes recent chats, clears the current visitor, moves the shared visitor
 * index forward and schedules the next lookup one minute later.
 */
package com.app.chat;

import android.content.Intent;

import com.app.AAHLApplication;
import com.app.model.UserBase;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.widget.RecentlyVisitorListener;

class VisitorPopupListener implements RecentlyVisitorListener {
	final RecentlyVisitorHelper helper;
	final UserBase user;

	VisitorPopupListener(RecentlyVisitorHelper helper, UserBase user) {
		this.helper = helper;
		this.user = user;
	}
	
	public @Override void onNext() {
		AAHLApplication application = AAHLApplication.getInstance();
		if(helper.context instanceof HomeActivity){
			((HomeActivity)(HomeActivity)helper.context).getRecentlyChatRequest();
		}			
		application.setCurrentVisitor((UserBase)null);
		// At the last index, the index stays where it is and the pending task and handler are
		// dropped.
		if(application.getVisitorIndex() < helper.visitors.size()-1){
			application.setVisitorIndex(application.getVisitorIndex()+1);
		}else{
			if(helper.handler != null){
				if(helper.hideTask != null){
					helper.handler.removeCallbacks(helper.hideTask);
					helper.hideTask = null;
				}
				helper.handler = null;
			}
		}
		helper.selectedUser = user;
		// firstStep is 1, so the next visitor request runs after one minute.
		helper.scheduleHide(helper.firstStep);			
	}

	public @Override void onViewProfile() {
		Intent intent = new Intent(helper.context, MemberSpaceActivity.class);
		intent.putExtra("userBase", user);				
		helper.context.startActivity(intent);	
	}
}
