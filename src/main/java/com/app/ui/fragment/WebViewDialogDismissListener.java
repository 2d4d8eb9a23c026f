/*
 * Closes the NotificationDialog it was built with when that dialog reports a click or a cancel.
 * The dialog passed to each callback is ignored, and the one stored at construction is dismissed
 * whatever the click's info or direction.
 */
package com.app.ui.fragment;

import android.view.View;

import com.base.model.NotificationInfo;
import com.base.widget.NotificationDialog;
import com.base.widget.NotificationListener;

/**
 * 关闭dialog监听器
 * 
 * 
 */
class WebViewDialogDismissListener implements NotificationListener {
    /** 引用 */
    final WebViewFragment webViewFragment;
    /** dialog */
    final NotificationDialog notificationDialog;

    /**
     * 构造器
     */
    WebViewDialogDismissListener(WebViewFragment fragment, NotificationDialog dialog) {
        this.webViewFragment = fragment;
        this.notificationDialog = dialog;
    }

    @Override
    public void OnClick(NotificationDialog dialog,
            NotificationInfo info, View view, int dirType) {
        notificationDialog.dismissDialog();
    }

    @Override
    public void onCancel(NotificationDialog dialog) {
        notificationDialog.dismissDialog();
    }
}
