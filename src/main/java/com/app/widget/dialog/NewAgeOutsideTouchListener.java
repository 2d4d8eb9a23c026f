/*
 * Closes a NewAgePickerDialog when a touch lands outside its content, taken as the first child of
 * the touched ViewGroup.
 */
package com.app.widget.dialog;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;

class NewAgeOutsideTouchListener implements OnTouchListener {

	final NewAgePickerDialog dialog;

	NewAgeOutsideTouchListener(NewAgePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		if (v instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) v;
			View content = parent.getChildAt(0);
			if (content != null) {
				float y = ev.getY();
				float x = ev.getX();
				// The child's bounds are in its parent's coordinates, the same space as the
				// event's x and y relative to the touched view.
				Rect r = new Rect(content.getLeft(), content.getTop(), content.getRight(), content.getBottom());
				if (!r.contains((int) x, (int) y)) {
					dialog.dismiss();
				}
				r.setEmpty();
			}
		}
		// Every touch action is checked, not only a down. The method always returns false, so the
		// event goes on to normal handling even after a dismiss.
		return false;
	}

}
