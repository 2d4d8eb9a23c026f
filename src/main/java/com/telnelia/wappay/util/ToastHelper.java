/*
 * Singleton that shows long toasts with the context passed to init. getInstance returns null until
 * init has run, and init does nothing once an instance exists.
 */
package com.telnelia.wappay.util;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

	private Context context;
	
	private static ToastHelper instance;
	
	private ToastHelper(Context vContext){
		this.context = vContext;
	}
	
	public static ToastHelper getInstance() {
		return instance;
	}
	
	public static void init(Context vContext){
		if(null == instance){
			synchronized (ToastHelper.class) {
				instance = new ToastHelper(vContext);
			}
		}
		
	}
	
	public void show2(String msgString){
		Toast.makeText(this.context,msgString, Toast.LENGTH_LONG).show();
	}
	
}
