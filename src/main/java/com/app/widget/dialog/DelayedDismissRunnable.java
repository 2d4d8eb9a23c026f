/*
 * Runnable posted by the delayed click listener; when it runs, it dismisses the butler dialog that
 * listener holds.
 */
package com.app.widget.dialog;

class DelayedDismissRunnable implements Runnable {
   final DelayedDismissClickListener listener;

   DelayedDismissRunnable(DelayedDismissClickListener listener) {
      this.listener = listener;
   }

   @Override
	public void run() {
      this.listener.dialog.dismiss();
   }
}
