/*
 * Builds and shows a new drop-down action popup for a User on each call, with the same layout and
 * sizing as TopPopupHelper's popup. The content root gets an OutsideTouchListener so touches
 * outside its first child close the window. The follow and blacklist labels reflect the user's
 * flags, and each entry's click listener receives this popup instance so it can dismiss it.
 */
package com.app.chat;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.ColorRes;
import com.app.DimenRes;
import com.app.LayoutIds;
import com.app.ViewIds;
import com.app.model.User;

public class UserPopupHelper {

    public static void showUserPopup(Context context, View parentView, final User user) {

        // A fresh window per call, unlike TopPopupHelper's shared one, so the listeners are given
        // pw rather than reading a static field.
        final PopupWindow pw = new PopupWindow(context);

        View view = LayoutInflater.from(context).inflate(LayoutIds.popwindow_top_view, null);
        view.setLayoutParams(new WindowManager.LayoutParams(1024, 1024));
        pw.setContentView(view);

        view.setOnTouchListener(new OutsideTouchListener(pw));

        // The dimension is truncated and then multiplied by three, as in TopPopupHelper, so 40.6px
        // gives 120px.
        int height = ((int) (context.getResources().getDimension(DimenRes.popwindow_top_height))) * 3;
        int weight = (int) (context.getResources().getDimension(DimenRes.popwindow_top_weight));
        ColorDrawable dw = new ColorDrawable();
        pw.setBackgroundDrawable(dw);
        pw.setHeight(height);
        pw.setWidth(weight);
        pw.update();
        pw.setOutsideTouchable(true);
        pw.setFocusable(true);
        // 设置PopupWindow的位置
        pw.showAsDropDown(parentView, 0, 0);

        TextView tvAttention = (TextView) view.findViewById(ViewIds.send_conversation);
        TextView tvBlackList = (TextView) view.findViewById(ViewIds.neglect_not_read);
        TextView tvReport = (TextView) view.findViewById(ViewIds.upgraded_members);
        // With a null user the labels keep their layout text, but the listeners are still attached
        // and the report listener receives null.
        if (user != null) {
            int color = user.getIsFollow() == 1 ? context.getResources().getColor(ColorRes.popwindow_title_p)
                    : context.getResources().getColor(ColorRes.popwindow_title_n);
            String text = user.getIsFollow() == 1 ? "取消关注" : "关注";
            tvAttention.setTextColor(color);
            tvAttention.setText(text);
        }
        if (user != null) {
            int blackColor = user.getIsBlackList() == 1 ? context.getResources().getColor(ColorRes.popwindow_title_p)
                    : context.getResources().getColor(ColorRes.popwindow_title_n);
            String blackText = user.getIsBlackList() == 1 ? "取消拉黑" : "拉黑";
            tvBlackList.setTextColor(blackColor);
            tvBlackList.setText(blackText);
        }
        // Listeners are attached after the window is shown, and each gets pw to close it.
        tvAttention.setOnClickListener(new AttentionClickListener(context, pw));
        tvBlackList.setOnClickListener(new BlackListClickListener(context, pw));
        tvReport.setOnClickListener(new ReportClickListener(context, user, pw));
    }

}
