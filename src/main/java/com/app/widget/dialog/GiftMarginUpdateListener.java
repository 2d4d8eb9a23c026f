package com.app.widget.dialog;

import android.widget.RelativeLayout.LayoutParams;

import com.b.a.p;
import com.b.a.w;

class GiftMarginUpdateListener implements w {

	final GiftDialog dialog;
	final LayoutParams params;
	final int targetMargin;

	GiftMarginUpdateListener(GiftDialog dialog, LayoutParams params, int targetMargin) {
		this.dialog = dialog;
		this.params = params;
		this.targetMargin = targetMargin;
	}

	@Override
	public void onAnimationUpdate(p animation) {
		int currentValue = (Integer) animation.f();
		params.bottomMargin = currentValue;
		dialog.buttonFrame.setLayoutParams(params);
		if (currentValue >= targetMargin) {
			dialog.dismissSafely();
		}
	}

}
