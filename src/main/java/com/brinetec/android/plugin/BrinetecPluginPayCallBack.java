package com.brinetec.android.plugin;

/**
 * 插件调用结果回调：成功时errorCode为null，result为结果json
 */
public interface BrinetecPluginPayCallBack {
	void callBack(String result, String errorCode, String errorMsg);
}
