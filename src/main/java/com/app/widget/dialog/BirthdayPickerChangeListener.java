/*
 * Keeps a BirthdayDialog's selectedYear in step with its picker by mapping the picker's new index
 * into the dialog's years array.
 */
package com.app.widget.dialog;

import com.app.widget.pickerView.PickerView;
import com.app.widget.pickerView.PickerValueListener;

class BirthdayPickerChangeListener implements PickerValueListener {

	final BirthdayDialog dialog;

	BirthdayPickerChangeListener(BirthdayDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onValueChange(PickerView view, int oldValue, int newValue) {
		// newValue is an index and must lie within years, so index 3 stores years[3].
		dialog.selectedYear = dialog.years[newValue];
	}

}
