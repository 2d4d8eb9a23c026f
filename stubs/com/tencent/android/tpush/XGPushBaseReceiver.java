package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Tencent XG push SDK's com.tencent.android.tpush.XGPushBaseReceiver (called members only).
 * The SDK delivers its results to the app's receiver as broadcasts; this base class turns each
 * broadcast into the matching callback.
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {
	public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
	public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_CONTENT = "content";
	public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
	public static final String EXTRA_FEEDBACK_TYPE = "feedback_type";
	public static final String EXTRA_ERROR_CODE = "error_code";
	public static final String EXTRA_TAG = "tag";
	public static final String EXTRA_TOKEN = "token";
	public static final int TYPE_REGISTER = 1;
	public static final int TYPE_UNREGISTER = 2;
	public static final int TYPE_SET_TAG = 3;
	public static final int TYPE_DELETE_TAG = 4;
	public static final int TYPE_NOTIFICATION_SHOWED = 5;
	public static final int TYPE_NOTIFICATION_CLICKED = 6;

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		String action = intent.getAction();
		if (ACTION_PUSH_MESSAGE.equals(action)) {
			XGPushTextMessage message = new XGPushTextMessage();
			message.title = intent.getStringExtra(EXTRA_TITLE);
			message.content = intent.getStringExtra(EXTRA_CONTENT);
			message.customContent = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
			onTextMessage(context, message);
		} else if (ACTION_FEEDBACK.equals(action)) {
			int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
			switch (intent.getIntExtra(EXTRA_FEEDBACK_TYPE, 0)) {
				case TYPE_REGISTER: {
					XGPushRegisterResult result = new XGPushRegisterResult();
					result.token = intent.getStringExtra(EXTRA_TOKEN);
					onRegisterResult(context, errorCode, result);
					break;
				}
				case TYPE_UNREGISTER:
					onUnregisterResult(context, errorCode);
					break;
				case TYPE_SET_TAG:
					onSetTagResult(context, errorCode, intent.getStringExtra(EXTRA_TAG));
					break;
				case TYPE_DELETE_TAG:
					onDeleteTagResult(context, errorCode, intent.getStringExtra(EXTRA_TAG));
					break;
				case TYPE_NOTIFICATION_SHOWED: {
					XGPushShowedResult result = new XGPushShowedResult();
					result.title = intent.getStringExtra(EXTRA_TITLE);
					result.content = intent.getStringExtra(EXTRA_CONTENT);
					result.customContent = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
					onNotifactionShowedResult(context, result);
					break;
				}
				case TYPE_NOTIFICATION_CLICKED: {
					XGPushClickedResult result = new XGPushClickedResult();
					result.title = intent.getStringExtra(EXTRA_TITLE);
					result.content = intent.getStringExtra(EXTRA_CONTENT);
					result.customContent = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
					onNotifactionClickedResult(context, result);
					break;
				}
				default:
					break;
			}
		}
	}

	public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

	public abstract void onUnregisterResult(Context context, int errorCode);

	public abstract void onSetTagResult(Context context, int errorCode, String tagName);

	public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

	public abstract void onTextMessage(Context context, XGPushTextMessage message);

	public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

	public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);
}
