package com.app.widget.dialog;

import android.view.View;

import com.b.a.p;
import com.b.a.w;

class ScaleUpdateListener implements w {

	final CustomDialog dialog;
	final View view;

	ScaleUpdateListener(CustomDialog dialog, View view) {
		this.dialog = dialog;
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(p animation) {
		Float scaleFloat = (Float) animation.f();
		if (view != null) {
			com.b.c.a_2.g(view, scaleFloat);
		}
	}

}
