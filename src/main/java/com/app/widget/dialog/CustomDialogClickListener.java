/*
 * On click, asks the custom dialog to slide its currentView out through slideOutWithCallback
 * instead of dismissing it directly.
 */
package com.app.widget.dialog;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 点击监听
 */
class CustomDialogClickListener implements OnClickListener {
    final CustomDialog dialog;

    CustomDialogClickListener(CustomDialog customDialog) {
        this.dialog = customDialog;
    }

    public void onClick(View v) {
        this.dialog.slideOutWithCallback(this.dialog.currentView);
    }
}
