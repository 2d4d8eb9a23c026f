/*
 * Backs a fixed row of seven sign-in day cells. Each cell is drawn as signed or unsigned depending
 * on a single selected position.
 */
package com.app.widget.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.ViewIds;

public class SignDayAdapter extends BaseAdapter {
    final SignDialog dialog;
    /**
     * The number of cells, counted from position 0, drawn as signed; a value of 0 shows no cell as
     * signed.
     */
    int selectedPosition = 0;

    public SignDayAdapter(SignDialog dialog) {
        this.dialog = dialog;
    }

    public void setSelectedPosition(int count) {
        this.selectedPosition = count;
    }

    @Override
    public int getCount() {
        return 7;
    }

    @Override
    public Object getItem(int position) {
        // The cells carry no data item; only their position matters.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        SignDayViewHolder holder;
        if (view == null) {
            // Each view is inflated once, then reused through the holder stored in its tag.
            view = LayoutInflater.from(dialog.getActivity()).inflate(LayoutIds.item_sign, null);
            holder = new SignDayViewHolder(dialog);
            holder.icon = (ImageView) view.findViewById(ViewIds.ivSignState);
            view.setTag(holder);
        } else {
            holder = (SignDayViewHolder) view.getTag();
        }

        // With selectedPosition 3, cells 0 to 2 get the signed drawable and cells 3 to 6 the
        // unsigned one. Any value of 7 or more marks all cells.
        if (position < selectedPosition) {
            holder.icon.setBackgroundResource(DrawableIds.btn_sign_shappe);
        } else {
            holder.icon.setBackgroundResource(DrawableIds.btn_unsign_shappe);
        }

        return view;
    }
}
