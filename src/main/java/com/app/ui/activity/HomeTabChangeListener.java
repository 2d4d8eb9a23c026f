/*
 * Runs on each tab switch in the home activity. It notifies the recent-visitor bean, then shows,
 * hides or schedules the say-hello popup depending on isShowMessageTab and the current tab. It
 * refreshes or closes the head menu and sets the analytics paying-user flag from the current user.
 * Finally it refreshes the alarm receiver's loop messages and logs one analytics event for each
 * known tab id.
 */
package com.app.ui.activity;

import android.os.Handler;

import com.app.AAHLApplication;
import com.app.ViewIds;
import com.app.model.User;
import com.app.receiver.AlarmReceiver;
import com.app.widget.PopupSayHelloView;
import com.base.util.Logger;
import com.base.widget.OnTabChangeListener;
import com.analytics.tracker.AnalyticsTracker;

class HomeTabChangeListener implements OnTabChangeListener {
    final HomeActivity homeActivity;

    HomeTabChangeListener(HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void OnFocusChange(int tabId, int previousTabId) {
        if(this.homeActivity.recentlyVisitorBean != null) {
            this.homeActivity.recentlyVisitorBean.onTabChanged();
        }

        PopupSayHelloView popupView;
        // isShowMessageTab records that the popup was hidden because tab 3000, tracked below as
        // msgBoxTab, became current. The next tab change clears the flag and shows the popup
        // again, whichever tab is chosen.
        if(!this.homeActivity.isShowMessageTab) {
            if(this.homeActivity.getCurrentTabId() != 3000) {
                if(this.homeActivity.showSayHelloWindowsTimer == null) {
                    this.homeActivity.showSayHelloWindowsTimer = new Handler();
                }

                if(this.homeActivity.showSayHelloWindowsRun != null) {
                    this.homeActivity.showSayHelloWindowsTimer.removeCallbacks(this.homeActivity.showSayHelloWindowsRun);
                }

                // Any earlier pending post is removed first, so only this one stays queued. 30000
                // ms is 30 seconds.
                this.homeActivity.showSayHelloWindowsTimer.postDelayed(this.homeActivity.showSayHelloWindowsRun, 30000L);
                if (Logger.debugEnabled) {
                    Logger.debug(PopupSayHelloView.TAG, "延迟一分钟后开始显示打招呼弹窗");
                  }
            } else {
                PopupSayHelloView sayHelloView = (PopupSayHelloView)homeActivity.findViewById(ViewIds.popup_say_hello_view);
                // Visibility 0 is View.VISIBLE and 8 is View.GONE. The flag is set only when the
                // popup was actually visible, so a hidden popup is not reshown later.
                if(sayHelloView.getVisibility() == 0) {
                    this.homeActivity.isShowMessageTab = true;
                    sayHelloView.setVisibility(8);
                    if ( Logger.debugEnabled) {
                         Logger.debug(PopupSayHelloView.TAG, "消息TAB不显示打招呼弹窗");
                    }
                }
            }
        } else {
            this.homeActivity.isShowMessageTab = false;
            popupView = (PopupSayHelloView)homeActivity.findViewById(ViewIds.popup_say_hello_view);
            popupView.setVisibility(0);
        }

        // The head menu closes when the new tabId is 3000 or the activity's current tab is 5000.
        // Otherwise it refreshes, but only for a known self whose gender is not 1.
        if(tabId != 3000 && this.homeActivity.getCurrentTabId() != 5000) {
           if(this.homeActivity.myself != null && this.homeActivity.myself.getGender() != 1) {
             this.homeActivity.refreshHeadMenu();
           }
        } else {
            this.homeActivity.closeHeadMenuHome();
        }

        // Flag monthly members and users with at least 20 beans
        User user = AAHLApplication.getInstance().getCurrentUser();
        // With no current user, the paying-user flag keeps its previous value.
        if(user != null) {
            if(user.getIsMonthly() == 1 || user.getBeanCurrencyCount() >= 20) {
                AnalyticsTracker.payingUserFlag = 1;
            } else {
                AnalyticsTracker.payingUserFlag = 0;
            }
        }

        AlarmReceiver.refreshLoopMessages();
        switch(tabId) {
            case 1000:
                AnalyticsTracker.trackEvent(this.homeActivity.mContext, "yuanFenTab");
                break;
            case 2000:
                AnalyticsTracker.trackEvent(this.homeActivity.mContext, "searchTab");
                break;
            case 3000:
                AnalyticsTracker.trackEvent(this.homeActivity.mContext, "msgBoxTab");
                break;
            case 4000:
                AnalyticsTracker.trackEvent(this.homeActivity.mContext, "mySpaceTab");
                break;
            case 5000:
                AnalyticsTracker.trackEvent(this.homeActivity.mContext, "nearbyTab");
        }

    }
}
