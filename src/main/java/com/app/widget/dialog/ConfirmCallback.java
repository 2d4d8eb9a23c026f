/*
 * Two-button result hook that the common dialog's listeners call after dismissing.
 */
package com.app.widget.dialog;

/**
 * 确认回调
 */
public interface ConfirmCallback {
    void onClickCancal();

    void onClickOk();
}
