/*
 * On click, records click type 4 for the current user and requests message-helper data. The
 * CustomDialog receives both responses.
 */
package com.app.widget.dialog;

import android.view.View;
import android.view.View.OnClickListener;

import com.app.AAHLApplication;
import com.app.model.User;
import com.app.model.request.RecordPayMaleRequest;
import com.app.model.response.ObtainMsgHelperResponse;
import com.app.net.RequestApi;

class ObtainMsgClickListener implements OnClickListener {

	final CustomDialog dialog;

	ObtainMsgClickListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		User user = AAHLApplication.getInstance().getCurrentUser();
		// Without a user only the record request is skipped; obtainMsgHelper is sent either way.
		if (user != null) {
			// 记录点击事件，类型 4
			RecordPayMaleRequest recordRequest = new RecordPayMaleRequest(user.getId(), 4);
			RequestApi.getInstance().recordPayMale(recordRequest, dialog);
		}
		RequestApi.getInstance().obtainMsgHelper(ObtainMsgHelperResponse.class, dialog);
	}

}
