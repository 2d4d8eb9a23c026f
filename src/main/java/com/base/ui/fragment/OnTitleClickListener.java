/*
 * Callback for clicks on the title, invoked with the clicked title view.
 */
package com.base.ui.fragment;

import android.view.View;

public interface OnTitleClickListener {
    void onTitleClick(View v);
}
