/*
 * Reacts to the say-hello popup on the home activity, and every path clears isLoadSyDialogData.
 * Greeting sends a say-hello request for the user, with the activity as the response callback.
 * Declining cancels any pending popup post and restarts the timer. Once all member data has been
 * shown, the timer is torn down on the UI thread.
 */
package com.app.ui.activity;

import com.app.model.request.SayHelloRequest;
import com.app.model.response.SayHelloResponse;
import com.app.net.RequestApi;
import com.app.widget.PopupSayHelloView;
import com.app.widget.SayHelloClickListener;
import com.base.util.Logger;

class HomeSayHelloClickListener implements SayHelloClickListener {
    final HomeActivity homeActivity;

    HomeSayHelloClickListener(HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void onClickSayHello(String userId) {
        SayHelloRequest request = new SayHelloRequest(userId, 6);
        RequestApi.getInstance().sayHello(request, SayHelloResponse.class, this.homeActivity);
        this.homeActivity.isLoadSyDialogData = false;
    }

    @Override
    public void onClickNotSayHello(String userId) {
        if(this.homeActivity.showSayHelloWindowsTimer != null && this.homeActivity.showSayHelloWindowsRun != null) {
            // The pending post is removed only when both the handler and its runnable exist;
            // otherwise the timer restarts without any removal.
            this.homeActivity.showSayHelloWindowsTimer.removeCallbacks(this.homeActivity.showSayHelloWindowsRun);
        }

        this.homeActivity.startShowSyDialogTimer();
        if (Logger.debugEnabled) {
            Logger.verbose(PopupSayHelloView.TAG, "点击onClickNotSayHello了，5分钟后在显示打招呼弹窗");
          }

        this.homeActivity.isLoadSyDialogData = false;
    }

    @Override
    public void showAllMemberDataOk() {
        this.homeActivity.isLoadSyDialogData = false;
        this.homeActivity.runOnUiThread(new SayHelloTimerCleanup(this));
    }
}
