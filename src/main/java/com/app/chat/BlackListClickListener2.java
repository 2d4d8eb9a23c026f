package com.app.chat;

import android.content.Context;
import android.view.View;

import com.app.ui.activity.MessageContentActivity;

final class BlackListClickListener2 implements View.OnClickListener {

    final Context context;

    BlackListClickListener2(final Context context) {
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
