package com.tencent.android.tpush;

/**
 * Stand-in for Tencent XG push SDK's com.tencent.android.tpush.XGIOperateCallback
 * (called members only): result of an XG operation such as registerPush.
 */
public interface XGIOperateCallback {
	void onSuccess(Object data, int flag);

	void onFail(Object data, int errCode, String msg);
}
