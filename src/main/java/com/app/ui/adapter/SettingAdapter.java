/*
 * Builds the settings list from a byte array of item codes, keeping each code as its decimal
 * string, and shows each code as either a divider row or a normal row with a name and an arrow.
 * The constructor drops code 6 when the DisturbCfg hello-letter flag in the app config is 0.
 * getItemViewType and getViewTypeCount tell the list which of the two layouts a position uses. As
 * a result getView only receives recycled views of the matching type and can rely on the holder
 * fields that layout filled in.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.model.DisturbCfg;
import com.app.model.response.GetConfigInfoResponse;

import java.util.ArrayList;

public class SettingAdapter extends BaseAdapter {

    private ArrayList<String> mSettingItems;

    private Context context;

    /**
     * TYPE_DIVIDER and TYPE_NORMAL are final ints initialised from constants, which makes them
     * constant variables and lets getView use them as switch case labels; their values must stay
     * below getViewTypeCount.
     */
    public final int TYPE_DIVIDER = 0;

    public final int TYPE_NORMAL = 1;

    public SettingAdapter(Context context, byte[] data) {
        this.context = context;
        if (mSettingItems == null) {
            mSettingItems = new ArrayList<String>();
        }

        if (data != null && data.length > 0) {
            for (int i = 0; i < data.length; i++) {
                // Each byte is stored as its decimal text, so byte 17 becomes "17"; the rest of
                // the adapter parses or compares these strings.
                mSettingItems.add(data[i] + "");
            }
        }

        GetConfigInfoResponse response = AAHLApplication.getInstance().getConfigInfo();
        if(response!=null) {
            DisturbCfg disturbCfg = response.getDisturbCfg();
            if (disturbCfg != null ) {
                int helloFlag = disturbCfg.getHelloLetter();
                // When the hello-letter flag is 0, only the first entry equal to 6 is removed; the
                // break stops the index loop right after the removal shifts the list.
                if (helloFlag == 0) {
                    for (int i = 0; i < mSettingItems.size(); i++) {
                        int num = Integer.valueOf(mSettingItems.get(i));
                        if (num == 6) {
                            mSettingItems.remove(i);
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getCount() {
        // The list is created in the constructor, so in practice this returns its size.
        return mSettingItems == null ? -1 : mSettingItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mSettingItems != null ? mSettingItems.get(position) : null;
    }

    @Override
    public int getItemViewType(int position) {
        // Codes 19, 20 and 21 use the divider layout; every other code, including codes with no
        // case in getView, uses the normal layout.
        String value = (String) getItem(position);
        int item = Integer.valueOf(value);
        if (item == 19 || item == 20 || item == 21) {
            return TYPE_DIVIDER;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // A divider row inflates a layout in which no views are looked up, so its holder keeps
            // all fields null. The code below touches those fields only for codes that never get
            // the divider layout, or after a null check.
            switch (getItemViewType(position)) {
                case TYPE_DIVIDER:
                    convertView = View.inflate(context, LayoutIds.setting_list_item_divider,
                            null);
                    break;
                case TYPE_NORMAL:
                    convertView = View.inflate(context, LayoutIds.setting_list_item, null);
                    holder.settingItemIcon = (ImageView) convertView
                            .findViewById(ViewIds.setting_item_icon);
                    holder.settingItemName = (TextView) convertView
                            .findViewById(ViewIds.setting_item_name);
                    holder.settingItemArrows = (TextView) convertView
                            .findViewById(ViewIds.setting_item_arrows);
                    holder.settingItemDivider = convertView
                            .findViewById(ViewIds.setting_item_divider);

                    // The icon is hidden once at creation; codes 17 and 18 later set its
                    // background, but it stays GONE.
                    holder.settingItemIcon.setVisibility(View.GONE);
                    holder.newVersion = (TextView) convertView
                            .findViewById(ViewIds.new_version_text_view);
                    break;
                default:
                    break;
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String value = (String) getItem(position);
        if (value == null) {
            return null;
        }

        // Codes 19 and 20 get no background; code 21 and all normal codes get search_view_certen.
        if (String.valueOf(19).equals(value) || String.valueOf(20).equals(value)) {
            convertView.setBackgroundDrawable(null);
        } else {
            convertView.setBackgroundResource(DrawableIds.search_view_certen);
        }

        // Reset on every bind because code 18 hides the divider, and a recycled view would
        // otherwise keep it hidden.
        if (holder.settingItemDivider != null) {
            holder.settingItemDivider.setVisibility(View.VISIBLE);
        }
        // Clears any text and background left on the version label of a recycled row.
        if (holder.newVersion != null) {
            holder.newVersion.setBackgroundDrawable(null);
            holder.newVersion.setText("");
        }
        // Each code below sets the name and, for most codes, an empty arrow text with the
        // arrow_next background. Codes with no branch here, such as 1 or 4, set neither.
        if (String.valueOf(0).equals(value)) {
            holder.settingItemName.setText(context.getResources().getString(
                    StringResourceIds.setting_user_info));
            holder.settingItemArrows.setText("");
            holder.settingItemArrows.setBackgroundResource(DrawableIds.arrow_next);
        } else if (String.valueOf(2).equals(value)) {
            holder.settingItemName.setText(context.getResources().getString(
                    StringResourceIds.setting_push));
            holder.settingItemArrows.setText("");
            holder.settingItemArrows.setBackgroundResource(DrawableIds.arrow_next);
        } else if (String.valueOf(3).equals(value)) {
            holder.settingItemName.setText(context.getResources().getString(
                    StringResourceIds.setting_about));
            holder.settingItemArrows.setText("");
            holder.settingItemArrows.setBackgroundResource(DrawableIds.arrow_next);
        } else if (String.valueOf(5).equals(value)) {
            holder.settingItemName.setText(context.getResources().getString(
                    StringResourceIds.setting_avodi_interference));
            holder.settingItemArrows.setText("");
            holder.settingItemArrows.setBackgroundResource(DrawableIds.arrow_next);
        } else if (String.valueOf(6).equals(value)) {
            holder.settingItemName.setText(context.getResources().getString(
                    StringResourceIds.setting_reply));

        } else if (String.valueOf(7).equals(value)) {
            holder.settingItemName.setText(context.getResources().getString(
                    StringResourceIds.setting_lover_women));
            holder.settingItemArrows.setText("");
            holder.settingItemArrows.setBackgroundResource(DrawableIds.arrow_next);
        } else if (String.valueOf(8).equals(value)) {
            holder.settingItemName.setText(context.getResources().getString(
                    StringResourceIds.setting_custom_call));
            holder.settingItemArrows.setText("");
            holder.settingItemArrows.setBackgroundResource(DrawableIds.arrow_next);
        } else if (String.valueOf(17).equals(value)) {
            holder.settingItemIcon.setBackgroundResource(DrawableIds.set_icons_10_);
            holder.settingItemName.setText(context.getResources().getString(
                    StringResourceIds.setting_safety));
            holder.settingItemArrows.setText("");
            holder.settingItemArrows.setBackgroundResource(DrawableIds.arrow_next);

        } else if (String.valueOf(18).equals(value)) {
            holder.settingItemIcon.setBackgroundResource(DrawableIds.set_icons_10_);
            holder.settingItemName.setText(context.getResources().getString(
                    StringResourceIds.setting_help_feedback));
            holder.settingItemArrows.setText("");
            holder.settingItemArrows.setBackgroundResource(DrawableIds.arrow_next);
            // The divider under code 18 is hidden, and the reset above shows it again when the
            // view is reused for another code.
            holder.settingItemDivider.setVisibility(View.INVISIBLE);
        }

        View rootView = convertView;
        return rootView;
    }

    /**
     * Holds the views of a normal row; for a divider row every field stays null.
     */
    public static class ViewHolder {
        ImageView settingItemIcon;

        TextView settingItemName;

        TextView settingItemArrows;

        View settingItemDivider;

        TextView newVersion;
    }
}
