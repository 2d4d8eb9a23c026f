/*
 * Dismisses the common dialog and then calls onClickOk on the shared static callback, if set;
 * without it the tap only closes it.
 */
package com.app.widget.dialog;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 通用dialog提交监听
 */
class CommonDiaLogSubmitListener implements OnClickListener {
    final CommonDiaLog dialog;

    CommonDiaLogSubmitListener(CommonDiaLog commonDiaLog) {
        this.dialog = commonDiaLog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
        if (CommonDiaLog.callback != null) {
            CommonDiaLog.callback.onClickOk();
        }
    }
}
