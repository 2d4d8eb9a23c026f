/*
 * Handles both buttons of the home exit dialog and updates the stored login task before leaving.
 * OK reads a fresh task from the message cache. With exitType 2 it opens the exit-recommendation
 * screen and marks the task to be seen again, without exiting. Otherwise it counts one more exit,
 * exits to the home activity's class and clears the application's logged-in and online flags.
 * Cancel acts only for exitType 1 or 2: it counts the exit on the task given at construction and
 * exits as well.
 */
package com.app.ui.activity;

import android.content.Intent;

import com.app.AAHLApplication;
import com.app.db.MessageCache;
import com.app.model.db.DBTask;
import com.app.widget.dialog.ConfirmCallback;
import com.base.util.ExitHelper;

class HomeExitConfirmCallback implements ConfirmCallback {
    final HomeActivity homeActivity;
    final DBTask task;
    final MessageCache messageCache;

    HomeExitConfirmCallback(HomeActivity activity, DBTask task, MessageCache cache) {
        this.homeActivity = activity;
        this.task = task;
        this.messageCache = cache;
    }

    @Override
    public void onClickOk() {
        // OK ignores the task and cache passed to the constructor and reloads both, so it works on
        // whatever the cache holds at click time.
        MessageCache cache = MessageCache.getInstance(this.homeActivity.mContext);
        DBTask task = cache.loadLoginTask();
        if(task != null) {
            if(this.homeActivity.exitType == 2) {
                Intent intent = new Intent(this.homeActivity.mContext, ExitRecommendActivity.class);
                this.homeActivity.startActivity(intent);
                task.setIsSeeAgain(1);
                cache.restoreLoginTask(task);
            } else {
                this.homeActivity.setExit(true);
                task.setExitTimes(task.getExitTimes() + 1);
                cache.restoreLoginTask(task);
                ExitHelper exitHelper = new ExitHelper(this.homeActivity.mContext);
                exitHelper.exitToActivity(this.homeActivity.getLocalClassName());
                AAHLApplication.getInstance().setLoggedIn(false);
                AAHLApplication.getInstance().setOnline(false);
            }
        } else {
            // Without a stored task the exit still happens, but no exit count is saved and the
            // login and online flags are left as they are.
            this.homeActivity.setExit(true);
            ExitHelper exitHelper = new ExitHelper(this.homeActivity.mContext);
            exitHelper.exitToActivity(this.homeActivity.getLocalClassName());
        }

    }

    @Override
    public void onClickCancal() {
        if(this.homeActivity.exitType == 2 || this.homeActivity.exitType == 1) {
            if(this.task != null) {
                this.task.setExitTimes(this.task.getExitTimes() + 1);
                this.messageCache.restoreLoginTask(this.task);
            }

            this.homeActivity.setExit(true);
            ExitHelper exitHelper = new ExitHelper(this.homeActivity.mContext);
            exitHelper.exitToActivity(this.homeActivity.getLocalClassName());
        }

    }
}
