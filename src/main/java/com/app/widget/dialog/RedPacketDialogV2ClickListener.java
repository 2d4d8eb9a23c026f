/*
 * Click handler that only dismisses the RedPacketDialogV2 instance passed in at construction.
 */
package com.app.widget.dialog;

import android.view.View;

class RedPacketDialogV2ClickListener implements View.OnClickListener {
    final RedPacketDialogV2 dialog;

    RedPacketDialogV2ClickListener(RedPacketDialogV2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
