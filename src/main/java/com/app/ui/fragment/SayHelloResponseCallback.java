/*
 * Handles one say-hello request for a single member, issued from YFMemberAdapter. On start it
 * shows a loading dialog and registers a back-cancel hook on the fragment. On success or failure
 * it updates the member's sayHello flag, settles the dialog and redraws the list, so the icon
 * shows the result. It acts only on the sayHello api name.
 */
package com.app.ui.fragment;

import com.app.chat.ToastUtil;
import com.app.DrawableIds;
import com.app.model.UserBase;
import com.app.model.response.SayHelloResponse;
import com.app.StringResourceIds;
import com.base.util.http.ResponseCallback;
import com.base.util.Logger;
import com.base.util.text.StringUtils;

class SayHelloResponseCallback implements ResponseCallback {
    final YFMemberAdapter adapter;
    final UserBase member;

    SayHelloResponseCallback(YFMemberAdapter adapter, UserBase member) {
        this.adapter = adapter;
        this.member = member;
    }

    public void onResponeStart(String apiName) {
        // Skips all UI work when the fragment is not attached. The back-cancel hook is registered
        // for any api name that reaches this point, not only sayHello.
        if (adapter.fragment.isAdded()) {
            if ("/msg/sayHello".equals(apiName)) {
                adapter.fragment.mContext.showLoadingDialog("打招呼中...");
            }
            adapter.fragment.setOnBackCancelListener(apiName);
        }
    }

    public void onLoading(String apiName, long now, long total) {
    }

    public void onSuccess(String apiName, Object response) {
        if ("/msg/sayHello".equals(apiName) && (response instanceof SayHelloResponse)) {
            SayHelloResponse sayHelloResponse = (SayHelloResponse) response;
            if (Logger.debugEnabled) {
                Logger.error("打招呼是否成功：" + sayHelloResponse.getIsSucceed());
            }
            // An isSucceed of 1 counts as success and shows the completed dialog. Any other value
            // clears the flag, toasts the server message and closes the dialog.
            if (sayHelloResponse.getIsSucceed() == 1) {
                member.setSayHello(true);
                adapter.fragment.mContext.onCompleteLoadingDialog(adapter.fragment.mContext.getResources().getString(StringResourceIds.str_sayed_hello_message), adapter.fragment.mContext.getResources().getDrawable(DrawableIds.say_hello_completed_icon));
            } else {
                member.setSayHello(false);
                ToastUtil.showToast(sayHelloResponse.getMsg());
                adapter.fragment.mContext.dismissLoadingDialog();
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void onFailure(String apiName, Throwable e, int errorNo, String strMsg) {
        if ("/msg/sayHello".equals(apiName)) {
            member.setSayHello(false);
            adapter.notifyDataSetChanged();
            adapter.fragment.mContext.dismissLoadingDialog();
            // A failure with an empty message still resets the flag and the dialog, but shows no
            // toast.
            if (!StringUtils.isEmpty(strMsg)) {
                ToastUtil.showToast(strMsg);
            }
        }
    }
}
