/*
 * Shows the chat screen's drop-down action popup for a message box and wires its three entries. A
 * single static PopupWindow is created lazily and reused. Each call inflates a fresh content view,
 * sizes the window and shows it under parentView, then binds the follow, blacklist and report
 * labels and click listeners. Those listeners dismiss through the same static field, so they rely
 * on showTopPopup having run.
 */
package com.app.chat;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.ColorRes;
import com.app.DimenRes;
import com.app.LayoutIds;
import com.app.ViewIds;
import com.app.model.MsgBox;

public class TopPopupHelper {

    /**
     * Shared with the click listeners in this package, which dismiss it directly.
     */
    static PopupWindow popupWindow;

    public static PopupWindow showTopPopup(final Context context, View parentView, final MsgBox msgBox) {

        // Returns null without touching the window when any argument is null.
        if (msgBox == null || parentView == null || context == null) {
            return null;
        }
        if (popupWindow == null) {
            popupWindow = new PopupWindow();
        }
        View contentView = View.inflate(context, LayoutIds.popwindow_top_view, null);
        popupWindow.setContentView(contentView);
        // The dimension is truncated before being multiplied by three, so 40.6px gives 120, not
        // 121.
        int height = ((int) (context.getResources().getDimension(DimenRes.popwindow_top_height))) * 3;
        int weight = (int) (context.getResources().getDimension(DimenRes.popwindow_top_weight));
        // An empty ColorDrawable background, together with setOutsideTouchable, lets touches
        // outside the window dismiss it.
        ColorDrawable colorDrawable = new ColorDrawable();
        popupWindow.setBackgroundDrawable(colorDrawable);
        popupWindow.setHeight(height);
        popupWindow.setWidth(weight);
        popupWindow.update();
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // 设置PopupWindow的位置
        popupWindow.showAsDropDown(parentView, 0, 0);
        // Binding happens on the view just set as content, so the labels reflect this msgBox even
        // when the window is reused.
        bindPopupActions(context, contentView, msgBox);
        return popupWindow;
    }

    private static void bindPopupActions(final Context context, View popupView, final MsgBox msgBox) {
        TextView tvAttention = (TextView) popupView.findViewById(ViewIds.send_conversation);
        TextView tvBlackList = (TextView) popupView.findViewById(ViewIds.neglect_not_read);
        TextView tvReport = (TextView) popupView.findViewById(ViewIds.upgraded_members);
        if (msgBox != null) {
            // A flag of 1 gives the undo label in the _p colour. Any other value gives the action
            // label in the _n colour.
            int color = msgBox.getIsFollow() == 1 ? context.getResources().getColor(ColorRes.popwindow_title_p)
                    : context.getResources().getColor(ColorRes.popwindow_title_n);
            String text = msgBox.getIsFollow() == 1 ? "取消关注" : "关注";
            tvAttention.setTextColor(color);
            tvAttention.setText(text);
        }
        if (msgBox != null) {
            int blackColor = msgBox.getIsBlackList() == 1 ? context.getResources().getColor(ColorRes.popwindow_title_p)
                    : context.getResources().getColor(ColorRes.popwindow_title_n);
            String blackText = msgBox.getIsBlackList() == 1 ? "取消拉黑" : "拉黑";
            tvBlackList.setTextColor(blackColor);
            tvBlackList.setText(blackText);
        }
        tvAttention.setOnClickListener(new TopPopupAttentionClickListener(context));
        tvBlackList.setOnClickListener(new TopPopupBlackListClickListener(context));
        // Only the report listener receives msgBox, to read the reported user's nickname.
        tvReport.setOnClickListener(new TopPopupReportClickListener(context, msgBox));
    }

}
