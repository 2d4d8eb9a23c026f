package com.app.widget.dialog;

public interface NewAgePickerCallback {

	/** 取消操作 */
	public void onCancel();

	/**
	 * 返回选中值
	 * 
	 * @param value
	 *            选中值
	 * */
	public void onValue(String value);
}
