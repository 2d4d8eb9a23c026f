/*
 * Callback run after a gift is sent, with the sent gift and the server response.
 */
package com.app.callback;

import com.app.model.Gift;
import com.app.model.response.SendGiftResponse;

public interface GiftSendCallback {
	void onSendGiftSuccess(Gift gift, SendGiftResponse response);
}
