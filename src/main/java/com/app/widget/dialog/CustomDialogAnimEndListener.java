/*
 * When the animation ends, dismisses the custom dialog and posts a DialogDismissEvent on the event
 * bus, but only if the dialog's cancelable flag is false; otherwise the end is ignored.
 */
package com.app.widget.dialog;

import com.app.chat.EventBusHelper;
import com.app.event.DialogDismissEvent;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

/**
 * 动画结束监听
 */
class CustomDialogAnimEndListener implements AnimatorListener {
    final CustomDialog dialog;

    @Override
    public void onAnimationStart(Animator animator) {

    }
    CustomDialogAnimEndListener(CustomDialog customDialog) {
        this.dialog = customDialog;
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        if (!this.dialog.cancelable) {
            this.dialog.dismiss();
            // The event is posted after dismiss, so subscribers are told once the close has been
            // requested.
            EventBusHelper.getInstance().post(new DialogDismissEvent());
        }
    }
}
