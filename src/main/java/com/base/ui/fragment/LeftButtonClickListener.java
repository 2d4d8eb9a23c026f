/*
 * Installed on the left button, this forwards each click to the fragment's current
 * leftClickListener and does nothing while that field is null.
 */
package com.base.ui.fragment;

import android.view.View;

class LeftButtonClickListener implements View.OnClickListener {
    final ActionBarFragment fragment;

    LeftButtonClickListener(ActionBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.leftClickListener != null)
            fragment.leftClickListener.onClick(v);
    }
}
