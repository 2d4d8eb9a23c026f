/*
 * Deferred reload that calls refreshYuanFenData only if the fragment is not marked destroyed when
 * the runnable runs.
 */
package com.app.ui.fragment;

class YuanFenATabRefreshRunnable implements Runnable {
    final YuanFenATabFragment fragment;

    YuanFenATabRefreshRunnable(YuanFenATabFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        if (!fragment.isOnDestroy) {
            fragment.refreshYuanFenData();
        }
    }
}
