/*
 * Closes the information dialog when a touch lands outside the root's first child, hiding the soft
 * keyboard first. The event is never consumed.
 */
package com.app.widget.dialog;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.app.chat.ToastUtil;

class OutsideTouchListener implements android.view.View.OnTouchListener {
   final ChangeInfomationDialog dialog;

   OutsideTouchListener(ChangeInfomationDialog dialog) {
      this.dialog = dialog;
   }

   public boolean onTouch(View v, MotionEvent event) {
      if (v instanceof ViewGroup) {
         ViewGroup root = (ViewGroup)v;
         View mainChild = root.getChildAt(0);
         if (mainChild != null) {
            // The names are swapped: x holds the vertical coordinate and y the horizontal one, so
            // contains(y, x) gets them in the usual order. Any action, not only a press, runs this
            // check.
            int x = (int)event.getY();
            int y = (int)event.getX();
            // Child bounds are in the root's coordinates, the same space as the event's
            // coordinates on the root.
            Rect rectMainChild = new Rect(mainChild.getLeft(), mainChild.getTop(), mainChild.getRight(), mainChild.getBottom());
            // a touch outside the content closes the dialog
            if (!rectMainChild.contains(y, x)) {
               if (this.dialog.inputEdit != null) {
                  ToastUtil.hideSoftInput(this.dialog.inputEdit);
               }

               this.dialog.dismiss();
            }

            rectMainChild.setEmpty();
         }
      }

      // Returning false lets the touch continue to the views.
      return false;
   }
}
