/*
 * Click handler that calls showRecharge on its GiftListDialog; all the work happens in that
 * method.
 */
package com.app.widget.dialog;

import android.view.View;
import android.view.View.OnClickListener;

class GiftListFooterClickListener implements OnClickListener {

	final GiftListDialog dialog;

	GiftListFooterClickListener(GiftListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.showRecharge();
	}

}
