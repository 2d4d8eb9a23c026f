package com.app.widget;

/**
 * 开关(SwitchView)被用户切换的回调
 */
public interface SwitchChangeListener {
	/**
	 * @param isOpen 切换后是否打开
	 */
	void onSwitchChanged(boolean isOpen);
}
