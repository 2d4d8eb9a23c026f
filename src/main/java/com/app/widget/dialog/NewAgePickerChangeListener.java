/*
 * Turns a picker index into an age for NewAgePickerDialog by adding 18, so index 0 is 18 and index
 * 7 is 25.
 */
package com.app.widget.dialog;

import com.app.widget.pickerView.PickerView;
import com.app.widget.pickerView.PickerValueListener;

class NewAgePickerChangeListener implements PickerValueListener {

	final NewAgePickerDialog dialog;

	NewAgePickerChangeListener(NewAgePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onValueChange(PickerView view, int oldValue, int newValue) {
		dialog.selectedAge = newValue + 18;
	}

}
