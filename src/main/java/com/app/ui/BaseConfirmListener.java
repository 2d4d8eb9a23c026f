/*
 * Forwards a confirm dialog's OK click to the activity's onConfirmDialogOk; cancel does nothing.
 */
package com.app.ui;

import com.app.widget.dialog.ConfirmCallback;

class BaseConfirmListener implements ConfirmCallback
{
    final AAHLBaseActivity activity;

    BaseConfirmListener(AAHLBaseActivity activity)
    {
        this.activity = activity;
    }

    public void onClickOk()
    {
        this.activity.onConfirmDialogOk();
    }

    public void onClickCancal() {}
}
