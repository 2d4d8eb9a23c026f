/*
 * Keeps the birthday dialog's selected month in step with its first picker by using each new
 * picker index to look up an entry in the dialog's months array.
 */
package com.app.widget.dialog;

import com.app.widget.pickerView.PickerValueListener;
import com.app.widget.pickerView.PickerView;

class BirthdayDialogFirstPickerListener implements PickerValueListener {
    final BirthdayDialog dialog;

    BirthdayDialogFirstPickerListener(BirthdayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onValueChange(PickerView pickerView, int oldValue, int newValue) {
        dialog.selectedMonth = dialog.months[newValue];
    }
}
