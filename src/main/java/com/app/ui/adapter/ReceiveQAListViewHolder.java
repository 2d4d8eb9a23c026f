package com.app.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches a received-question row's views; getView changes the top margin of layout for read
 * messages.
 */
class ReceiveQAListViewHolder {
    ImageView userIcon;
    ImageView userIconLock;
    TextView descTextView;
    ImageView imgLook;
    TextView userNameTextView;
    TextView showTimeView;
    LinearLayout layout;
}
