/*
 * Handles NotificationDialog events for a BaseActivity: any button press dismisses the dialog
 * whichever button it was, and cancellation does nothing.
 */
package com.base.ui;

import android.view.View;

import com.base.model.NotificationInfo;
import com.base.widget.NotificationDialog;
import com.base.widget.NotificationListener;

class ActivityDialogListener implements NotificationListener {
    final BaseActivity activity;

    ActivityDialogListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
	public void OnClick(NotificationDialog dialog, NotificationInfo notic, View doBtn, int which) {
        dialog.dismissDialog();
    }

    @Override
    public void onCancel(NotificationDialog dialog) {
    }
}
