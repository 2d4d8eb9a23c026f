package com.tencent.android.tpush;

/**
 * Stand-in for Tencent XG push SDK's com.tencent.android.tpush.XGPushShowedResult (called members only):
 * a notification the SDK has shown.
 */
public class XGPushShowedResult {
	String title;
	String content;
	String customContent;
}
