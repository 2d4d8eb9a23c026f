/*
 * Callback run when the user presses check-in in the sign dialog.
 */
package com.app.widget.dialog;

public interface OnSignListener {
    void onSign();
}
