/*
 * Info listener that VoiceFileSaver attaches to each MediaRecorder. When the recorder reports that
 * its maximum duration has been reached, it ends the session itself rather than waiting for
 * stopRecording.
 */
package com.app.voice;

import android.media.MediaRecorder;

import com.app.chat.EventBusHelper;
import com.app.event.RecordFinishEvent;
import com.base.util.Logger;

class RecorderInfoListener implements MediaRecorder.OnInfoListener {
    final VoiceFileSaver owner;

    RecorderInfoListener(VoiceFileSaver owner) {
        this.owner = owner;
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        // 800 is MEDIA_RECORDER_INFO_MAX_DURATION_REACHED. Duration is set to the full limit
        // (30000 ms gives 30) before cleanupFile runs, so the file is kept and the finish event
        // carries that length.
        if (what == 800) {
            synchronized (owner.recording) {
                owner.recording = false;
                owner.duration = owner.maxDuration / 1000;
                owner.timer.cancel();

                try {
                    owner.recorder.release();
                    owner.recorder = null;
                    owner.cleanupFile();
                    EventBusHelper.getInstance().post(
                            new RecordFinishEvent(owner.filePath
                                    .toString().trim(), owner.fileName,
                                    owner.getDuration(), true));
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        }
    }
}
