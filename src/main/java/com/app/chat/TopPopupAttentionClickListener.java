/*
 * Handles clicks on the popup's follow entry. A MessageContentActivity host sends its follow
 * request, and the shared popup from TopPopupHelper is dismissed for any host.
 */
package com.app.chat;

import android.content.Context;
import android.view.View;

import com.app.ui.activity.MessageContentActivity;

final class TopPopupAttentionClickListener implements View.OnClickListener {

    final Context context;

    TopPopupAttentionClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (context instanceof MessageContentActivity) {
            ((MessageContentActivity) context).setAttentionRequest();
        }
        TopPopupHelper.popupWindow.dismiss();
    }
}
