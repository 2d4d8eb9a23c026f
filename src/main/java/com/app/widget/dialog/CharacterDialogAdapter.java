/*
 * Supplies the character dialog's list with one row per IdNamePair, showing its name and picking
 * the background and text color from its checked flag. The dialog's item click listener flips
 * flags in the dialog's list, passes that list back through setItems and calls
 * notifyDataSetChanged to redraw.
 */
package com.app.widget.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.ColorRes;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.ViewIds;
import com.app.model.IdNamePair;

import java.util.List;

/**
 * 适配器
 */
class CharacterDialogAdapter extends BaseAdapter {
    final CharacterDialog dialog;
    private List<IdNamePair> items;

    public Object getItem(int position) {
        return itemAt(position);
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes to that list appear on the
     * next redraw.
     */
    public CharacterDialogAdapter(CharacterDialog characterDialog, List items) {
        this.dialog = characterDialog;
        this.items = items;
    }

    public void setItems(List<IdNamePair> items) {
        this.items = items;
    }

    public int getCount() {
        return this.items.size();
    }

    /**
     * The List contract throws IndexOutOfBoundsException for positions outside 0 to size minus 1.
     */
    public IdNamePair itemAt(int pos) {
        return (IdNamePair) this.items.get(pos);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so every call inflates a new row.
        View view = LayoutInflater.from(this.dialog.getActivity()).inflate(LayoutIds.dialog_item_view, null);
        TextView text = (TextView) view.findViewById(ViewIds.item_text);
        IdNamePair pair = (IdNamePair) this.items.get(position);
        text.setText(pair.getName());
        if (pair.isCheck()) {
            text.setBackgroundResource(DrawableIds.dialog_button_s);
            // Resources are read only while the fragment is attached; otherwise -1, which is
            // opaque white as an ARGB int, is used.
            if (this.dialog.isAdded()) {
                text.setTextColor(this.dialog.getResources().getColor(ColorRes.default_btn_text_color));
            } else {
                text.setTextColor(-1);
            }
        } else {
            // Unchecked rows keep the layout's default text color, because only the background is
            // set here.
            text.setBackgroundResource(DrawableIds.dialog_button_n);
        }
        return view;
    }
}
