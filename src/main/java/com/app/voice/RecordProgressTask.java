/*
 * Timer task run by VoiceFileSaver while recording. Each tick posts a countdown text in the final
 * seconds, stops the recording when one second is left, and posts the loudness level for the wave
 * bar. The constructor resets the owner's duration and start time, so elapsed time counts from
 * when the task is created.
 */
package com.app.voice;

import com.app.chat.EventBusHelper;
import com.app.event.ContentHolder;
import com.app.event.PositionHolder;
import com.base.util.Logger;

import java.util.TimerTask;

class RecordProgressTask extends TimerTask {
    final VoiceFileSaver owner;

    public RecordProgressTask(VoiceFileSaver owner) {
        super();
        this.owner = owner;
        owner.duration = 0;
        owner.startTime = System.currentTimeMillis();
    }

    @Override
    public void run() {
        try {
            // 如果录音时间已经超过规定时间，则自动停止
            {
                int remainingSeconds = owner.getRemainingSeconds();

                if (remainingSeconds > 0) {
                    EventBusHelper.getInstance().post(
                            new ContentHolder(owner
                                    .getCountdownText(remainingSeconds)));

                    // 倒计时剩余1秒时停止录音
                    if (remainingSeconds == 1) {
                        // With a 30000 ms maximum, a value of 1 means 1000 to 1999 ms remain, so
                        // recording stops 28 to 29 seconds in.
                        owner.stopRecording(true);
                    }
                }
            }

            // 通知显示界面扭一扭语音声波条
            {
                int level = owner.getAmplitude();
                EventBusHelper.getInstance().post(new PositionHolder(level));
            }
        } catch (Exception jex) {
            Logger.logException(jex);
        }
    }
}
