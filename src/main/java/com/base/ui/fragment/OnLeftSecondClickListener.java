/*
 * Callback for clicks on the second left button, receiving the clicked view.
 */
package com.base.ui.fragment;

import android.view.View;

public interface OnLeftSecondClickListener {
    void onClick(View v);
}
