/*
 * Dismisses the residence dialog when a touch lands outside the root's first child, and returns
 * false so the touch is not consumed.
 */
package com.app.widget.dialog;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

class ResidenceOutsideTouchListener implements android.view.View.OnTouchListener {
	final ChangeResidenceDialog dialog;

	ResidenceOutsideTouchListener(ChangeResidenceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v instanceof ViewGroup) {
			ViewGroup root = (ViewGroup) v;
			View mainChild = root.getChildAt(0);
			if (mainChild != null) {
				// x and y are named the other way round, so contains(y, x) still receives the
				// horizontal coordinate first.
				int x = (int) event.getY();
				int y = (int) event.getX();
				// Child bounds are in the root's coordinates, the same space as the event's.
				Rect rectMainChild = new Rect(mainChild.getLeft(),
						mainChild.getTop(), mainChild.getRight(),
						mainChild.getBottom());
				// a touch outside the content closes the dialog
				if (!rectMainChild.contains(y, x)) {
					this.dialog.dismiss();
				}

				rectMainChild.setEmpty();
			}
		}

		return false;
	}
}
