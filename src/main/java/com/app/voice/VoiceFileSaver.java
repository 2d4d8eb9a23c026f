/*
 * Records microphone audio into AMR files in the VoiceFileManager folder and reports the results
 * on the app event bus. startRecording builds a fresh MediaRecorder and schedules a
 * RecordProgressTask on a new Timer. The session ends through stopRecording, called by the caller
 * or by that task, or through RecorderInfoListener at the maximum length. Both end paths and
 * RecorderErrorListener synchronize on the recording flag and clear it.
 */
package com.app.voice;

import android.content.Context;
import android.media.MediaRecorder;

import com.app.chat.EventBusHelper;
import com.app.event.ContentHolder;
import com.app.event.RecordFinishEvent;
import com.base.util.AppUtils;
import com.base.util.Logger;
import com.base.util.file.FileNameUtils;

import java.io.File;
import java.util.Timer;

public class VoiceFileSaver {
    /**
     * Clips whose whole-second length is at most this are discarded: getDuration reports 0 for
     * them, and cleanupFile deletes the file.
     */
    private final int minSeconds = 2; //最短录音长度,2秒
    private static VoiceFileSaver instance;

    private final int countdownWindow = 5000; // 最后5秒开始倒计时(毫秒)

    /**
     * Overwritten with startRecording's maxSecond argument as passed, which getRemainingSeconds
     * and RecorderInfoListener then read as milliseconds.
     */
    int maxDuration = 30000; // 最长录音时长(毫秒)

    private Context context = null;
    MediaRecorder recorder = null;
    String filePath = null;
    int duration = 0;
    long startTime = 0;
    Timer timer = null;

    String fileName = null;

    private boolean stopped = false;

    Boolean recording = false;

    public static synchronized VoiceFileSaver getInstance(Context context) {
        instance = instance == null ? new VoiceFileSaver(context) : instance;
        return instance;
    }

    private VoiceFileSaver(Context context) {
        this.context = context;
    }

    /**
     * A cancelled java.util.Timer cannot schedule again, so each session gets a new one.
     */
    private void initTimer() {
        timer = new Timer();
        stopped = false;
    }

    public static boolean copyToCache(String voicePath, String messageId) {
        String sourcePath = voicePath;
        String targetPath = VoiceFileManager.getInstance().getFilePath(messageId);
        return FileNameUtils.copyFile(sourcePath, targetPath);
    }

    public int getDuration() {
        return this.duration > minSeconds ? this.duration : 0;
    }

    /**
     * Any previous recorder is reset and dropped, then a new one is configured in the order
     * MediaRecorder requires: audio source, output format, then encoder. Errors are only logged
     * and can leave recorder null; startRecording's catch then leaves recording false.
     */
    private void prepareRecorder(int maxSecond) {
        try {
            if (recorder != null) {
                recorder.reset();
                recorder = null;
            }

            if (recorder == null) {
                recorder = new MediaRecorder();
                recorder.reset();
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                maxDuration = maxSecond;
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                recorder.setOnErrorListener(new RecorderErrorListener(this));
                recorder.setOnInfoListener(new RecorderInfoListener(this));
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * getMaxAmplitude reports the peak since the last call, from 0 to 32767, which is scaled here
     * to roughly 0 to 19. Example: 8192 gives 5.
     */
    final int getAmplitude() {
        if (recorder != null) {
            return (10 * recorder.getMaxAmplitude()) / 16384;
        } else {
            return 0;
        }
    }

    /**
     * Returns whole seconds left, but only within the last countdownWindow ms before maxDuration;
     * otherwise it returns 0. Example with 30000: elapsed 26500 gives 3, elapsed 20000 gives 0,
     * and past 29000 the integer division also yields 0.
     */
    final int getRemainingSeconds() {
        int remainingSeconds = 0;
        long left = System.currentTimeMillis() - startTime;
        if (left >= (maxDuration - countdownWindow)
                && left <= maxDuration) {
            remainingSeconds = (int) (maxDuration - left) / 1000;
        }
        return remainingSeconds;
    }

    final void cleanupFile() {
        File f = new File(this.filePath);
        if (f != null && f.exists()) {
            if (this.duration <= minSeconds) {
                f.delete();
            } else {
                f.setLastModified(System.currentTimeMillis());
            }
        }
    }

    /**
     * The output file is set before prepare and start, as MediaRecorder requires. The progress
     * task first runs 500 ms later and then repeats every 50 ms. Any failure is logged and leaves
     * recording false.
     */
    public void startRecording(String fileName, boolean bVibrate, int maxSecond) {
        this.fileName = fileName;
        this.filePath = VoiceFileManager.getInstance().getFilePath(fileName);
        initTimer();

        if (bVibrate)
            AppUtils.vibrate(context, 100L);

        synchronized (recording) {
            try {
                // 准备 Recorder
                prepareRecorder(maxSecond);

                recorder.setOutputFile(filePath);
                recorder.prepare();
                recorder.start();

                // 每50毫秒通知显示界面扭一扭语音声波条
                timer.schedule(new RecordProgressTask(this), 500, 50);

                recording = true;
            } catch (Exception e) {
                Logger.logException(e);
                recording = false;
            }
        }
    }

    public void stop() {
        if (!stopped) {
            stopRecording(false);
        }
    }

    /**
     * Acts only while recording is true, so a second call does nothing. The timer is cancelled
     * first so that no progress tick posts after the stop. Duration is taken in whole seconds
     * right after recorder.stop, before cleanupFile reads it.
     */
    public void stopRecording(boolean isBottleType) {
        synchronized (recording) {
            if (recording) {
                try {
                    timer.cancel();
                    if (recorder != null) {
                        recorder.stop();
                        duration = (int) (Math.abs(System.currentTimeMillis()
                                - startTime) / 1000);
                        recorder.release();
                        recorder = null;
                    }

                    cleanupFile();
                    RecordFinishEvent event = new RecordFinishEvent(this.filePath
                            .toString().trim(), fileName, this.getDuration(),
                            isBottleType);
                    // getDuration turns short clips into 0, so 0 here means the clip is too short,
                    // and no finish event is posted.
                    if (event.duration == 0) {
                        ContentHolder contentHolder = new ContentHolder(
                                "时间太短了...");
                        EventBusHelper.getInstance().post(contentHolder);
                    } else {
                        EventBusHelper.getInstance().post(event);
                    }
                } catch (Exception jex) {
                    Logger.logException(jex);
                }
                recording = false;
            }
        }
    }

    /**
     * Builds the countdown label; for example, 3 gives "剩余3秒".
     */
    final String getCountdownText(int seconds) {
        return "剩余" + seconds + "秒";
    }
}
