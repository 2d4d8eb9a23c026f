/*
 * Sends the gift currently selected in a GiftListDialog. If no gift has been picked yet, it shows
 * a "please choose a gift" toast instead.
 */
package com.app.widget.dialog;

import android.view.View;
import android.view.View.OnClickListener;

import com.app.chat.ToastUtil;

class GiftListSendClickListener implements OnClickListener {

	final GiftListDialog dialog;

	GiftListSendClickListener(GiftListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.selectedGift != null) {
			dialog.sendGift(dialog.selectedGift);
		} else {
			ToastUtil.showToast("请选择礼物");
		}
	}

}
