/*
 * Dismisses the dialog passed in at construction whenever the view it is attached to is clicked,
 * and does nothing else.
 */
package com.app.widget.dialog;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭监听
 */
class AboutWeDialogClickListener implements OnClickListener {
    final AboutWeDialog dialog;

    AboutWeDialogClickListener(AboutWeDialog aboutWeDialog) {
        this.dialog = aboutWeDialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
