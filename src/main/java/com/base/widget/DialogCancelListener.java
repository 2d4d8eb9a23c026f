package com.base.widget;

import android.content.DialogInterface;

/**
 * 加载对话框被返回键取消时的回调
 */
public interface DialogCancelListener {
	/**
	 * 用户按返回键取消了加载对话框
	 * @param dialog 被取消的对话框
	 */
	void onBackCancel(DialogInterface dialog);
}
