/*
 * Sets the view's translationY through ViewHelper to each float the ValueAnimator emits, moving
 * the view vertically frame by frame.
 */
package com.app.widget.dialog;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * 动画更新监听
 */
class CustomDialogTranslateUpdateListener implements AnimatorUpdateListener {
    final CustomDialog owner;
    final View view;

    CustomDialogTranslateUpdateListener(CustomDialog customDialog, View view) {
        this.owner = customDialog;
        this.view = view;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must emit Float values, or this cast throws ClassCastException.
        Float currentValue = (Float) animation.getAnimatedValue();
        // A null view leaves each frame without effect.
        if (this.view != null) {
            ViewHelper.setTranslationY(this.view, currentValue.floatValue());
        }
    }
}
