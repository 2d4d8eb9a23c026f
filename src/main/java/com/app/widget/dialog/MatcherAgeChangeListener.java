/*
 * Rebuilds the second picker's choices when the first picker moves. It stores the new index on the
 * shared dialog, derives the second options from the first options after that index, resets the
 * second selection and redraws that picker.
 */
package com.app.widget.dialog;

import com.app.ui.activity.MatcherConditionActivity;
import com.app.widget.pickerView.PickerView;
import com.app.widget.pickerView.PickerValueListener;

class MatcherAgeChangeListener implements PickerValueListener {

	final MatcherDialog dialog;

	MatcherAgeChangeListener(MatcherDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onValueChange(PickerView view, int oldValue, int newValue) {
		dialog.firstIndex = newValue;
		if (dialog.firstOptions != null) {
			if (dialog.firstIndex < dialog.firstOptions.length) {
				// Example: five first options at index 2 give length 3, so the list is the
				// no-limit entry, then first options 3 and 4. The last index yields only the
				// no-limit entry.
				int length = dialog.firstOptions.length - dialog.firstIndex;
				dialog.secondOptions = new String[length];
				for (int i = 0; i < length; i++) {
					dialog.secondOptions[i] = i == 0 ? MatcherConditionActivity.CONDITION_NO_LIMIT : dialog.firstOptions[dialog.firstIndex + i];
				}
				// Reset so a previous second index cannot point past the shorter new array.
				dialog.secondIndex = 0;
				dialog.setupCityPicker();
			} else if (dialog.firstIndex == dialog.firstOptions.length - 1) {
				dialog.secondOptions = new String[1];
				dialog.secondOptions[0] = dialog.firstOptions[dialog.firstIndex];
				dialog.secondIndex = 0;
				dialog.setupCityPicker();
			}
		}
	}

}
