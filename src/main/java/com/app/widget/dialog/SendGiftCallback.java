/*
 * Finishes the gift-send flow started by GiftConfirmClickListener. It shows a loading dialog at
 * the start and hides it on any result. On success it starts the dialog's delayed animation and
 * notifies the static GiftDialog.callback.
 */
package com.app.widget.dialog;

import com.app.chat.ToastUtil;
import com.app.model.response.SendGiftUseResponse;
import com.app.ui.AAHLBaseActivity;
import com.base.util.http.ResponseCallback;

class SendGiftCallback implements ResponseCallback {

	final GiftConfirmClickListener parent;
	final AAHLBaseActivity activity;

	SendGiftCallback(GiftConfirmClickListener parent, AAHLBaseActivity activity) {
		this.parent = parent;
		this.activity = activity;
	}

	@Override
	public void onResponeStart(String url) {
		activity.showLoadingDialog("加载中...");
	}

	@Override
	public void onLoading(String url, long total, long current) {
	}

	@Override
	public void onSuccess(String url, Object data) {
		activity.dismissLoadingDialog();
		// Null data, or data that is not a SendGiftUseResponse, produces no toast at all.
		if (data != null) {
			if (data instanceof SendGiftUseResponse) {
				SendGiftUseResponse response = (SendGiftUseResponse) data;
				// Only getIsSucceed() == 1 counts as sent; any other value shows a "sending gift
				// failed" toast.
				if (response.getIsSucceed() == 1) {
					parent.dialog.delayedStart();
					if (GiftDialog.callback != null) {
						// The listener is passed null, so it only learns that the send succeeded.
						GiftDialog.callback.onResponse(null);
					}
				} else {
					ToastUtil.showToast("赠送失败");
				}
			}
		}
	}

	@Override
	public void onFailure(String url, Throwable e, int statusCode, String responseBody) {
		activity.dismissLoadingDialog();
		ToastUtil.showToast("赠送失败");
	}

}
