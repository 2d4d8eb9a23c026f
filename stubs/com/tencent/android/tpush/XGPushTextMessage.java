package com.tencent.android.tpush;

/**
 * Stand-in for Tencent XG push SDK's com.tencent.android.tpush.XGPushTextMessage (called members only):
 * a pass-through ("透传") message handed to XGPushBaseReceiver.onTextMessage.
 */
public class XGPushTextMessage {
	String title;
	String content;
	String customContent;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCustomContent() {
		return customContent;
	}
}
