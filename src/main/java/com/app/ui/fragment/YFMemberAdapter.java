/*
 * Backs the fate list. Each row is one AdapterModeMember whose item map holds two Yuanfen cells,
 * under memberMode1 and memberMode2, shown side by side. getView inflates a row or reuses it
 * through YFMemberViewHolder, and bindItem fills each cell with its photo, click handler and
 * say-hello icon. A tap on a cell goes to MemberClickListener. A tap on the icon comes back to
 * this adapter's onClick, which sends the request; SayHelloResponseCallback applies the result and
 * calls notifyDataSetChanged. Cell size comes from setItemWidthHeight and must be set before rows
 * are inflated.
 */
package com.app.ui.fragment;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.analytics.tracker.AnalyticsTracker;
import com.app.AAHLApplication;
import com.app.chat.ToastUtil;
import com.app.DrawableIds;
import com.app.ViewIds;
import com.app.LayoutIds;
import com.app.model.AdapterModeMember;
import com.app.model.Image;
import com.app.model.UserBase;
import com.app.model.Yuanfen;
import com.app.model.request.SayHelloRequest;
import com.app.model.response.SayHelloResponse;
import com.app.StringResourceIds;
import com.base.util.Logger;
import com.base.util.text.StringUtils;
import com.base.util.image.ImageOptions;
import com.app.net.RequestApi;

import java.util.ArrayList;
import java.util.HashMap;

class YFMemberAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Owning fragment; the click and response helpers use its context, its startActivity and its
     * fields.
     */
    final YuanFenATabFragment fragment;
    private ArrayList<AdapterModeMember> listMembers;
    private Drawable itemDefaultDrawable;
    /**
     * Cell size in pixels. Both values must be nonzero for setLayoutParams to resize the cells,
     * and only the width is applied to both sides, so the cells are square.
     */
    private int mItemHeight;
    private int mItemWidth;
    private LayoutInflater inflater;

    /**
     * Say-hello icons: the default one until isSayHello is true, the focused one after that.
     */
    private Drawable sayHelloDefaultDrawable;
    private Drawable sayHelloFocusedDrawable;

    public YFMemberAdapter(YuanFenATabFragment fragment) {
        super();
        listMembers = new ArrayList<AdapterModeMember>();
        mItemWidth = 0;
        mItemHeight = 0;
        sayHelloDefaultDrawable = null;
        sayHelloFocusedDrawable = null;
        itemDefaultDrawable = null;
        this.fragment = fragment;
        inflater = LayoutInflater.from(fragment.mContext);
        AAHLApplication app = AAHLApplication.getInstance();

        // Loads the item drawables and resource strings up front
        sayHelloDefaultDrawable = app.getResources().getDrawable(DrawableIds.yf_say_hello_icon);
        sayHelloFocusedDrawable = app.getResources().getDrawable(DrawableIds.yf_say_hello_focused_icon);
        itemDefaultDrawable = app.getResources().getDrawable(DrawableIds.yf_new_ui_image_def_bg);
        app.getResources().getDrawable(DrawableIds.real_name_ico);
        app.getResources().getDrawable(DrawableIds.medal_icons_star_01);
        app.getResources().getDrawable(DrawableIds.medal_icons_star_02);
        app.getResources().getDrawable(DrawableIds.medal_icons_star_03);
        app.getResources().getDrawable(DrawableIds.medal_icons_star_04);
        app.getResources().getDrawable(DrawableIds.medal_icons_star_05);
        app.getResources().getDrawable(DrawableIds.medal_icons_mail_member);
        app.getResources().getDrawable(DrawableIds.medal_icons_doubi);
        app.getResources().getDrawable(DrawableIds.medal_icons_vip);
        app.getString(StringResourceIds.str_age_unit_format);
        app.getString(StringResourceIds.str_height_unit_format);
    }

    /**
     * Appends to the existing rows instead of replacing them, so a fresh list needs clearData
     * first. Neither method notifies the list; the caller must redraw it.
     */
    final void setData(ArrayList<AdapterModeMember> newListGift) {
        listMembers.addAll(newListGift);
    }

    final void clearData() {
        listMembers.clear();
    }

    public int getCount() {
        int cnt = 0;
        if (listMembers != null) {
            cnt = listMembers.size();
        }
        return cnt;
    }

    public Object getItem(int position) {
        // A position past the end returns null; for example, position 3 with 3 rows.
        if (listMembers != null && position < getCount()) {
            return (AdapterModeMember) listMembers.get(position);
        }
        return null;
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup group) {
        AdapterModeMember member = (AdapterModeMember) getItem(position);
        YFMemberViewHolder holder;
        if (member != null) {
            // When there is no view to recycle, inflates the two-cell layout, caches its views in
            // a holder and sizes the cells. A recycled view takes its holder from the tag and is
            // not resized again.
            if (convertView == null) {
                holder = new YFMemberViewHolder(this);
                convertView = inflater.inflate(LayoutIds.yuanfen_new_ui_list_item, null);
                holder.itemLayout0 = (RelativeLayout) convertView.findViewById(ViewIds.yf_new_ui_item_layout_0);
                holder.sayHello0 = (ImageView) convertView.findViewById(ViewIds.yf_new_ui_say_hello_0);
                holder.itemLayout1 = (RelativeLayout) convertView.findViewById(ViewIds.yf_new_ui_item_layout_1);
                holder.sayHello1 = (ImageView) convertView.findViewById(ViewIds.yf_new_ui_say_hello_1);
                ViewGroup.LayoutParams params1 = holder.itemLayout0.getLayoutParams();
                ViewGroup.LayoutParams params2 = holder.itemLayout1.getLayoutParams();
                setLayoutParams(params1, params2);
                convertView.setTag(holder);
            } else {
                holder = (YFMemberViewHolder) convertView.getTag();
            }
            HashMap<String, Yuanfen> mAdapter = member.getItemMap();
            // Tags each cell with its row position and map key, next to the member that bindItem
            // stores.
            if (mAdapter != null) {
                Yuanfen member1 = (Yuanfen) mAdapter.get("memberMode1");
                holder.itemLayout0.setTag(ViewIds.member_position, Integer.valueOf(position));
                holder.itemLayout0.setTag(ViewIds.member_map_key, "memberMode1");
                bindItem(holder.itemLayout0, holder.sayHello0, member1);
                Yuanfen member2 = (Yuanfen) mAdapter.get("memberMode2");
                holder.itemLayout1.setTag(ViewIds.member_position, Integer.valueOf(position));
                holder.itemLayout1.setTag(ViewIds.member_map_key, "memberMode2");
                bindItem(holder.itemLayout1, holder.sayHello1, member2);
            }
        }
        return convertView;
    }

    private void bindItem(RelativeLayout itemLayout, ImageView sayHello, Yuanfen yuanfen) {
        // Binds the cell only when the Yuanfen carries a UserBase; otherwise the cell's views are
        // left as they are.
        UserBase member = yuanfen.getUserBase();
        if (member != null) {
            itemLayout.setTag(ViewIds.member_obj, member);
            // Creates a new listener on each bind; the listener reads the member back from the
            // member_obj tag when the cell is clicked.
            itemLayout.setOnClickListener(new MemberClickListener(this));
            // The default background is set first, so a cell without an image URL still shows a
            // placeholder.
            itemLayout.setBackgroundDrawable(itemDefaultDrawable);
            Image image = member.getImage();
            if (image != null) {
                String url = image.getImageUrl();
                itemLayout.setTag(url);
                if (!StringUtils.isEmpty(url)) {
                    // Requests an image mItemWidth pixels square to match the cell; the remaining
                    // arguments go to the loader unchanged.
                    AAHLApplication.getInstance().getImageLoader().get(url, ImageOptions.build(itemLayout), mItemWidth, mItemWidth, true, 10.0f);
                }
            }
            if (member.isSayHello()) {
                sayHello.setImageDrawable(sayHelloFocusedDrawable);
            } else {
                sayHello.setImageDrawable(sayHelloDefaultDrawable);
            }
            // The member goes into the plain tag so onClick can find it; this adapter is the click
            // listener.
            sayHello.setTag(member);
            sayHello.setOnClickListener(this);
        }
    }

    private void setLayoutParams(ViewGroup.LayoutParams params1, ViewGroup.LayoutParams params2) {
        // A zero width or height keeps the inflated sizes. Example: width 320 and height 400 set
        // both params to 320 by 320.
        if (!(mItemWidth == 0 || mItemHeight == 0)) {
            if (params1 != null) {
                params1.width = mItemWidth;
                params1.height = mItemWidth;
                Logger.debug("params1.width == " + params1.width);
            }
            if (params2 != null) {
                params2.width = mItemWidth;
                params2.height = mItemWidth;
                Logger.debug("params2.width == " + params2.width);
            }
        }
    }

    public void setItemWidthHeight(int itemWidth, int itemHeight) {
        mItemWidth = itemWidth;
        mItemHeight = itemHeight;
    }

    /**
     * Logs the tap, then sends a request only for a member who has not been greeted; a member
     * already greeted only gets a toast. Only the response callback sets the flag.
     */
    public void onClick(View v) {
        AnalyticsTracker.onEvent(fragment.mContext, "sayHello");
        Object obj = v.getTag();
        if (obj != null && (obj instanceof UserBase)) {
            UserBase member = (UserBase) obj;
            if (!member.isSayHello()) {
                RequestApi.getInstance().sayHello(new SayHelloRequest(member.getId(), 1), SayHelloResponse.class, new SayHelloResponseCallback(this, member));
            } else {
                ToastUtil.showToast("已打招呼");
            }
        }
    }
}
