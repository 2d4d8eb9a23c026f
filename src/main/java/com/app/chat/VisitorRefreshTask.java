/*
 * Posted by RecentlyVisitorHelper's handler. When run, it asks the home activity for the next
 * recent visitor and does nothing in any other context.
 */
package com.app.chat;

import com.app.ui.activity.HomeActivity;

class VisitorRefreshTask implements Runnable {
	final RecentlyVisitorHelper helper;
	VisitorRefreshTask(RecentlyVisitorHelper helper){
		this.helper = helper;
	}
	//取下一个最近访客
	public void run() {
		if(helper.context instanceof HomeActivity){
			((HomeActivity)helper.context).getRecentlyVistorRequest();
		}
	}
}
