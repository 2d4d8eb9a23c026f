package com.app.ui.activity;

import com.app.model.User;
import com.app.widget.dialog.ConfirmCallback;

class AvoidInterferenceActivityClosure9 implements ConfirmCallback {

    final AvoidInterferenceActivity activity;
    final User userInfo;

    AvoidInterferenceActivityClosure9(AvoidInterferenceActivity activity, User userInfo) {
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
