/*
 * Handles clicks on the popup's report entry. It logs a reportBtnClick analytics event and, when
 * hosted in a MessageContentActivity, opens a ReportDialog prefilled with the box user's nickname.
 * It then dismisses the shared TopPopupHelper popup.
 */
package com.app.chat;

import android.content.Context;
import android.view.View;

import com.app.model.MsgBox;
import com.app.ui.activity.MessageContentActivity;
import com.app.widget.dialog.ReportDialog;
import com.analytics.tracker.AnalyticsTracker;

final class TopPopupReportClickListener implements View.OnClickListener {

    final Context context;

    final MsgBox msgBox;

    TopPopupReportClickListener(final Context context, final MsgBox msgBox) {
        this.context = context;
        this.msgBox = msgBox;
    }

    @Override
    public void onClick(View view) {
        AnalyticsTracker.onEvent(context, "reportBtnClick");
        // No dialog appears when the box has no user base or the host is another kind of context.
        // The event is still logged and the popup still closes.
        if (context instanceof MessageContentActivity && msgBox.getUserBase() != null) {
            ReportDialog reportDialog = ReportDialog.newInstance();
            reportDialog.setReportName(msgBox.getUserBase().getNickName());
            if (context instanceof MessageContentActivity) {
                reportDialog.show(((MessageContentActivity) context).getSupportFragmentManager(), "dialog");
            }
        }
        TopPopupHelper.popupWindow.dismiss();
    }
}
