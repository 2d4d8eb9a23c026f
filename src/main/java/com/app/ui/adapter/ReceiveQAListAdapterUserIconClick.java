/*
 * Handles a tap on a sender's avatar in the received-question list. If the sender's isLock is 0,
 * it opens MemberSpaceActivity with the UserBase and fixed extras. Otherwise it shows a fixed
 * toast telling the user that replying reveals the sender's identity.
 */
package com.app.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.app.chat.ToastUtil;
import com.app.model.UserBase;
import com.app.ui.activity.MemberSpaceActivity;

class ReceiveQAListAdapterUserIconClick implements View.OnClickListener {
    final ReceiveQAListAdapter adapter;
    private UserBase userBase;

    public ReceiveQAListAdapterUserIconClick(ReceiveQAListAdapter adapter, UserBase userBase) {
        this.adapter = adapter;
        this.userBase = userBase;
    }

    @Override
    public void onClick(View v) {
        if (userBase != null) {
            if (userBase.getIsLock() == 0) {
                Intent intent = new Intent(adapter.mContext, MemberSpaceActivity.class);
                intent.putExtra("userBase", userBase);
                intent.putExtra("userInfoBtnType", 3);
                // mContext is a plain Context, and starting an activity from outside an Activity
                // context requires FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("from", "messageChat");
                adapter.mContext.startActivity(intent);
            } else {
                ToastUtil.showToast("回复即可揭晓对方真实身份");
            }
        }
    }

}
