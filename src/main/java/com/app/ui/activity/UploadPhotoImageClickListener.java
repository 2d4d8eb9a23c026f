/*
 * Makes a tap on the photo preview act like a tap on the add button, so the user can pick a
 * replacement image.
 */
package com.app.ui.activity;

import android.view.View;

final class UploadPhotoImageClickListener implements View.OnClickListener {
    final SoldierAuthActivity activity;

    UploadPhotoImageClickListener(SoldierAuthActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.uploadPhotoButton.performClick();
    }
}
