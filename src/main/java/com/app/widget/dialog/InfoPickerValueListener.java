/*
 * Keeps the information dialog's selectedIndex in step with the picker, so the confirm handler
 * reports the value at the picker's current position.
 */
package com.app.widget.dialog;

import com.app.widget.pickerView.PickerValueListener;
import com.app.widget.pickerView.PickerView;

class InfoPickerValueListener implements PickerValueListener {
	final ChangeInfomationDialog dialog;


	InfoPickerValueListener(ChangeInfomationDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onValueChange(PickerView view, int oldValue, int newValue) {
		this.dialog.selectedIndex = newValue;
	}
}
