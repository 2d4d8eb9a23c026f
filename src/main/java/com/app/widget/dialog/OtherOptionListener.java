package com.app.widget.dialog;

import android.view.View;

class OtherOptionListener implements View.OnClickListener {
    final ReportDialog dialog;

    OtherOptionListener(ReportDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Selects report type 6, then highlights the tapped option by its view id.
     */
    @Override
    public void onClick(View view) {
        dialog.selectedType = 6;
        dialog.highlightOption(view.getId());
    }
}
