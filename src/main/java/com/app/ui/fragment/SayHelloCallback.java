/*
 * Handles the response to the greeting request sent by WebViewSayHelloRunnable, which has already
 * opened the activity's loading dialog. When the request starts, it attaches a
 * SayHelloCancelListener so that backing out of the dialog cancels the request. On a failed
 * response it shows the server message and closes the dialog; on success it switches the dialog to
 * a completed state with a string and an icon.
 */
package com.app.ui.fragment;

import com.app.net.RequestApi;
import com.app.StringResourceIds;
import com.app.DrawableIds;
import com.app.chat.ToastUtil;
import com.app.model.response.SayHelloResponse;
import com.base.util.http.ResponseCallback;
import com.base.widget.LoadingDialog;

/**
 * 打招呼回调
 * 
 * 
 */
class SayHelloCallback implements ResponseCallback {
    /** 上级 */
    final WebViewSayHelloRunnable parent;
    
    /**
     * 构造器
     */
    SayHelloCallback(WebViewSayHelloRunnable runnable) {
        this.parent = runnable;
    }

    @Override
    public void onResponeStart(String apiName) {
        LoadingDialog loadingDialog = parent.webViewFragment.mActivity.getLoadingDialog();
        if (loadingDialog != null) {
            // This callback is passed both as parent and as callBack, so the listener cancels the
            // task under the same callback the request was registered with.
            loadingDialog.setCancelListener(new SayHelloCancelListener(this, apiName, this));
        }
    }

    @Override
    public void onLoading(String apiName, long count, long current) {

    }

    @Override
    public void onSuccess(String apiName, Object resultData) {
        // Only responses from the greeting endpoint are handled; other apiNames change nothing.
        if ("/msg/sayHello".equals(apiName)) {
            if (resultData instanceof SayHelloResponse) {
                SayHelloResponse sayHelloResponse = (SayHelloResponse) resultData;
                // An isSucceed of 0 means failure and 1 means success; any other value matches
                // neither branch and leaves the dialog as it is.
                if (sayHelloResponse.getIsSucceed() == 0) {
                    // 失败
                    ToastUtil.showToast(sayHelloResponse.getMsg());
                    parent.webViewFragment.mActivity.dismissLoadingDialog();
                }
                if (sayHelloResponse.getIsSucceed() == 1) {
                    // 成功
                    parent.webViewFragment.mActivity.onCompleteLoadingDialog(
                            parent.webViewFragment.getResources().getString(StringResourceIds.str_sayed_hello_message),
                            parent.webViewFragment.getResources().getDrawable(
                                    DrawableIds.say_hello_completed_icon));
                }
            }
        }
    }

    @Override
    public void onFailure(String apiName, Throwable errorCode, int statusCode, String strMsg) {
        // The failure also cancels the task in RequestApi, under this callback and apiName.
        ToastUtil.showToast(strMsg);
        parent.webViewFragment.mActivity.dismissLoadingDialog();
        RequestApi.getInstance().cancelTask(this, apiName);
    }
}
