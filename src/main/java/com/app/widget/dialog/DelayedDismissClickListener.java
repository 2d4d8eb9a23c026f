/*
 * Saves the chosen code through the butler manager, marks the butler dialog handled, and closes it
 * 300 ms later through a posted runnable.
 */
package com.app.widget.dialog;

import android.os.Handler;
import android.view.View;
import com.app.chat.ButlerManager;

class DelayedDismissClickListener implements android.view.View.OnClickListener {
   final ButlerDialog dialog;
   private int code = 1;

   public DelayedDismissClickListener(ButlerDialog dialog, int aCode) {
      this.dialog = dialog;
      this.code = aCode;
   }

   @Override
	public void onClick(View v) {
      // new Handler() binds to the calling thread's looper, so the delayed dismiss runs on the
      // thread that delivered the click.
      this.dialog.handled = true;
      ButlerManager.setSayHelloButler(code);
      (new Handler()).postDelayed(new DelayedDismissRunnable(this), 300L);
   }
}
