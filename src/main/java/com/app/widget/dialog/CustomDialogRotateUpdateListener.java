package com.app.widget.dialog;

import android.view.View;

import com.animlib.animation.AnimatorUpdateListener;
import com.animlib.animation.ValueAnimator;
import com.animlib.view.ViewAlphaUtil;

/**
 * 动画更新监听
 */
class CustomDialogRotateUpdateListener implements AnimatorUpdateListener {
    final CustomDialog owner;
    final View view;

    CustomDialogRotateUpdateListener(CustomDialog customDialog, View view) {
        this.owner = customDialog;
        this.view = view;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        Float currentValue = (Float) animation.getAnimatedValue();
        if (this.view != null) {
            ViewAlphaUtil.setValue(this.view, currentValue.floatValue());
        }
    }
}
