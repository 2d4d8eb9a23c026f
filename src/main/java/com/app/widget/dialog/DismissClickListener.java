/*
 * Click handler that closes the butler dialog at once, without saving a code or setting handled.
 */
package com.app.widget.dialog;

import android.view.View;

class DismissClickListener implements android.view.View.OnClickListener {
   final ButlerDialog dialog;

   DismissClickListener(ButlerDialog dialog) {
      this.dialog = dialog;
   }

   @Override
	public void onClick(View v) {
      this.dialog.dismiss();
   }
}
