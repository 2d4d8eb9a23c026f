/*
 * Caps the information dialog's input at maxLength characters. It keeps the last text that fit and
 * refreshes the character count after each change.
 */
package com.app.widget.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import com.app.chat.ToastUtil;

class LengthLimitTextWatcher implements TextWatcher {
   final ChangeInfomationDialog dialog;

   LengthLimitTextWatcher(ChangeInfomationDialog dialog) {
      this.dialog = dialog;
   }

   public void onTextChanged(CharSequence s, int start, int before, int count) {
      String text = this.dialog.inputEdit.getText().toString();
      // flagMode holds the current text length, which is also the number the count shows.
      this.dialog.flagMode = text.length();
      if (this.dialog.flagMode > this.dialog.maxLength) {
         // too long: fall back to the last value that fit
         String truncated = text.substring(0, this.dialog.maxLength);
         // E.g. maxLength 10 and a paste leaving 12 characters: if the saved value is already 10
         // long, it is restored; otherwise the first 10 characters are kept and saved.
         if (this.dialog.currentValue.length() == this.dialog.maxLength) {
            truncated = this.dialog.currentValue;
         } else {
            this.dialog.currentValue = truncated;
         }

         // setText changes the text again, so an attached watcher runs once more at exactly
         // maxLength, takes the equal branch and only moves the cursor to the end.
         this.dialog.inputEdit.setText(truncated);
         this.dialog.inputEdit.setSelection(this.dialog.maxLength);
         ToastUtil.showToast("您输入的字数过长");
      } else if (this.dialog.flagMode < this.dialog.maxLength) {
         this.dialog.currentValue = text;
      } else {
         this.dialog.inputEdit.setSelection(this.dialog.maxLength);
      }

      this.dialog.updateCountText(String.valueOf(this.dialog.flagMode));
   }

   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   public void afterTextChanged(Editable s) {
   }
}
