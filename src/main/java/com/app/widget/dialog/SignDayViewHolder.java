/*
 * Holds the state icon view of one sign-in day cell so it can be reused.
 */
package com.app.widget.dialog;

import android.widget.ImageView;

class SignDayViewHolder {
    ImageView icon;
    final SignDialog dialog;

    SignDayViewHolder(SignDialog dialog) {
        this.dialog = dialog;
    }
}
