/*
 * Receives clicks forwarded from the action bar's left button, with the clicked view.
 */
package com.base.ui.fragment;

import android.view.View;

public interface ActionBarClickListener {
    void onClick(View v);
}
