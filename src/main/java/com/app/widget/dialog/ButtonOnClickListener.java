/*
 * Click handler that asks the information dialog's picker to scroll, passing true, where its
 * counterpart passes false.
 */
package com.app.widget.dialog;

import android.view.View;

class ButtonOnClickListener implements android.view.View.OnClickListener {
	final ChangeInfomationDialog dialog;

	ButtonOnClickListener(ChangeInfomationDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.picker.scroll(true);
	}
}
