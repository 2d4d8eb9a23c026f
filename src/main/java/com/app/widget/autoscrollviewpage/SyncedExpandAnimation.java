/*
 * Animates a view's height linearly from its height at construction to a target height. It gives
 * the list's parallax view the same height on every frame, with no header-height threshold.
 */
package com.app.widget.autoscrollviewpage;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class SyncedExpandAnimation extends Animation {

    final ParallaxScollListView listView;
    int startHeight;

    int targetHeight;

    int heightDelta;

    protected SyncedExpandAnimation(final ParallaxScollListView listView, View target, int targetHeight) {
        super();
        this.listView = listView;
        this.target = target;
        this.targetHeight = targetHeight;
        this.startHeight = target.getHeight();
        this.heightDelta = this.targetHeight - this.startHeight;
    }

    View target;

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Start 300, target 200: heightDelta is -100, so at 0.25 the height is 300 - 25 = 275.
        int newHeight = (int) (startHeight + heightDelta * interpolatedTime);
        target.getLayoutParams().height = newHeight;
        target.requestLayout();

        listView.parallaxView.getLayoutParams().height = newHeight;
        listView.parallaxView.requestLayout();
    }
}
