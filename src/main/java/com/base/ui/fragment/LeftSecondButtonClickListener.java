/*
 * Installed on the second left button, this forwards each click to the fragment's current
 * leftSecondClickListener and skips the call while that field is null.
 */
package com.base.ui.fragment;

import android.view.View;

class LeftSecondButtonClickListener implements View.OnClickListener {
    final ActionBarFragment fragment;

    LeftSecondButtonClickListener(ActionBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.leftSecondClickListener != null)
            fragment.leftSecondClickListener.onClick(v);
    }
}
