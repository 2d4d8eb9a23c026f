/*
 * Records where the list came to rest: the first visible position and the top offset of that
 * position's view, both stored on the fragment.
 */
package com.app.ui.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.base.util.Logger;

class YuanFenATabScrollPositionListener implements AbsListView.OnScrollListener {
    final YuanFenATabFragment fragment;

    YuanFenATabScrollPositionListener(YuanFenATabFragment fragment) {
        this.fragment = fragment;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        View v = null;
        // Remember the list position once scrolling has stopped
        if (scrollState == 0) {
            fragment.scrollPos = fragment.mListView.getFirstVisiblePosition();
            // The offset is read only when the adapter has rows, and a missing first child counts
            // as 0. A top of -40 means the first row sits 40 px above the list's top edge.
            if (fragment.adapter != null && fragment.adapter.getCount() > 0) {
                v = fragment.mListView.getChildAt(0);
                fragment.scrollTop = v == null ? 0 : v.getTop();
            }
            if (Logger.debugEnabled) {
                Logger.error("scrollPos === " + fragment.scrollPos + " scrollTop === " + fragment.scrollTop);
            }
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
