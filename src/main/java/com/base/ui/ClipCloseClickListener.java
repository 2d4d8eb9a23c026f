/*
 * Action-bar click handler that closes the BaseClipImageActivity without calling setResult, so the
 * default result stays in place.
 */
package com.base.ui;

import android.view.View;

import com.base.ui.fragment.ActionBarClickListener;

class ClipCloseClickListener implements ActionBarClickListener {
    final BaseClipImageActivity activity;

    ClipCloseClickListener(BaseClipImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
