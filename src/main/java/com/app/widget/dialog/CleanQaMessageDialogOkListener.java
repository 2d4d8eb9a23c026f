/*
 * On click, notifies the dialog's listener through onComplete and then dismisses the dialog; a
 * null listener field throws before the dismiss.
 */
package com.app.widget.dialog;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 确定监听
 */
class CleanQaMessageDialogOkListener implements OnClickListener {
    final CleanQaMessageDialog dialog;

    CleanQaMessageDialogOkListener(CleanQaMessageDialog cleanQaMessageDialog) {
        this.dialog = cleanQaMessageDialog;
    }

    public void onClick(View v) {
        this.dialog.listener.onComplete();
        this.dialog.dismiss();
    }
}
