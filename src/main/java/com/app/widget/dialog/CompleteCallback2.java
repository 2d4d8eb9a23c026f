package com.app.widget.dialog;

public interface CompleteCallback2 {

	public void onComplete(String title, Object msg, Object honorId);

}
