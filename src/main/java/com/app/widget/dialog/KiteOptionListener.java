/*
 * Click handler that stores report type code 3 on the report dialog and asks the dialog to
 * highlight the clicked option view.
 */
package com.app.widget.dialog;

import android.view.View;

class KiteOptionListener implements View.OnClickListener {
    final ReportDialog dialog;

    KiteOptionListener(ReportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.selectedType = 3;
        dialog.highlightOption(view.getId());
    }
}
