/*
 * Error listener that VoiceFileSaver attaches to each MediaRecorder. On an unknown-type error, it
 * clears the owner's recording flag, posts a failure message, releases the recorder and deletes
 * the partial file.
 */
package com.app.voice;

import android.media.MediaRecorder;

import com.app.chat.EventBusHelper;
import com.app.event.ContentHolder;
import com.base.util.Logger;

import java.io.File;

class RecorderErrorListener implements MediaRecorder.OnErrorListener {
    final VoiceFileSaver owner;

    RecorderErrorListener(VoiceFileSaver owner) {
        this.owner = owner;
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        // 1 is MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN; this listener ignores every other error
        // code.
        if (what == 1) {
            synchronized (owner.recording) {
                owner.recording = false;
                try {
                    ContentHolder contentHolder = new ContentHolder(
                            "录音失败!请重新录音 !");
                    EventBusHelper.getInstance().post(contentHolder);
                    // The release shares a try block with the post, so a failed post skips the
                    // release; the file deletion below runs either way.
                    mr.release();
                } catch (Exception e) {
                    Logger.logException(e);
                }

                try {
                    File f = new File(owner.filePath);
                    if (f != null && f.exists()) {
                        f.delete();
                    }
                } catch (Exception exx) {
                    Logger.logException(exx);
                }
            }
        }
    }
}
