/*
 * Click handler that dismisses the InterceptInfoDialog it belongs to and does nothing else.
 */
package com.app.widget.dialog;

import android.view.View;
import android.view.View.OnClickListener;

class InterceptCloseClickListener implements OnClickListener {

	final InterceptInfoDialog dialog;

	InterceptCloseClickListener(InterceptInfoDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
