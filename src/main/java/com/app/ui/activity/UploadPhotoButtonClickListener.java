/*
 * Opens the activity's single-picture dialog on each click, passing a new PhotoAddListener that
 * reaches the activity through this listener's field.
 */
package com.app.ui.activity;

import android.view.View;

/**
 * 添加照片点击监听
 */
final class UploadPhotoButtonClickListener implements View.OnClickListener {
    final SoldierAuthActivity activity;

    UploadPhotoButtonClickListener(SoldierAuthActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.showInsertSinglePictureDialog(new PhotoAddListener(this));
    }
}
