package com.app.widget.dialog;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 通用dialog是的监听
 */
class CommonDiaLogYesListener implements OnClickListener {
    final CommonDiaLog dialog;

    CommonDiaLogYesListener(CommonDiaLog commonDiaLog) {
        this.dialog = commonDiaLog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
        if (CommonDiaLog.callback != null) {
            CommonDiaLog.callback.onClickOk();
        }
    }
}
