/*
 * Backs the private-message list: a ListView adapter over an ArrayList of MsgBox rows that mixes
 * two header kinds (a Q&A count row and a say-hello count row, which share one layout) with
 * conversation rows. setData merges each new page into the list through a merger chosen by static
 * feature flags. setDirItem and compare insert or update the header rows, and
 * setHandwritingLetterTargetUserIds marks the rows that should show a heart. getView picks a
 * layout by the MsgBox item type and binds the text, avatar, gift icon, heart animation and
 * last-message preview, using display switches the constructor copies once from the application's
 * config. The list is only refreshed through notifyDataSetChanged inside compare; every other
 * mutator leaves that call to the caller.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.ColorRes;
import com.app.DimenRes;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.chat.DistanceHelper;
import com.app.chat.HeartTopMsgListMerger;
import com.app.chat.MessageTextHelper;
import com.app.chat.MsgListMerger;
import com.app.chat.SimpleMsgListMerger;
import com.app.chat.ToastUtil;
import com.app.model.Area;
import com.app.model.Image;
import com.app.model.Message;
import com.app.model.MsgBox;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.response.GetConfigInfoResponse;
import com.base.util.Logger;
import com.base.util.date.DateUtils;
import com.base.util.image.ImageOptions;
import com.base.util.text.StringUtils;
import com.http.client.ResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 私信Adapter
 *
 */
public class PersonalLetterListAdapter extends BaseAdapter {
    // 3个 筛选界面对于数组的 下标
    public static final int DIR_NEW_THING_POSITION = 0;
    public static final int DIR_QA_POSITION = 1;
    public static final int DIR_MESSAG_POSITION = 2;

    /**
     * Recommend mode, set by setIsRecommnet; when true, getView hides the divider under the last
     * conversation row.
     */
    private boolean isRecomm;
    /**
     * ListView requires every value returned by getItemViewType to lie in 0..8 for this count, or
     * be -1 to skip recycling, so MsgBox item type constants must stay below 9.
     */
    private final int VIEW_TYPE_COUNT = 9;
    /**
     * Never reassigned, so the null checks on models elsewhere never fire; rows are added by
     * setData, setDirItem and compare and removed only by clearData.
     */
    private ArrayList<MsgBox> models = new ArrayList<MsgBox>();

    private Context mContext;
    /**
     * Pixel size requested from the image loader for avatars; both values are read from the same
     * dimension resource in the constructor.
     */
    private int imageW = 0;
    private int imageH = 0;
    /**
     * Shared placeholder avatar that is also passed as the loading and error image; it stays null
     * when no user is logged in at construction.
     */
    private Bitmap defaultBitmap = null;

    /**
     * Current user, captured once in the constructor; its gender decides the default avatar, the
     * header divider, and whether hearts are shown at all.
     */
    private User mUser;
    //是否显示心动icon，通过GetConfigInfoResponse获取（是后台控制的）
    private boolean mHeartEnable = false;
    //是否显示心动描述，通过GetConfigInfoResponse获取（是后台控制的）
    private boolean mHeartbeatDescEnable = false;
    //同时显示心动和描述的开关（后台配置的）
    private boolean mHeartAndDescEnable = false;
    //最近访问开关
    private int mRecentlyDes = 0;

    /**
     * Only one of these three mergers is used per setData call, chosen by the static flags checked
     * there.
     */
    private HeartTopMsgListMerger heartMsgTop = new HeartTopMsgListMerger();
    private SimpleMsgListMerger giftMsgTop = new SimpleMsgListMerger();
    private MsgListMerger giftAndHeartMsgTop = new MsgListMerger();

    /**
     * Merges into the existing rows rather than replacing them, so a full refresh needs clearData
     * first. With both flags on, MsgListMerger is used; with only the heart flag,
     * HeartTopMsgListMerger; with only the gift flag, SimpleMsgListMerger; with neither, the page
     * is appended as is. The flags are static and read on every call, so one adapter can switch
     * strategy between pages. No notify is sent.
     */
    public void setData(ArrayList<MsgBox> msgBoxs) {
        if (HeartTopMsgListMerger.isHeartTopEnabled() && SimpleMsgListMerger.isEnabled()) {
            giftAndHeartMsgTop.mergeMessageList(models, msgBoxs);
        } else if (HeartTopMsgListMerger.isHeartTopEnabled()) {
            heartMsgTop.mergeHeartTopMessages(models, msgBoxs);
        } else if (SimpleMsgListMerger.isEnabled()) {
            giftMsgTop.mergeMessageList(models, msgBoxs);
        } else {
            models.addAll(msgBoxs);
        }
    }

    public PersonalLetterListAdapter() {
        // Uses the application context because rows are inflated without a parent and the adapter
        // outlives any one screen.
        mContext = AAHLApplication.getInstance();
        Resources res = mContext.getResources();

        imageW = (int) res.getDimension(DimenRes.personal_msg_item_image_h);
        imageH = (int) res.getDimension(DimenRes.personal_msg_item_image_h);

        mUser = AAHLApplication.getInstance().getCurrentUser();
        // With no logged-in user, defaultBitmap remains null and avatars with no URL are shown
        // blank.
        if (mUser != null) {
            if (mUser.getGender() == 0) {
                //女
                defaultBitmap = BitmapFactory.decodeResource(res, DrawableIds.woman_user_icon_default);
            } else {
                defaultBitmap = BitmapFactory.decodeResource(res, DrawableIds.man_user_icon_default);
            }
        }

        // Config is read only here; a later change to the config has no effect on an existing
        // adapter.
        GetConfigInfoResponse m = AAHLApplication.getInstance().getConfigInfo();
        if (m != null && m.getOtherCfg() != null){
            mHeartEnable = m.getOtherCfg().isMsgListHeartEnable();
            mHeartbeatDescEnable = m.getOtherCfg().isMsgListHeartEnable();
            mHeartAndDescEnable = m.getOtherCfg().isMsgListHeartAndDescEnable();
            mRecentlyDes = m.getOtherCfg().getMsgListHeartbeatDescFlag();
            Logger.warn("test", "mHeartEnable = " + mHeartEnable + ", mHeartbeatDescEnable = "
                    + mHeartbeatDescEnable + ", mHeartAndDescEnable = " + mHeartAndDescEnable);
        }else {
            Logger.warn("test", "otherCfg为null！");
        }
    }

    /**
     * 设置下标
     *
     * @param count        数量
     * @param itemtype     1为打招呼6为Q&A的类型
     * @param itemPosition 位置( itemPosition< 0 不设置)
     */
    public synchronized void setDirItem(int count, int itemtype, int itemPosition) {
        // When the list is empty, the header is placed at index 0 regardless of itemPosition, and
        // this branch sends no notify, so the caller must refresh the view.
        if (this.models == null) {
            return;
        }

        if (this.models.size() == 0) {
            MsgBox m1 = new MsgBox();
            m1.setItemType(itemtype);
            switch (itemtype) {
                case MsgBox.RECEIVE_MESSAGE_QA_ITEM:
                    m1.setQAMsgCount(count);
                    break;
                case MsgBox.RECEIVEE_CHAT_MESSAG_COUNT_ITEM:
                    m1.setSayHelloMsgCount(count);
                    break;
                case MsgBox.RECEIVE_CHAT_MESSAGE_ITEM:
                default:
                    break;
            }
            this.models.add(0, m1);
        } else {
            // 位置为负数时直接返回
            if (itemPosition < 0) {
                return;
            }
            if (itemPosition >= this.models.size()) {
                itemPosition = this.models.size() - 1;
            }
            compare(count, itemtype, itemPosition);
        }
    }

    public void clearData() {
        models.clear();
    }

    @Override
    public int getCount() {
        // Returns 0 for an empty list, which is what keeps getItem from being asked for row 0 of
        // an empty list.
        int ccount;
        if (models != null && models.size() > 0) {
            ccount = models.size();
        } else {
            ccount = 0;
        }
        return ccount;
    }

    @Override
    public MsgBox getItem(int position) {
        // Returns null only for an empty list; an out-of-range position on a non-empty list throws
        // from ArrayList.get.
        MsgBox item = null;
        if (models != null && models.size() > 0) {
            item = models.get(position);
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads models directly, so a position outside the list throws; a null entry yields -1,
        // which ListView treats as "do not recycle this row".
        MsgBox model = models.get(position);

        return model != null ? model.getItemType() : -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);

        View v = convertView;
        PersonalLetterMessageViewHolder personalLetterMessageViewHolder = null;
        ReceiveSayHelloCountViewHolder receiveSayHelloCountViewHolder = null;

        // May be null for a null entry; each branch below tolerates that by skipping its binding,
        // leaving a recycled view's old contents in place.
        MsgBox model = getItem(position);

        switch (viewType) {
            case MsgBox.RECEIVEE_CHAT_MESSAG_COUNT_ITEM:
            case MsgBox.RECEIVE_MESSAGE_QA_ITEM:
                // convertView is only reused within the same view type, so the tag is always the
                // holder class made for this layout; the Q&A and say-hello types share the layout
                // and holder but recycle separately.
                if (v == null) {
                    receiveSayHelloCountViewHolder = new ReceiveSayHelloCountViewHolder();
                    v = View.inflate(
                            mContext,
                            LayoutIds.personal_letter_list_item_receive_count_layout,
                            null);
                    receiveSayHelloCountViewHolder.countTextView = (TextView) v.findViewById(ViewIds.receive_message_count);
                    receiveSayHelloCountViewHolder.line = v.findViewById(ViewIds.line);
                    receiveSayHelloCountViewHolder.icon = (ImageView) v.findViewById(ViewIds.icon);
                    receiveSayHelloCountViewHolder.imgLook = (ImageView) v.findViewById(ViewIds.img_look);

                    v.setTag(receiveSayHelloCountViewHolder);
                } else {
                    receiveSayHelloCountViewHolder = (ReceiveSayHelloCountViewHolder) v.getTag();
                }

                if (viewType == MsgBox.RECEIVE_MESSAGE_QA_ITEM) {
                    receiveSayHelloCountViewHolder.icon.setImageResource(DrawableIds.qa_dir_icon);
                    // When the Q&A header is the only row it has nothing below it, so its divider
                    // line is hidden but keeps its space.
                    if (getCount() == 1) {
                        receiveSayHelloCountViewHolder.line.setVisibility(View.INVISIBLE);
                    } else {
                        receiveSayHelloCountViewHolder.line.setVisibility(View.VISIBLE);
                    }
                } else {
                    receiveSayHelloCountViewHolder.icon.setImageResource(DrawableIds.sixin_hi);

                    if (mUser != null) {
                        // For the say-hello header, the line is hidden only when the user's gender
                        // is 0 and this is the only row; in every other case, including no user,
                        // it is shown.
                        if (mUser.getGender() == 0 && getCount() == 1) {
                            //过滤掉女
                            receiveSayHelloCountViewHolder.line.setVisibility(View.INVISIBLE);
                        } else {
                            receiveSayHelloCountViewHolder.line.setVisibility(View.VISIBLE);
                        }
                    } else {
                        receiveSayHelloCountViewHolder.line.setVisibility(View.VISIBLE);
                    }
                }

                if (model != null) {
                    int count = 0;
                    String tipString = "";

                    if (viewType == MsgBox.RECEIVE_MESSAGE_QA_ITEM) {
                        count = model.getQAMsgCount();
                        if (count > 0) {
                            tipString = mContext.getResources().getString(StringResourceIds.str_receive_qa_tips);
                        } else {
                            tipString = mContext.getResources().getString(StringResourceIds.str_receive_qa_title);
                        }
                    } else {
                        count = model.getSayHelloMsgCount();
                        if (count > 0) {
                            tipString = mContext.getResources().getString(StringResourceIds.str_receive_say_hello_tips);
                        } else {
                            tipString = mContext.getResources().getString(StringResourceIds.str_receive_say_hello_tips2);
                        }
                    }

                    // With a count, the "(n)" text is inserted into the format string and that
                    // same substring is highlighted, e.g. count 4 gives "(4)" in colour
                    // color_f25e3d inside the tip. With no count, the plain string is shown
                    // unformatted and the arrow icon is hidden.
                    if (count > 0) {
                        StringBuilder countStr = new StringBuilder();
                        countStr.append("(").append(count).append(")");

                        CharSequence showText = StringUtils.highlightText(String.format(tipString, countStr.toString()),
                                null,
                                countStr.toString(),
                                -1.0F,
                                mContext.getResources().getColor(ColorRes.color_f25e3d));

                        // If highlighting returns empty text, the view keeps whatever text it
                        // showed before, which may belong to a recycled row.
                        if (StringUtils.isEmpty(showText) == false) {
                            receiveSayHelloCountViewHolder.countTextView.setText(showText);
                        }

                        receiveSayHelloCountViewHolder.imgLook.setVisibility(View.VISIBLE);
                    } else {
                        receiveSayHelloCountViewHolder.countTextView.setText(tipString);
                        receiveSayHelloCountViewHolder.imgLook.setVisibility(View.GONE);
                    }
                }
                break;
            case MsgBox.RECEIVE_CHAT_MESSAGE_ITEM:
                if (v == null) {
                    personalLetterMessageViewHolder = new PersonalLetterMessageViewHolder();
                    v = View.inflate(
                            mContext,
                            LayoutIds.personal_letter_list_item_receive_chat_message_layout,
                            null);
                    personalLetterMessageViewHolder.userIcon = (ImageView) v.findViewById(ViewIds.user_icon);
                    personalLetterMessageViewHolder.heart = (ImageView)v.findViewById(ViewIds.personal_letter_list_item_heart);
                    personalLetterMessageViewHolder.heartbeatDesc = (TextView)v.findViewById(ViewIds.personal_letter_list_item_heartbeat_desc);
                    personalLetterMessageViewHolder.imgLook = (ImageView) v.findViewById(ViewIds.img_look);
                    personalLetterMessageViewHolder.userNameTextView = (TextView) v.findViewById(ViewIds.user_name);
                    personalLetterMessageViewHolder.descTextView = (TextView) v.findViewById(ViewIds.desc_text_view);
                    personalLetterMessageViewHolder.showTimeView = (TextView) v.findViewById(ViewIds.show_time);
                    personalLetterMessageViewHolder.dividerView = v.findViewById(ViewIds.item_divider_view);
                    personalLetterMessageViewHolder.distance = (TextView) v.findViewById(ViewIds.tv_distance);
                    // 动画效果
                    personalLetterMessageViewHolder.heartDrawable = (AnimationDrawable)personalLetterMessageViewHolder.heart.getDrawable();
                    personalLetterMessageViewHolder.personalLetterMyHeart = (TextView) v.findViewById(ViewIds.personal_letter_my_heart);
                    personalLetterMessageViewHolder.giftIcon = (ImageView) v.findViewById(ViewIds.iv_gift);
                    personalLetterMessageViewHolder.unMsgCnt = (TextView) v.findViewById(ViewIds.umsgcnt);

                    //附近的人 距离 相关控件
                    personalLetterMessageViewHolder.ll_nearby_person_item_dis = (LinearLayout) v.findViewById(ViewIds.ll_nearby_person_item_dis);
                    personalLetterMessageViewHolder.tv_nearby_person_item_distance = (TextView) v.findViewById(ViewIds.tv_nearby_person_item_distance);
                    v.setTag(personalLetterMessageViewHolder);
                } else {
                    personalLetterMessageViewHolder = (PersonalLetterMessageViewHolder) v.getTag();
                }
                // Set before the null check, so a recycled row showing a null model also stops
                // accepting a pending load for its previous conversation.
                personalLetterMessageViewHolder.descTextView.setTag(model); // 异步加载的最后一条消息只写回仍显示该会话的行

                if (model != null) {
                    // Runs before the userBase check, so the gift icon is bound even for rows
                    // whose other fields are left untouched.
                    bindGiftIcon(model, personalLetterMessageViewHolder.giftIcon);

                    UserBase userBase = model.getUserBase();
                    if (userBase != null) {

                        if (model.getMyHeartBeat() == 1){
                            //你为Ta心动了
                            personalLetterMessageViewHolder.personalLetterMyHeart.setVisibility(View.VISIBLE);
                        }else {
                            //你为Ta心动了（不显示）
                            personalLetterMessageViewHolder.personalLetterMyHeart.setVisibility(View.GONE);
                        }
                        personalLetterMessageViewHolder.userNameTextView.setText(userBase.getNickName());
                        // The placeholder is set first so a recycled row never flashes the
                        // previous user's avatar while the new one loads; the URL tag lets the
                        // loader match the result to this view.
                        personalLetterMessageViewHolder.userIcon.setImageBitmap(defaultBitmap);

                        Image portrait = userBase.getImage();
                        if (portrait != null) {
                            String url = portrait.getThumbnailUrl();
                            personalLetterMessageViewHolder.userIcon.setTag(url);
                            if (StringUtils.isEmpty(url) == false) {
                                AAHLApplication.getInstance().getImageLoader().get(
                                        url,
                                        ImageOptions.build(
                                                personalLetterMessageViewHolder.userIcon,
                                                defaultBitmap,
                                                defaultBitmap),
                                        imageW,
                                        imageH,
                                        true,
                                        12.0F);
                            }
                        }

                        if (model.isSendHandWritingLetter()) {
                            Logger.warn("test", model.getUserBase().getNickName() + ": type = " + model.getType());
                        } else {
                            Logger.debug("test", model.getUserBase().getNickName() + ": type = " + model.getType());
                        }

                        if (!TextUtils.isEmpty(model.getHeartbeatDesc())) {
                            Logger.warn("test", model.getUserBase().getNickName() + ": heartbeatDesc: " + model.getHeartbeatDesc());
                        } else {
                            Logger.debug("test", model.getUserBase().getNickName() + ": heartbeatDesc: " + model.getHeartbeatDesc());
                        }

                        //只有男性才显示心动
                        if(mUser != null && mUser.isBoy()){
                            // When the combined switch is on and the message is a red-packet or
                            // Q&A voice letter, the heart animates and the description shows,
                            // without checking the other switches.
                            if (mHeartAndDescEnable && model.isRedPacketOrQaVoiceLetter()){
                                personalLetterMessageViewHolder.heartDrawable.start();
                                personalLetterMessageViewHolder.heart.setVisibility(View.VISIBLE);

                                personalLetterMessageViewHolder.heartbeatDesc.setText(model.getHeartbeatDesc());
                                personalLetterMessageViewHolder.heartbeatDesc.setVisibility(View.VISIBLE);

                            }else {
                                //开启聊天列表显示心动展示
                                boolean showHeart = mHeartEnable && (model.isSendHandWritingLetter()
                                        || model.isShowHeart());

                                if (showHeart){
                                    //显示心动
                                    personalLetterMessageViewHolder.heartDrawable.start();
                                    personalLetterMessageViewHolder.heart.setVisibility(View.VISIBLE);
                                }else {
                                    //不显示心动
                                    personalLetterMessageViewHolder.heartDrawable.stop();
                                    personalLetterMessageViewHolder.heart.setVisibility(View.GONE);
                                }
                                if (mHeartbeatDescEnable && (model.isSendHandWritingLetter() || model.isShowHeart())) {
                                    //手写信或需显示心动时，才显示心动描述
                                    personalLetterMessageViewHolder.heartbeatDesc.setText(model.getHeartbeatDesc());
                                    personalLetterMessageViewHolder.heartbeatDesc.setVisibility(View.VISIBLE);
                                } else {
                                    //不显示心动描述
                                    personalLetterMessageViewHolder.heartbeatDesc.setText("");
                                    personalLetterMessageViewHolder.heartbeatDesc.setVisibility(View.GONE);
                                }

                                // Runs after the description block above and sets the same view
                                // again, so in this branch the last-visit switch and a non-empty
                                // description decide whether the description ends up visible.
                                if (mRecentlyDes == 1 && !StringUtils.isEmpty(model.getHeartbeatDesc())){
                                    //mRecentlyDes =1 表示开启最近访问开关；desc有值时，才显示
                                    personalLetterMessageViewHolder.heartbeatDesc.setText(model.getHeartbeatDesc());
                                    personalLetterMessageViewHolder.heartbeatDesc.setVisibility(View.VISIBLE);
                                }else {
                                    personalLetterMessageViewHolder.heartbeatDesc.setText("");
                                    personalLetterMessageViewHolder.heartbeatDesc.setVisibility(View.GONE);
                                }
                            }
                        }else {
                            //不显示心动描述
                            personalLetterMessageViewHolder.heartbeatDesc.setVisibility(View.GONE);
                            //不显示心动
                            personalLetterMessageViewHolder.heart.setVisibility(View.GONE);
                        }
                        // 附近的人 距离
                        DistanceHelper.showMessageDistance(model, personalLetterMessageViewHolder.heartbeatDesc, personalLetterMessageViewHolder.heart, personalLetterMessageViewHolder.ll_nearby_person_item_dis,
                                personalLetterMessageViewHolder.tv_nearby_person_item_distance);

                        String msg = model.getMatchInfo();
                        // With limit -1, split keeps trailing empty entries, so any string
                        // containing a comma yields at least two entries, and an input such as
                        // "25,170cm," gives an empty distance.
                        if (StringUtils.isEmpty(msg) == false && msg.contains(",") && msg.split(",", -1) != null && msg.split(",", -1).length > 0) {
                            bindText(personalLetterMessageViewHolder.descTextView, personalLetterMessageViewHolder.distance, msg.split(",", -1));
                        } else {
                            personalLetterMessageViewHolder.distance.setVisibility(View.GONE);
                            // Builds the description from age, formatted user info and province,
                            // separated by two spaces, for any user id that is non-empty and not
                            // "1"; those two cases get an empty description instead.
                            if (!StringUtils.isEmpty(userBase.getId()) && (!"1".equals(userBase.getId()))) {
                                StringBuilder builder = new StringBuilder();

                                int age = userBase.getAge();
                                if (age > 0) {
                                    builder.append(age + "");
                                }

                                String height = "";
                                if (!StringUtils.isEmpty(userBase.getHeight()) && (!"0".equals(userBase.getHeight()))) {
                                    height = userBase.getHeight();
                                }

                                String info = ToastUtil.formatUserInfo(userBase.getAge(), height, userBase.getIncome());
                                if (!StringUtils.isEmpty(info)) {
                                    builder.append(info + "  ");
                                }
                                Area area = userBase.getArea();
                                if (area != null) {
                                    String province = area.getProvinceName();
                                    if (!StringUtils.isEmpty(province)) {
                                        builder.append(province + "  ");
                                    }
                                }

                                // Unread rows set their preview synchronously from the MsgBox and
                                // show the unread badge. Read rows hide the badge and fetch the
                                // last message by uid, showing the profile text until it arrives.
                                if (model.getIsRead() == 0) {
                                    personalLetterMessageViewHolder.descTextView.setText(builder);
                                    MessageTextHelper.setMsgBoxText(personalLetterMessageViewHolder.descTextView, model);
                                    MessageTextHelper.showIfFirstPosition(model.getIsRead(),
                                            personalLetterMessageViewHolder.unMsgCnt);
                                } else {
                                    personalLetterMessageViewHolder.unMsgCnt.setVisibility(View.GONE);
                                    final PersonalLetterMessageViewHolder chatMessageViewHolder = personalLetterMessageViewHolder;
                                    MessageTextHelper.loadMessage(model.getUid(), new ResponseListener<Message>() {

                                        @Override
                                        public void onResponse(Message msg) {
                                            // The row may have been recycled for another
                                            // conversation while loading, so the result is only
                                            // applied when the tag still holds this exact MsgBox.
                                            if (chatMessageViewHolder.descTextView.getTag() != model) {
                                                return;
                                            }
                                            if (msg != null) {
                                                chatMessageViewHolder.descTextView.setText(builder);
                                                MessageTextHelper.setMessageText(chatMessageViewHolder.descTextView, msg);
                                            } else {
                                                // With no message, the profile text alone is shown,
                                                // replacing any preview left from a recycled row.
                                                chatMessageViewHolder.descTextView.setText(builder);
                                            }
                                        }
                                    });
                                }
                            } else {
                                personalLetterMessageViewHolder.descTextView.setText("");
                            }
                        }

                        String time = model.getTime();
                        String timeFormat = "";
                        if (DateUtils.isToday(time)) {
                            timeFormat = "";
                        } else if (DateUtils.isThisYear(time)) {
                            timeFormat = "";
                        }

                        // The timeFormat values chosen above are passed to DateUtils.reformat
                        // along with the raw time.
                        personalLetterMessageViewHolder.showTimeView.setText(DateUtils.reformat(time, timeFormat));

                        // The arrow icon shows only for unread conversations (isRead 0), matching
                        // the unread badge above.
                        if (model.getIsRead() == 0) {
                            personalLetterMessageViewHolder.imgLook.setVisibility(View.VISIBLE);
                        } else {
                            personalLetterMessageViewHolder.imgLook.setVisibility(View.GONE);
                        }

                        // Reset to visible first because a recycled view may have been the hidden
                        // last row before.
                        personalLetterMessageViewHolder.dividerView.setVisibility(View.VISIBLE);
                        if (isRecomm && position == models.size() - 1) {
                            personalLetterMessageViewHolder.dividerView.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                break;
            default:
                break;
        }

        return v;
    }

    /**
     * Only messages of type 13 with a non-empty icon URL show a gift icon. A relative URL is
     * prefixed with the server URL and a slash, e.g. "gift/a.png" becomes the server URL followed
     * by "/gift/a.png"; all other rows hide the view.
     */
    private void bindGiftIcon(MsgBox model, ImageView iv) {
        String giftIconUrl = model.getGiftIconUrl();

        if (model.getType() == 13 && !TextUtils.isEmpty(giftIconUrl)) {
            if (!giftIconUrl.startsWith("http")) {
                giftIconUrl = AAHLApplication.getInstance().getServerUrl() + "/" + giftIconUrl;
            }
            iv.setVisibility(View.VISIBLE);
            // The size requested is the view's measured size, which is whatever the last layout
            // pass produced for the reused view.
            AAHLApplication.getInstance().getImageLoader().get(giftIconUrl,
                    ImageOptions.build(iv, null, null),
                    iv.getMeasuredWidth(), iv.getMeasuredHeight(), false,
                    2.0F);
        } else {
            iv.setVisibility(View.GONE);
        }
    }

    /**
     * 最后一项显示为距离，其余拼接为描述
     *
     * @param descView
     * @param distance
     * @param msgs
     */
    private void bindText(TextView descView, TextView distance, String[] msgs) {
        // The last entry goes to the distance view and the others are joined with two spaces each.
        // For ["25", "170cm", "3km"] the description is "25  170cm  " and the distance is "3km".
        // For ["", "5km"] the description is only spaces, so the fallback privacy text is shown
        // instead.
        try {
            distance.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < msgs.length; i++) {
                if (i == msgs.length - 1) {
                    distance.setText(msgs[i]);
                } else {
                    builder.append(msgs[i] + "  ");
                }
            }
            String txt = builder.toString();
            if (TextUtils.isEmpty(txt.replaceAll(" ", ""))) {
                txt = "资料保密，建立联系后可见";
            }
            descView.setText(txt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //比较
    private void compare(int count, int itemtype, int position) {
        MsgBox model;
        // Step one searches rows 0..position, inclusive, for an existing header of the same type;
        // if found, it updates that header's count, refreshes, and stops.
        for (int i = 0; i <= position; i++) {
            model = models.get(i);
            if (model.getItemType() == itemtype) {
                switch (itemtype) {
                    case MsgBox.RECEIVE_MESSAGE_QA_ITEM:
                        model.setQAMsgCount(count);
                        notifyDataSetChanged();
                        return;
                    case MsgBox.RECEIVEE_CHAT_MESSAG_COUNT_ITEM:
                        model.setSayHelloMsgCount(count);
                        notifyDataSetChanged();
                        return;
                    default:
                        break;
                }
            }
        }
        // Step two walks back from position-1 for the nearest header of the other type. A Q&A
        // header gets a new row placed after it, carrying the say-hello count; a say-hello header
        // gets the new row placed before it, so the Q&A header stays first. E.g. [SayHello, chat,
        // chat] with a Q&A count of 3 at position 2 becomes [Q&A(3), SayHello, chat, chat].
        for (int c = position - 1; c >= 0; c--) {
            model = models.get(c);
            int type = model.getItemType();
            MsgBox model_ = new MsgBox();
            model_.setItemType(itemtype);
            if (type == MsgBox.RECEIVE_MESSAGE_QA_ITEM) {
                model_.setSayHelloMsgCount(count);
                models.add(c + 1, model_);

                notifyDataSetChanged();
                return;
            } else if (type == MsgBox.RECEIVEE_CHAT_MESSAG_COUNT_ITEM) {
                if (type != itemtype) {
                    switch (itemtype) {
                        case MsgBox.RECEIVE_MESSAGE_QA_ITEM:
                            model_.setQAMsgCount(count);
                            break;
                        case MsgBox.RECEIVEE_CHAT_MESSAG_COUNT_ITEM:
                        case MsgBox.RECEIVE_CHAT_MESSAGE_ITEM:
                        default:
                            break;
                    }
                }
                models.add(c, model_);
                notifyDataSetChanged();
                return;
            }
        }
        // With no header found, including when position is 0 and the row there differs, the new
        // header is inserted at index 0.
        MsgBox model_ = new MsgBox();
        model_.setItemType(itemtype);
        switch (itemtype) {
            case MsgBox.RECEIVE_MESSAGE_QA_ITEM:
                model_.setQAMsgCount(count);
                break;
            case MsgBox.RECEIVEE_CHAT_MESSAG_COUNT_ITEM:
                model_.setSayHelloMsgCount(count);
                break;
            case MsgBox.RECEIVE_CHAT_MESSAGE_ITEM:
            default:
                break;
        }
        models.add(0, model_);

        notifyDataSetChanged();
        return;
    }

    /**
     * Cached in the row view's tag so getView looks up each child view only once per inflated row.
     */
    private static class PersonalLetterMessageViewHolder {
        ImageView userIcon;
        AnimationDrawable heartDrawable;
        ImageView heart;
        TextView heartbeatDesc;//心动描述
        ImageView imgLook;
        TextView userNameTextView;
        TextView descTextView;
        TextView showTimeView;
        View dividerView;
        TextView distance;
        TextView personalLetterMyHeart;
        ImageView giftIcon;
        TextView unMsgCnt;
        LinearLayout ll_nearby_person_item_dis;//距离背景
        TextView tv_nearby_person_item_distance;//距离
    }

    /**
     * Used for both header types, which share one layout; icon and line are set on every bind
     * because the two types differ in them.
     */
    private static class ReceiveSayHelloCountViewHolder {
        TextView countTextView;
        ImageView imgLook;
        View line;
        ImageView icon;
    }

    class UserIconClick implements View.OnClickListener {

        public UserIconClick(UserBase userBase) {
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Rebuilds the showHeart flag on every row: true when the row's user id is in the list and
     * false otherwise. Rows with a null MsgBox or userBase are left unchanged, a null list changes
     * nothing, and no notify is sent, so the caller must refresh to see the hearts.
     */
    public void setHandwritingLetterTargetUserIds(List<String> targetUserIds){
        if (models != null && targetUserIds != null){
            for (MsgBox msg : models){
                if (msg != null){
                    if (msg.getUserBase() != null){
                        if (targetUserIds.contains(msg.getUserBase().getId())){
                            Logger.debug("test", "msg.setShowHeart(true)");
                            msg.setShowHeart(true);
                        }else {
                            //不在targetUserIds中的重置为false
                            msg.setShowHeart(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes effect on the next getView, where it hides the divider under the last row.
     */
    public void setIsRecommnet(boolean isRecommnet) {
        this.isRecomm = isRecommnet;
    }
}
