/*
 * Each click sends a red packet request for the dialog's memberId, with the RedPacketDialogV2
 * itself as the response callback.
 */
package com.app.widget.dialog;

import android.view.View;

import com.app.model.request.SendRedPacketAndWriteCardRequest;
import com.app.model.response.SendRedPacketAndWriteCardResponse;
import com.app.net.RequestApi;

class RedPacketDialogV2SendClickListener implements View.OnClickListener {
    final RedPacketDialogV2 dialog;

    RedPacketDialogV2SendClickListener(RedPacketDialogV2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The member id is read at click time, so it must be set on the dialog before this button
        // is used.
        RequestApi.getInstance().sendRedPacket(new SendRedPacketAndWriteCardRequest(dialog.memberId),
                SendRedPacketAndWriteCardResponse.class, dialog);
    }
}
