/*
 * Dismisses the common dialog and calls onClickOk on the shared static callback if one is set;
 * without it the click only closes the dialog.
 */
package com.app.widget.dialog;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 通用dialog确认监听
 */
class CommonDiaLogConfirmListener implements OnClickListener {
    final CommonDiaLog dialog;

    CommonDiaLogConfirmListener(CommonDiaLog commonDiaLog) {
        this.dialog = commonDiaLog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
        if (CommonDiaLog.callback != null) {
            CommonDiaLog.callback.onClickOk();
        }
    }
}
