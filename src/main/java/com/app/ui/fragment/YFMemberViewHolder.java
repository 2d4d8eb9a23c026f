/*
 * Holds the two cell layouts and two say-hello icons of one row, so a recycled row skips
 * findViewById.
 */
package com.app.ui.fragment;

import android.widget.ImageView;
import android.widget.RelativeLayout;

public class YFMemberViewHolder {
    final YFMemberAdapter adapter;
    RelativeLayout itemLayout0;
    RelativeLayout itemLayout1;
    ImageView sayHello0;
    ImageView sayHello1;

    public YFMemberViewHolder(YFMemberAdapter adapter) {
        this.adapter = adapter;
    }
}
