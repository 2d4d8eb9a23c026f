/*
 * Click handler whose only action is to dismiss the red packet dialog it was built with.
 */
package com.app.widget.dialog;

import android.view.View;

class RedPacketDialogClickListener implements View.OnClickListener {
    final RedPacketDialog dialog;

    RedPacketDialogClickListener(RedPacketDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
