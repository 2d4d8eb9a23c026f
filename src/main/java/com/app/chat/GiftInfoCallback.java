/*
 * Handles the response to the gift-info request. On a successful GetShowGiftInfoResponse it builds
 * the gift info from the image URL and title, records the show time and shows GiftDialog on the
 * captured activity. Start, progress and failure events are ignored, so a failed request shows
 * nothing and records nothing.
 */
package com.app.chat;

import com.app.model.response.GetShowGiftInfoResponse;
import com.app.ui.AAHLBaseActivity;
import com.app.widget.dialog.GiftDialog;
import com.app.widget.dialog.GiftDialog$GiftInfo;
import com.base.util.http.ResponseCallback;
import com.http.client.ResponseListener;

final class GiftInfoCallback implements ResponseCallback {

    final String targetId;
    final ResponseListener callback;
    final AAHLBaseActivity activity;

    GiftInfoCallback(final String targetId, final ResponseListener callback, final AAHLBaseActivity activity) {
        this.targetId = targetId;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onResponeStart(String s) {

    }

    @Override
    public void onLoading(String s, long l, long l2) {

    }

    @Override
    public void onSuccess(String s, Object obj) {
        if (obj != null && obj instanceof GetShowGiftInfoResponse) {
            GetShowGiftInfoResponse response = (GetShowGiftInfoResponse) obj;
            // Only isSucceed == 1 counts. Any other value leaves the show time unrecorded, so a
            // later request can try again.
            if (response.getIsSucceed() == 1) {
                GiftDialog$GiftInfo giftInfo = new GiftDialog$GiftInfo();
                giftInfo.imageUrl = response.getImageUrl();
                giftInfo.name = response.getTitle();
                // The show time is recorded before showing, so later requestGiftInfo calls on the
                // same day return early.
                GiftDialogHelper.clearGiftFlag();
                GiftDialog.newInstance(targetId, giftInfo, callback).show(activity.getSupportFragmentManager(), "");
            }
        }
    }

    @Override
    public void onFailure(String s, Throwable throwable, int i, String s2) {

    }
}
