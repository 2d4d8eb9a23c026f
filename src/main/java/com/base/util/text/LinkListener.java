/*
 * Callback that LinkSpan invokes when its highlighted text is clicked.
 */
package com.base.util.text;

import android.view.View;

public interface LinkListener {
	void onLinkClick(View view, String tag);
}
