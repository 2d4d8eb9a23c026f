package com.app.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches a question row's views so getView avoids repeated findViewById calls.
 */
public class QAAskViewHolder {
    TextView settingItemIcon;
    TextView settingItemName;
    View settingItemDivider;
    RelativeLayout linearBg;
}
