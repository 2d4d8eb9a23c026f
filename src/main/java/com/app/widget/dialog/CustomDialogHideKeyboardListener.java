/*
 * Hides the soft keyboard for the stored EditText when the animation ends; start, cancel and
 * repeat do nothing.
 */
package com.app.widget.dialog;

import android.widget.EditText;

import com.app.chat.ToastUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

/**
 * 隐藏键盘监听
 */
class CustomDialogHideKeyboardListener implements AnimatorListener {
    final CustomDialog owner;
    final EditText currentInput;

    CustomDialogHideKeyboardListener(CustomDialog customDialog, EditText editText) {
        this.owner = customDialog;
        this.currentInput = editText;
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        // Any exception from hideSoftInput is caught and printed, so it does not propagate out of
        // the animation callback.
        try {
            ToastUtil.hideSoftInput(this.currentInput);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }
}
