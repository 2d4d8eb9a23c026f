/*
 * Handles the confirm dialog for the image prompt and keeps the activity and user for later steps.
 * OK opens the single-picture picker with an AddImageListener that reads both fields back. Cancel
 * does nothing.
 */
package com.app.ui.activity;

import com.app.model.User;
import com.app.widget.dialog.ConfirmCallback;

class AvoidInterferenceUploadImageConfirmCallback implements ConfirmCallback {

    final AvoidInterferenceActivity activity;
    final User userInfo;

    AvoidInterferenceUploadImageConfirmCallback(AvoidInterferenceActivity activity, User userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    @Override
    public void onClickOk() {
        activity.showInsertSinglePictureDialog(new AddImageListener(this));
    }

    @Override
    public void onClickCancal() {

    }
}
