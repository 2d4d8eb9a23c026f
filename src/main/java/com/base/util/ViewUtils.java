/*
 * Null-tolerant visibility helpers: hide uses GONE so the view takes no layout space, and null
 * counts as not visible.
 */
package com.base.util;

import android.view.View;

public class ViewUtils {

	public static void show(View view){
		if(view != null)
			view.setVisibility(View.VISIBLE);
	}
	
	public static void hide(View view){
		if(view != null)
			view.setVisibility(View.GONE);
	}
	
	public static boolean isVisible(View view){
		return view != null && view.getVisibility() == View.VISIBLE;
	}
}
