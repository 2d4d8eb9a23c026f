/*
 * Confirm handler for the information dialog: reports the chosen value to the callback under the
 * dialog's flag, then always dismisses.
 */
package com.app.widget.dialog;

import android.view.View;

class ConfirmClickListener implements android.view.View.OnClickListener {
   final ChangeInfomationDialog dialog;

   ConfirmClickListener(ChangeInfomationDialog dialog) {
      this.dialog = dialog;
   }

   public void onClick(View v) {
      if (this.dialog.callback != null) {
         // Height and weight flags report the display string at selectedIndex; any other flag
         // reports the option object, and only when the index falls within options.
         if (!"change_height_flag".equals(this.dialog.flag) && !"change_weight_flag".equals(this.dialog.flag)) {
            if (this.dialog.selectedIndex < this.dialog.options.size()) {
               this.dialog.callback.onComplete(this.dialog.flag, this.dialog.options.get(this.dialog.selectedIndex));
            }
         } else {
            this.dialog.callback.onComplete(this.dialog.flag, this.dialog.displayValues[this.dialog.selectedIndex]);
         }
      }

      this.dialog.dismiss();
   }
}
