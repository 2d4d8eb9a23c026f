/*
 * Single-method callback that receives a title plus an untyped message and honorId.
 */
package com.app.widget.dialog;

public interface RangeCompleteCallback {

	public void onComplete(String title, Object msg, Object honorId);

}
