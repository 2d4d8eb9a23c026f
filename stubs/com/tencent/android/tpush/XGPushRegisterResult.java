package com.tencent.android.tpush;

/**
 * Stand-in for Tencent XG push SDK's com.tencent.android.tpush.XGPushRegisterResult (called members only).
 */
public class XGPushRegisterResult {
	String token;
	String account;
}
