/*
 * Periodic say-hello check. It asks the home activity to show the popup. Only when that call
 * returns true does it post showSayHelloWindowsRun on showSayHelloWindowsTimer again, 360000 ms
 * (six minutes) later. A false result ends the cycle.
 */
package com.app.ui.activity;

import com.app.widget.PopupSayHelloView;
import com.base.util.Logger;

class HomeShowSayHelloRunnable implements Runnable {
    final HomeActivity homeActivity;

    HomeShowSayHelloRunnable(HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void run() {
      if(Logger.debugEnabled) {
          Logger.error(PopupSayHelloView.TAG, "后台1分钟或5分钟检测是否打招呼");
      }

        if(this.homeActivity.showSayHelloDialog()) {
            this.homeActivity.showSayHelloWindowsTimer.postDelayed(this.homeActivity.showSayHelloWindowsRun, 360000L);
        }

    }
}
