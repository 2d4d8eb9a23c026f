/*
 * Builds numbered ListView rows from a list of QaAnswer items and highlights one selected row.
 * getView reuses row views through a QAAskViewHolder stored as the view tag. Each row gets a
 * background chosen by its position: one standalone shape when there is a single item, top and
 * bottom shapes for two items, and top, middle and bottom shapes for three or more. The index set
 * through setCurrentPosition switches that row to the pressed variants and its icon to the
 * selected drawable. Neither setter calls notifyDataSetChanged, so the caller must call it.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.ViewIds;
import com.app.model.QaAnswer;

import java.util.ArrayList;

public class QAAskAdapter extends BaseAdapter {

    private Context context;
    ArrayList<QaAnswer> qaList;

    /**
     * -1 means no row is selected, because list positions start at 0.
     */
    private int selectPosition = -1;

    public QAAskAdapter(Context context, ArrayList<QaAnswer> qaList) {
        this.context = context;
        this.qaList = qaList;
    }

    public void setCurrentPosition(int position) {
        this.selectPosition = position;
    }

    public int getCurrentPosition() {
        return selectPosition;
    }

    /**
     * Only the list reference is swapped; the list view shows the new data after
     * notifyDataSetChanged is called.
     */
    public void setData(ArrayList<QaAnswer> qaList) {
        this.qaList = qaList;
    }

    @Override
    public int getCount() {
        return qaList == null ? -1 : qaList.size();
    }

    @Override
    public QaAnswer getItem(int position) {
        return qaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow row order rather than the items
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QAAskViewHolder holder = null;
        // Inflation and view lookups happen once per recycled view; later calls read the cached
        // holder from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, LayoutIds.qa_ask_item, null);
            holder = new QAAskViewHolder();
            holder.settingItemIcon = (TextView) convertView.findViewById(ViewIds.setting_item_icon);
            holder.settingItemName = (TextView) convertView.findViewById(ViewIds.setting_item_name);
            holder.settingItemDivider = convertView.findViewById(ViewIds.setting_item_divider);
            holder.linearBg = (RelativeLayout) convertView.findViewById(ViewIds.question_view);
            convertView.setTag(holder);
        } else {
            holder = (QAAskViewHolder) convertView.getTag();
        }

        // A recycled view keeps the previous row's icon and divider state, so both are reset
        // before the row is styled.
        holder.settingItemIcon.setBackgroundResource(DrawableIds.qa_select_q_nor);
        holder.settingItemIcon.setText((position + 1) + "");
        holder.settingItemDivider.setVisibility(View.GONE);

        // With one item, the standalone background goes on the whole row view rather than on
        // linearBg.
        if (qaList.size() == 1) {
            convertView.setBackgroundResource(DrawableIds.item_qa_view);
        } else if (qaList.size() == 2) {
            // With exactly two items, row 0 shows the divider with the top shape and row 1 gets
            // the bottom shape.
            if (position == 0) {
                holder.settingItemDivider.setVisibility(View.VISIBLE);
                holder.linearBg.setBackgroundResource(DrawableIds.qa_item_up_nor);
            } else if (position == qaList.size() - 1) {
                holder.linearBg.setBackgroundResource(DrawableIds.qa_item_buttom_nor);
            }
        } else {
            // For example, with 5 items row 0 is top, row 4 is bottom and rows 1 to 3 are middle.
            if (position == 0) {
                holder.linearBg.setBackgroundResource(DrawableIds.qa_item_up_nor);
            } else if (position == qaList.size() - 1) {
                holder.linearBg.setBackgroundResource(DrawableIds.qa_item_buttom_nor);
            } else {
                holder.linearBg.setBackgroundResource(DrawableIds.qa_item_creten_nor);
            }
        }

        // The selected row repeats the same size and position choice with pressed drawables,
        // replacing the normal ones set above.
        if (position == selectPosition) {
            holder.settingItemIcon.setBackgroundResource(DrawableIds.qa_select_q_pre);
            if (qaList.size() == 1) {
                holder.linearBg.setBackgroundResource(DrawableIds.item_qa_view);
            } else if (qaList.size() == 2) {
                if (position == 0) {
                    holder.settingItemDivider.setVisibility(View.VISIBLE);
                    holder.linearBg.setBackgroundResource(DrawableIds.qa_item_up_pre);
                } else if (position == qaList.size() - 1) {
                    holder.linearBg.setBackgroundResource(DrawableIds.qa_item_buttom_pre);
                }
            } else {
                if (position == 0) {
                    holder.linearBg.setBackgroundResource(DrawableIds.qa_item_up_pre);
                } else if (position == qaList.size() - 1) {
                    holder.linearBg.setBackgroundResource(DrawableIds.qa_item_buttom_pre);
                } else {
                    holder.linearBg.setBackgroundResource(DrawableIds.qa_item_creten_pre);
                }
            }
        } else {
            holder.settingItemIcon.setBackgroundResource(DrawableIds.qa_select_q_nor);
        }

        QaAnswer qaAnswer = qaList.get(position);
        if (qaAnswer != null) {
            // The row label is the answer's text, and the number on the icon is position plus one.
            holder.settingItemName.setText(qaAnswer.getText());
        }
        return convertView;
    }
}
