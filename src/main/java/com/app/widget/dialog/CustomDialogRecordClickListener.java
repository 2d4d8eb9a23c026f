/*
 * On click, sends a recordPayMale request of type 8 for the current user, with the dialog as
 * response callback, and then dismisses the dialog.
 */
package com.app.widget.dialog;

import android.view.View;
import android.view.View.OnClickListener;

import com.app.AAHLApplication;
import com.app.model.User;
import com.app.model.request.RecordPayMaleRequest;
import com.app.net.RequestApi;

/**
 * 记录男士点击监听
 */
class CustomDialogRecordClickListener implements OnClickListener {
    final CustomDialog dialog;

    CustomDialogRecordClickListener(CustomDialog customDialog) {
        this.dialog = customDialog;
    }

    public void onClick(View v) {
        User user = AAHLApplication.getInstance().getCurrentUser();
        // When getCurrentUser returns null nothing is sent, but the dialog still closes.
        if (user != null) {
            RecordPayMaleRequest recordPayMaleRequest = new RecordPayMaleRequest(user.getId(), 8);
            RequestApi.getInstance().recordPayMale(recordPayMaleRequest, this.dialog);
        }
        this.dialog.dismiss();
    }
}
