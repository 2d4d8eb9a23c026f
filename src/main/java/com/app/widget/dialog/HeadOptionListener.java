/*
 * Click handler that stores report type code 5 on the report dialog, then has the dialog highlight
 * the clicked view by its id.
 */
package com.app.widget.dialog;

import android.view.View;

class HeadOptionListener implements View.OnClickListener {
    final ReportDialog dialog;

    HeadOptionListener(ReportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.selectedType = 5;
        dialog.highlightOption(view.getId());
    }
}
