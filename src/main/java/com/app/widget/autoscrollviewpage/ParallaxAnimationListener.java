/*
 * When an animation ends, restores the list's header and parallax views to the header height,
 * refreshes and resets the list, then clears its animating flag; start and repeat events are
 * ignored.
 */
package com.app.widget.autoscrollviewpage;

import android.view.animation.Animation;

class ParallaxAnimationListener implements Animation.AnimationListener {
    final ParallaxScollListView listView;

    ParallaxAnimationListener(final ParallaxScollListView listView) {
        this.listView = listView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        listView.headerView.getLayoutParams().height = listView.headerHeight;
        listView.headerView.requestLayout();

        listView.parallaxView.getLayoutParams().height = listView.headerHeight;
        listView.parallaxView.requestLayout();

        listView.refreshLayout();
        listView.resetState();

        // Cleared last, because ParallaxTouchHandler starts no new animation while this flag is
        // set.
        listView.animating = false;
    }

}
