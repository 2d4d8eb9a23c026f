/*
 * Callback for the action bar's right button, receiving the clicked view.
 */
package com.base.ui.fragment;

import android.view.View;

public interface ClipConfirmListener {
    void onClick(View v);
}
