package com.app.widget.dialog;

class AnimatorEndListener implements com.b.a.b {

	final CustomDialog dialog;

	AnimatorEndListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void a(com.b.a.a_2 animation) {
	}

	@Override
	public void b(com.b.a.a_2 animation) {
	}

	@Override
	public void c(com.b.a.a_2 animation) {
	}

	@Override
	public void d(com.b.a.a_2 animation) {
		dialog.setType(5);
	}

}
