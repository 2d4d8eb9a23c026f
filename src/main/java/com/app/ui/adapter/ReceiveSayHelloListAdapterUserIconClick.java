/*
 * Sends a reply to a greeting and handles the result. onClick calls RequestApi.replyCall only when
 * the sender has not been greeted yet, and passes this object as the callback. onResponeStart
 * shows the activity's loading dialog. onSuccess, when isSucceed is 1 and the content is not
 * empty, marks the UserBase as greeted, saves the MsgBox through MessageCache in the background,
 * refreshes the adapter and completes the dialog with a message and an icon. A failed result or a
 * request failure shows the message and dismisses the dialog. Both success and failure end by
 * cancelling the task for this callback and host.
 */
package com.app.ui.adapter;

import android.view.View;

import com.app.DrawableIds;
import com.app.StringResourceIds;
import com.app.chat.ToastUtil;
import com.app.db.MessageCache;
import com.app.model.MsgBox;
import com.app.model.UserBase;
import com.app.model.request.ReplyCallRequest;
import com.app.model.response.ReplyCallResponse;
import com.app.net.RequestApi;
import com.app.ui.activity.ReceiveSayHelloListActivity;
import com.base.util.text.StringUtils;
import com.base.util.http.ResponseCallback;

class ReceiveSayHelloListAdapterUserIconClick implements View.OnClickListener, ResponseCallback {
    final ReceiveSayHelloListAdapter adapter;
    private MsgBox msgBox;
    private ReceiveSayHelloListActivity context;

    public ReceiveSayHelloListAdapterUserIconClick(ReceiveSayHelloListAdapter adapter, MsgBox msgBox, ReceiveSayHelloListActivity context) {
        this.adapter = adapter;
        this.msgBox = msgBox;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (msgBox != null) {
            UserBase userBase = msgBox.getUserBase();
            if (userBase != null) {
                if (!userBase.isSayHello()) {
                    // The request is identified by the sender's id.
                    ReplyCallRequest replyCallRequest = new ReplyCallRequest(userBase.getId());
                    RequestApi.getInstance().replyCall(replyCallRequest, ReplyCallResponse.class, this);
                }
            }
        }
    }

    @Override
    public void onResponeStart(String host) {
        // Callbacks are matched by host path, and only the "/msg/replyCall" request opens the
        // loading dialog.
        if ("/msg/replyCall".equals(host)) {
            if (context != null) {
                context.showLoadingDialog("");
            }
        }
    }

    @Override
    public void onLoading(String host, long count, long current) {

    }

    @Override
    public void onSuccess(String host, Object object) {
        if ("/msg/replyCall".equals(host)) {
            ReplyCallResponse replyCallResponse = (ReplyCallResponse) object;
            if (replyCallResponse.getIsSucceed() == 1) {
                String content = replyCallResponse.getContent();
                if (!StringUtils.isEmpty(content)) {
                    UserBase userBase = msgBox.getUserBase();
                    if (userBase != null) {
                        // This is the same UserBase the adapter reads, so after
                        // notifyDataSetChanged getView draws the pressed button and removes the
                        // listener.
                        userBase.setSayHello(true);
                    }

                    MessageCache.getInstance().saveMsgBoxAsync(msgBox);
                    adapter.notifyDataSetChanged();
                    adapter.mContext.onCompleteLoadingDialog(adapter.mContext.getResources().getString(StringResourceIds.str_sayed_hello_message), adapter.mContext.getResources().getDrawable(DrawableIds.say_hello_completed_icon));
                }
            } else {
                ToastUtil.showToast(replyCallResponse.getMsg());
                if (context != null) {
                    context.dismissLoadingDialog();
                }
            }
        }
        // Runs for any host once the response has been handled, so this callback is released from
        // RequestApi.
        RequestApi.getInstance().cancelTask(this, host);

    }

    @Override
    public void onFailure(String host, Throwable error, int code, String msg) {
        // The failure message is shown directly, and the dialog is dismissed only when an activity
        // was supplied.
        ToastUtil.showToast(msg);
        if (context != null) {
            context.dismissLoadingDialog();
        }
        RequestApi.getInstance().cancelTask(this, host);

    }

}
