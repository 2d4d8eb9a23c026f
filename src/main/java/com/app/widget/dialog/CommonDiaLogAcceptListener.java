/*
 * Dismisses the common dialog, then reports the tap to one of its static callbacks, checking
 * callback, positiveCallback and secondaryCallback in that order so only the first non-null one
 * fires.
 */
package com.app.widget.dialog;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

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
        } else if (CommonDiaLog.positiveCallback != null) {
            // The clicked view must be a TextView, because its text is passed on.
            CommonDiaLog.positiveCallback.onPositiveClick(((TextView) v).getText().toString());
        } else if (CommonDiaLog.secondaryCallback != null) {
            // This button always reports position 0 to secondaryCallback.
            CommonDiaLog.secondaryCallback.onItemClickListener(0, ((TextView) v).getText().toString());
        }
    }
}
