/*
 * Click handler that stores report type code 1 on the report dialog and asks the dialog to
 * highlight the clicked option view.
 */
package com.app.widget.dialog;

import android.view.View;

class EatOptionListener implements View.OnClickListener {
    final ReportDialog dialog;

    EatOptionListener(ReportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.selectedType = 1;
        dialog.highlightOption(view.getId());
    }
}
