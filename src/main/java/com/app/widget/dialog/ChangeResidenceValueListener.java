/*
 * Copies each picker value change into the residence dialog's matcherProvinceIndex field, so that
 * field always holds the picker's newest selection.
 */
package com.app.widget.dialog;

import com.app.widget.pickerView.PickerValueListener;
import com.app.widget.pickerView.PickerView;

/**
 * 选值改变监听
 */
class ChangeResidenceValueListener implements PickerValueListener {
    final ChangeResidenceDialog dialog;

    ChangeResidenceValueListener(ChangeResidenceDialog changeResidenceDialog) {
        this.dialog = changeResidenceDialog;
    }

    public void onValueChange(PickerView picker, int oldVal, int newVal) {
        // Only newVal is stored; oldVal is ignored.
        this.dialog.matcherProvinceIndex = newVal;
    }
}
