/*
 * Cancels the pending question-and-answer request when the user backs out of the loading dialog.
 */
package com.app.ui.activity;

import android.content.DialogInterface;

import com.app.net.RequestApi;
import com.base.widget.DialogCancelListener;

class MaleAsk4InfoActivity$2
  implements DialogCancelListener
{
  final MaleAsk4InfoActivity this$0;
  final String val$apiName;

  MaleAsk4InfoActivity$2(MaleAsk4InfoActivity activity, String apiName)
  {
    this.this$0 = activity;
    this.val$apiName = apiName;
  }

  @Override
  public void onBackCancel(DialogInterface dialog)
  {
    // Only the two QA endpoints are cancelled; a back-cancel for any other apiName does nothing.
    if (("/recommend/getRegisterQA".equals(this.val$apiName)) || ("/recommend/sendRegQaAnswer".equals(this.val$apiName)))
      RequestApi.getInstance().cancelTask(this.this$0, this.val$apiName);
  }
}
