package com.app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a greeting row's views; imgLook is the reply button and ivMsgRead the unread marker.
 */
class ReceiveSayHelloListViewHolder {
    ImageView userIcon;
    TextView descTextView;
    ImageView ivMsgRead;
    ImageView imgLook;
    TextView userNameTextView;
}
