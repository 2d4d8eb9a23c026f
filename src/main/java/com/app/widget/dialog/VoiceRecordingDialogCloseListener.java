/*
 * Handler for the voice recording dialog's close button. A click dismisses the dialog and has no
 * other effect.
 */
package com.app.widget.dialog;

import android.view.View;

/**
 * 关闭弹窗
 */
class VoiceRecordingDialogCloseListener implements View.OnClickListener {
    final VoiceRecordingDialog dialog;

    VoiceRecordingDialogCloseListener(VoiceRecordingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
