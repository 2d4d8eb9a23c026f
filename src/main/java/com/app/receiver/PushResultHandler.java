/*
 * Handles the result of a push request made for TencentXGPushReceiver. For type 32 it stores any
 * session id and opens LiveCallActivity with the returned MsgBox. For other types it hands the
 * PushMsg back to the receiver's showPushMessage. Failures, and results that are not a PushMsg,
 * are ignored.
 */
package com.app.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.app.prefs.AppPreferences;
import com.app.model.MsgBox;
import com.app.model.PushMsg;
import com.app.ui.activity.LiveCallActivity;
import com.base.util.http.EmptyResponseCallback;
import com.base.util.text.StringUtils;

class PushResultHandler extends EmptyResponseCallback {

	final TencentXGPushReceiver receiver;
	final int type;
	final Context context;

	PushResultHandler(TencentXGPushReceiver receiver, int type, Context context) {
		this.receiver = receiver;
		this.type = type;
		this.context = context;
	}

	@Override
	public void onSuccess(String from, Object args) {
		if(args instanceof PushMsg) {
			PushMsg pMsg = (PushMsg) args;
			if(pMsg != null) {
				if(type == 32) {
					MsgBox msgBox = pMsg.getMsgBox();
					String sessionId = pMsg.getSessionId();
					if(!StringUtils.isEmpty(sessionId)) {
						AppPreferences.getContext().setLastSessionId(sessionId);
					}
					if(msgBox != null) {
						Intent intent = new Intent(context, LiveCallActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("msgBox", msgBox);
						intent.putExtras(bundle);
						// Required to start an activity from a non-Activity context such as a
						// receiver's.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				}else {
					receiver.showPushMessage(context, pMsg);
				}
			}
		}
	}

	@Override
	public void onFailure(String tag, Throwable t, int errorNo, String msg) {
	}

}
