/*
 * Bound to a button in the receive-letter introduction dialog. A click only dismisses that dialog
 * and has no other side effect.
 */
package com.app.widget.dialog;

import android.view.View;

/**
 * 关闭弹窗
 */
class ReceiveLetterOkListener implements View.OnClickListener {
    final ReceiveLetterIntroduceDialog dialog;

    ReceiveLetterOkListener(ReceiveLetterIntroduceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
