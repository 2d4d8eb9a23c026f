/*
 * Drives the recent-visitor popup on the home screen. It acts only when the resource flag enables
 * it and the current user's gender is 0. init schedules VisitorRefreshTask three minutes out when
 * visitor ids remain past the stored index and no current visitor is set. The task asks
 * HomeActivity for the next visitor, and show positions and shows the popup. VisitorPopupListener
 * then advances the index and reschedules. onTabChanged casts context to HomeActivity, hides the
 * popup on tab 3000 and restores it on other tabs.
 */
package com.app.chat;

import com.base.util.AppUtils;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.app.AAHLApplication;
import com.app.StyleIds;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.MessageContentActivity;
import com.app.widget.PopVisitView;
import com.app.widget.PopupSayHelloView;
import com.base.widget.TabFragment;

import java.util.ArrayList;

public class RecentlyVisitorHelper {
	Context context;
	private TabFragment tabFragment;
	private PopVisitView visitView;
	private PopupSayHelloView sayHelloView;
	
	public ArrayList<String>  visitors = null;
	/**
	 * One minute in milliseconds; scheduleHide multiplies it by the minute count, so 3 gives
	 * 180000 ms.
	 */
	public final long delayMillis = 1000 * 60 ;
	/**
	 * True while tab 3000 is the current tab.
	 */
	public boolean hidden = false;
	public final int firstStep = 1;
	public final int secondStep = 2;
	/**
	 * Set by VisitorPopupListener.onNext; openProfile passes it to MessageContentActivity.
	 */
	UserBase selectedUser = null;
	Handler handler=null;
	/**
	 * Runnable posted by scheduleHide that requests the next visitor; cancelHide and onNext can
	 * set it to null.
	 */
	Runnable hideTask = new VisitorRefreshTask(this);
	
	private boolean isVisitorDialogEnabled() {
		return AAHLApplication.getInstance().getResources().getBoolean(StyleIds.Recently_Visitor_Dialog);
	}
	
	public  void init(Context context, PopVisitView visitView, TabFragment tabFragment, PopupSayHelloView sayHelloView) {
		this.context = context;
		this.visitView = visitView;
		this.tabFragment = tabFragment;
		this.sayHelloView = sayHelloView;
		
		if (isVisitorDialogEnabled()) {			
			AAHLApplication application = AAHLApplication.getInstance();
			User user = application.getCurrentUser();
			if (user.getGender() == 0) {			
				visitors = application.getChatUserIds();
				if(visitors != null && visitors.size() > 0 
					&& application.getVisitorIndex() + 1<  visitors.size() && application.getCurrentVisitor() == null){
					scheduleHide(3);		
				}
			}
		}
	}
	
	void scheduleHide(int minutes) {
		// The handler is created on first use and bound to the calling thread's looper, so the
		// first call must come from a thread that has one.
		if(handler == null){
			handler = new Handler();
		}
		handler.postDelayed(hideTask, delayMillis * minutes);
	}
	
	public void cancelHide() {
		if(handler != null){
			if(hideTask != null){
				handler.removeCallbacks(hideTask);
				hideTask = null;
			}
			handler = null;
		}
	}
	
	public void show(UserBase userBase) {
		if (tabFragment != null) {
			RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) visitView.getLayoutParams());
			int bottomMargin = AppUtils.dpToPx(10.0F);
			if (sayHelloView != null && sayHelloView.getVisibility() == View.VISIBLE) {
				// If the say-hello view sits higher than the tab bar plus 10dp, the visitor popup
				// goes just above the tab bar. Otherwise it is stacked above the say-hello view by
				// adding that view's height.
				if (((RelativeLayout.LayoutParams) sayHelloView.getLayoutParams()).bottomMargin > tabFragment.getTabBarHeight() + bottomMargin) {
					layoutParams.bottomMargin = tabFragment.getTabBarHeight() + bottomMargin;
				} else {
					layoutParams.bottomMargin = tabFragment.getTabBarHeight() + bottomMargin + sayHelloView.getHeight();
				}				
			} else {
				layoutParams.bottomMargin = tabFragment.getTabBarHeight() + bottomMargin;
			}		
			visitView.setLayoutParams(layoutParams);
		}
		// Without a tab fragment the popup keeps its existing margins but is still shown.
		visitView.show(userBase);
		// A new listener is set on each show, so its next and profile actions refer to this
		// userBase.
		visitView.setRecentlyVisitorListner(new VisitorPopupListener(this, userBase));		
	}
	
	public void onTabChanged() {
		if (isVisitorDialogEnabled()) {
			AAHLApplication application = AAHLApplication.getInstance();			
			User user = application.getCurrentUser();
			if (user.getGender() == 0) {			
				if (application.getCurrentVisitor() != null){
					// Tab 3000 suppresses showing the current visitor.
					if (((HomeActivity)context).getCurrentTabId() != 3000) {
						show(application.getCurrentVisitor());
					}
				}
				if (((HomeActivity)context).getCurrentTabId() != 3000) {
					hidden = false;
					// The popup is made visible only if it was showing before, so a popup that was
					// never shown stays hidden.
					if(visitView.isShowing)
						visitView.setVisibility(View.VISIBLE);
					
				} else {
					hidden = true;
					if (visitView.getVisibility() == View.VISIBLE) {
						visitView.setVisibility(View.GONE);
					}
				}					
			}
		}
	}
	
	/**
	 * Opens MessageContentActivity for the visitor stored by the last onNext, tagged with the
	 * source "recentlyVisitor".
	 */
	public void openProfile(){
		Intent intent = new Intent(AAHLApplication.getInstance(), MessageContentActivity.class);
		intent.putExtra("userBase", selectedUser);
		intent.putExtra("from", "recentlyVisitor");
		context.startActivity(intent);		
	}
}
