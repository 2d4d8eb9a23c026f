/*
 * On click, hands the dialog's characters list, with the check flags the user set, to its
 * pickerCallback, then dismisses the dialog.
 */
package com.app.widget.dialog;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 确认监听
 */
class CharacterDialogConfirmListener implements OnClickListener {
    final CharacterDialog dialog;

    CharacterDialogConfirmListener(CharacterDialog characterDialog) {
        this.dialog = characterDialog;
    }

    public void onClick(View v) {
        this.dialog.pickerCallback.onListReady(this.dialog.characters);
        this.dialog.dismiss();
    }
}
