/*
 * Click handler that dismisses the show-contact dialog it holds and takes no other action.
 */
package com.app.widget.dialog;

import android.view.View;

class ShowContactDialogClickListener implements View.OnClickListener {
    final ShowContactDialog dialog;

    ShowContactDialogClickListener(ShowContactDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
