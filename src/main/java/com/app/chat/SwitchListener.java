/*
 * Copies the switch position into ButlerSwitchRow.switchState as 1 or 0. Nothing is saved until
 * applyButlerState runs.
 */
package com.app.chat;

import com.app.widget.SwitchChangeListener;

class SwitchListener implements SwitchChangeListener {
	final ButlerSwitchRow view;
	
	SwitchListener(ButlerSwitchRow view) {
		this.view = view;
	}
	
	public @Override void onSwitchChanged(boolean isOpen) {
		this.view.switchState = isOpen ? 1 : 0;
	}
}
