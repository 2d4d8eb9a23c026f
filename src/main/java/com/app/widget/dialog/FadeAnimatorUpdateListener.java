package com.app.widget.dialog;

import com.b.a.p;
import com.b.a.w;

class FadeAnimatorUpdateListener implements w {

	final ShowViewAnimationListener parent;

	FadeAnimatorUpdateListener(ShowViewAnimationListener parent) {
		this.parent = parent;
	}

	@Override
	public void onAnimationUpdate(p animation) {
		Float scaleFloat = (Float) animation.f();
		if (parent.guardView != null) {
			com.b.c.a_2.b(parent.view, 0.0F);
			com.b.c.a_2.c(parent.view, 0.0F);
			com.b.c.a_2.e(parent.view, scaleFloat);
			com.b.c.a_2.f(parent.view, scaleFloat);
		}
	}

}
