package com.app.ui.fragment;

import android.view.View;

class YuanFenATabFragmentClosure5 implements View.OnClickListener {
    final YuanFenATabFragment fragment;

    YuanFenATabFragmentClosure5(YuanFenATabFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.isCloseDialog = true;
        fragment.mContext.showLoadingDialog("获取缘分信息中...");
        fragment.refreshYuanFenData();
    }
}
