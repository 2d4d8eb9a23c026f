package com.app.chat;

import android.content.Context;
import android.view.View;

import com.app.ui.activity.MessageContentActivity;

final class AttentionClickListener2 implements View.OnClickListener {

    final Context context;

    AttentionClickListener2(Context context) {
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
