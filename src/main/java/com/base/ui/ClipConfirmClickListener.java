/*
 * Confirm handler for the image clipping screen. It saves the clip layout's cropped bitmap to
 * imagePath, reports -1 (Activity.RESULT_OK) to the caller, and closes the activity.
 */
package com.base.ui;

import android.view.View;

import com.base.ui.fragment.ClipConfirmListener;
import com.base.util.image.BitmapUtil;

class ClipConfirmClickListener implements ClipConfirmListener {
    final BaseClipImageActivity activity;
    final String imagePath;

    ClipConfirmClickListener(BaseClipImageActivity activity, String imagePath) {
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public void onClick(View view) {
        BitmapUtil.saveBitmap(activity.clipImageLayout.getClipBitmap(), imagePath);
        activity.setResult(-1);
        activity.finish();
    }
}
