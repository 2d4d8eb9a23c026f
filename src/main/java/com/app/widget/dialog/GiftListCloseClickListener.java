/*
 * Click handler that dismisses the GiftListDialog it was created for and does nothing else.
 */
package com.app.widget.dialog;

import android.view.View;
import android.view.View.OnClickListener;

class GiftListCloseClickListener implements OnClickListener {

	final GiftListDialog dialog;

	GiftListCloseClickListener(GiftListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
