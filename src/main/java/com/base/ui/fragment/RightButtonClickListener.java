/*
 * Installed on the right button, this forwards each click to the fragment's current
 * rightClickListener and does nothing while that field is null.
 */
package com.base.ui.fragment;

import android.view.View;

class RightButtonClickListener implements View.OnClickListener {
    final ActionBarFragment fragment;

    RightButtonClickListener(ActionBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.rightClickListener != null)
            fragment.rightClickListener.onClick(v);
    }
}
