/*
 * Dismisses the common dialog and calls onClickOk on the shared static callback when it is set;
 * otherwise the tap only closes it.
 */
package com.app.widget.dialog;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 通用dialog确定监听
 */
class CommonDiaLogOkListener implements OnClickListener {
    final CommonDiaLog dialog;

    CommonDiaLogOkListener(CommonDiaLog commonDiaLog) {
        this.dialog = commonDiaLog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
        if (CommonDiaLog.callback != null) {
            CommonDiaLog.callback.onClickOk();
        }
    }
}
