/*
 * Retry click handler: sets isCloseDialog, shows the loading dialog and reloads the fragment's
 * data.
 */
package com.app.ui.fragment;

import android.view.View;

class YuanFenATabNetErrorClickListener implements View.OnClickListener {
    final YuanFenATabFragment fragment;

    YuanFenATabNetErrorClickListener(YuanFenATabFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.isCloseDialog = true;
        fragment.mContext.showLoadingDialog("获取缘分信息中...");
        fragment.refreshYuanFenData();
    }
}
