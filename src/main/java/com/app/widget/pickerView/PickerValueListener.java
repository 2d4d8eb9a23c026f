package com.app.widget.pickerView;

/**
 * PickerView选中值变化的回调
 */
public interface PickerValueListener {
	/**
	 * @param picker 选择器
	 * @param oldVal 原来的值
	 * @param newVal 新的值
	 */
	void onValueChange(PickerView picker, int oldVal, int newVal);
}
