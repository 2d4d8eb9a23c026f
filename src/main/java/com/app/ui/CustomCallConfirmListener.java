/*
 * On confirm, starts CustomCallActivity through the activity's stored mContext with a fixed flag
 * value set by setFlags, which replaces any other flags; cancel does nothing.
 */
package com.app.ui;

import android.content.Intent;

import com.app.ui.activity.CustomCallActivity;
import com.app.widget.dialog.ConfirmCallback;

class CustomCallConfirmListener implements ConfirmCallback
{
    final AAHLBaseActivity activity;

    CustomCallConfirmListener(AAHLBaseActivity activity)
    {
        this.activity = activity;
    }

    public void onClickOk()
    {
        Intent localIntent = new Intent(((AAHLBaseActivity) this.activity).mContext, CustomCallActivity.class);
        localIntent.setFlags(268435456);
        ((AAHLBaseActivity) this.activity).mContext.startActivity(localIntent);
    }

    public void onClickCancal() {}
}
