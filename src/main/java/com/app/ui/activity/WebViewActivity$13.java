/*
 * Begins a voice recording on the activity. On first use it creates the recording dialog and
 * registers the activity with the event bus, then records under the current user's id plus the
 * activity's voice name key and prepares playback.
 */
package com.app.ui.activity;

import com.app.AAHLApplication;
import com.app.chat.EventBusHelper;
import com.app.model.User;
import com.app.widget.RecordVoiceDialog;

final class WebViewActivity$13 implements Runnable {
	final WebViewActivity activity;

	WebViewActivity$13(WebViewActivity activity) {
		this.activity = activity;
	}

	public void run() {
		if (this.activity.dialog == null) {
			this.activity.dialog = new RecordVoiceDialog(this.activity);
			EventBusHelper.getInstance().register(this.activity);
		}

		User user = AAHLApplication.getInstance().getCurrentUser();
		// Without a logged-in user nothing is recorded, though the dialog may already exist.
		if (user != null) {
			this.activity.dialog.startRecording(user.getId()
					+ this.activity.VOICENAMEKEY);
			this.activity.initPlay();
		}

	}
}
