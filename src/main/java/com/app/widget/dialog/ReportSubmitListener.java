/*
 * Submits the report dialog's selected type and free text to the host activity that opened it, if
 * that activity is one of the two known types, then closes the dialog.
 */
package com.app.widget.dialog;

import android.view.View;

import com.app.chat.ToastUtil;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.ui.activity.MessageContentActivity;

/**
 * 提交数据并关闭弹窗
 */
class ReportSubmitListener implements View.OnClickListener {
    final ReportDialog dialog;

    ReportSubmitListener(ReportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // A value of -1 means no option has been picked yet, so the dialog stays open and shows a
        // toast.
        if (dialog.selectedType == -1) {
            ToastUtil.showToast("您还没选择举报内容");
        } else {
            if (dialog.getActivity() instanceof MemberSpaceActivity) {
                String content = dialog.reportEdit.getText().toString();
                ((MemberSpaceActivity) dialog.getActivity()).getReport(dialog.selectedType, content);
            } else if (dialog.getActivity() instanceof MessageContentActivity) {
                String content = dialog.reportEdit.getText().toString();
                ((MessageContentActivity) dialog.getActivity()).getReport(dialog.selectedType, content);
            }
            // After a valid selection the dialog is dismissed even when the host is neither known
            // activity type and nothing was submitted.
            dialog.dismiss();
        }
    }
}
