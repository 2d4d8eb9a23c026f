/*
 * Cancel handler for a loading dialog that cancels the pending request tied to this fragment when
 * the user backs out, for the message-list API only.
 */
package com.app.ui.fragment;

import android.content.DialogInterface;

import com.app.net.RequestApi;
import com.base.widget.DialogCancelListener;

class MessageContenLoadingCancelListener
    implements DialogCancelListener
{

    final MessageContenFragment fragment;
    final String apiName;

    MessageContenLoadingCancelListener(MessageContenFragment fragment, String apiName)
    {
        this.fragment = fragment;
        this.apiName = apiName;
    }

    @Override
    public void onBackCancel(DialogInterface dialogInterface)
    {
        // Any other apiName is ignored, so those requests keep running.
        if("/msg/getMsgList".equals(apiName))
            RequestApi.getInstance().cancelTask(fragment, apiName);
    }
}
