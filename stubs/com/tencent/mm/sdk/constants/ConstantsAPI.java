package com.tencent.mm.sdk.constants;

/**
 * Stand-in for the WeChat SDK's com.tencent.mm.sdk.constants.ConstantsAPI (called members only).
 */
public final class ConstantsAPI {
	/** command type of a WeChat pay request/response */
	public static final int COMMAND_PAY_BY_WX = 5;

	public static final class Build {
		/** lowest WeChat API level that supports pay */
		public static final int PAY_SUPPORTED_SDK_INT = 0x21020001;
	}
}
