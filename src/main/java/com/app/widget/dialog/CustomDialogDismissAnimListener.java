/*
 * Dismisses the custom dialog when the animation it is attached to ends, so the dialog closes only
 * after that animation; start, cancel and repeat are ignored.
 */
package com.app.widget.dialog;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

/**
 * 动画关闭监听
 */
class CustomDialogDismissAnimListener implements AnimatorListener {
    final CustomDialog dialog;

    @Override
    public void onAnimationStart(Animator animator) {

    }

    CustomDialogDismissAnimListener(CustomDialog customDialog) {
        this.dialog = customDialog;
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        this.dialog.dismiss();
    }
}
