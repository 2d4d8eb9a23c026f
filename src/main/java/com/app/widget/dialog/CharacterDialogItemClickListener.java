/*
 * Toggles the checked flag of the tapped character and redraws the list so the row's background
 * changes.
 */
package com.app.widget.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.app.model.IdNamePair;

/**
 * item点击监听
 */
class CharacterDialogItemClickListener implements OnItemClickListener {
    final CharacterDialog dialog;

    CharacterDialogItemClickListener(CharacterDialog characterDialog) {
        this.dialog = characterDialog;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // The item is read from the adapter, but the flag is flipped on the dialog's characters
        // entry at the same position; these are the same object while the adapter holds that list.
        IdNamePair item = (IdNamePair) adapterView.getAdapter().getItem(pos);
        if (item != null) {
            if (item.isCheck()) {
                ((IdNamePair) this.dialog.characters.get(pos)).setCheck(false);
            } else {
                ((IdNamePair) this.dialog.characters.get(pos)).setCheck(true);
            }
            // Passing the list back and notifying the adapter rebuilds the rows with their new
            // flags.
            this.dialog.adapter.setItems(this.dialog.characters);
            this.dialog.adapter.notifyDataSetChanged();
        }
    }
}
