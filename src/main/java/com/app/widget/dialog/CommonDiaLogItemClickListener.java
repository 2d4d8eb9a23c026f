/*
 * Binds one list entry's position and name and, on click, dismisses the common dialog and reports
 * them, preferring secondaryCallback over positiveCallback.
 */
package com.app.widget.dialog;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 通用dialog点击监听
 */
class CommonDiaLogItemClickListener implements OnClickListener {
    final CommonDiaLog dialog;
    private String itemName;
    private int position = 0;

    public CommonDiaLogItemClickListener(CommonDiaLog commonDiaLog, int pos, String name) {
        this.dialog = commonDiaLog;
        this.position = pos;
        this.itemName = name;
    }

    /**
     * When neither static callback is set the dialog stays open, since dismiss is called only
     * inside each branch.
     */
    public void onClick(View v) {
        if (CommonDiaLog.secondaryCallback != null) {
            this.dialog.dismiss();
            CommonDiaLog.secondaryCallback.onItemClickListener(this.position, this.itemName);
        } else if (CommonDiaLog.positiveCallback != null) {
            this.dialog.dismiss();
            // positiveCallback receives only the name, not the position.
            CommonDiaLog.positiveCallback.onPositiveClick(this.itemName);
        }
    }
}
