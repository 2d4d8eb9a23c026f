/*
 * Shows a list of recent contacts, one Contact per row, with an avatar, a nickname, a one-line
 * profile summary and, in one of two row layouts, the contact time and an unread marker. Callers
 * fill the list with setData, which appends, or onRefreshUpData, which replaces it. Neither method
 * calls notifyDataSetChanged, so the caller must. getView builds or reuses a row through
 * ViewHolder and attaches two listeners: UserIconClick opens MemberSpaceActivity from the avatar,
 * and WriteLetterClickListener opens MessageContentActivity from the row and lowers the
 * application-wide unread friend-message count.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.DimenRes;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.ViewIds;
import com.app.chat.ToastUtil;
import com.app.model.Area;
import com.app.model.Contact;
import com.app.model.Image;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.profile.DictionaryCache;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.ui.activity.MessageContentActivity;
import com.base.util.date.DateUtils;
import com.base.util.text.StringUtils;
import com.base.util.image.ImageOptions;

import java.util.ArrayList;

public class RecentlyContactAdapter extends BaseAdapter {
    Context mContext;
    private ArrayList<Contact> arrayList;
    /**
     * Avatar request size in pixels, read once from dimension resources in the constructor and
     * passed to every image load.
     */
    private int imageW = 0;
    private int imageH = 0;

    public RecentlyContactAdapter(Context context) {
        this.mContext = context;
        Resources res = mContext.getResources();
        imageW = (int) res.getDimension(DimenRes.personal_msg_item_image_w);
        imageH = (int) res.getDimension(DimenRes.personal_msg_item_image_h);
    }

    /**
     * Creates the list on first use and then appends to it; a null argument only makes sure the
     * list exists. If onRefreshUpData installed a caller's list, this appends into that same list
     * object.
     */
    public void setData(ArrayList<Contact> list) {
        if (arrayList == null) {
            arrayList = new ArrayList<Contact>();
        }
        if (list != null) {
            arrayList.addAll(list);
        }
    }

    public void onRefreshUpData(ArrayList<Contact> list) {
        // Keeps the caller's reference rather than a copy, so later changes the caller makes to
        // that list show up here; passing null makes getCount return 0.
        arrayList = list;

    }

    @Override
    public int getCount() {
        // A null list and an empty list both give 0, and getItem returns null in the same cases.
        return (arrayList != null && arrayList.size() > 0) ? arrayList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (arrayList != null && arrayList.size() > 0) ? arrayList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row picks one of two ViewStubs from the unread friend-message count at creation
        // time. A recycled row keeps whichever layout it first got, even if the count has changed
        // since.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, LayoutIds.recently_contact_item_layout, null);
            holder.viewStubChat = (ViewStub) convertView.findViewById(ViewIds.id_stub_adapter_chat);
            holder.viewStubImmediately = (ViewStub) convertView.findViewById(ViewIds.id_stub_adapter_immediately);
            // A count of 0 or more inflates the stub holding the time and unread marker; otherwise
            // showTime and imgLook stay null, and the null check further down relies on that.
            if (AAHLApplication.getInstance().getFriendMsgUnreadNum() >= 0) {
                holder.viewStubImmediately.inflate();
                holder.showTime = (TextView) convertView.findViewById(ViewIds.show_time);
                holder.imgLook = (ImageView) convertView.findViewById(ViewIds.img_look);
            } else {
                holder.viewStubChat.inflate();
            }
            holder.userImg = (ImageView) convertView.findViewById(ViewIds.user_icon);
            holder.nickNameTextView = (TextView) convertView.findViewById(ViewIds.nick_name);
            holder.descTextView = (TextView) convertView.findViewById(ViewIds.desc_text_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The default avatar follows the current user's gender, not the contact's: gender 0
        // selects woman_user_icon_default and any other value man_user_icon_default. With no
        // current user, the row keeps its previous image.
        User user = AAHLApplication.getInstance().getCurrentUser();
        if (user != null) {
            if (user.getGender() == 0) {
                holder.userImg.setImageResource(DrawableIds.woman_user_icon_default);
            } else {
                holder.userImg.setImageResource(DrawableIds.man_user_icon_default);
            }
        }

        if (arrayList != null && arrayList.size() > 0) {
            final Contact contact = arrayList.get(position);
            UserBase userBase = contact.getUserBase();
            if (userBase != null) {
                String nickName = userBase.getNickName();
                if (!StringUtils.isEmpty(nickName)) {
                    holder.nickNameTextView.setText(nickName);
                } else {
                    holder.nickNameTextView.setText("");
                }
                // Builds the summary from age, then the formatUserInfo text plus two spaces, then
                // province plus two spaces, then the marital name, skipping each empty part. For
                // example, age 28 and a province of X with the other parts empty gives "28X  ",
                // with no separator after the age.
                StringBuilder userMsgBuilder = new StringBuilder();
                int age = userBase.getAge();
                if (age > 0)
                    userMsgBuilder.append(age + "");
                String basicStr = ToastUtil.formatUserInfo(userBase.getAge(),
                        userBase.getHeight(), userBase.getIncome());
                if (!StringUtils.isEmpty(basicStr)) {
                    userMsgBuilder.append(basicStr + "  ");
                }
                Area area = userBase.getArea();
                if (area != null) {
                    String province = area.getProvinceName();
                    if (!StringUtils.isEmpty(province)) {
                        userMsgBuilder.append(province + "  ");
                    }
                }
                DictionaryCache dic = DictionaryCache.getInstance();
                String maritalId = userBase.getMaritalStatus();
                // The marital status is stored as an id and is shown as its name from the
                // marriages dictionary in DictionaryCache.
                String maritalName = dic.resolveName(dic.getMarriages(), maritalId);
                if (!StringUtils.isEmpty(maritalName)) {
                    userMsgBuilder.append(maritalName);
                }
                holder.descTextView.setText(userMsgBuilder);
                // A fresh listener is set on every bind so that a recycled row opens the contact
                // it now shows.
                convertView.setOnClickListener(new WriteLetterClickListener(holder, contact));
                Image image = userBase.getImage();
                if (image != null) {
                    String imageUrl = image.getThumbnailUrl();
                    // The URL is stored as the avatar view's tag before any request, and it is set
                    // even when it is empty.
                    holder.userImg.setTag(imageUrl);
                    if (!StringUtils.isEmpty(imageUrl)) {
                        ImageOptions options = ImageOptions.build(holder.userImg);
                        // Corner radius passed to the image loader along with the target size.
                        float textRound = 12;
                        AAHLApplication.getInstance().getImageLoader()
                                .get(imageUrl, options, imageW, imageH, true, textRound);
                    }
                }
                holder.userImg.setOnClickListener(new UserIconClick(userBase));
                // Only rows built with the time stub have showTime, so rows in the chat layout
                // show no time and no unread marker.
                if (holder.showTime != null) {
                    holder.showTime.setVisibility(View.VISIBLE);
                    String time = contact.getTime();
                    if (!StringUtils.isEmpty(time)) {
                        // The pattern handed to DateUtils.reformat is chosen by whether the time
                        // is today, this year or earlier.
                        String timestr = "";
                        if (DateUtils.isToday(time)) {
                            timestr = "";
                        } else if (DateUtils.isThisYear(time)) {
                            timestr = "";
                        }
                        holder.showTime.setText(DateUtils.reformat(time, timestr));
                    }
                    int isRead = contact.getIsRead();
                    // An isRead value of 1 hides the unread marker; any other value shows it.
                    if (isRead == 1) {
                        holder.imgLook.setVisibility(View.GONE);
                    } else {
                        holder.imgLook.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * Stored in each row's tag so recycled rows skip findViewById; imgLook and showTime stay null
     * for rows built with the chat stub.
     */
    static class ViewHolder {
        ImageView userImg;
        ViewStub viewStubChat;
        ViewStub viewStubImmediately;
        ImageView imgLook;
        TextView showTime;
        TextView nickNameTextView;
        TextView descTextView;

    }

    /**
     * Puts the UserBase in the extra named userBase; FLAG_ACTIVITY_NEW_TASK lets mContext start
     * the activity even when it is not an Activity context.
     */
    class UserIconClick implements View.OnClickListener {
        private UserBase userBase;

        public UserIconClick(UserBase userBase) {
            this.userBase = userBase;
        }

        @Override
        public void onClick(View v) {
            if (userBase != null) {
                Intent intent = new Intent(mContext,
                        MemberSpaceActivity.class);
                intent.putExtra("userBase", userBase);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }

        }

    }

    /**
     * Holds the row's own holder so that a click can hide that row's unread marker before opening
     * the conversation.
     */
    class WriteLetterClickListener implements View.OnClickListener {

        private Contact contact;
        private ViewHolder mholder;

        public WriteLetterClickListener(ViewHolder holder, Contact contact) {
            this.contact = contact;
            this.mholder = holder;
        }

        @Override
        public void onClick(View v) {
            // Runs only for an unread contact (isRead 0) and only while the shared count is not
            // -1.
            if (contact.getIsRead() == 0 && AAHLApplication.getInstance().getFriendMsgUnreadNum() != -1) {
                mholder.imgLook.setVisibility(View.INVISIBLE);
                int newMsgCnt = AAHLApplication.getInstance().getFriendMsgUnreadNum();
                // Decrements the shared count but never below 0: 3 becomes 2, and both 1 and 0
                // become 0.
                AAHLApplication.getInstance().setFriendMsgUnreadNum(newMsgCnt - 1 > 0 ? newMsgCnt - 1 : 0);
            }
            Intent intent = new Intent(mContext, MessageContentActivity.class);
            intent.putExtra("userBase", contact.getUserBase());
            // Passes the contact's UserBase, its matcher flag and a from tag naming this screen to
            // the message activity.
            intent.putExtra("IsConformMatcher", contact.getIsConformMatcher());
            intent.putExtra("from", "recentlyContactActivity");
            mContext.startActivity(intent);
        }
    }

}
