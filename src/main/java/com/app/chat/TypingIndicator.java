/*
 * Animates an "other side is typing" title on an ActionBarFragment through a chain of tasks on a
 * Handler bound to the calling thread's looper. start begins a dots phase that cycles one, two and
 * three trailing dots each second. After timeoutMs the title shows peerId and the dots stop, and
 * after retryDelayMs another phase begins. Each phase increments repeatCount, and a timeout seen
 * with repeatCount at 3 or more calls stop to cancel all pending tasks.
 */
package com.app.chat;

import android.os.Handler;

import com.app.AAHLApplication;
import com.app.R;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.text.StringUtils;

public class TypingIndicator {

    /**
     * Length of each dots phase.
     */
    long timeoutMs = 15000;
    /**
     * Pause between phases, during which peerId is shown as the title.
     */
    long retryDelayMs = 7000;
    /**
     * Delay between dot frames.
     */
    long dotsIntervalMs = 1000;
    Handler handler = null;
    ActionBarFragment fragment;
    String peerId = "";
    /**
     * Frame counter: its value mod 3 picks one, two or three dots. It wraps to 0 at 1000 to stay
     * small.
     */
    int dotsIndex = 0;
    /**
     * Dots phases begun, compared with 3 by timeoutTask.
     */
    int repeatCount = 0;

    /**
     * Reposts itself every dotsIntervalMs until removed by showTyping with a non-1 action or by
     * stop. Frames 0, 1, 2, 3 give one, two, three, then one dot again.
     */
    Runnable dotsTask = new Runnable() {
        @Override
        public void run() {
            if (dotsIndex % 3 == 0) {
                fragment.setTitle("对方正在输入.");
            } else if (dotsIndex % 3 == 1) {
                fragment.setTitle("对方正在输入..");
            } else if (dotsIndex % 3 == 2) {
                fragment.setTitle("对方正在输入...");
            }
            dotsIndex++;
            if (dotsIndex >= 1000) {
                dotsIndex = 0;
            }
            if (handler == null) {
                handler = new Handler();
            }
            handler.postDelayed(dotsTask, dotsIntervalMs);
        }
    };

    /**
     * Ends a phase and schedules the next only while repeatCount is below 3. Starting from 0,
     * start makes it 1, two retries make it 3, and the third timeout stops everything.
     */
    Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (!StringUtils.isEmpty(peerId)) {
                showTyping(peerId, 0);
            }
            if (repeatCount < 3) {
                handler.postDelayed(retryTask, retryDelayMs);
            }
            if (repeatCount >= 3) {
                stop();
            }
        }
    };

    /**
     * Starts the next dots phase and its timeout. The string passed is not displayed, because
     * action 1 ignores it.
     */
    Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            showTyping("对方正在输入...", 1);
            handler.postDelayed(timeoutTask, timeoutMs);
        }
    };

    private boolean isTypingEnabled() {
        return AAHLApplication.getInstance().getResources().getBoolean(R.bool.inputingNow);
    }

    /**
     * Returns before storing anything when the inputingNow boolean resource is false.
     */
    public void start(final ActionBarFragment theFragment, final String theName) {
        if (!isTypingEnabled()) {
            return;
        }

        fragment = theFragment;
        peerId = theName;
        if (handler == null) {
            handler = new Handler();
        }
        showTyping("对方正在输入...", 1);
        handler.postDelayed(timeoutTask, timeoutMs);
    }

    // action 1 starts the animated dots; any other value shows the given text and stops them
    private void showTyping(final String typingStr, int action) {
        if (fragment != null) {
            if (action == 1) {
                repeatCount++;
                if (handler == null) {
                    handler = new Handler();
                }
                handler.postDelayed(dotsTask, dotsIntervalMs);
            } else {
                fragment.setTitle(typingStr);
                handler.removeCallbacks(dotsTask);
            }
        }
    }

    /**
     * Cancels every pending task and drops the handler. A later start creates a fresh one.
     */
    public void stop() {
        if (handler != null) {
            if (retryTask != null) {
                handler.removeCallbacks(retryTask);
            }
            if (timeoutTask != null) {
                handler.removeCallbacks(timeoutTask);
            }
            if (dotsTask != null) {
                handler.removeCallbacks(dotsTask);
            }
            handler = null;
        }
    }

}
