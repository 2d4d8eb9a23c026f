/*
 * Click handler that only dismisses the sign dialog passed in at construction.
 */
package com.app.widget.dialog;

import android.view.View;

class SignDialogClickListener implements View.OnClickListener {
    final SignDialog dialog;

    SignDialogClickListener(SignDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
