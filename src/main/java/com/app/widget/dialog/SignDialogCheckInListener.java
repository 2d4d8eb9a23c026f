/*
 * On check-in, marks one day more than the dialog's signCount as signed and redraws the row. It
 * then notifies the dialog's sign listener, if one is set.
 */
package com.app.widget.dialog;

import android.view.View;

class SignDialogCheckInListener implements View.OnClickListener {
    final SignDialog dialog;
    final SignDayAdapter adapter;

    SignDialogCheckInListener(SignDialog dialog, SignDayAdapter adapter) {
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // With signCount 2, three cells show as signed.
        adapter.setSelectedPosition(dialog.signCount + 1);
        adapter.notifyDataSetChanged();
        if (dialog.listener != null) {
            dialog.listener.onSign();
        }
    }
}
