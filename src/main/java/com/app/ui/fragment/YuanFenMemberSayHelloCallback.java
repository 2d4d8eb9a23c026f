/*
 * Handles the network result of a say-hello request for one member. It shows a loading dialog when
 * the request starts, sets the member's say-hello flag from the outcome, and calls
 * notifyDataSetChanged so the row redraws. The result callbacks act only on the "/msg/sayHello"
 * api name and ignore any other request.
 */
package com.app.ui.fragment;

import com.app.DrawableIds;
import com.app.StringResourceIds;
import com.app.chat.ToastUtil;
import com.app.model.UserBase;
import com.app.model.response.SayHelloResponse;
import com.base.util.Logger;
import com.base.util.http.ResponseCallback;
import com.base.util.text.StringUtils;

class YuanFenMemberSayHelloCallback
  implements ResponseCallback
{
  final YuanFenNewUiTabFragment$YFMemberAdapter adapter;
  final UserBase member;

  YuanFenMemberSayHelloCallback(YuanFenNewUiTabFragment$YFMemberAdapter adapter, UserBase member)
  {
    this.adapter = adapter;
    this.member = member;
  }

  @Override
  public void onFailure(String apiName, Throwable error, int code, String message)
  {
    // On failure the flag is reset to false, the row redraws and the dialog closes; the server
    // message is shown as a toast only when it is not empty.
    if ("/msg/sayHello".equals(apiName))
    {
      this.member.setSayHello(false);
      this.adapter.notifyDataSetChanged();
      this.adapter.fragment.mContext.dismissLoadingDialog();
      if (!StringUtils.isEmpty(message))
        ToastUtil.showToast(message);
    }
  }

  @Override
  public void onLoading(String apiName, long current, long total)
  {
  }

  @Override
  public void onResponeStart(String apiName)
  {
    // Runs only while the fragment is attached. The back-cancel listener is registered for
    // whatever api name started, not just sayHello.
    if (this.adapter.fragment.isAdded())
    {
      if ("/msg/sayHello".equals(apiName))
        this.adapter.fragment.mContext.showLoadingDialog("打招呼中...");
      this.adapter.fragment.setOnBackCancelListener(apiName);
    }
  }

  @Override
  public void onSuccess(String apiName, Object result)
  {
    if (("/msg/sayHello".equals(apiName)) && (result instanceof SayHelloResponse))
    {
      SayHelloResponse response = (SayHelloResponse)result;
      if (Logger.debugEnabled)
        Logger.error("打招呼是否成功：" + response.getIsSucceed());
      // Only an isSucceed value of 1 counts as success and replaces the dialog with a completed
      // message and icon. Any other value clears the flag, shows the server message as a toast and
      // dismisses the dialog.
      if (response.getIsSucceed() == 1)
      {
        this.member.setSayHello(true);
        this.adapter.fragment.mContext.onCompleteLoadingDialog(this.adapter.fragment.mContext.getResources().getString(StringResourceIds.str_sayed_hello_message), this.adapter.fragment.mContext.getResources().getDrawable(DrawableIds.say_hello_completed_icon));
      }
      else
      {
        this.member.setSayHello(false);
        ToastUtil.showToast(response.getMsg());
        this.adapter.fragment.mContext.dismissLoadingDialog();
      }
      this.adapter.notifyDataSetChanged();
    }
  }
}
