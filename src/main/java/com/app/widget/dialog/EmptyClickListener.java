/*
 * Click handler for a GiftListDialog whose onClick does nothing, so the view it is attached to has
 * a handler with no effect.
 */
package com.app.widget.dialog;

import android.view.View;
import android.view.View.OnClickListener;

class EmptyClickListener implements OnClickListener {

	final GiftListDialog dialog;

	EmptyClickListener(GiftListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
	}

}
