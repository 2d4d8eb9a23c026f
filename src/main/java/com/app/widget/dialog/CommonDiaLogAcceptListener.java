package com.app.widget.dialog;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 通用dialog接受监听
 */
class CommonDiaLogAcceptListener implements OnClickListener {
    final CommonDiaLog dialog;

    CommonDiaLogAcceptListener(CommonDiaLog commonDiaLog) {
        this.dialog = commonDiaLog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
        if (CommonDiaLog.callback != null) {
            CommonDiaLog.callback.onClickOk();
        }
    }
}
