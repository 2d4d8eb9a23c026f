/*
 * Stores the second picker's new index as the MatcherDialog's secondIndex. The index points into
 * secondOptions as last rebuilt from the first picker.
 */
package com.app.widget.dialog;

import com.app.widget.pickerView.PickerView;
import com.app.widget.pickerView.PickerValueListener;

class MatcherValueChangeListener implements PickerValueListener {

	final MatcherDialog dialog;

	MatcherValueChangeListener(MatcherDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onValueChange(PickerView view, int oldValue, int newValue) {
		dialog.secondIndex = newValue;
	}

}
