/*
 * Shows received question messages (MsgBox) as rows with the sender's nickname, avatar, lock
 * marker, a profile summary line, a time and an unread marker. setData appends to an internal list
 * and clearData empties it, so replacing the contents means calling clearData, then setData, then
 * notifyDataSetChanged. The constructor decodes one default avatar bitmap based on the current
 * user's gender. That bitmap shows until the application's image loader supplies the thumbnail.
 * When a sender's isLock value is non-zero, their avatar gets a ReceiveQAListAdapterUserIconClick
 * listener.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.base.util.date.DateUtils;
import com.base.util.text.StringUtils;
import com.base.util.image.ImageOptions;

import java.util.ArrayList;
import java.util.List;

public class ReceiveQAListAdapter extends BaseAdapter {
    private List<MsgBox> result;
    Context mContext;
    /**
     * Stays null when there is no current user, so rows then get no placeholder image.
     */
    private Bitmap defaultBitmap = null;


    /**
     * A gender of 0 selects the woman default icon; any other value selects the man default.
     */
    public ReceiveQAListAdapter(Context context) {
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
     * Creates the list on first use and appends to it. A null argument adds nothing but still
     * leaves an empty list in place.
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

    /**
     * The cast truncates, so for example 50 dp at a density of 2.0 gives 100 px, and 15 dp at 1.5
     * gives 22 px.
     */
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
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReceiveQAListViewHolder holder;
        if (convertView == null) {
            holder = new ReceiveQAListViewHolder();
            convertView = View.inflate(mContext, LayoutIds.receive_qa_chat_message_layout, null);
            holder.userIcon = (ImageView) convertView.findViewById(ViewIds.user_icon);
            holder.userIconLock = (ImageView) convertView.findViewById(ViewIds.user_icon_lock);
            holder.imgLook = (ImageView) convertView.findViewById(ViewIds.img_look);
            holder.userNameTextView = (TextView) convertView.findViewById(ViewIds.user_name);
            holder.descTextView = (TextView) convertView.findViewById(ViewIds.desc_text_view);
            holder.showTimeView = (TextView) convertView.findViewById(ViewIds.show_time);
            holder.layout = (LinearLayout) convertView.findViewById(ViewIds.look_layout);
            convertView.setTag(holder);
        } else {
            holder = (ReceiveQAListViewHolder) convertView.getTag();
        }
        MsgBox msgBox = getItem(position);
        if (msgBox != null) {
            UserBase userBase = msgBox.getUserBase();
            if (userBase != null) {
                holder.userNameTextView.setText(userBase.getNickName());
                if (userBase.getIsLock() == 1) {
                    holder.userIconLock.setVisibility(View.VISIBLE);
                } else {
                    holder.userIconLock.setVisibility(View.GONE);
                }
                // The placeholder is set before any load starts, so a recycled row never keeps the
                // previous sender's photo.
                holder.userIcon.setImageBitmap(defaultBitmap);
                Image imageEntity = userBase.getImage();
                if (imageEntity != null) {
                    String url = imageEntity.getThumbnailUrl();
                    holder.userIcon.setTag(url);
                    if (!StringUtils.isEmpty(url)) {
                        // Requests a thumbnail 50 dp square, with defaultBitmap passed as both of
                        // ImageOptions' fallback bitmaps.
                        AAHLApplication.getInstance().getImageLoader().get(url, ImageOptions.build(holder.userIcon, defaultBitmap, defaultBitmap), dipToPixels(50), dipToPixels(50), true, 12.0F);
                    }
                }

                // A sender with no id gets an empty summary line.
                if (StringUtils.isEmpty(userBase.getId()) || "".equals(userBase.getId())) {
                    holder.descTextView.setText("");
                } else {
                    // Joins the age, the ToastUtil.formatUserInfo text and the province name,
                    // adding two spaces after the last two. For example, age 25, info "A" and
                    // province "B" give "25A  B  ".
                    StringBuilder sb = new StringBuilder();
                    int age = userBase.getAge();
                    if (age > 0) {
                        sb.append(age + "");
                    }
                    // An empty height is passed to formatUserInfo as "" rather than as the raw
                    // value.
                    String height = "";
                    if (!StringUtils.isEmpty(userBase.getHeight()) && !"".equals(userBase.getHeight())) {
                        height = userBase.getHeight();
                    }
                    String weight = ToastUtil.formatUserInfo(userBase.getAge(), height, userBase.getIncome());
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

                String time = msgBox.getTime();
                String format = "";
                if (DateUtils.isToday(time)) {
                    format = "";
                } else if (DateUtils.isThisYear(time)) {
                    format = "";
                }
                holder.showTimeView.setText(DateUtils.reformat(time, format));

                // An isRead of 0 shows the unread marker. A read row hides it and gives
                // look_layout a 15 dp top margin.
                if (msgBox.getIsRead() == 0) {
                    holder.imgLook.setVisibility(View.VISIBLE);
                } else {
                    holder.imgLook.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.layout.getLayoutParams();
                    if (params != null) {
                        params.topMargin = dipToPixels(15);
                        holder.layout.setLayoutParams(params);
                    }
                }
            }

            // The avatar listener is attached only when isLock is non-zero.
            if (userBase != null && userBase.getIsLock() != 0) {
                holder.userIcon.setOnClickListener(new ReceiveQAListAdapterUserIconClick(this, userBase));
            }
        }
        return convertView;
    }

}
