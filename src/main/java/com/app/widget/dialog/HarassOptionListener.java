/*
 * Click handler that stores report type code 4 on the report dialog and has it highlight the
 * option view that was clicked.
 */
package com.app.widget.dialog;

import android.view.View;

class HarassOptionListener implements View.OnClickListener {
    final ReportDialog dialog;

    HarassOptionListener(ReportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.selectedType = 4;
        dialog.highlightOption(view.getId());
    }
}
