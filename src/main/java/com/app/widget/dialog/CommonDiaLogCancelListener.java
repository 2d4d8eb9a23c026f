/*
 * Dismisses the common dialog and, when the shared static callback is set, calls onClickCancal;
 * positiveCallback and secondaryCallback are not notified.
 */
package com.app.widget.dialog;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 通用dialog取消监听
 */
class CommonDiaLogCancelListener implements OnClickListener {
    final CommonDiaLog dialog;

    CommonDiaLogCancelListener(CommonDiaLog commonDiaLog) {
        this.dialog = commonDiaLog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
        if (CommonDiaLog.callback != null) {
            CommonDiaLog.callback.onClickCancal();
        }
    }
}
