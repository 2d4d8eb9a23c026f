/*
 * Dismisses the common dialog, then calls onClickOk on the static callback or, if that is unset,
 * sends position 0 and the clicked TextView's text to secondaryCallback; positiveCallback is not
 * consulted.
 */
package com.app.widget.dialog;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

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
        } else if (CommonDiaLog.secondaryCallback != null) {
            CommonDiaLog.secondaryCallback.onItemClickListener(0, ((TextView) v).getText().toString());
        }
    }
}
