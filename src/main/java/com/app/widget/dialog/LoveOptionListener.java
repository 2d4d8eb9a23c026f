/*
 * Click handler that stores report type code 2 on the report dialog and has it highlight the
 * option view that was clicked.
 */
package com.app.widget.dialog;

import android.view.View;

class LoveOptionListener implements View.OnClickListener {
    final ReportDialog dialog;

    LoveOptionListener(ReportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.selectedType = 2;
        dialog.highlightOption(view.getId());
    }
}
