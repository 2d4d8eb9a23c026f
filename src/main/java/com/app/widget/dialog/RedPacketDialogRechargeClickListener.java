/*
 * Each click starts a recharge-status request. The red packet dialog itself is passed as the
 * callback, so it receives the response.
 */
package com.app.widget.dialog;

import android.view.View;

import com.app.model.response.IsRechargeResponse;
import com.app.net.RequestApi;

class RedPacketDialogRechargeClickListener implements View.OnClickListener {
    final RedPacketDialog dialog;

    RedPacketDialogRechargeClickListener(RedPacketDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        RequestApi.getInstance().isRecharge(IsRechargeResponse.class, dialog);
    }
}
