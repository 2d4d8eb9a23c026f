/*
 * Gives a text item touch feedback: white text while pressed, then the answer text color again
 * when the finger lifts or the gesture is cancelled.
 */
package com.app.widget.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.TextView;

import com.app.ColorRes;

/**
 * 通用dialog文本监听高亮显示
 */
class CommonDiaLogTextHighlightListener implements OnTouchListener {
    final CommonDiaLog owner;
    final TextView textView;

    CommonDiaLogTextHighlightListener(CommonDiaLog commonDiaLog, TextView textView) {
        this.owner = commonDiaLog;
        this.textView = textView;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Action 0 is ACTION_DOWN; 1 and 3 are ACTION_UP and ACTION_CANCEL, so a move keeps the
        // white color until one of those arrives.
        if (event.getAction() == 0) {
            this.textView.setTextColor(this.owner.getResources().getColor(ColorRes.white));
        } else if (1 == event.getAction() || 3 == event.getAction()) {
            this.textView.setTextColor(this.owner.getResources().getColor(ColorRes.rednquestions_q2_answer_text_color));
        }
        // Returning false lets the view's click handling still run.
        return false;
    }
}
