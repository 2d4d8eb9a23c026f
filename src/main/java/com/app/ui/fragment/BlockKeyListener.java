/*
 * Key listener for the JavaScript alert dialog built by NativeWebChromeClient. It reports every
 * key event as handled, so keys such as back never reach the dialog.
 */
package com.app.ui.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 设置键盘监听器
 * 
 * 
 */
class BlockKeyListener implements DialogInterface.OnKeyListener {
    /** 上级 */
    final WebViewFragment.NativeWebChromeClient parent;
    
    /**
     * 构造器
     */
    BlockKeyListener(WebViewFragment.NativeWebChromeClient client) {
        this.parent = client;
    }
    
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
