/*
 * Sends the user from the voice recording dialog to the transcribe voice screen, based on the
 * dialog's source tag. For the two recognised sources it logs an analytics event and starts
 * TranscribeVoiceActivity, passing the source as the from extra.
 */
package com.app.widget.dialog;

import android.content.Intent;
import android.view.View;

import com.app.ui.activity.TranscribeVoiceActivity;

/**
 * 去转写
 */
class VoiceRecordingDialogTranscribeListener implements View.OnClickListener {
    final VoiceRecordingDialog dialog;

    VoiceRecordingDialogTranscribeListener(VoiceRecordingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // source must be non-null. Any other value skips the launch, and the click only dismisses
        // the dialog.
        if (dialog.source.equals("otherSpaceImage")) {
            com.analytics.tracker.AnalyticsTracker.onEvent(dialog.getActivity(), "previewPictureGo");
            Intent intent2 = new Intent(dialog.getActivity(), TranscribeVoiceActivity.class);
            intent2.putExtra("from", "otherSpaceImage");
            dialog.getActivity().startActivity(intent2);
        } else if (dialog.source.equals("yuanfenvoice")) {
            com.analytics.tracker.AnalyticsTracker.onEvent(dialog.getActivity(), "yuanfenVoiceGo");
            Intent intent2 = new Intent(dialog.getActivity(), TranscribeVoiceActivity.class);
            intent2.putExtra("from", "yuanfenvoice");
            dialog.getActivity().startActivity(intent2);
        }
        // Dismissal follows every click, after any activity launch has been requested.
        dialog.dismiss();
    }
}
