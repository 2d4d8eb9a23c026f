/*
 * Closes the clean-messages dialog on click without notifying its listener, unlike the OK
 * listener, which calls onComplete first.
 */
package com.app.widget.dialog;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 取消监听
 */
class CleanQaMessageDialogCancelListener implements OnClickListener {
    final CleanQaMessageDialog dialog;

    CleanQaMessageDialogCancelListener(CleanQaMessageDialog cleanQaMessageDialog) {
        this.dialog = cleanQaMessageDialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
