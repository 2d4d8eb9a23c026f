/*
 * Raises the minimum height of the dialog's content area when the message text wraps to more than
 * one line.
 */
package com.app.widget.dialog;

import android.widget.LinearLayout;

import com.app.ViewIds;

/**
 * 通用dialog布局跟新
 */
class CommonDiaLogLayoutUpdater implements Runnable {
    final CommonDiaLogLayoutRunnable task;

    CommonDiaLogLayoutUpdater(CommonDiaLogLayoutRunnable commonDiaLogLayoutRunnable) {
        this.task = commonDiaLogLayoutRunnable;
    }

    public void run() {
        // Text on a single line leaves the layout unchanged.
        if (this.task.textView.getLineCount() > 1) {
            int textHeight = this.task.textView.getHeight();
            LinearLayout contentLayout = (LinearLayout) this.task.parentView.findViewById(ViewIds.layout_content);
            if (contentLayout != null) {
                if (this.task.subHint.isShown()) {
                    // Integer math multiplies first: a 110px text gives 110*2*10/11 = 200 when the
                    // sub hint is shown, or 110*2*6/11 = 120 otherwise.
                    contentLayout.setMinimumHeight(((textHeight * 2) * 10) / 11);
                } else {
                    contentLayout.setMinimumHeight(((textHeight * 2) * 6) / 11);
                }
            }
            // Invalidating and requesting layout makes the new minimum height take effect.
            this.task.parentView.invalidate();
            this.task.parentView.requestLayout();
        }
    }
}
