/*
 * Wraps an is-paid request in a loading dialog and forwards every IsPayResponse to the caller's
 * listener, whether it reports paid or not. Failures dismiss the dialog and show a toast without
 * calling the listener.
 */
package com.app.widget.dialog;

import com.app.model.response.IsPayResponse;
import com.app.ui.AAHLBaseActivity;
import com.base.util.AppUtils;
import com.base.util.http.ResponseCallback;

final class PayCheckResponseCallback implements ResponseCallback {
    final AAHLBaseActivity activity;
    final com.android.volley.Response.Listener callback;

    PayCheckResponseCallback(AAHLBaseActivity activity, com.android.volley.Response.Listener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onResponeStart(String s) {
        this.activity.showLoadingDialog("加载中...");
    }

    @Override
    public void onLoading(String s, long current, long total) {
    }

    @Override
    public void onSuccess(String s, Object data) {
        this.activity.dismissLoadingDialog();
        // A null result or one of another type is dropped without notice, so the listener may
        // never be called.
        if (data instanceof IsPayResponse) {
            IsPayResponse response = (IsPayResponse) data;
            if (this.callback != null) {
                this.callback.onResponse(response);
            }
        }
    }

    @Override
    public void onFailure(String s, Throwable error, int code, String msg) {
        // The dialog is dismissed on failure as well, so it does not stay open after the request
        // ends.
        this.activity.dismissLoadingDialog();
        AppUtils.showShortToast("领取失败");
    }
}
