/*
 * A click on this handler's button dismisses the report prompt dialog and nothing more.
 */
package com.app.widget.dialog;

import android.view.View;

/**
 * 关闭弹窗
 */
class ReportPromptOkListener implements View.OnClickListener {
    final ReportPromptDialog dialog;

    ReportPromptOkListener(ReportPromptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
