/*
 * Backs a chat screen's ListView. It maps each Message's msgType to one of many row layouts,
 * inflates that layout once per recycled view and caches its widgets in a ViewHolder. Per-type
 * helpers then bind each row, sharing the same time-header, avatar and link-rewriting steps.
 * Locally sent messages are appended through sendMsg and tracked by list index, so setSendMsgType
 * can later flip them to sent or failed and clearLocSendMessage can drop them once the server
 * returns the same content. Voice rows share one play position and one AnimationDrawable with the
 * MediaPlayerListener callbacks, which reset both when playback ends or fails. The same object is
 * also the ResponseCallback for avatar uploads.
 */
package com.app.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import com.nineoldandroids.view.ViewHelper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.analytics.tracker.AnalyticsTracker;
import com.app.AAHLApplication;
import com.app.R;
import com.app.ColorRes;
import com.app.DimenRes;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.chat.ButlerMessages;
import com.app.chat.ChatTimeViewFactory;
import com.app.chat.ToastUtil;
import com.app.prefs.AppPreferences;
import com.app.db.MessageCache;
import com.app.model.HaveAnswer;
import com.app.model.Image;
import com.app.model.Message;
import com.app.model.MsgBox;
import com.app.model.QaAnswer;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.request.UploadImgRequest;
import com.app.model.response.UploadImgResponse;
import com.app.net.RequestApi;
import com.app.profile.DictionaryCache;
import com.app.ui.activity.MessageContentActivity;
import com.app.util.UIHelper;
import com.app.widget.MyListView;
import com.app.widget.SmileyParser;
import com.base.callback.MediaPlayerListener;
import com.base.util.Logger;
import com.base.util.date.DateUtils;
import com.base.util.file.FileNameUtils;
import com.base.util.http.ResponseCallback;
import com.base.util.image.BitmapUtil;
import com.base.util.image.ImageOptions;
import com.base.util.image.OnImageLoadCallbackAdapter;
import com.base.util.text.StringUtils;
import com.base.widget.LoadingDialog;
import com.base.widget.RecyclingImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Works only inside MessageContentActivity, which it calls directly for playback (playVoice, stop,
 * release), loading dialogs, the refresh handler and shared flags such as canWriteCard and
 * oppositeUid.
 */
public class MessageChatAdapter extends BaseAdapter implements MediaPlayerListener, ResponseCallback {
	
    /**
     * Rows in display order; a row's index here is both its ListView position and its item id.
     * Besides messages from the caller it holds synthetic rows with negative types: -3 for
     * distance (showDistance), -4 for the text added by addWriteCardDescMessage, and -5, which is
     * drawn by the same time-bubble factory.
     */
    ArrayList<Message> listMessage = new ArrayList<Message>();
    /**
     * Animation of the voice row currently playing. A tap on another voice row replaces it;
     * onStopPlayAnim and stopAudio stop it.
     */
    AnimationDrawable currentAnimDrawable;
    /**
     * Left-side voice TextView whose compound drawable is animating. A tap sets one of this field
     * and currentRightPlayAnimView and nulls the other, so stopAudio knows which side's idle icon
     * to restore.
     */
    TextView currentPlayAnimView;
    TextView currentRightPlayAnimView;
    
	/**
	 * Position of the voice row being played, or -1 when none. Every bound voice row is compared
	 * against it, and tapping the row at this position stops playback instead of restarting it.
	 */
	int currentPlayVoicePosition = -1;

	/**
	 * Adapter of the most recently bound recommendation row; setReplyListMessage creates a new one
	 * on every bind and overwrites this field.
	 */
	private RecomendAnswersAdapter mAdapter ;
    
	/**
	 * 本地发出消息的index, 修改消息是否发出成功
	 */
	ArrayList<Integer> locSendMessageIndexs = new ArrayList<Integer>();
	
    private MsgBox msgBox;
    /**
     * User passed to the constructor. Left-side rows show its avatar, lock overlay and profile
     * link, and unLockShowHead clears its lock flag.
     */
    private UserBase comMember = null;
    
	/**
	 * Current user read from AAHLApplication in the constructor. Right-side rows bind it, its
	 * gender picks both placeholder avatars, and setUserHeader and UserIconClick compare ids
	 * against it.
	 */
	UserBase toMember = null;
    /**
     * Target size for avatar loads in setUserHeader, read from the message_user_image_width and
     * message_user_image_height dimensions.
     */
    private int imageWidht = 0;
    private int imageHeight = 0;
    /**
     * Placeholder avatar for toMember's rows. It stays null when no current user existed at
     * construction, and the same holds for defaultLeftBitmap.
     */
    private Bitmap defaultBitmap = null;
    /**
     * Placeholder for the other side's avatar and for pictures in image rows before their bitmap
     * arrives.
     */
    Bitmap defaultLeftBitmap = null;
    
    /**
     * Overlay drawn over locked type 22 pictures; playBitmap below is the overlay for type 30
     * video rows.
     */
    private Bitmap lockBitmap = null;
    private Bitmap playBitmap = null;
    
    /**
     * Passed to the image loader as a fallback bitmap for the gift picture in type 35 rows.
     */
    private Bitmap defaultBitmapGift = null;
    
    /**
     * Returned by getViewTypeCount as the number of row view types the ListView keeps recycled
     * views for.
     */
    private static final int ITEMCOUNT = 36;
    
    private LayoutInflater mInflater;
    /**
     * Idle voice icons. defaultDrawable sits left of received voice text and defaultRightDrawable
     * right of sent voice text; both are put back whenever an animation stops or a row is bound
     * while not playing.
     */
    Drawable defaultDrawable;
    Drawable defaultRightDrawable;
    private SmileyParser mSmileyParser;
    /**
     * Hosting activity, also used as the Context for inflation, resources, dialogs and UIHelper
     * navigation.
     */
    MessageContentActivity context;
    
    /**
     * Square cell size: one third of the screen width left after subtracting dpToPx for 150. If
     * dpToPx returns 450 for 150, a 1080-pixel screen gives (1080 - 450) / 3 = 210.
     */
    private int defaultWidth = 0;
    private int defaultHeight = 0;
    
    int mMsgType = 0;
    /**
     * Set by unLockShowHead so the next QA row bound with an unlocked comMember plays the shake
     * animation. That row clears it again, so the shake plays once.
     */
    private boolean isShowHead = false;
    
    final DictionaryCache pool = DictionaryCache.getInstance();
    /**
     * Copy of context.onStateChange taken in the constructor; a boolean is copied by value, so
     * later changes on the activity are not seen. When true, locked image rows bind as unlocked
     * and avatar taps skip the card step.
     */
    boolean onStateChange = false;
    boolean hasRedPacketUse=false;
    
    /**
	 * 悄悄话消息随机使用的封面图
	 */
	private static final int[] resIds = {
		DrawableIds.cover_1,
		DrawableIds.cover_2,
		DrawableIds.cover_3
	};
    
	int returnUploadType = -1;
    
    /**
     * Decodes every resource bitmap once here so getView can reuse them. toMember must be read
     * before the gender branch that picks the placeholders. setPlaySoundListener registers this
     * adapter with the activity so its MediaPlayerListener methods receive playback events.
     */
    public MessageChatAdapter(MessageContentActivity context, UserBase userBase, MsgBox msgBox) {
    	mInflater = LayoutInflater.from(context);
    	this.context = context;
    	this.msgBox = msgBox;
    	onStateChange = context.onStateChange;
    	
        defaultDrawable = context.getResources().getDrawable(DrawableIds.receive_voice_icon_3);
        defaultRightDrawable = context.getResources().getDrawable(DrawableIds.send_voice_icon_3);
        imageWidht = (int)context.getResources().getDimension(DimenRes.message_user_image_width);
        imageHeight = (int)context.getResources().getDimension(DimenRes.message_user_image_height);
        
        mSmileyParser = SmileyParser.getInstance(context);
        
        lockBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.lock);
        
        playBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.uvv_itv_player_play);
        
        comMember = userBase;
        
        toMember = AAHLApplication.getInstance().getCurrentUser();
        
        defaultBitmapGift = BitmapFactory.decodeResource(context.getResources(), DrawableIds.picture_ico);
        
        // Gender 0 selects man_user_icon_default for the user's own rows and
        // woman_user_icon_default for the other side; any other value swaps the two. With no
        // current user both placeholders stay null.
        if(toMember != null){
        	if(toMember.getGender() == 0){
        		defaultBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.man_user_icon_default);
        		defaultLeftBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.woman_user_icon_default);
        	} else {
        		defaultBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.woman_user_icon_default);
        		defaultLeftBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.man_user_icon_default);
        	}
        }
        
        context.setPlaySoundListener(this);
        // Stores the dpToPx result for 8 in the field declared further down; field initializers
        // run before this body, so its initial 0 is overwritten here.
        left = (int) BitmapUtil.dpToPx(context, 1, 8);
        defaultWidth = (AppPreferences.getContext().getScreenWidth()-(int)BitmapUtil.dpToPx(context, 1, 150))/3;
        defaultHeight = defaultWidth;
    }

    /**
     * Appends datas, then lets showDistance add at most one distance row and ButlerMessages insert
     * its rows into the same list. Null or empty datas skips showDistance, but ButlerMessages
     * still runs on the current list. No notifyDataSetChanged is called, so callers must refresh
     * the view.
     */
    public void setData(List<Message> datas){
    	if(listMessage == null){
    		listMessage = new ArrayList<Message>();
    	}
    	
    	if(datas != null && datas.size() > 0){
        	listMessage.addAll(datas);
        	this.showDistance(listMessage);
        }
        ButlerMessages.insertButlerMessage(listMessage);
        
    }
    /**
     * Appends a -4 row whose content getView draws through ChatTimeViewFactory, then refreshes.
     * Nothing is added while listMessage is null.
     */
    public void addWriteCardDescMessage(String text){
    	if(listMessage != null){
    		Message message = new Message();
    		message.setMsgType(-4);
    		message.setContent(text);
    		listMessage.add(message);
    		notifyDataSetChanged();
    	}
    }
    /**
     * Scans from the end and removes only the last -4 row. The break right after the removal
     * leaves any earlier -4 rows in place.
     */
    public void removeWriteCardDescMessage(){
    	if(listMessage != null){
    		for(int i = listMessage.size()-1; i >= 0;i--){
    			Message msg = listMessage.get(i);
    			if(msg!=null && msg.getMsgType() == -4){
    				listMessage.remove(i);
    				notifyDataSetChanged();
    				break;
    			}
    		}
    		
    	}
    }
    /**
     * Appends one -3 row that copies the distance of the first message with a non-empty distance,
     * so the distance row always lands at the end of the list. Type 35 rows are skipped;
     * bindGiftData shows their distance field as the gift description. The break right after add
     * stops the loop before it can reach the row it just appended.
     */
    private void showDistance(List<Message> datas){
    	Message message;
    	for (int i = 0 ; i < datas.size(); i++){
    		message = datas.get(i);
    		if(message == null || TextUtils.isEmpty(message.getDistance()))continue;
    		if(message.getMsgType() == 35) continue;
    		Message msg = new Message();
    		msg.setMsgType(-3);
    		msg.setDistance(message.getDistance());
    		datas.add(msg);
    		break;
    	}
    }
    
    /**
     * Marks the header as unlocked: sets isShowHead for the shake animation, clears comMember's
     * lock flag and removes its cached message box. Rows refresh from here only when
     * setSendMsgType finds a pending message, since that is where notifyDataSetChanged runs.
     */
    public void unLockShowHead() {
    	this.isShowHead = true;
    	if(this.comMember != null){
    		this.comMember.setIsLock(0);
    		
			MessageCache.getInstance().deleteMsgBoxById(comMember.getId());
    	}
    	// Type 2 is neither pending (1) nor failed (3), so getView hides both the spinner and the
    	// retry icon on the first still-pending local message.
    	this.setSendMsgType(2);
    }
    
    /**
     * Returns the live list, not a copy; changes made through it show after the next
     * notifyDataSetChanged.
     */
    public ArrayList<Message> getData(){
    	return listMessage;
    }
    
    /**
     * Prepends older messages by rebuilding the list as datas followed by the previous contents.
     * Example: existing [c, d] and datas [a, b] give [a, b, c, d]. A null datas leaves the list as
     * it is, and no refresh is triggered here.
     */
    public void loadMore(List<Message> datas) {
    	if(datas != null) {
    		ArrayList<Message> tempData = new ArrayList<Message>();
    		tempData.addAll(listMessage);
    		listMessage.clear();
        	listMessage.addAll(datas);
        	listMessage.addAll(tempData);
    	}
    }
    
    /**
     * Appends a locally created message and records its index for later status changes. contains
     * uses Message.equals, so a message already in the list is ignored and not recorded twice.
     */
    public void sendMsg(Message msg){
    	if(listMessage.contains(msg)){
    		return;
    	}
    	listMessage.add(msg);
    	// Index of the row just added, i.e. the last position.
    	locSendMessageIndexs.add(listMessage.size()-1);
    	this.notifyDataSetChanged();
    }
    
    
    /**
     * 更改本地缓存消息的状态显示， 发送成功隐藏loading菊花
     */
    public void setSendMsgType(int msgType){
    	// Walks the recorded indices in the order they were added and updates only the first
    	// message still pending (sendType 1). Example: indices [4, 7] where row 4 already has
    	// sendType 2 and row 7 has 1: row 7 takes msgType. Indices beyond the list end are
    	// skipped; only a failure (3) is written to MessageCache.
    	if(locSendMessageIndexs != null && listMessage.size() > 0){
    		int size = locSendMessageIndexs.size();
    		for(int i=0; i<size; i++){
        		int index = locSendMessageIndexs.get(i);
        		if(Logger.debugEnabled) Logger.error("本地添加的数据所在index "+index);
        		if(index >= listMessage.size()) continue;
        		Message msg = listMessage.get(index);
        		if(msg.getSendType() == 1){
        			msg.setSendType(msgType);
        			if(msgType == 3){
        				MessageCache.getInstance().updateMessageValue(msg.getId(), msgType);
        			}
        			notifyDataSetChanged();
        			break;
        		}
        	}
    	}
    }
    
    /**
     * 发送成功清除当前发送的消息在数组中的记录index
     * 
     * @param messages 服务器返回的消息
     */
    public synchronized void clearLocSendMessage(ArrayList<Message> messages){
    	
    	// Returns at once when there are no server messages, no recorded indices or no rows to
    	// compare.
    	if(messages == null || messages.size() == 0 || locSendMessageIndexs == null 
    			|| locSendMessageIndexs.size() <= 0 || listMessage.size() <= 0) return;
    	
    	// Holds the index list's monitor for the whole pass and the message list's monitor per
    	// index, on top of the adapter lock from synchronized, so both lists are read and changed
    	// together.
    	synchronized (locSendMessageIndexs) {
    		
    		List<Integer> tempList = new ArrayList<Integer>();
    		
    		for(int index : locSendMessageIndexs){
        		
    			synchronized (listMessage) {
    				if(index >= listMessage.size()) continue;
    				Message localMessage = listMessage.get(index);
    				// Only rows whose isLocationText is true are compared; others keep their
    				// index.
    				if(!localMessage.isLocationText()) continue;
    				for(Message msg : messages){
    					if(msg == null) continue;
    					if(Logger.debugEnabled) Logger.error("clearLocSendMessage index "+index+", message content--> "+localMessage.getContent() +", new message content--> "+msg.getContent());
    					// Matches on content text alone: the first server message with equal
    					// content removes the local row. Example: local row 6 reads "hi" and the
    					// server list contains "hi", so row 6 is removed and index 6 is queued for
    					// deletion.
    					if(localMessage.getContent().equals(msg.getContent())){
    						
    						// remove(Object) takes the row out by equality. The for-each over
    						// locSendMessageIndexs does not fail, because that list is changed
    						// only after the loop.
    						this.listMessage.remove(localMessage);
    						tempList.add(index);
    						break;
    					}
    				}
				}
        	}
    		
    		// removeAll compares Integer values, so every recorded copy of a matched index goes.
    		locSendMessageIndexs.removeAll(tempList);
		}
    	if(Logger.debugEnabled) Logger.error("clearLocSendMessage locSendMessageIndexs size "+locSendMessageIndexs.size());
    	
    }
    

    @Override
    public int getCount() {
        return listMessage != null? listMessage.size() : 0;
    }

    /**
     * Returns null when position is at or past the end of the list.
     */
    @Override
    public Message getItem(int position) {
        return listMessage != null && position < listMessage.size() ? listMessage.get(position) : null;
    }

    /**
     * The position doubles as the id, so an id follows the slot rather than the message when rows
     * are prepended or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * Maps msgType to a row view type. Most listed types map to themselves; 7, 12 and any unlisted
     * value fall back to 1, the plain left text row. Example: msgType 12 and msgType 99 both
     * render as type 1. Returns -1 for a null message or a position past the end, and getView then
     * binds nothing.
     */
    @Override
    public int getItemViewType(int position) {

    	if(position < listMessage.size()){
    		Message message = listMessage.get(position);
    		
    		if(message != null){
    			int messageType = message.getMsgType();
    			
    			// Logs each lookup only when Logger.debugEnabled is set.
    			if(Logger.debugEnabled) Logger.debug("listMessage messageType = " + messageType + ", content = " + message.getContent());
    			switch (messageType) {
				case -5:
					return -5;
				case -4:
					return -4;
				case -3:
					return -3;
				case 2:
					return 2;
				case 3:
					return 3;
				case 4:
					return 4;
				case 5:
					return 5;
				case 6:
					return 6;
				case 7:
					return 1;
				case 8:
					return 8;
				case 9:
					return 9;
				case 10:
					return 10;
				case 11:
					return 11;
				case 12:
					return 1;
				case 18:
					return 18;
				case 19:
					return 19;
				case 21:
					return 21;
				case 22:
					return 22;
				case 23:
					return 23;
				case 26:
					return 26;
				case 27:
					return 27;
				case 30:
					return 30;
				case 31:
					return 31;
				case 33:
					return 33;
				case 34:
					return 34;
				case 35:
					return 35;
				default:
					return 1;
				}
    		} 
    	}

        return -1;
    }

    @Override
    public int getViewTypeCount() {
        return ITEMCOUNT;
    }
    
    /**
     * Inflates a layout and fills a ViewHolder only when convertView is null; otherwise it reuses
     * the holder stored in the tag. This relies on the ListView handing back a view of the same
     * type, because each bind branch below reads the holder fields set by the matching inflate
     * branch. For type -1 the passed convertView is returned unchanged.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	
    	int messageType = getItemViewType(position);

    	if(messageType != -1){
    		getCount();
    		final Message msg = getItem(position);
    		ViewHolder holder = null;
    		
    		if (convertView == null) {
    			
    			// Type 1 also covers msgType 7, 12 and unknown types, through getItemViewType.
    			if (messageType == 1) {
    				convertView = mInflater.inflate(LayoutIds.message_chat_item_text_left, null);
    				holder = new ViewHolder();
    				holder.sendTime = (TextView) convertView.findViewById(ViewIds.message_chat_send_time);
    				holder.sendContent = (TextView) convertView.findViewById(ViewIds.message_chat_content);
    				holder.userImage = (RecyclingImageView) convertView.findViewById(ViewIds.message_member_image);
    				holder.taHeadLock = (ImageView)convertView.findViewById(ViewIds.setting_item_icon_lock);
    				holder.userName = (TextView) convertView.findViewById(ViewIds.message_member_name);
    				holder.msgTail =(TextView)convertView.findViewById(ViewIds.message_chat_tail);
    				holder.comMessageHintView = (TextView)convertView.findViewById(ViewIds.message_chat_hint);
    			} else if (messageType == 3) {
    				convertView = mInflater.inflate(LayoutIds.message_chat_item_text_right, null);
    				holder = new ViewHolder();
    				holder.sendTime = (TextView) convertView.findViewById(ViewIds.message_chat_send_time);
    				holder.sendContent = (TextView) convertView.findViewById(ViewIds.message_chat_content);
    				holder.sendFailureIcon = (ImageView)convertView.findViewById(ViewIds.btn_message_send_failure);
    				holder.sendMsgProgress = (ProgressBar)convertView.findViewById(ViewIds.send_message_progress);
    				holder.userImage = (RecyclingImageView) convertView.findViewById(ViewIds.message_member_image);
    				holder.userName = (TextView) convertView.findViewById(ViewIds.message_member_name);
    			} else if (messageType == 2) {
    				convertView = mInflater.inflate(LayoutIds.message_chat_item_voice_left, null);
    				holder = new ViewHolder();
    				holder.sendTime = (TextView) convertView.findViewById(ViewIds.message_chat_send_time);
    				holder.sendContent = (TextView) convertView.findViewById(ViewIds.message_chat_voice_content);
    				holder.voiceTime = (TextView) convertView.findViewById(ViewIds.message_chat_voice_time);
    				holder.unreadMessages = (ImageView) convertView.findViewById(ViewIds.unread_voice_messages);
    				holder.userImage = (RecyclingImageView) convertView.findViewById(ViewIds.message_member_image);
    				holder.userName = (TextView) convertView.findViewById(ViewIds.message_member_name);
    				holder.msgTail =(TextView)convertView.findViewById(ViewIds.message_chat_tail);
    				holder.taHeadLock = (ImageView)convertView.findViewById(ViewIds.setting_item_icon_lock);
    				holder.comMessageHintView = (TextView)convertView.findViewById(ViewIds.message_chat_voice_hint);
    			} else if (messageType == 4) {
    				convertView = mInflater.inflate(LayoutIds.message_chat_item_voice_right, null);
    				holder = new ViewHolder();
    				holder.sendTime = (TextView) convertView.findViewById(ViewIds.message_chat_send_time);
    				holder.sendContent = (TextView) convertView.findViewById(ViewIds.message_chat_voice_content);
    				holder.voiceTime = (TextView) convertView.findViewById(ViewIds.message_chat_voice_time);
    				holder.sendFailureIcon = (ImageView)convertView.findViewById(ViewIds.btn_message_send_failure);
    				holder.sendMsgProgress = (ProgressBar)convertView.findViewById(ViewIds.send_message_progress);
    				holder.userImage = (RecyclingImageView) convertView.findViewById(ViewIds.message_member_image);
    				holder.userName = (TextView) convertView.findViewById(ViewIds.message_member_name);
    			} else if (messageType == 5) {
    				convertView = mInflater.inflate(LayoutIds.message_chat_item_bottle_left, null);
    				holder = new ViewHolder();
    				holder.sendTime = (TextView) convertView.findViewById(ViewIds.message_chat_send_time);
    				holder.sendContent = (TextView) convertView.findViewById(ViewIds.message_chat_content);
    				holder.userImage = (RecyclingImageView) convertView.findViewById(ViewIds.message_member_image);
    				holder.userName = (TextView) convertView.findViewById(ViewIds.message_member_name);
    				holder.msgHint = (TextView)convertView.findViewById(ViewIds.message_chat_msg_hint);
    				holder.bottleIcon = (ImageView)convertView.findViewById(ViewIds.bottle_icon);
    				holder.msgTail =(TextView)convertView.findViewById(ViewIds.message_chat_bottle_tail);
    				holder.taHeadLock = (ImageView)convertView.findViewById(ViewIds.setting_item_icon_lock);
    			} else if (messageType == 6) {
    				convertView = mInflater.inflate(LayoutIds.message_chat_item_voice_bottle_left, null);
    				holder = new ViewHolder();
    				holder.sendTime = (TextView) convertView.findViewById(ViewIds.message_chat_send_time);
    				holder.sendContent = (TextView) convertView.findViewById(ViewIds.message_chat_voice_content);
    				holder.voiceTime = (TextView) convertView.findViewById(ViewIds.message_chat_voice_time);
    				holder.unreadMessages = (ImageView) convertView.findViewById(ViewIds.unread_voice_messages);
    				holder.userImage = (RecyclingImageView) convertView.findViewById(ViewIds.message_member_image);
    				holder.userName = (TextView) convertView.findViewById(ViewIds.message_member_name);
    				holder.msgHint = (TextView)convertView.findViewById(ViewIds.message_chat_msg_hint);
    				holder.bottleIcon = (ImageView)convertView.findViewById(ViewIds.bottle_icon);
    				holder.msgTail =(TextView)convertView.findViewById(ViewIds.message_chat_bottle_tail);
    				holder.taHeadLock = (ImageView)convertView.findViewById(ViewIds.setting_item_icon_lock);
    			} else if (messageType == 9) {
    				convertView = mInflater.inflate(LayoutIds.message_chat_item_help_q_right, null);
    				holder = new ViewHolder();
    				holder.sendTime = (TextView) convertView.findViewById(ViewIds.message_chat_send_time);
    				holder.sendContent = (TextView) convertView.findViewById(ViewIds.message_chat_content);
    			} else if (messageType == 10) {
    				convertView = mInflater.inflate(LayoutIds.message_chat_item_help_a_left, null);
    				holder = new ViewHolder();
    				holder.sendTime = (TextView) convertView.findViewById(ViewIds.message_chat_send_time);
    				holder.sendContent = (TextView) convertView.findViewById(ViewIds.message_chat_content);
    				holder.userImage = (RecyclingImageView) convertView.findViewById(ViewIds.message_member_image);
    				holder.userName = (TextView) convertView.findViewById(ViewIds.message_member_name);
    				holder.msgTail =(TextView)convertView.findViewById(ViewIds.message_chat_tail);
    			} else if (messageType == 8) {
    				convertView = mInflater.inflate(LayoutIds.chat_message_qa_item, null);
    				holder = new ViewHolder();
    				
    				holder.qaQuestionName = (TextView)convertView.findViewById(ViewIds.quesdtion_title);
    				
    				holder.taHead = (ImageView)convertView.findViewById(ViewIds.setting_item_icon);
    				holder.taHeadLock = (ImageView)convertView.findViewById(ViewIds.setting_item_icon_lock);
    				holder.taQuetionText = (TextView)convertView.findViewById(ViewIds.setting_item_name);
    				
    				holder.myHead = (ImageView)convertView.findViewById(ViewIds.setting_item_icon_buttom);
    				holder.myQuetionText = (TextView)convertView.findViewById(ViewIds.setting_item_name_buttom);
    				
    			} else if (messageType == 11) {
    				convertView = mInflater.inflate(LayoutIds.message_chat_item_text_left, null);
    				holder = new ViewHolder();
    				holder.sendTime = (TextView) convertView.findViewById(ViewIds.message_chat_send_time);
    				holder.sendContent = (TextView) convertView.findViewById(ViewIds.message_chat_content);
    				holder.userImage = (RecyclingImageView) convertView.findViewById(ViewIds.message_member_image);
    				holder.taHeadLock = (ImageView)convertView.findViewById(ViewIds.setting_item_icon_lock);
    				holder.userName = (TextView) convertView.findViewById(ViewIds.message_member_name);
    				holder.msgTail =(TextView)convertView.findViewById(ViewIds.message_chat_tail);
    			} else if (messageType == 19) {
    				convertView = mInflater.inflate(LayoutIds.message_user_recommend_item, null);
    				holder = new ViewHolder();
    				holder.sendTime = (TextView) convertView.findViewById(ViewIds.message_chat_send_time);
    				holder.sendContent = (TextView) convertView.findViewById(ViewIds.message_chat_content);
    				holder.userImage = (RecyclingImageView) convertView.findViewById(ViewIds.message_member_image);
    				holder.userName = (TextView) convertView.findViewById(ViewIds.message_member_name);
    				holder.userAge = (TextView) convertView.findViewById(ViewIds.user_age);
    				holder.userHeight = (TextView) convertView.findViewById(ViewIds.user_height);
    				holder.questionTitle = (TextView) convertView.findViewById(ViewIds.question_title);
    				holder.recyclerView = (MyListView) convertView.findViewById(ViewIds.recycler);
    			}else if (messageType == 18 || messageType == 21) {
    				convertView = mInflater.inflate(LayoutIds.message_chat_item_image_text_left, null);
    				holder = new ViewHolder();
    				holder.sendTime = (TextView) convertView.findViewById(ViewIds.message_chat_send_time);
    				holder.sendContent = (TextView) convertView.findViewById(ViewIds.message_chat_content);
    				holder.userImage = (RecyclingImageView) convertView.findViewById(ViewIds.message_member_image);
    				holder.image = (ImageView)convertView.findViewById(ViewIds.image);
    				holder.imageMask = (ImageView)convertView.findViewById(ViewIds.iv_mask);
    				holder.message_chat_content_layout = (View) convertView.findViewById(ViewIds.message_chat_content_layout);
    			}else if (messageType == 22) {
    				convertView = mInflater.inflate(LayoutIds.message_chat_item_image_text_left, null);
    				holder = new ViewHolder();
    				holder.sendTime = (TextView) convertView.findViewById(ViewIds.message_chat_send_time);
    				holder.sendContent = (TextView) convertView.findViewById(ViewIds.message_chat_content);
    				holder.userImage = (RecyclingImageView) convertView.findViewById(ViewIds.message_member_image);
    				holder.image = (ImageView)convertView.findViewById(ViewIds.image);
    				holder.imageMask = (ImageView)convertView.findViewById(ViewIds.iv_mask);
    				holder.message_chat_content_layout = (View) convertView.findViewById(ViewIds.message_chat_content_layout);
    			}else if (messageType == 23) {
    				convertView = mInflater.inflate(LayoutIds.message_chat_item_left_redpacket, null);
    				holder = new ViewHolder();
    				holder.sendTime = (TextView) convertView.findViewById(ViewIds.message_chat_send_time);
    				holder.sendContent = (TextView) convertView.findViewById(ViewIds.message_chat_content);
    				holder.userImage = (RecyclingImageView) convertView.findViewById(ViewIds.message_member_image);
    				holder.message_chat_content_layout = (View) convertView.findViewById(ViewIds.message_chat_content_layout);
    			}else if (messageType == 26) {
    				convertView = mInflater.inflate(LayoutIds.message_chat_item_left_redpacket_v2, null);
    				holder = new ViewHolder();
    				holder.sendTime = (TextView) convertView.findViewById(ViewIds.message_chat_send_time);
    				holder.sendContent = (TextView) convertView.findViewById(ViewIds.message_chat_content);
    				holder.redpacket_desc = (TextView) convertView.findViewById(ViewIds.tv_desc);
    				holder.userImage = (RecyclingImageView) convertView.findViewById(ViewIds.message_member_image);
    				holder.message_chat_content_layout = (View) convertView.findViewById(ViewIds.message_chat_content_layout);
    			} else if (messageType == -3) {
    				convertView = mInflater.inflate(LayoutIds.message_content_distance_layout, null);
    				TextView tv_distance = (TextView)convertView.findViewById(ViewIds.tv_distance);
    				tv_distance.setText(msg.getDistance());
    				holder = new ViewHolder();
    			} else if (messageType == -4) {
					convertView = ChatTimeViewFactory.createTimeBubble(context, msg.getContent());
					holder = new ViewHolder();
				} else if (messageType == -5){
					convertView = ChatTimeViewFactory.createTimeBubble(context, msg.getContent());
					holder = new ViewHolder();
				}else if (messageType == 27) {
					convertView = mInflater.inflate(LayoutIds.message_chat_item_gift_text_left, null);
    				holder = new ViewHolder();
    				holder.sendTime = (TextView) convertView.findViewById(ViewIds.message_chat_send_time);
    				holder.sendContent = (TextView) convertView.findViewById(ViewIds.message_chat_content);
    				holder.userImage = (RecyclingImageView) convertView.findViewById(ViewIds.message_member_image);
    				holder.userName = (TextView) convertView.findViewById(ViewIds.message_member_name);
    				holder.comMessageHintView = (TextView)convertView.findViewById(ViewIds.message_chat_hint);
				}else if (messageType == 31) {
					
					// Type 31 uses its own layout but is bound like a plain left text row.
					convertView = mInflater.inflate(LayoutIds.message_chat_item_butler_text_left, null);
    				holder = new ViewHolder();
    				holder.sendTime = (TextView) convertView.findViewById(ViewIds.message_chat_send_time);
    				holder.sendContent = (TextView) convertView.findViewById(ViewIds.message_chat_content);
    				holder.userImage = (RecyclingImageView) convertView.findViewById(ViewIds.message_member_image);
    				holder.userName = (TextView) convertView.findViewById(ViewIds.message_member_name);
    				holder.comMessageHintView = (TextView)convertView.findViewById(ViewIds.message_chat_hint);
				}else if (messageType == 33) {
					// Call row: bindImageMsg shows a fixed voice_tag picture in it instead of
					// loading a URL.
					convertView = mInflater.inflate(LayoutIds.message_chat_item_call, null);
					holder = new ViewHolder();
					
    				holder.sendTime = (TextView) convertView.findViewById(ViewIds.message_chat_send_time);
    				holder.sendContent = (TextView) convertView.findViewById(ViewIds.message_chat_content);
    				holder.userImage = (RecyclingImageView) convertView.findViewById(ViewIds.message_member_image);
    				holder.image = (ImageView)convertView.findViewById(ViewIds.image);
    				holder.message_chat_content_layout = (View) convertView.findViewById(ViewIds.message_chat_content_layout);
				}else if (messageType == 30) {
    				convertView = mInflater.inflate(LayoutIds.message_chat_item_image_text_left, null);
    				holder = new ViewHolder();
    				holder.msgTail =(TextView)convertView.findViewById(ViewIds.message_chat_tail);
    				holder.sendTime = (TextView) convertView.findViewById(ViewIds.message_chat_send_time);
    				holder.sendContent = (TextView) convertView.findViewById(ViewIds.message_chat_content);
    				holder.userImage = (RecyclingImageView) convertView.findViewById(ViewIds.message_member_image);
    				holder.image = (ImageView)convertView.findViewById(ViewIds.image);
    				holder.imageMask = (ImageView)convertView.findViewById(ViewIds.iv_mask);
    				holder.message_chat_content_layout = (View) convertView.findViewById(ViewIds.message_chat_content_layout);
    			}else if (messageType == 34) {
					convertView = mInflater.inflate(LayoutIds.message_chat_item_card_msg, null);
    				holder = new ViewHolder();
    				holder.sendTime = (TextView) convertView.findViewById(ViewIds.message_chat_send_time);
    				holder.sendContent = (TextView) convertView.findViewById(ViewIds.tv_name_card_msg);
    				holder.userImage = (RecyclingImageView) convertView.findViewById(ViewIds.message_member_image);
    				holder.cardImage = (RecyclingImageView) convertView.findViewById(ViewIds.iv_card_msg);
    				holder.cardQQ = (TextView) convertView.findViewById(ViewIds.tv_qq_card_msg);
    				holder.message_chat_content_layout = convertView.findViewById(ViewIds.message_card_msg_layout);
    				holder.layout_bottom = (LinearLayout) convertView.findViewById(ViewIds.layout_bottom);
				}else if (messageType == 35) {
					convertView = mInflater.inflate(LayoutIds.message_chat_item_gift_right, null);
					holder = new ViewHolder();
    				holder.sendTime = (TextView) convertView.findViewById(ViewIds.message_chat_send_time_gift);
					holder.sendFailureIcon = (ImageView)convertView.findViewById(ViewIds.btn_message_send_failure_gift);
    				holder.sendMsgProgress = (ProgressBar)convertView.findViewById(ViewIds.send_message_progress_gift);
    				holder.userImage = (RecyclingImageView) convertView.findViewById(ViewIds.message_member_image_gift);
    				holder.userName = (TextView) convertView.findViewById(ViewIds.message_member_name_gift);
    				holder.giftImage = (ImageView)convertView.findViewById(ViewIds.iv_msg_chat_img_gift);
    				holder.sendContent = (TextView) convertView.findViewById(ViewIds.tv_msg_chat_content_gift);
    				holder.giftDes = (TextView) convertView.findViewById(ViewIds.tv_msg_chat_des_gift);
				}
    			// Caching the holder lets a recycled view skip all findViewById calls on its next
    			// bind.
    			if (convertView != null) {
    				convertView.setTag(holder);
    			}
    		} else {
    			holder = (ViewHolder) convertView.getTag();
    		}

    		// Type 11: lock overlay and tail like type 1, but without the say-hello hint.
    		if(messageType == 11){
    			if(comMember != null && comMember.getIsLock() == 1){
    				  holder.taHeadLock.setImageResource(DrawableIds.qa_question_no_head_lock);
    				  holder.taHeadLock.setVisibility(View.VISIBLE);
    			 }else{
       				holder.taHeadLock.setImageDrawable(null);
       				holder.taHeadLock.setVisibility(View.GONE);
       			 }
    			
    			String text = msg.getMsgTail();
    			
    			if(!StringUtils.isEmpty(text)){
    				holder.msgTail.setText(text);
    				holder.msgTail.setVisibility(View.VISIBLE);
    			}else{
    				holder.msgTail.setVisibility(View.GONE);
    			}
    			// Placeholder first; bindTextTypeData then starts the real avatar load through
    			// setUserHeader.
    			holder.userImage.setImageBitmap(defaultLeftBitmap);
    			bindTextTypeData(position, holder.sendTime, holder.sendContent, holder.userImage, holder.userName, msg, comMember, messageType);
    		}else if (messageType == 8) {
                String title;
                HaveAnswer answer = msg.getHaveAnswer();
                if (answer != null) {
    				if (comMember.getGender() == 1) {
    					title = "她答：";
    				} else {
    					title = "他答：";
    				}
                	if (msg.getQaQuestion() != null) {
                		holder.qaQuestionName.setText(msg.getQaQuestion().getText());
                	}
                	QaAnswer myAnswer = answer.getMyAnswer();
                	QaAnswer taAnswer = answer.getTaAnswer();
                	
                	if(myAnswer != null){
                		setUserHeader(holder.myHead, toMember);
                		String qaText = "我答：" + myAnswer.getText();
                		holder.myQuetionText.setText(qaText);
                	}
                	if (taAnswer != null) {
						// The color of the other user's answer depends on whether both answers
						// share an id: the same id uses notification_list_item_text_color,
						// different ids use color_f25e3d. Both prefixes are three characters long,
						// so start index 3 colors only the answer text.
						if (isSameAnswer(answer)) {
							String qaText = title + taAnswer.getText();
							setSpan(ColorRes.notification_list_item_text_color, 3, qaText, holder.taQuetionText); 
						} else {
							String qaText = title + taAnswer.getText();
							setSpan(ColorRes.color_f25e3d, 3, qaText, holder.taQuetionText); 
						}
						holder.taHead.setOnClickListener(new UserIconClick(comMember));
						setUserHeader(holder.taHead, comMember);
						
                		// A locked comMember shows the lock image. Otherwise isShowHead decides
                		// between playing the shake once and clearing the overlay.
                		if(comMember != null && comMember.getIsLock() == 1){
                				holder.taHeadLock.setImageResource(DrawableIds.qa_question_no_head_lock);
                				holder.taHeadLock.setVisibility(View.VISIBLE);
                		}else {
                			// The flag is consumed here, so only the first QA row bound after
                			// unLockShowHead animates.
                			if (isShowHead) {
                				this.isShowHead = false;
                				setAnim(holder.taHeadLock);
                			} else {
                				holder.taHeadLock.setImageDrawable(null);
                				holder.taHeadLock.setVisibility(View.GONE);
                			}
                		}
					}
                }
    		} else if (messageType == 1){

    			// Lock overlay follows comMember's isLock flag: 1 shows qa_question_no_head_lock,
    			// anything else clears and hides it.
    			if(comMember != null && comMember.getIsLock() == 1){
          			holder.taHeadLock.setImageResource(DrawableIds.qa_question_no_head_lock);
          			holder.taHeadLock.setVisibility(View.VISIBLE);
          		}else {
          			holder.taHeadLock.setImageDrawable(null);
          			holder.taHeadLock.setVisibility(View.GONE);
          		}
    			
    			TextView comMessageHintView = holder.comMessageHintView;
    			if(comMessageHintView != null){
    				// The hint shows for say-hello messages; INVISIBLE rather than GONE keeps the
    				// same layout space on other rows.
    				if(msg.getIsSayHelloMsg() == 1){
    					comMessageHintView.setVisibility(View.VISIBLE);
    				}else{
    					comMessageHintView.setVisibility(View.INVISIBLE);
    				}
    			}
    			
    			String text = msg.getMsgTail();
    			
    			// The tail line shows only when non-empty; GONE removes it from the layout so no
    			// empty gap is left.
    			if(!StringUtils.isEmpty(text)){
    				holder.msgTail.setText(text);
    				holder.msgTail.setVisibility(View.VISIBLE);
    			}else{
    				holder.msgTail.setVisibility(View.GONE);
    			}
    			holder.userImage.setImageBitmap(defaultLeftBitmap);
    			bindTextTypeData(position, holder.sendTime, holder.sendContent, holder.userImage, holder.userName, msg, comMember, messageType);
    		} else if (messageType == 3) {
    			// Sent text binds toMember with the user's own placeholder avatar.
    			holder.userImage.setImageBitmap(defaultBitmap);
    			bindTextTypeData(position, holder.sendTime, holder.sendContent, holder.userImage, holder.userName, msg, toMember, messageType);
    			
				DisplayMetrics dm = context.getResources().getDisplayMetrics();
				// Bubble width limit: screen width minus the dpToPx value for 117; sent messages
				// in the default branch widen it to screen width minus the value for 100.
				int maxWidth = (int) (dm.widthPixels - BitmapUtil.dpToPx(context, 1, 117));

				holder.sendContent.setMaxWidth(maxWidth);
    			// Send state: 1 (pending) shows the spinner, 3 (failed) shows a retry icon, and
    			// any other value hides both and allows the wider bubble.
    			switch(msg.getSendType()){
        		case 1:
        			holder.sendFailureIcon.setVisibility(View.GONE);
        			holder.sendMsgProgress.setVisibility(View.VISIBLE);
        			break;
        		case 3:
        			holder.sendFailureIcon.setVisibility(View.VISIBLE);
        			holder.sendMsgProgress.setVisibility(View.GONE);
        			
        			// The message and its position travel on the icon's tags, so the listener
        			// reads whatever row is bound at tap time, even after the view has been
        			// recycled.
        			holder.sendFailureIcon.setTag(msg);
        			holder.sendFailureIcon.setTag(ViewIds.tag_msg_position, position);

        			holder.sendFailureIcon.setOnClickListener(new View.OnClickListener() {
        			    @Override
        			    public void onClick(View v) {
        			    	// Resends through UIHelper with the activity's refresh handler and the
        			    	// tagged position.
        			    	UIHelper.sendMsg(context, context.getRefreshHandler(), (Message) v.getTag(), (Integer) v.getTag(ViewIds.tag_msg_position));
        			    }
        			});
        			break;
        		default:	
        			holder.sendFailureIcon.setVisibility(View.GONE);
        			holder.sendMsgProgress.setVisibility(View.GONE);
        			
					maxWidth = (int) (dm.widthPixels - BitmapUtil.dpToPx(context, 1, 100));
					
					holder.sendContent.setMaxWidth(maxWidth);
        			break;
        		}
    		} else if (messageType == 2) {
    			
    			// Received voice row: lock overlay, hint and tail as in type 1, then voice binding
    			// with the unread marker.
    			if(comMember != null && comMember.getIsLock() == 1){
    				holder.taHeadLock.setImageResource(DrawableIds.qa_question_no_head_lock);
    				holder.taHeadLock.setVisibility(View.VISIBLE);
    			}else {
    				holder.taHeadLock.setImageDrawable(null);
    				holder.taHeadLock.setVisibility(View.GONE);
    			}
    			TextView comMessageHintView = holder.comMessageHintView;
    			if(comMessageHintView != null){
    				if(msg.getIsSayHelloMsg() == 1){
    					comMessageHintView.setVisibility(View.VISIBLE);
    				}else{
    					comMessageHintView.setVisibility(View.INVISIBLE);
    				}
    			}
    			
    			String text = msg.getMsgTail();
    			
    			if(!StringUtils.isEmpty(text)){
    				holder.msgTail.setText(text);
    				holder.msgTail.setVisibility(View.VISIBLE);
    			}else{
    				holder.msgTail.setVisibility(View.GONE);
    			}
    			
    			holder.userImage.setImageBitmap(defaultLeftBitmap);
    			bindVoiceTypeData(position, holder.sendTime, holder.sendContent, holder.voiceTime, 
    					holder.unreadMessages, holder.userImage, holder.userName, msg, comMember, messageType);
    		} else if (messageType == 4) {
    			// Passing null for the unread view is what makes bindVoiceTypeData use right-side
    			// icons and animations.
    			holder.userImage.setImageBitmap(defaultBitmap);
    			bindVoiceTypeData(position, holder.sendTime, holder.sendContent, holder.voiceTime, 
    					null, holder.userImage, holder.userName, msg, toMember, messageType);
    			// While pending or failed, the duration label is hidden in favour of the spinner
    			// or the retry icon.
    			switch(msg.getSendType()){
        		case 1:
        			holder.voiceTime.setVisibility(View.GONE);
        			holder.sendMsgProgress.setVisibility(View.VISIBLE);
        			holder.sendFailureIcon.setVisibility(View.GONE);
        			break;
        		case 3:
        			holder.voiceTime.setVisibility(View.GONE);
        			holder.sendMsgProgress.setVisibility(View.GONE);
        			holder.sendFailureIcon.setVisibility(View.VISIBLE);
        			
        			holder.sendFailureIcon.setTag(msg);
        			holder.sendFailureIcon.setTag(ViewIds.tag_msg_position, position);

        			holder.sendFailureIcon.setOnClickListener(new View.OnClickListener() {
        			    @Override
        			    public void onClick(View v) {
        			    	UIHelper.sendMsg(context, context.getRefreshHandler(), (Message) v.getTag(), (Integer) v.getTag(ViewIds.tag_msg_position));
        			    }
        			});
        			break;
        		default:
        			holder.voiceTime.setVisibility(View.VISIBLE);
        			holder.sendMsgProgress.setVisibility(View.GONE);
        			holder.sendFailureIcon.setVisibility(View.GONE);
        			break;
        		}
    		} else if (messageType == 5) {
    			 
    			// The bottle hint line shows only when non-empty.
    			String hintText = msg.getMsgHint();
       			
       			if(!StringUtils.isEmpty(hintText)){
       				holder.msgHint.setText(hintText);
       				holder.msgHint.setVisibility(View.VISIBLE);
       			}else{
       				holder.msgHint.setVisibility(View.GONE);
       			}
       			
       			// bottleType 2 to 6 pick specific icons; any other value, 0 and 1 included, gets
       			// the ordinary bottle.
       			switch (msg.getBottleType()) {
				case 2:
					holder.bottleIcon.setImageResource(DrawableIds.problem_bottle);
					break;
				case 3:
					holder.bottleIcon.setImageResource(DrawableIds.mood_bottle);
					break;
				case 4:
					holder.bottleIcon.setImageResource(DrawableIds.truth_bottle);
					break;
				case 5:
					holder.bottleIcon.setImageResource(DrawableIds.verify_bottle);
					break;
				case 6:
					holder.bottleIcon.setImageResource(DrawableIds.voice_bottle);
					break;
				default:
					holder.bottleIcon.setImageResource(DrawableIds.ordinary_bottle);
					break;
				}
       			
       			if(comMember != null && comMember.getIsLock() == 1){
      				holder.taHeadLock.setImageResource(DrawableIds.qa_question_no_head_lock);
      				holder.taHeadLock.setVisibility(View.VISIBLE);
      			}else {
      				holder.taHeadLock.setImageDrawable(null);
      				holder.taHeadLock.setVisibility(View.GONE);
      			}
       			
    			String text = msg.getMsgTail();
    			
    			if(!StringUtils.isEmpty(text)){
    				holder.msgTail.setText(text);
    				holder.msgTail.setVisibility(View.VISIBLE);
    			}else{
    				holder.msgTail.setVisibility(View.GONE);
    			}
    			// defaultRightDrawable serves only as a placeholder until setUserHeader's load
    			// replaces it.
    			holder.userImage.setImageDrawable(defaultRightDrawable);
    			bindTextTypeData(position, holder.sendTime, holder.sendContent, holder.userImage, holder.userName, msg, comMember, messageType);
    		} else if (messageType == 6) {
    			
    			// Received voice bottle: the same lock, hint, icon and tail handling as type 5,
    			// then voice binding with the unread marker.
    			if(comMember != null && comMember.getIsLock() == 1){
    				holder.taHeadLock.setImageResource(DrawableIds.qa_question_no_head_lock);
    				holder.taHeadLock.setVisibility(View.VISIBLE);
    			}else {
    				holder.taHeadLock.setImageDrawable(null);
    				holder.taHeadLock.setVisibility(View.GONE);
    			}
    			
    			String hintText = msg.getMsgHint();
    			
    			if(!StringUtils.isEmpty(hintText)){
    				holder.msgHint.setText(hintText);
    				holder.msgHint.setVisibility(View.VISIBLE);
    			}else{
    				holder.msgHint.setVisibility(View.GONE);
    			}
    			
    			switch (msg.getBottleType()) {
				case 2:
					holder.bottleIcon.setImageResource(DrawableIds.problem_bottle);
					break;
				case 3:
					holder.bottleIcon.setImageResource(DrawableIds.mood_bottle);
					break;
				case 4:
					holder.bottleIcon.setImageResource(DrawableIds.truth_bottle);
					break;
				case 5:
					holder.bottleIcon.setImageResource(DrawableIds.verify_bottle);
					break;
				case 6:
					holder.bottleIcon.setImageResource(DrawableIds.voice_bottle);
					break;
				default:
					holder.bottleIcon.setImageResource(DrawableIds.ordinary_bottle);
					break;
				}
       			
    			String text = msg.getMsgTail();
    			
    			if(!StringUtils.isEmpty(text)){
    				holder.msgTail.setText(text);
    				holder.msgTail.setVisibility(View.VISIBLE);
    			}else{
    				holder.msgTail.setVisibility(View.GONE);
    			}
    			
    			holder.userImage.setImageDrawable(defaultRightDrawable);
    			bindVoiceTypeData(position, holder.sendTime, holder.sendContent, holder.voiceTime, 
    					holder.unreadMessages, holder.userImage, holder.userName, msg, comMember, messageType);
    		}else if (messageType == 9) {
    			// Help questions run the time and content steps inline instead of through
    			// bindTextTypeData, since their layout has no avatar or name views.
    			TextView stTime = holder.sendTime;
    			String currentDate = msg.getCreateDate();
    			// Same time-header rule as in bindTextTypeData: compare with the previous row's
    			// anchor and store this row's own anchor.
    			if (position > 0) {
    				Message prevMessage = getItem(position - 1);
    				String prevDate = prevMessage.getPreviousTime();
    				
    				if (StringUtils.isEmpty(prevDate)) {
    					prevDate = prevMessage.getCreateDate();
    				}
    				if (!isShowDate(currentDate, prevDate)) {
    					stTime.setVisibility(View.GONE);
    					msg.setPreviousTime(prevDate);
    				} else {
    					stTime.setVisibility(View.VISIBLE);
    					String frmDate = DateUtils.isToday(currentDate) ? "HH:mm" : "yyyy-MM-dd HH:mm";
						stTime.setText(DateUtils.reformat(currentDate, frmDate));
						msg.setPreviousTime(currentDate);
    				}
    			} else {
					stTime.setVisibility(View.VISIBLE);
					String frmDate = DateUtils.isToday(currentDate) ? "HH:mm" : "yyyy-MM-dd HH:mm";
					stTime.setText(DateUtils.reformat(currentDate, frmDate));
					msg.setPreviousTime(currentDate);
				}
    			
    			TextView textView = holder.sendContent;
				String content = msg.getContent();
    			if (!StringUtils.isEmpty(content)) {
    				// Content is parsed as HTML first, then smiley codes are replaced;
    				// LinkMovementMethod makes the resulting spans respond to taps.
    				textView.setText(mSmileyParser.parse(Html.fromHtml(content)));
    				textView.setMovementMethod(LinkMovementMethod.getInstance());
    				try {
    					CharSequence text = textView.getText();
    					// URLSpans produced by the HTML are swapped for RedirectURLSpan over the
    					// same range, so a tap opens the in-app web view.
    					if (text instanceof Spannable) {
    						Spannable sp = (Spannable) text;  
    						URLSpan[] urls = sp.getSpans(0, text.length(), URLSpan.class);        
    						
    						for(URLSpan url : urls){
    							
    							int start = sp.getSpanStart(url);
    							int end = sp.getSpanEnd(url);
    							
    							sp.removeSpan(url);
    							
    							URLSpan rl = new RedirectURLSpan(url.getURL());
    							sp.setSpan(rl, start, end, 0); 
    							
    							// Links that isResetUrlColor accepts also get a NewClickableSpan
    							// over the same range, which recolors them and removes the
    							// underline.
    							if(isResetUrlColor(rl.getURL())){
    								NewClickableSpan ncSpan = new NewClickableSpan();
	    							sp.setSpan(ncSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    							} 
    						}
    						textView.setText(sp);
    					}

    				} catch (Exception e) {  
	
    					// Any failure while rewriting spans is printed, and the row keeps the text
    					// set above.
    					e.printStackTrace();
    				}  			
    			}
    		}else if (messageType == 10) {
    			// Help answer row: tail line and left text binding, without a lock overlay.
    			String text = msg.getMsgTail();
    			
    			if(!StringUtils.isEmpty(text)){
    				holder.msgTail.setText(text);
    				holder.msgTail.setVisibility(View.VISIBLE);
    			}else{
    				holder.msgTail.setVisibility(View.GONE);
    			}
    			holder.userImage.setImageBitmap(defaultLeftBitmap);
    			bindTextTypeData(position, holder.sendTime, holder.sendContent, holder.userImage, holder.userName, msg, comMember, messageType);
    		}else if(messageType == 19){
    			// Binds the user details first, then the suggested-reply list for the same
    			// message.
    			bindTextTypeRecommendData(position, holder.sendTime, holder.sendContent, holder.userImage, holder.userName, holder.userAge, 
    					holder.userHeight, msg, comMember, messageType);

    			setReplyListMessage(holder.questionTitle, holder.recyclerView, msg, comMember,position);	
    		} else if (messageType == 18 || messageType == 21) {
    			// Types 18 and 21 share bindImageMsg, but 21 is always treated as unlocked there
    			// while 18 depends on the VIP and state flags.
    			bindImageMsg(holder, msg, comMember, position, messageType);
    		} else if (messageType == 22) {
    			bindRealImageMsg(holder, msg, comMember, position);
    		} else if (messageType == 23) {
    			bindRedPacketMsg(holder, msg, comMember, position);
    		} else if (messageType == 26) {
    			bindRedPacketMsgV2(holder, msg, comMember, position);
    		}  else if (messageType == 27) {
    			holder.userImage.setImageBitmap(defaultLeftBitmap);
    			bindTextTypeData(position, holder.sendTime, holder.sendContent, holder.userImage, holder.userName, msg, comMember, messageType);
    		} else if (messageType == 31) {
    			holder.userImage.setImageBitmap(defaultLeftBitmap);
    			bindTextTypeData(position, holder.sendTime, holder.sendContent, holder.userImage, holder.userName, msg, comMember, messageType);
    		}  else if (messageType == 30) {
    		    bindImageMsg(holder, msg, comMember, position, messageType);
    		}  else if (messageType == 33) {
    		    bindImageMsg(holder, msg, comMember, position, messageType);
    		}  else if (messageType == 34) {
    			bindCardMsg(holder, msg, comMember, position, messageType);
    		}else if (messageType == 35) {
    			bindGiftMsg(holder, msg, comMember, position, messageType);
    		} 
    	}
        // convertView is null only when the type was -1 and no view was passed in.
        return convertView;
    }
    
    
    /**
     * Binds toMember rather than the member argument, then applies the same pending, failed and
     * sent handling as right-side text rows, including the retry tags.
     */
    private void bindGiftMsg(ViewHolder holder, Message mData, UserBase member, int position, int messageType2) {
		// getView calls this only with 35, so this branch always runs.
		if (messageType2 == 35) {
			holder.userImage.setImageBitmap(defaultBitmap);
			bindGiftData(holder, mData, toMember, position);
			
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			int maxWidth = (int) (dm.widthPixels - BitmapUtil.dpToPx(context, 1, 117));

			holder.sendContent.setMaxWidth(maxWidth);
			switch(mData.getSendType()){
    		case 1:
    			holder.sendFailureIcon.setVisibility(View.GONE);
    			holder.sendMsgProgress.setVisibility(View.VISIBLE);
    			break;
    		case 3:
    			holder.sendFailureIcon.setVisibility(View.VISIBLE);
    			holder.sendMsgProgress.setVisibility(View.GONE);
    			
    			holder.sendFailureIcon.setTag(mData);
    			holder.sendFailureIcon.setTag(ViewIds.tag_msg_position, position);

    			holder.sendFailureIcon.setOnClickListener(new View.OnClickListener() {
    			    @Override
    			    public void onClick(View v) {
    			    	UIHelper.sendMsg(context, context.getRefreshHandler(), (Message) v.getTag(), (Integer) v.getTag(ViewIds.tag_msg_position));
    			    }
    			});
    			break;
    		default:	
    			holder.sendFailureIcon.setVisibility(View.GONE);
    			holder.sendMsgProgress.setVisibility(View.GONE);
    			
				maxWidth = (int) (dm.widthPixels - BitmapUtil.dpToPx(context, 1, 100));
				
				holder.sendContent.setMaxWidth(maxWidth);
    			break;
    		}
		}
	}
	/**
	 * Fills the gift name, a description parsed as HTML from the message's distance field, and the
	 * gift picture. Relative image paths get the server base URL in front: "/gift/a.png" becomes
	 * getServerUrl() + "/gift/a.png", while a value starting with http is used as it is.
	 */
	private void bindGiftData(ViewHolder holder, Message mData, UserBase toMember, int position) {
		
		TextView stTime = holder.sendTime;
		RecyclingImageView head = holder.userImage;
		TextView text = holder.sendContent;
		TextView giftDes = holder.giftDes;
		ImageView giftImage = holder.giftImage;
		
		if(mData!=null){
			text.setText(mData.getContent());
			giftDes.setText(Html.fromHtml(mData.getDistance()));
			String imageUrl = mData.getImageUrl();
			if(!StringUtils.isEmpty(imageUrl)&& !imageUrl.startsWith("http")){
				imageUrl =AAHLApplication.getInstance().getServerUrl()+imageUrl;
			}
			if(!StringUtils.isEmpty(imageUrl)){
				// Requests the picture at giftImage's measured size, with defaultBitmapGift as the
				// fallback bitmap.
				AAHLApplication.getInstance().getImageLoader() //
						.get(//
							imageUrl, //
								ImageOptions.build(//
										giftImage, //
										null, //
										defaultBitmapGift), //
								giftImage.getMeasuredWidth(), //
								giftImage.getMeasuredHeight(), //
								false);
			}
		}
		// Time header uses the same rule as bindTextTypeData.
		String currentDate = mData.getCreateDate();
		
		if (position > 0) {
			Message prevMessage = getItem(position - 1);
			String prevDate = prevMessage.getPreviousTime();
			
			if (StringUtils.isEmpty(prevDate)) {
				prevDate = prevMessage.getCreateDate();
			}
			if (!isShowDate(currentDate, prevDate)) {
				stTime.setVisibility(View.GONE);
				mData.setPreviousTime(prevDate);
			} else {
				stTime.setVisibility(View.VISIBLE);
				String frmDate = DateUtils.isToday(currentDate) ? "HH:mm" : "yyyy-MM-dd HH:mm";
				stTime.setText(DateUtils.reformat(currentDate, frmDate));
				mData.setPreviousTime(currentDate);
			}
		} else {
			stTime.setVisibility(View.VISIBLE);
			String frmDate = DateUtils.isToday(currentDate) ? "HH:mm" : "yyyy-MM-dd HH:mm";
			stTime.setText(DateUtils.reformat(currentDate, frmDate));
			mData.setPreviousTime(currentDate);
		}
		
		// Avatar and profile link for the current user; nothing is changed when toMember is null.
		if (toMember != null) {
			head.setVisibility(View.VISIBLE);
			head.setOnClickListener(new UserIconClick(toMember));
			setUserHeader(head, toMember);
		}
	}
	/**
	 * 设置回复推荐列表
	 */
	private void setReplyListMessage(TextView questionTitle, MyListView recyclerView, final Message msg, UserBase comMember, final int position) {
		
		// Shows the reply list and its HTML title only when the message carries suggestions;
		// otherwise both views are hidden.
		final ArrayList<String> listReply = msg.getListReply();
		if(listReply != null && listReply.size() > 0){
			recyclerView.setVisibility(View.VISIBLE);
			questionTitle.setVisibility(View.VISIBLE);
			
			questionTitle.setText(Html.fromHtml(msg.getIntroduce()));
			// A fresh adapter is built on each bind and replaces the mAdapter field.
			mAdapter = new RecomendAnswersAdapter(context);
			mAdapter.setData(listReply);
			recyclerView.setAdapter(mAdapter);
			// listReply and position are captured as finals so the listener uses this row's
			// suggestions.
			recyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
					String content = listReply.get(itemPosition);
					
					if(Logger.debugEnabled) Logger.error("onItemClick --> "+position+", content --> "+content);
					
					// Builds a pending (sendType 1) type 3 text message for comMember with
					// hasReply 1. It is shown locally through sendMsg, so its index is recorded,
					// and then sent with position -1.
					Message sendMessage = new Message();
					sendMessage.setMsgType(3);
					sendMessage.setUid(comMember.getId());
					sendMessage.setContent(content);
					sendMessage.setSendType(1);
					sendMessage.setHasReply(1);
					sendMsg(sendMessage);
					UIHelper.sendMsg(context, context.getRefreshHandler(), sendMessage, -1);
				}
			});
		}else{
			questionTitle.setVisibility(View.GONE);
			recyclerView.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Plays the shake_x animation on the lock overlay and, once it ends, shows un_head_lock_1_1 in
	 * it.
	 */
	private void setAnim(final ImageView head) {
		Animation shakeAnim = AnimationUtils.loadAnimation(AAHLApplication.getInstance(), R.anim.shake_x);
		head.startAnimation(shakeAnim);
		shakeAnim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				head.setImageResource(R.drawable.un_head_lock_1_1);
				head.setVisibility(View.VISIBLE);
			}
		});
	}
	
	/**
	 * Colors content from start to its end. start must lie within the content length; with no
	 * context, plain text is set instead.
	 */
	private void setSpan(int color, int start, String content, TextView view) {
		if(context != null) {
			SpannableStringBuilder ss = new SpannableStringBuilder(content);
			ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(color)), start, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (view != null) {
				view.setText(ss);
			}
		} else {
			if (view != null) {
				view.setText(content);
			}
		}
	}
	
	/**
	 * True only when both answers exist and their ids compare equal with ==.
	 */
	private boolean isSameAnswer(HaveAnswer answer) {
		if (answer != null && answer.getMyAnswer() != null && answer.getTaAnswer() != null 
				&& answer.getMyAnswer().getId() == answer.getTaAnswer().getId()) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Assigned dpToPx of 8 in the constructor.
	 */
	private int left = 0;
	
	/**
	 * Applies the time-header rule to holder.sendTime, like the inline copies in the bind methods;
	 * see bindTextTypeData for the rule.
	 */
	private void setTime(int position, Message msg, ViewHolder holder) {
		String currentDate = msg.getCreateDate();
		if (position > 0) {
			Message prevMessage = getItem(position - 1);
			String prevDate = prevMessage.getPreviousTime();
			
			if (StringUtils.isEmpty(prevDate)) {
				prevDate = prevMessage.getCreateDate();
			}
			if (!isShowDate(currentDate, prevDate)) {
				holder.sendTime.setVisibility(View.GONE);
				msg.setPreviousTime(prevDate);
			} else {
				holder.sendTime.setVisibility(View.VISIBLE);
				String frmDate = DateUtils.isToday(currentDate) ? "HH:mm" : "yyyy-MM-dd HH:mm";
				holder.sendTime.setText(DateUtils.reformat(currentDate, frmDate));
				msg.setPreviousTime(currentDate);
			}
		} else {
			holder.sendTime.setVisibility(View.VISIBLE);
			String frmDate = DateUtils.isToday(currentDate) ? "HH:mm" : "yyyy-MM-dd HH:mm";
			holder.sendTime.setText(DateUtils.reformat(currentDate, frmDate));
			msg.setPreviousTime(currentDate);
		}
	}
	
	
	/**
	 * Makes the head visible and loads the user's avatar, preferring the thumbnail URL and falling
	 * back to the full image URL. Nothing is requested when the user, image or both URLs are
	 * missing, which leaves whatever placeholder the caller set.
	 */
	private void setUserHeader(final ImageView head, UserBase user) {
		head.setVisibility(View.VISIBLE);
   		if(user != null){
   			Image image = user.getImage();
   			if  (image != null) {
   				String imageUrl = image.getThumbnailUrl();
   				if (StringUtils.isEmpty(imageUrl)) {
   					imageUrl = image.getImageUrl();
   				}
   				if (!StringUtils.isEmpty(imageUrl)) {
   					String uid = user.getId();
   					// The current user's own avatar uses defaultBitmap as its placeholder; anyone
   					// else uses defaultLeftBitmap. Both loads use the imageWidht by imageHeight
   					// size.
   					if (toMember != null && !StringUtils.isEmpty(uid)
   							&& uid.equals(toMember.getId())) {
						AAHLApplication
								.getInstance()
								.getImageLoader()
								.get(imageUrl,
										ImageOptions.build(head, defaultBitmap,
												defaultBitmap), imageWidht,
										imageHeight, true, 10);
   					} else {
						AAHLApplication
								.getInstance()
								.getImageLoader()
								.get(
										imageUrl,
										ImageOptions.build(head, defaultLeftBitmap,
												defaultLeftBitmap), imageWidht,
										imageHeight, true, 10);
   					}
   				}
   			}
       }
	}
	
	/**
	 * Binds the avatar, name, time, match info, age and height of a recommended user, and only
	 * when member is non-null.
	 */
	private void bindTextTypeRecommendData(int position, TextView stTime, TextView text, RecyclingImageView head, TextView name, TextView userAge, 
			TextView userHeight,Message mData, UserBase member, int messageType) {
		if (member != null) {
			head.setOnClickListener(new UserIconClick(member));
			setUserHeader(head, member);
			name.setText(member.getNickName());
			String currentDate = mData.getCreateDate();
			
			if (position > 0) {
				Message prevMessage = getItem(position - 1);
				String prevDate = prevMessage.getPreviousTime();
				
				if (StringUtils.isEmpty(prevDate)) {
					prevDate = prevMessage.getCreateDate();
				}
				if (!isShowDate(currentDate, prevDate)) {
					stTime.setVisibility(View.GONE);
					mData.setPreviousTime(prevDate);
				} else {
					stTime.setVisibility(View.VISIBLE);
					String frmDate = DateUtils.isToday(currentDate) ? "HH:mm" : "yyyy-MM-dd HH:mm";
					stTime.setText(DateUtils.reformat(currentDate, frmDate));
					mData.setPreviousTime(currentDate);
				}
			} else {
				stTime.setVisibility(View.VISIBLE);
				String frmDate = DateUtils.isToday(currentDate) ? "HH:mm" : "yyyy-MM-dd HH:mm";
				stTime.setText(DateUtils.reformat(currentDate, frmDate));
				mData.setPreviousTime(currentDate);
			}
			
			// Match info is shown as HTML, and only when it is non-empty.
			String text2 = mData.getMatchInfo();
			if(!TextUtils.isEmpty(text2)){
				text.setText(Html.fromHtml(text2));
			}
			// Age 0 is treated as unknown and leaves the age text as it was.
			if(member.getAge()!=0){
				userAge.setText(
					context.getResources().getString(StringResourceIds.str_msg_recommend_age,member.getAge()));
			}
			// Height is a string and must be numeric for Integer.valueOf. Empty or "0" hides the
			// view; any other value is shown through the centimetre format string.
			if(TextUtils.isEmpty(member.getHeight()) || Integer.valueOf(member.getHeight())==0){
				userHeight.setVisibility(View.GONE);
			}else{
				userHeight.setVisibility(View.VISIBLE);
				userHeight.setText(
						context.getResources().getString(StringResourceIds.str_msg_recommend_cm,member.getHeight()));
			}
		}
	}
	
	/**
	 * Shared binding for plain text-style rows: avatar and profile link, time header, then HTML
	 * content with smileys and rewritten links.
	 */
	private void bindTextTypeData(int position, TextView stTime, TextView text, RecyclingImageView head, TextView name, Message mData, UserBase member, int messageType) {
		head.setVisibility(View.VISIBLE);
		// Name labels stay hidden on these rows; the head stays visible even when member is null.
		name.setVisibility(View.GONE);
		if (member != null) {
			head.setVisibility(View.VISIBLE);
			head.setOnClickListener(new UserIconClick(member));
			setUserHeader(head, member);
		}
		// Time-header rule: a row shows its time only when it is more than 5 minutes from the
		// previous row's anchor, which is that row's previousTime or its createDate when unset.
		// Each row stores its own anchor: the inherited one when hidden, its own time when shown.
		// Example: 10:00 shown, 10:03 hidden (3 minutes, anchor stays 10:00), 10:07 shown (7
		// minutes from 10:00, new anchor 10:07).
		String currentDate = mData.getCreateDate();
		
		if (position > 0) {
			Message prevMessage = getItem(position - 1);
			String prevDate = prevMessage.getPreviousTime();
			
			if (StringUtils.isEmpty(prevDate)) {
				prevDate = prevMessage.getCreateDate();
			}
			if (!isShowDate(currentDate, prevDate)) {
				stTime.setVisibility(View.GONE);
				mData.setPreviousTime(prevDate);
			} else {
				stTime.setVisibility(View.VISIBLE);
				// Today's messages show hour and minute only; older ones also show the date.
				String frmDate = DateUtils.isToday(currentDate) ? "HH:mm" : "yyyy-MM-dd HH:mm";
				stTime.setText(DateUtils.reformat(currentDate, frmDate));
				mData.setPreviousTime(currentDate);
			}
		} else {
			// The first row always shows its time and becomes the first anchor.
			stTime.setVisibility(View.VISIBLE);
			String frmDate = DateUtils.isToday(currentDate) ? "HH:mm" : "yyyy-MM-dd HH:mm";
			stTime.setText(DateUtils.reformat(currentDate, frmDate));
			mData.setPreviousTime(currentDate);
		}
		
		String content = mData.getContent();
		if (!StringUtils.isEmpty(content)) {
			// Same HTML, smiley and link handling as the type 9 branch in getView.
			text.setText(mSmileyParser.parse(Html.fromHtml(content)));
			text.setMovementMethod(LinkMovementMethod.getInstance());
			try {
				CharSequence stext = text.getText();
				if (stext instanceof Spannable) {
					Spannable sp = (Spannable) stext;  
					URLSpan[] urls = sp.getSpans(0, stext.length(), URLSpan.class);        

					for(URLSpan url : urls){
						
						int start = sp.getSpanStart(url);
						int end = sp.getSpanEnd(url);
						
						sp.removeSpan(url);
						
						// Each URLSpan is replaced over its original start and end, so the
						// clickable range does not change.
						URLSpan rl = new RedirectURLSpan(url.getURL());
						sp.setSpan(rl, start, end, 0); 

						// Marked links additionally get the recoloring span over the same range.
						if(isResetUrlColor(rl.getURL())){
							NewClickableSpan ncSpan = new NewClickableSpan();
							sp.setSpan(ncSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
					text.setText(sp);
				} 

			} catch (Exception e) {                
				// On failure the parsed text set above stays in place.
				e.printStackTrace();
			}  	    		
		}
	}
	
	/**
	 * Binds a card row: time header, avatar, and the card image together with the bottom bar after
	 * a status check.
	 */
	private void bindCardMsg(final ViewHolder holder, final Message message, UserBase userBase, int position, int messageType) {
		TextView stTime = holder.sendTime;
		RecyclingImageView head = holder.userImage;
		// getView passes 34, so the status check for toMember's id runs on every bind of a card
		// row.
		if(messageType == 34 || onStateChange){
			
			ToastUtil.checkStatus(toMember.getId(),new ResponseCallback() {
				@Override
				public void onResponeStart(String url) {}

				@Override
				public void onLoading(String url, long count, long current) {}

				@Override
				public void onSuccess(String url, Object response) {
					String imageUrl = message.getImageUrl();
					if (!StringUtils.isEmpty(imageUrl)) {
						AAHLApplication.getInstance().getImageLoader().get(imageUrl, ImageOptions.build(holder.cardImage, null, null),
								holder.cardImage.getMeasuredWidth(),holder.cardImage.getMeasuredHeight(),false);
					}
					// Reached only on success; a failed check leaves the bottom bar as it is.
					holder.layout_bottom.setVisibility(View.VISIBLE);
				}

				@Override
				public void onFailure(String url, Throwable error, int code, String msg) {}
			});
		}
		
		// Time header uses the same rule as bindTextTypeData.
		String currentDate = message.getCreateDate();
		if (position > 0) {
			Message prevMessage = getItem(position - 1);
			String prevDate = prevMessage.getPreviousTime();
			
			if (StringUtils.isEmpty(prevDate)) {
				prevDate = prevMessage.getCreateDate();
			}
			if (!isShowDate(currentDate, prevDate)) {
				stTime.setVisibility(View.GONE);
				message.setPreviousTime(prevDate);
			} else {
				stTime.setVisibility(View.VISIBLE);
				String frmDate = DateUtils.isToday(currentDate) ? "HH:mm" : "yyyy-MM-dd HH:mm";
				stTime.setText(DateUtils.reformat(currentDate, frmDate));
				message.setPreviousTime(currentDate);
			}
		} else {
			stTime.setVisibility(View.VISIBLE);
			String frmDate = DateUtils.isToday(currentDate) ? "HH:mm" : "yyyy-MM-dd HH:mm";
			stTime.setText(DateUtils.reformat(currentDate, frmDate));
			message.setPreviousTime(currentDate);
		}
		
		// Avatar and profile link for the member passed in, here comMember.
		if (userBase != null) {
			head.setVisibility(View.VISIBLE);
			head.setOnClickListener(new UserIconClick(userBase));
			setUserHeader(head, userBase);
		}
	}
	
	/**
	 * Binds image-style rows 18, 21, 30 and 33. Unlocked rows show their caption and picture;
	 * locked rows show a random cover, a fixed prompt and a link to gotoAttatationMainActivity.
	 * Both paths then set the time header and the avatar.
	 */
	private void bindImageMsg(ViewHolder holder, Message messageData, UserBase member, int position, int messageType) {
		TextView stTime = holder.sendTime;
		RecyclingImageView head = holder.userImage;
		TextView text = holder.sendContent;
		ImageView image = holder.image;
		ImageView imageMask = holder.imageMask;
		// The picture starts as the left placeholder so a recycled view does not show the previous
		// row's image.
		image.setVisibility(View.VISIBLE);
		image.setImageBitmap(defaultLeftBitmap);
		
		final String videoUrl = messageData.getVideoUrl();
		// A video URL makes the picture open the video player, with the server base URL and the
		// video URL passed in the bundle.
		if(!TextUtils.isEmpty(videoUrl)){
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString(UIHelper.VIDE_BASE_URL, AAHLApplication.getInstance().getServerUrl());
					bundle.putString(UIHelper.VIDEO_URL, videoUrl);
					UIHelper.gotoVideoPlayerView(context, 1, bundle);
				}
			});
		}
        // Types 21, 30 and 33 are always unlocked; type 18 is unlocked only when onStateChange is
        // true or the user is a VIP. Example: a type 18 row for a non-VIP user with onStateChange
        // false takes the locked branch.
        if (messageType == 21 || messageType == 30 || messageType == 33 
    			|| onStateChange || ToastUtil.isVipUser()){
        	// Video rows take their caption from msgTail and overlay the play icon on the picture.
        	if(messageType == 30){
        		String content = messageData.getMsgTail();
        		
        		if(!TextUtils.isEmpty(content)){
        			text.setText(content);
        			text.setVisibility(View.VISIBLE);
        		}else{
        			text.setVisibility(View.GONE);
        		}
        		imageMask.setVisibility(View.VISIBLE);
            	imageMask.setImageBitmap(playBitmap);
        	}else if(messageType == 33){
        		text.setVisibility(View.VISIBLE);
        	}else{
        		// Types 18 and 21 show the message content and remove any overlay left by a
        		// recycled view.
        		text.setText(messageData.getContent());
        		imageMask.setVisibility(View.GONE);
            	imageMask.setImageBitmap(null);
        	}
    		// Call rows show the voice_tag resource, decoded again on each bind; other types load
    		// the image URL.
    		if(messageType == 33){
    			image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.voice_tag));
    		}else{
    			image.setImageBitmap(defaultLeftBitmap);
    			String imgUrl = messageData.getImageUrl();
    			// A non-http path gets the server base URL in front, as in bindGiftData; a null
    			// URL skips both the prefix and the load.
    			if(imgUrl!=null && !imgUrl.startsWith("http")){
    				imgUrl = AAHLApplication.getInstance().getServerUrl() + imgUrl;
    			}
				if (!TextUtils.isEmpty(imgUrl)) {
					AAHLApplication.getInstance().getImageLoader()//
							.get(//
									imgUrl, //
									ImageOptions.build(image, defaultLeftBitmap, defaultLeftBitmap), //
									image.getMeasuredWidth(), //
									image.getMeasuredHeight(),//
									true,//
									10);
				}
    		}
		} else {
            
			// nextInt(3) yields 0, 1 or 2, so the same message may get a different cover each time
			// it is bound.
			Random r = new Random();
			// 随机取封面图片
			int rNum = r.nextInt(resIds.length);
			
			image.setImageResource(resIds[rNum]);
			
			String lockStr = "她给你发来一句悄悄话,点击查看>>";
			text.setText(lockStr);
			// Tapping a locked row's content opens gotoAttatationMainActivity instead of showing
			// the content.
			holder.message_chat_content_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UIHelper.gotoAttatationMainActivity(context);
				}
			});
        }
        
        
        // Time header uses the same rule as bindTextTypeData.
        String currentDate = messageData.getCreateDate();
		if (position > 0) {
			Message prevMessage = getItem(position - 1);
			String prevDate = prevMessage.getPreviousTime();
			
			if (StringUtils.isEmpty(prevDate)) {
				prevDate = prevMessage.getCreateDate();
			}
			if (!isShowDate(currentDate, prevDate)) {
				stTime.setVisibility(View.GONE);
				messageData.setPreviousTime(prevDate);
			} else {
				stTime.setVisibility(View.VISIBLE);
				String frmDate = DateUtils.isToday(currentDate) ? "HH:mm" : "yyyy-MM-dd HH:mm";
				stTime.setText(DateUtils.reformat(currentDate, frmDate));
				messageData.setPreviousTime(currentDate);
			}
		} else {
			stTime.setVisibility(View.VISIBLE);
			String frmDate = DateUtils.isToday(currentDate) ? "HH:mm" : "yyyy-MM-dd HH:mm";
			stTime.setText(DateUtils.reformat(currentDate, frmDate));
			messageData.setPreviousTime(currentDate);
		}

		if (member != null) {
			head.setVisibility(View.VISIBLE);
			head.setOnClickListener(new UserIconClick(member));
			setUserHeader(head, member);
		}
	}
	
	
	/**
	 * Binds type 22 image rows. The picture is always loaded, while the lock flags decide whether
	 * it is dimmed behind the lock overlay with a fixed prompt or shown in full with the message
	 * content.
	 */
	private void bindRealImageMsg(final ViewHolder holder, Message message,
			UserBase member, int position) {
		final TextView stTime = holder.sendTime;
		final RecyclingImageView head = holder.userImage;
		final TextView text = holder.sendContent;
		final ImageView image = holder.image;
		final ImageView imageMask = holder.imageMask;
		image.setVisibility(View.VISIBLE);
		image.setImageBitmap(defaultLeftBitmap);
		// Locked unless onStateChange is true or the user is a VIP, the same test bindImageMsg
		// applies to type 18.
		if (!onStateChange && !ToastUtil.isVipUser()) {
			String lockStr = "她给你发来一句悄悄话,点击查看>>";
			text.setText(lockStr);
			imageMask.setVisibility(View.VISIBLE);
			imageMask.setImageBitmap(lockBitmap);
			// ViewHelper from nineoldandroids sets the alpha to half; the unlocked branch resets
			// it to 1.0 so a recycled view does not stay dimmed.
			ViewHelper.setAlpha(image, 0.5f);

			holder.message_chat_content_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UIHelper.gotoAttatationMainActivity(context);
				}
			});
		} else {
			// 已解锁: 显示内容和完整图片
			text.setText(message.getContent());
			// The overlay is removed and its bitmap cleared when the row is unlocked.
			imageMask.setVisibility(View.GONE);
			imageMask.setImageBitmap(null);
			ViewHelper.setAlpha(image, 1.0f);
		}
		// The URL is used exactly as stored, with no server prefix, and loaded in both the locked
		// and unlocked states.
		String imgUrl = message.getImageUrl();
		if (!TextUtils.isEmpty(imgUrl)) {
			AAHLApplication
					.getInstance()
					.getImageLoader()
					.get(
							imgUrl,
							ImageOptions.build(image, defaultLeftBitmap,
									defaultLeftBitmap, false,
									new OnImageLoadCallbackAdapter() {
									}), image.getMeasuredWidth(),
							image.getMeasuredHeight(), false, 5);
		}

		// Time header uses the same rule as bindTextTypeData.
		String currentDate = message.getCreateDate();
		if (position > 0) {
			Message prevMessage = getItem(position - 1);
			String prevDate = prevMessage.getPreviousTime();

			if (StringUtils.isEmpty(prevDate)) {
				prevDate = prevMessage.getCreateDate();
			}
			if (!isShowDate(currentDate, prevDate)) {
				stTime.setVisibility(View.GONE);
				message.setPreviousTime(prevDate);
			} else {
				stTime.setVisibility(View.VISIBLE);
				String frmDate = DateUtils.isToday(currentDate) ? "HH:mm"
						: "yyyy-MM-dd HH:mm";
				stTime.setText(DateUtils.reformat(currentDate, frmDate));
				message.setPreviousTime(currentDate);
			}
		} else {
			stTime.setVisibility(View.VISIBLE);
			String frmDate = DateUtils.isToday(currentDate) ? "HH:mm"
					: "yyyy-MM-dd HH:mm";
			stTime.setText(DateUtils.reformat(currentDate, frmDate));
			message.setPreviousTime(currentDate);
		}

		if (member != null) {
			head.setVisibility(View.VISIBLE);
			head.setOnClickListener(new UserIconClick(member));
			setUserHeader(head, member);
		}
	}
	
	/**
	 * 设置红包文字两种颜色
	 */
	private void setText(String text1,String text2,TextView tv){
		// Joins both parts; the second part, from text1's length to the end, is drawn white at
		// 0.85 size. Example: a 12-character text1 followed by a 5-character text2 styles
		// characters 12 to 16.
		SpannableStringBuilder ss = new SpannableStringBuilder(text1 + text2);
		ss.setSpan(new ForegroundColorSpan(Color.WHITE), text1.length(), (text1 + text2).length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		ss.setSpan(new RelativeSizeSpan(0.85f), text1.length(), (text1 + text2).length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tv.setText(ss);
	}
	
	/**
	 * Binds the first kind of red-packet row: shortened content with an open prompt, a tap handler
	 * that opens the packet or asks the user to register, then the time header and avatar.
	 */
	private void bindRedPacketMsg(ViewHolder holder, Message message,
			final UserBase member, int position) {
		TextView stTime = holder.sendTime;
		RecyclingImageView head = holder.userImage;
		TextView text = holder.sendContent;
		// Line spacing multiplier 1.2 spaces the content and the prompt line apart.
		text.setLineSpacing(0, 1.2f);

		String str = message.getContent();
		// Content of 10 or more characters is cut to its first 9 plus "...". Example: 15
		// characters become 9 + 3 = 12; a 9-character content is kept whole.
		if (str.length() >= 10) {
			str = str.substring(0, 9) + "...";
		}
		setText(str,"\n查看红包",text);

		// The shortened text, not the full content, is what gets passed to openRedPacket.
		final String packetContent = str;
		holder.message_chat_content_layout
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Nothing happens without a current user; a user with no card number is
						// sent to the registration tip with mode 1.
						User user = AAHLApplication.getInstance()
								.getCurrentUser();
						if (user != null) {
							if (user.getCardNumber() != null) {
								UIHelper.openRedPacket(context, member, packetContent);
							} else {
								UIHelper.showTipRegitor(context, 1);
							}
						}
					}
				});

		// Time header uses the same rule as bindTextTypeData.
		String currentDate = message.getCreateDate();
		if (position > 0) {
			Message prevMessage = getItem(position - 1);
			String prevDate = prevMessage.getPreviousTime();

			if (StringUtils.isEmpty(prevDate)) {
				prevDate = prevMessage.getCreateDate();
			}
			if (!isShowDate(currentDate, prevDate)) {
				stTime.setVisibility(View.GONE);
				message.setPreviousTime(prevDate);
			} else {
				stTime.setVisibility(View.VISIBLE);
				String frmDate = DateUtils.isToday(currentDate) ? "HH:mm"
						: "yyyy-MM-dd HH:mm";
				stTime.setText(DateUtils.reformat(currentDate, frmDate));
				message.setPreviousTime(currentDate);
			}
		} else {
			stTime.setVisibility(View.VISIBLE);
			String frmDate = DateUtils.isToday(currentDate) ? "HH:mm"
					: "yyyy-MM-dd HH:mm";
			stTime.setText(DateUtils.reformat(currentDate, frmDate));
			message.setPreviousTime(currentDate);
		}

		if (member != null) {
			head.setVisibility(View.VISIBLE);
			head.setOnClickListener(new UserIconClick(member));
			setUserHeader(head, member);
		}
	}
	
	/**
	 * Binds the second kind of red-packet row and, as a side effect, marks the activity as able to
	 * write a card for this member.
	 */
	private void bindRedPacketMsgV2(ViewHolder holder, Message message,
			final UserBase member, int position) {
		
		// 收到聊天红包后置为能写名片
		context.canWriteCard = true;
		// Binding alone sets these activity flags; UserIconClick later reads and clears
		// canWriteCard.
		context.oppositeUid = member.getId();
		
		TextView stTime = holder.sendTime;
		RecyclingImageView head = holder.userImage;
		TextView text = holder.sendContent;
		TextView redpacket_desc = holder.redpacket_desc;
		// The description shows a fixed two-part text, and the content view shows the message
		// content unshortened.
		redpacket_desc.setLineSpacing(0, 1.2f);
		String packetContent = message.getContent();
		setText("陪我聊会呗","\n查看红包",redpacket_desc);
		text.setText(packetContent);
		holder.message_chat_content_layout
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Same guard as bindRedPacketMsg, but it opens openRedPacketV2 and uses
						// registration tip mode 4.
						User user = AAHLApplication.getInstance().getCurrentUser();
						if (user != null) {
							if (user.getCardNumber() != null) {
								UIHelper.openRedPacketV2(context, member);
							} else {				
								UIHelper.showTipRegitor(context, 4);
							}
						}
					}
				});

		String currentDate = message.getCreateDate();
		if (position > 0) {
			Message prevMessage = getItem(position - 1);
			String prevDate = prevMessage.getPreviousTime();

			if (StringUtils.isEmpty(prevDate)) {
				prevDate = prevMessage.getCreateDate();
			}
			if (!isShowDate(currentDate, prevDate)) {
				stTime.setVisibility(View.GONE);
				message.setPreviousTime(prevDate);
			} else {
				stTime.setVisibility(View.VISIBLE);
				String frmDate = DateUtils.isToday(currentDate) ? "HH:mm"
						: "yyyy-MM-dd HH:mm";
				stTime.setText(DateUtils.reformat(currentDate, frmDate));
				message.setPreviousTime(currentDate);
			}
		} else {
			stTime.setVisibility(View.VISIBLE);
			String frmDate = DateUtils.isToday(currentDate) ? "HH:mm"
					: "yyyy-MM-dd HH:mm";
			stTime.setText(DateUtils.reformat(currentDate, frmDate));
			message.setPreviousTime(currentDate);
		}
		
		if (member != null) {
			head.setVisibility(View.VISIBLE);
			head.setOnClickListener(new UserIconClick(member));
			setUserHeader(head, member);
		}
	}
	
	/**
	 * Case-insensitive substring test for three fixed markers in the URL; null or empty URLs
	 * return false.
	 */
	private boolean isResetUrlColor(String url){
		if(!StringUtils.isEmpty(url) && (url.toLowerCase().indexOf("hn-tip") > -1
				|| url.toLowerCase().indexOf("sxb-tip") > -1 || url.toLowerCase().indexOf("xzs-tip") > -1)){
			return true;
		}
		return false;
	}

    /**
     * Replaces URLSpan's default click, which hands the URL to the system, with the in-app web
     * view; an empty URL does nothing.
     */
    private class RedirectURLSpan extends URLSpan {

        public RedirectURLSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            String url = getURL();
        	if(!StringUtils.isEmpty(url) ){
        		UIHelper.gotoWebView(context, url);
        	}
        }
    }
    
    /**
     * Only changes how the text is drawn: color_fb5f52 and no underline. Its click handler is
     * empty.
     */
    private class NewClickableSpan extends ClickableSpan{

	        public NewClickableSpan() {
	            super();
	        }

			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setColor(AAHLApplication.getInstance().getResources().getColor(R.color.color_fb5f52));
			    ds.setUnderlineText(false);//去掉下划线
			}

			@Override
			public void onClick(View widget) {
				
			}
	    }
	    
	/**
	 * 判断是否显示时间
	 * @param currentDate 当前时间
	 * @param prevDate 上一条时间
	 */
	private boolean isShowDate(String currentDate, String prevDate) {
		// True only for gaps strictly over 5 minutes, so a 5-minute gap keeps the time hidden.
		long compareDate = DateUtils.minutesBetween(currentDate, prevDate);
		return compareDate > 5 ? true : false;
	}
    
    /**
     * Stops the running animation but leaves the current frame, the play position and the tracked
     * views as they are; stopAudio is what resets those.
     */
    public void onStopPlayAnim() {
    	if(currentAnimDrawable != null){
    		if(currentAnimDrawable.isRunning()){
    			currentAnimDrawable.stop();
    		}
    	}
    }
    
    /**
     * Empties the rows without a refresh and without touching locSendMessageIndexs.
     */
    public void clearData(){
    	this.listMessage.clear();
    }
    
    /**
     * Binds a voice row: avatar, time header, unread tag, play-state icon and a tap handler that
     * toggles playback. A null unReadMessage marks a sent row and selects right-side icons and
     * animations.
     */
    private void bindVoiceTypeData(final int position, TextView stTime, final TextView text, final TextView voiceTime, ImageView unReadMessage, RecyclingImageView head, TextView name, final Message mData, UserBase member, final int messageType) {

    	head.setVisibility(View.VISIBLE);
    	name.setVisibility(View.GONE);
    	
		if(member != null){	
			// Records the userImageClick event during binding, whenever member is non-null.
			AnalyticsTracker.onEvent(context, "userImageClick");
			head.setVisibility(View.VISIBLE);
			// defaultBitmap is set first and replaced if setUserHeader finds a URL.
			head.setImageBitmap(defaultBitmap);
			head.setOnClickListener(new UserIconClick(member));
			setUserHeader(head, member);
		}
		
		String currentDate = mData.getCreateDate();
		
		if (position > 0) {
			Message prevMessage = getItem(position - 1);
			String prevDate = prevMessage.getPreviousTime();
			
			if (StringUtils.isEmpty(prevDate)) {
				prevDate = prevMessage.getCreateDate();
			}
			if (!isShowDate(currentDate, prevDate)) {
				stTime.setVisibility(View.GONE);
				mData.setPreviousTime(prevDate);
			} else {
				stTime.setVisibility(View.VISIBLE);
				String frmDate = DateUtils.isToday(currentDate) ? "HH:mm" : "yyyy-MM-dd HH:mm";
				stTime.setText(DateUtils.reformat(currentDate, frmDate));
				mData.setPreviousTime(currentDate);
			}
		} else {
			stTime.setVisibility(View.VISIBLE);
			String frmDate = DateUtils.isToday(currentDate) ? "HH:mm" : "yyyy-MM-dd HH:mm";
			stTime.setText(DateUtils.reformat(currentDate, frmDate));
			mData.setPreviousTime(currentDate);
		}
		
		// Only received rows carry an unread marker; the flag and the marker view are stored as
		// tags so the tap handler can reach them.
		if (unReadMessage != null) {
			boolean hasUnReadMessage = mData.isAudioUnread();
			
			// The marker is made INVISIBLE whatever isAudioUnread returns; the flag is only kept
			// for the tap handler.
			unReadMessage.setVisibility(View.INVISIBLE);
			
			text.setTag(ViewIds.tag_is_unread, hasUnReadMessage);
			text.setTag(ViewIds.tag_unread_view, unReadMessage);
		}
		
		// Stores the row's position on the text view.
		text.setTag(ViewIds.tag_position, position);
		
		// When the playing row is bound again, a fresh animation for its side replaces
		// currentAnimDrawable. A running animation is stopped first and the tracked view of types
		// 2 and 4 reset to its idle icon; a stopped one is restarted.
		if (position == currentPlayVoicePosition) {
			AnimationDrawable currentAnim = null;
			if (unReadMessage == null) {
				currentAnim = (AnimationDrawable)context.getResources().getDrawable(R.anim.message_play_right_voice_anim_list);
			} else {
				currentAnim = (AnimationDrawable)context.getResources().getDrawable(R.anim.message_play_voice_anim_list);
			}
			if(currentAnimDrawable != null && currentAnimDrawable.isRunning()){
				currentAnimDrawable.stop();
				if(messageType == 2){
					if(currentPlayAnimView != null) {
						currentPlayAnimView.setCompoundDrawablesWithIntrinsicBounds(defaultDrawable, null, null, null);
					}
				}else if(messageType == 4){
					if(currentRightPlayAnimView != null){
						currentRightPlayAnimView.setCompoundDrawablesWithIntrinsicBounds(null, null, defaultRightDrawable, null);
					}
				}
			} else if(currentAnimDrawable != null){
				currentAnimDrawable.start();
			}
			currentAnimDrawable = currentAnim;
		} else {
			// Rows not playing get the idle icon on their side, clearing any animation a recycled
			// view still carried.
			if(unReadMessage == null){
				text.setCompoundDrawablesWithIntrinsicBounds(null, null, defaultRightDrawable, null);
			} else {
				text.setCompoundDrawablesWithIntrinsicBounds(defaultDrawable, null, null, null);
			}
		}
		
		final String audioUrl = mData.getAudioUrl();
		// The listener captures position, messageType and audioUrl as finals, so each tap acts on
		// this bind's message.
		text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TextView textView = (TextView) v;
				
				// Tapping the row already playing stops playback and the animation and clears the
				// position, turning the row into a toggle.
				if (currentPlayVoicePosition == position) {
					context.stop();
					onStopPlayAnim();
					currentPlayVoicePosition = -1;
					return;
				}
				currentPlayVoicePosition = position;

				Object tag = textView.getTag(ViewIds.tag_is_unread);
				// Playing a row hides its unread marker through the view stored in the tag.
				if (tag != null && (Boolean) tag) {
					// 播放后隐藏未读标记
					Object unreadView = textView.getTag(ViewIds.tag_unread_view);
					if (unreadView instanceof ImageView) {
						((ImageView) unreadView).setVisibility(View.INVISIBLE);
					}
				}
				try {
					AnimationDrawable currentAnim = null;
					// Received rows, types 2 and 6, animate on the left; all others animate on the
					// right. Each branch records the view for its side and clears the other.
					if (messageType == 2 || messageType == 6) {
						currentAnim = (AnimationDrawable) context
								.getResources()
								.getDrawable(
										R.anim.message_play_voice_anim_list);
						textView.setCompoundDrawablesWithIntrinsicBounds(currentAnim, null, null, null);
						currentPlayAnimView = textView;
						currentRightPlayAnimView = null;
					} else {
						currentAnim = (AnimationDrawable) context
								.getResources()
								.getDrawable(
										R.anim.message_play_right_voice_anim_list);
						textView.setCompoundDrawablesWithIntrinsicBounds(null, null, currentAnim, null);
						currentRightPlayAnimView = textView;
						currentPlayAnimView = null;
					}
					// The previous row's animation is stopped before the new one takes over.
					if (currentAnimDrawable != null
							&& currentAnimDrawable.isRunning()) {
						currentAnimDrawable.stop();
					}

					currentAnimDrawable = currentAnim;

					if (!StringUtils.isEmpty(audioUrl)) {
						// The file name passed along is the part after the last slash:
						// ".../voice/a1.amr" gives "a1.amr". With an empty URL, nothing plays and
						// the animation is not started.
						context.playVoice(audioUrl, audioUrl.substring(audioUrl.lastIndexOf('/') + 1));
						currentAnim.start();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// The duration gets two apostrophes: an audio time of 12 shows as 12''.
		voiceTime.setText(mData.getAudioTime() + "''");
	}
    
    /**
     * Playback finished: stop the player and reset the playing row.
     */
    @Override
	public void onCompletion(MediaPlayer mp) {
		stopAudio();
	}

	/**
	 * After resetting the row, context.release is also called. Returning false reports the error
	 * as not handled.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		stopAudio();
		if(context!=null){
			context.release();
		}
		return false;
	}

	/**
	 * Info events are ignored and reported as not handled.
	 */
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return false;
	}

	/**
	 * Buffering progress is not shown.
	 */
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}
	 
	/**
	 * Called to put voice rows back to their idle state; it does the same as a finished playback.
	 */
	@Override
	public void rebackDefaultStatus() {
		stopAudio();
	}

	/**
	 * Stops the player, then on the UI thread stops a running animation, restores the idle icon on
	 * whichever side was tracked and clears the play position. currentAnimDrawable is nulled even
	 * if it was not running.
	 */
	private void stopAudio() {
		if(context!=null){
			context.stop();
			if (currentAnimDrawable != null) {
				// The view and drawable changes are posted to the UI thread, whatever thread this
				// is called on.
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (currentAnimDrawable != null
								&& currentAnimDrawable.isRunning()) {
							currentAnimDrawable.stop();
							if (currentPlayAnimView != null) {
								currentPlayAnimView
										.setCompoundDrawablesWithIntrinsicBounds(
												defaultDrawable, null, null,
												null);
							} else if (currentRightPlayAnimView != null) {
								currentRightPlayAnimView
										.setCompoundDrawablesWithIntrinsicBounds(
												null, null, defaultRightDrawable,
												null);
							}
							// The position is cleared only if an animation was running when the
							// Runnable ran.
							currentPlayVoicePosition = -1;
						}
						currentAnimDrawable = null;
					}
				});
			}
		}
	}
    
	/**
	 * Opens the profile of the user it was created with. After the first tap following a type 26
	 * bind it also triggers the activity's card setup once.
	 */
	private class UserIconClick implements View.OnClickListener {
		
		private UserBase userBase;
		
		public UserIconClick(UserBase user) {
			this.userBase = user;
		}

		@Override
		public void onClick(View v) {
			Bundle bundle = null;
			if (userBase != null) {
				boolean fromMsg = true;
				// fromMsg is false only when the tapped user is the current user.
				if ((toMember != null && toMember.getId().equals(userBase.getId()))) {
					fromMsg = false;
				}
	    		bundle = new Bundle();
				UIHelper.gotoUserProfileView(context, userBase.getId(), fromMsg, userBase.getNickName(),
						bundle);
				
				// canWriteCard is cleared before initWxCard runs, so later taps skip this until a
				// type 26 row sets it again; it is skipped entirely when onStateChange is true.
				if (context.canWriteCard && !onStateChange) {
		        	context.canWriteCard = false;
		        	context.initWxCard();
				}
			}
		}
		
	}

	/**
	 * For the upload path, the toast reports success only when the response is an
	 * UploadImgResponse. For every URL, the task is then cancelled and the loading dialog
	 * dismissed, with any exception printed.
	 */
	@Override
	public void onSuccess(String url, Object response) {
		if("/photo/uploadImg".equals(url)){
			if(response instanceof UploadImgResponse){
				ToastUtil.showToast("上传头像成功");
			}else{
				ToastUtil.showToast("上传头像失败");
			}
		}
		try {
			RequestApi.getInstance().cancelTask(this, url);
			context.dismissLoadingDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * For the upload path, shows a loading dialog with a message and starts it once the dialog
	 * says it is ready; other URLs only reach the runWhenReady check.
	 */
	@Override
	public void onResponeStart(final String url) {
		try {
			if("/photo/uploadImg".equals(url)){
    			context.showLoadingDialog("正在上传头像...");
    		}
			LoadingDialog mLoadingDialog = context.getLoadingDialog();
			if (mLoadingDialog != null) {
				mLoadingDialog.runWhenReady(new Runnable() {
					
					@Override
					public void run() {
						if("/photo/uploadImg".equals(url)){
							context.startLoadingDialog();
			    		}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Upload progress is not shown.
	 */
	@Override
	public void onLoading(String url, long count, long current) {
		
	}

	/**
	 * Shows the server's message as a toast when there is one, then cancels the task and dismisses
	 * the dialog like onSuccess.
	 */
	@Override
	public void onFailure(String url, Throwable error, int code, String message) {
		if(!StringUtils.isEmpty(message)){
   			ToastUtil.showToast(message);
   		}
		try {
			RequestApi.getInstance().cancelTask(this, url);
			context.dismissLoadingDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uploads the file at the local path url with the given type, as the current user, with this
	 * adapter receiving the callbacks. Nothing is sent when url is empty or there is no current
	 * user.
	 */
	final void upload(String url , int type){
		User user = AAHLApplication.getInstance().getCurrentUser();
		if(!StringUtils.isEmpty(url) && user != null){
	    	String name = FileNameUtils.getFileName(url);
	    	// The stream goes to UploadImgRequest and is not closed in this method.
	    	FileInputStream stream = null;
			try {
				stream = new FileInputStream(new File(url));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			RequestApi.getInstance().uploadImg( new UploadImgRequest(type,stream,name), UploadImgResponse.class, this);
		}
	}

	/**
	 * Widget references for one row. Each layout fills only the fields its inflate branch in
	 * getView looks up, and the rest stay null.
	 */
	private class ViewHolder{
		private TextView  sendTime;
		private TextView sendContent;
		private RecyclingImageView userImage;
		private ImageView image,imageMask;
		private View message_chat_content_layout;
		private ImageView sendFailureIcon;
		private ProgressBar sendMsgProgress;
		private TextView voiceTime;
		private ImageView unreadMessages;
		private TextView msgHint;
		private ImageView bottleIcon;
		private TextView userName;
		private TextView userAge;
		private TextView userHeight;
		private TextView questionTitle;
		private MyListView recyclerView;
		private RecyclingImageView cardImage;
		private TextView comMessageHintView;
		private TextView msgTail;
		private TextView qaQuestionName;
    	private ImageView taHead;
    	private ImageView taHeadLock;
    	private TextView taQuetionText;
    	private ImageView myHead;
    	private TextView myQuetionText;
		private LinearLayout layout_bottom;
		private ImageView giftImage;
		private TextView giftDes;
		private TextView redpacket_desc;
		private TextView cardQQ;
	}
	
}
