package com.app.ui.fragment;

class YuanFenATabFragmentClosure9 implements Runnable {
    final YuanFenATabFragment fragment;

    YuanFenATabFragmentClosure9(YuanFenATabFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        if (!fragment.isOnDestroy) {
            fragment.refreshYuanFenData();
        }
    }
}
