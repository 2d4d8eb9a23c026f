/*
 * Handles clicks on the popup's blacklist entry. A MessageContentActivity host runs its blacklist
 * action, and the shared TopPopupHelper popup is dismissed whatever the host type.
 */
package com.app.chat;

import android.content.Context;
import android.view.View;

import com.app.ui.activity.MessageContentActivity;

final class TopPopupBlackListClickListener implements View.OnClickListener {

    final Context context;

    TopPopupBlackListClickListener(final Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (context instanceof MessageContentActivity) {
            ((MessageContentActivity) context).getDragBlackList();
        }
        TopPopupHelper.popupWindow.dismiss();

    }
}
