/*
 * Click handler that closes the SignScuessDialog it holds and does nothing else.
 */
package com.app.widget.dialog;

import android.view.View;

class SignSuccessDialogClickListener implements View.OnClickListener {
    final SignScuessDialog dialog;

    SignSuccessDialogClickListener(SignScuessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
