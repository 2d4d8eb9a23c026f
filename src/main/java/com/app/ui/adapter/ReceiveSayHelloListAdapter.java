/*
 * Shows greeting messages (MsgBox) as rows with the sender's nickname, avatar, summary line,
 * unread marker and a reply button. As in ReceiveQAListAdapter, setData appends, clearData
 * empties, and the default avatar is chosen once from the current user's gender. The reply
 * button's image and listener depend on UserBase.isSayHello. Rows not yet greeted get a
 * ReceiveSayHelloListAdapterUserIconClick bound to that row's MsgBox and the hosting activity. On
 * a successful reply that handler sets the flag and calls notifyDataSetChanged here, so the button
 * is redrawn in its pressed state with no listener.
 */
package com.app.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.ViewIds;
import com.app.chat.ToastUtil;
import com.app.model.Area;
import com.app.model.Image;
import com.app.model.MsgBox;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.ui.activity.ReceiveSayHelloListActivity;
import com.base.util.text.StringUtils;
import com.base.util.image.ImageOptions;

import java.util.ArrayList;
import java.util.List;

public class ReceiveSayHelloListAdapter extends BaseAdapter {

    private List<MsgBox> result;
    /**
     * The field has the activity type so the click handler can reach its loading dialog methods
     * and resources.
     */
    ReceiveSayHelloListActivity mContext;
    /**
     * Stays null when there is no current user; gender 0 selects the woman icon and any other
     * value the man icon.
     */
    private Bitmap defaultBitmap = null;

    public ReceiveSayHelloListAdapter(ReceiveSayHelloListActivity context) {
        mContext = context;

        User user = AAHLApplication.getInstance().getCurrentUser();
        if (user != null) {
            if (user.getGender() == 0) {
                defaultBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.woman_user_icon_default);
            } else {
                defaultBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.man_user_icon_default);
            }
        }
    }

    /**
     * Appends to the list, which is created on first use. A null argument adds nothing.
     */
    public void setData(List<MsgBox> dataList) {
        if (result == null) {
            result = new ArrayList<>();
        }

        if (dataList != null) {
            result.addAll(dataList);
        }
    }


    public void clearData() {
        if (result != null) {
            result.clear();
        }
    }

    private int dipToPixels(int dipValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, mContext.getResources().getDisplayMetrics());

    }

    @Override
    public int getCount() {
        // Returns 0 when the list is null or empty.
        int count = 0;
        if (result != null && result.size() > 0) {
            count = result.size();
        }
        return count;
    }

    @Override
    public MsgBox getItem(int position) {
        // Returns null only for a missing or empty list; an out-of-range position still throws
        // from List.get.
        if (result != null && result.size() > 0) {
            return result.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReceiveSayHelloListViewHolder holder;
        if (convertView == null) {
            holder = new ReceiveSayHelloListViewHolder();
            // Rows are inflated with the application context, so they take the application's theme
            // rather than the activity's.
            convertView = View.inflate(AAHLApplication.getInstance(), LayoutIds.personal_letter_list_item_receive_sayhello_msg_layout, null);
            holder.userIcon = (ImageView) convertView.findViewById(ViewIds.user_icon);
            holder.imgLook = (ImageView) convertView.findViewById(ViewIds.img_look);
            holder.ivMsgRead = (ImageView) convertView.findViewById(ViewIds.iv_msg_read);
            holder.userNameTextView = (TextView) convertView.findViewById(ViewIds.user_name);
            holder.descTextView = (TextView) convertView.findViewById(ViewIds.desc_text_view);
            convertView.setTag(holder);
        } else {
            holder = (ReceiveSayHelloListViewHolder) convertView.getTag();
        }
        MsgBox msgBox = getItem(position);
        if (msgBox != null) {
            UserBase userBase = msgBox.getUserBase();
            if (userBase != null) {
                holder.userNameTextView.setText(userBase.getNickName());
                // The placeholder is set before the thumbnail request, so a recycled row never
                // shows the previous sender's photo.
                holder.userIcon.setImageBitmap(defaultBitmap);
                Image imageEntity = userBase.getImage();
                if (imageEntity != null) {
                    String url = imageEntity.getThumbnailUrl();
                    holder.userIcon.setTag(url);
                    if (!StringUtils.isEmpty(url)) {
                        AAHLApplication.getInstance().getImageLoader().get(url, ImageOptions.build(holder.userIcon, defaultBitmap, defaultBitmap), dipToPixels(50), dipToPixels(50), true, 12.0F);
                    }
                }

                // A sender whose id is empty or equals "1" gets an empty summary line.
                if (StringUtils.isEmpty(userBase.getId()) || "1".equals(userBase.getId())) {
                    holder.descTextView.setText("");
                } else {
                    // Joins the age, the ToastUtil.formatUserInfo text and the province name,
                    // adding two spaces after the last two. For example, age 30, info "A" and
                    // province "B" give "30A  B  ".
                    StringBuilder sb = new StringBuilder();
                    int age = userBase.getAge();
                    if (age > 0) {
                        sb.append(age + "");
                    }

                    String weight = ToastUtil.formatUserInfo(userBase.getAge(), userBase.getHeight(), userBase.getIncome());
                    if (!StringUtils.isEmpty(weight)) {
                        sb.append(weight + "  ");
                    }

                    Area area = userBase.getArea();
                    if (area != null) {
                        String provinceName = area.getProvinceName();
                        if (!StringUtils.isEmpty(provinceName)) {
                            sb.append(provinceName + "  ");
                        }
                    }
                    holder.descTextView.setText(sb);
                }

                // The unread marker is hidden only when isRead is 1 and shown for every other
                // value.
                if (msgBox.getIsRead() == 1) {
                    holder.ivMsgRead.setVisibility(View.GONE);
                } else {
                    holder.ivMsgRead.setVisibility(View.VISIBLE);
                }

                if (!userBase.isSayHello()) {
                    holder.imgLook.setImageResource(DrawableIds.list_item_user_btn_bg_default);
                    // The new listener holds this row's MsgBox, so a tap replies to the sender
                    // shown in the row even on a recycled view.
                    holder.imgLook.setOnClickListener(new ReceiveSayHelloListAdapterUserIconClick(this, msgBox, mContext));
                } else {
                    holder.imgLook.setImageResource(DrawableIds.list_item_user_btn_bg_press);
                    // Clearing the listener stops a recycled, already greeted row from keeping a
                    // listener that belonged to an earlier row.
                    holder.imgLook.setOnClickListener(null);
                }

            }
        }

        return convertView;
    }

}
