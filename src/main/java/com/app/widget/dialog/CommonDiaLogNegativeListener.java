/*
 * Dismisses the common dialog and, if the shared static callback is set, calls onClickCancal;
 * other callbacks are not notified.
 */
package com.app.widget.dialog;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 通用dialog负面监听
 */
class CommonDiaLogNegativeListener implements OnClickListener {
    final CommonDiaLog dialog;

    CommonDiaLogNegativeListener(CommonDiaLog commonDiaLog) {
        this.dialog = commonDiaLog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
        if (CommonDiaLog.callback != null) {
            CommonDiaLog.callback.onClickCancal();
        }
    }
}
