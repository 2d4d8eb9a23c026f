/*
 * Callback that receives a dialog's flag together with the value chosen under it.
 */
package com.app.widget.dialog;

public interface OnValueCompleteListener {
   void onComplete(String flag, Object value);
}
