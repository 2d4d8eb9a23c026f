/*
 * Click handler that asks the information dialog's picker to scroll, passing false, where its
 * counterpart passes true.
 */
package com.app.widget.dialog;

import android.view.View;

class ButtonOffClickListener implements android.view.View.OnClickListener {
	final ChangeInfomationDialog dialog;

	ButtonOffClickListener(ChangeInfomationDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.picker.scroll(false);
	}
}
