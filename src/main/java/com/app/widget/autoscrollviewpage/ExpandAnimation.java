/*
 * Animates a view's height from its height at construction to a target height, and resizes the
 * list's parallax view to match only while the new height is above the list's header height.
 */
package com.app.widget.autoscrollviewpage;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ExpandAnimation extends Animation {
    final ParallaxScollListView listView;

    int startHeight;

    int targetHeight;

    int heightDelta;

    protected ExpandAnimation(final ParallaxScollListView listView, View target, int targetHeight) {
        super();
        this.listView = listView;
        this.target = target;
        this.targetHeight = targetHeight;
        this.startHeight = target.getHeight();
        this.heightDelta = this.targetHeight - this.startHeight;
    }

    View target;

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
        // Start 200, target 400: at 0.5 this gives 400 - 200 * 0.5 = 300.
        int newHeight = (int) (targetHeight - heightDelta * (1 - interpolatedTime));
        target.getLayoutParams().height = newHeight;
        target.requestLayout();

        if (newHeight > listView.headerHeight)
        {
            listView.parallaxView.getLayoutParams().height = newHeight;
            listView.parallaxView.requestLayout();
        }
    }
}
