/*
 * Keeps the birthday dialog's selected day in step with its second picker by using each new picker
 * index to look up an entry in the days array.
 */
package com.app.widget.dialog;

import com.app.widget.pickerView.PickerValueListener;
import com.app.widget.pickerView.PickerView;

class BirthdayDialogSecondPickerListener implements PickerValueListener {
    final BirthdayDialog dialog;

    BirthdayDialogSecondPickerListener(BirthdayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onValueChange(PickerView pickerView, int oldValue, int newValue) {
        dialog.selectedDay = dialog.days[newValue];
    }
}
