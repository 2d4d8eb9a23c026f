/*
 * Confirm handler for the dialog's text input: hides the soft keyboard, passes the typed text to
 * the callback with the dialog's flag, then dismisses.
 */
package com.app.widget.dialog;

import android.text.TextUtils;
import android.view.View;
import com.app.chat.ToastUtil;

class EditConfirmClickListener implements android.view.View.OnClickListener {
   final ChangeInfomationDialog dialog;

   EditConfirmClickListener(ChangeInfomationDialog dialog) {
      this.dialog = dialog;
   }

   public void onClick(View v) {
      if (this.dialog.inputEdit != null) {
         ToastUtil.hideSoftInput(this.dialog.inputEdit);
         // Empty text is not reported, but the dialog still closes.
         if (this.dialog.callback != null && !TextUtils.isEmpty(this.dialog.inputEdit.getText().toString())) {
            this.dialog.callback.onComplete(this.dialog.flag, this.dialog.inputEdit.getText().toString());
         }
      }

      this.dialog.dismiss();
   }
}
