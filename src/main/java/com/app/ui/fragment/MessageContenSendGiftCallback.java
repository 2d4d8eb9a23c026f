/*
 * Finishes a successful gift send: the gift message is added, the write-card count is updated from
 * the response, and the gift and top menu views are hidden before the text input returns.
 */
package com.app.ui.fragment;

import com.app.callback.GiftSendCallback;
import com.app.model.Gift;
import com.app.model.response.SendGiftResponse;

class MessageContenSendGiftCallback implements GiftSendCallback {

    final MessageContenFragment fragment;

    MessageContenSendGiftCallback(MessageContenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSendGiftSuccess(Gift gift, SendGiftResponse response) {
        fragment.sendGiftMessage(gift, response);
        if (response != null) {
            int count = response.getWriteCardCount();
            // A zero or negative count keeps the previous mWriteCardCount.
            if (count > 0) {
                fragment.mWriteCardCount = count;
            }
        }
        // 8 is View.GONE, so these views also give up their layout space.
        fragment.iv_gift.setVisibility(8);
        fragment.menuTopLinear.setVisibility(8);
        fragment.mActivity.showEditText();
    }
}
