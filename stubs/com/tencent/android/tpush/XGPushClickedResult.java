package com.tencent.android.tpush;

/**
 * Stand-in for Tencent XG push SDK's com.tencent.android.tpush.XGPushClickedResult (called members only):
 * a notification the user has clicked.
 */
public class XGPushClickedResult {
	String title;
	String content;
	String customContent;
}
