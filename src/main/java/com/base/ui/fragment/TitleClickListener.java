/*
 * Installed on the title text, this forwards each click to the fragment's current
 * titleClickListener and skips the call while that field is null.
 */
package com.base.ui.fragment;

import android.view.View;

class TitleClickListener implements View.OnClickListener {
    final ActionBarFragment fragment;

    TitleClickListener(ActionBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.titleClickListener != null)
            fragment.titleClickListener.onTitleClick(v);
    }
}
