/*
 * Callback for a three-level place choice of province, city and district strings.
 */
package com.app.widget.dialog;

public interface OnStringsSelectedListener {
   void onComplete(String province, String city, String district);
}
