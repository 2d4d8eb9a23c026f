/*
 * Runs a one-to-one chat screen with the user passed in the host activity's intent, mixing
 * messages cached by MessageCache with messages fetched from the server. On creation it clears
 * that user's cached config, records the chat as read, and registers a receiver for the
 * private-message push broadcast; it then either loads the first local page or, when the
 * activity's from is "sendUnlockMsg", deletes this user's local messages. Text, gift and voice
 * sends are added to the adapter and cache at once, and text and voice are then sent through
 * RequestApi. RequestApi answers through onSuccess and onFailure, which branch on the API name,
 * move lastMsgId forward, set the adapter's send state and re-arm a Handler poll whose delay is
 * intervalTime (1 s or 30 s). onDestroy stops the poll, saves the date of the last loaded message
 * and unregisters the receiver.
 */
package com.app.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.analytics.tracker.AnalyticsTracker;
import com.app.AAHLApplication;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.chat.DistanceHelper;
import com.app.chat.EventBusHelper;
import com.app.chat.MessageTextHelper;
import com.app.chat.ToastUtil;
import com.base.util.AppUtils;
import com.app.db.MessageCache;
import com.app.event.TimeHolder;
import com.app.model.Gift;
import com.app.model.Image;
import com.app.model.Message;
import com.app.model.MsgBox;
import com.app.model.PayUrlCfg;
import com.app.model.UserBase;
import com.app.model.request.GetMsgListRequest;
import com.app.model.request.RecordMsgReadRequest;
import com.app.model.request.SendMsgRequest;
import com.app.model.request.SendVoiceMsgRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetGiftsResponse;
import com.app.model.response.GetMsgListResponse;
import com.app.model.response.RecordMsgReadResponse;
import com.app.model.response.SendGiftResponse;
import com.app.model.response.SendMsgResponse;
import com.app.model.response.SendVoiceMsgResponse;
import com.app.net.RequestApi;
import com.app.ui.activity.MessageContentActivity;
import com.app.ui.activity.PerfectInformationToLetter;
import com.app.ui.adapter.MessageChatAdapter;
import com.app.widget.GiftRollView;
import com.app.widget.dialog.GiftListDialog;
import com.app.widget.dialog.MessageContentPayHelper;
import com.base.util.Logger;
import com.base.util.date.DateUtils;
import com.base.util.http.ResponseCallback;
import com.base.util.text.StringUtils;
import com.base.widget.LoadingDialog;
import com.base.widget.pullrefresh.PullRefreshListView;
import com.base.widget.pullrefresh.PullRefreshListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MessageContenFragment extends Fragment implements View.OnClickListener,ResponseCallback, PullRefreshListener{
	/**
	 * Set to the partner's id in onCreate when a UserBase extra is present; being static, it holds
	 * the id from the most recently created instance and stays "" until one is set.
	 */
	public static String come_uid = "";
	MessageContentActivity mActivity;
	PullRefreshListView mListView;
	MessageChatAdapter mAdapter;
	ImageView iv_gift;
	private GiftRollView giftRollView;
	/**
	 * 服务器返回的最后一条私信的ID
	 */
	String lastMsgId = "0";
	/**
	 * Set in onSuccess to the last non-null message of each server message list; saveLastMsg
	 * caches it through MessageTextHelper.
	 */
	private Message lastMsg;
	String mUid;

	/**
	 * True while startUpdateTimer has the poll armed, false after closeUpdateTimer; onFailure
	 * reads it to skip the list-failure toast while polling in the background.
	 */
	private boolean isAutoUpdateNewMessage = false;
	/**
	 * Set in onDestroy so that any startUpdateTimer call made afterwards, such as from a late
	 * response, posts nothing.
	 */
	private boolean isOnDestroy = false;
	/**
	 * The first List result in onSuccess polls again after 1 s; later ones wait 30 s.
	 */
	boolean isFirstLoad = true;
	private Handler mUpdateMessageHandler = null;
	private final long UPDATE_MESSAGE_INTERVAL_TIME = 1000;
	private final long UPDATE_MESSAGE_INTERVAL_DEFAULT_TIME = 30*1000;
	/**
	 * Delay in ms for the next poll, read by startUpdateTimer; set to 1 000 after sends and the
	 * first load, and to 30 000 after failures and later loads.
	 */
	long intervalTime = UPDATE_MESSAGE_INTERVAL_DEFAULT_TIME;
	/**
	 * onSuccess enables pull-to-refresh only while loadDbMsgCount < dbAllMsgCount, meaning more
	 * local rows remain.
	 */
	int dbAllMsgCount = 0;
	int loadDbMsgCount = 0;
	/**
	 * Page index for local paging, starting at 1; onRefresh pre-increments it, so the first pull
	 * loads page 2 of pageNum (30) rows.
	 */
	int lastIndex = 1;
	int pageNum = 30;
	/**
	 * When true, the next List result clears the adapter before setData, then resets the flag.
	 */
	boolean isClear = false;

	private UserBase mUserBase;
	/**
	 * -1 means no counter; a positive count from the activity is copied in, each successful send
	 * lowers it, and at 0 it resets to -1 and refreshes the gift views and reply button. Example:
	 * 2 becomes 1 after the first success and 0 after the second, which triggers the refresh.
	 */
	int mWriteCardCount = -1;

	/**
	 * Adapter data captured after a List load in "sendUnlockMsg" mode; while it has entries,
	 * sendMsgToServer makes no text request for a locked user.
	 */
	private List<Message> mTempUnlocMsglist = null;
	/**
	 * Set by a replyType 1 send; after the next successful sendMsg response it is cleared with
	 * recommendReplyMsgId, once the cached reply list is cleared.
	 */
	private boolean isRecommendReply = false;
	private String recommendReplyMsgId = null;
	/**
	 * Last local echo built by one of the send methods.
	 */
	private Message tempMessage = null;

	// 距离布局
	private LinearLayout messageDistanceLayout;
	
	public PullRefreshListView getmListView() {
		return mListView;
	}

	/**
	 * The MsgBox is kept in the fragment arguments under "msgBox"; onCreateView reads it back and
	 * passes it to the adapter.
	 */
	public static MessageContenFragment newInstance(MsgBox msgBox) {
		MessageContenFragment tabFragment = new MessageContenFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("msgBox", msgBox);
		tabFragment.setArguments(bundle);
		return tabFragment;
	}
	//上部滚动礼物栏
	LinearLayout menuTopLinear;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a MessageContentActivity; any other host makes this cast throw
		// ClassCastException.
		mActivity = (MessageContentActivity) getActivity();

		// Only a positive count turns the counter on; 0 or less leaves mWriteCardCount at -1.
		int writeCardCount = mActivity.getWriteCardCount();
		if(writeCardCount > 0){
			mWriteCardCount = writeCardCount;
		}
		
		// Without a userBase extra, mUid stays null and come_uid keeps its earlier value.
		mUserBase = (UserBase) mActivity.getIntent().getSerializableExtra("userBase");
		if(mUserBase != null){
			mUid = mUserBase.getId();
			come_uid = mUid;
		}
		MessageCache messageCache = MessageCache.getInstance();
		// The cached config removed here is written again by onDestroy through saveConfig, holding
		// the last loaded date.
		messageCache.deleteConfig(mUid);

		RecordMsgReadRequest request = new RecordMsgReadRequest(mUid);
		// A null callback means this fragment never sees the result of the read record.
		RequestApi.getInstance().recordMsgRead(request, RecordMsgReadResponse.class, null);

		// In "sendUnlockMsg" mode the local count is skipped, since onActivityCreated deletes this
		// user's local messages in that mode.
		if(!"sendUnlockMsg".equals(mActivity.from)) {
			messageCache.countMessagesFor(mUid, new MessageContenMessageCountCallback(this));
		}
		
		// The receiver is built when the field is initialized, so it exists before this
		// registration; onDestroy unregisters it and nulls it.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.base.PUSH_PRIVATE_MSG");
		mActivity.registerReceiver(mPushMsgReceiver, filter);
		isOnDestroy = false;
	}
	

	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept and reused when the fragment's view is recreated; it is first
		// detached from its old parent because a view with a parent cannot be added to another.
		if (rootView == null) {
			rootView = inflater.inflate(LayoutIds.message_content_list_layout, container, false);
		}

		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		Bundle bundle = getArguments();
		// Expects the arguments bundle that newInstance sets; msgBox stays null if the key is
		// missing.
		if(bundle.containsKey("msgBox")) {
			msgBox = (MsgBox) getArguments().getSerializable("msgBox");
		}
		initView();
		return rootView;
	}

	private View rootView;
	private MsgBox msgBox;

	@Override 
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Normal mode shows local page lastIndex (1) of pageNum (30) rows at once; unlock mode
		// deletes this user's local messages instead.
		if(!"sendUnlockMsg".equals(mActivity.from)) {

			MessageCache messageCache = MessageCache.getInstance();

			//查询本地DB聊天消息，使用户打开聊天界面时立即显示聊天信息
			messageCache.loadUserMessages(mUid, lastIndex, pageNum, new MessageContenLocalMessagesCallback(this, messageCache));
		}else{
			MessageCache messageCache = MessageCache.getInstance();

			messageCache.deleteUserMessages(mUid, new MessageContenMessagesDeletedCallback(this));
		}
	}


	/**
	 * Both pull directions start disabled; onSuccess enables pull-to-refresh later while local
	 * rows remain. The adapter is created once and survives view recreation.
	 */
	private void initView() {
		menuTopLinear = (LinearLayout) rootView.findViewById(ViewIds.top_dynamic_menu_view);
		messageDistanceLayout = (LinearLayout) rootView.findViewById(ViewIds.distanceLayout);
		messageDistanceLayout.setVisibility(View.GONE);
		mListView = (PullRefreshListView) rootView.findViewById(ViewIds.list_view);
		mListView.setPullRefreshHintText("查看更多消息");
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);
		if (mAdapter == null) {
			mAdapter = new MessageChatAdapter(mActivity, mUserBase,msgBox);
		}

		mListView.setOnTouchListener(new MessageContenListTouchListener(this));
		mListView.setAdapter(mAdapter);

		iv_gift = (ImageView) rootView.findViewById(ViewIds.iv_gift);
		iv_gift.setOnClickListener(this);
		iv_gift.setVisibility(View.GONE);

		// Gift button and roll bar visibility come from the activity's flag and shuffled gift
		// list.
		showGiftBtnAndRollView(mActivity.getShowGiftBtn(), mActivity.getGiftShuffList());
	}

	
	/**
	 * The roll view is created once and reused. Adding it again while it is still attached throws
	 * IllegalStateException, which is caught here, so setRollItems still refreshes the items on a
	 * repeat call.
	 */
	private void setShowGiftRollView(List<String> gifts){
		
		menuTopLinear.setVisibility(View.VISIBLE);
		try {
			if(giftRollView != null){
				menuTopLinear.addView(giftRollView);
			}else{
				giftRollView = new GiftRollView(mActivity);
				menuTopLinear.addView(giftRollView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		giftRollView.setRollItems(gifts);
	}


	@Override 
	public void onClick(View v) {
		if(v.getId() == ViewIds.iv_gift){
			getGiftList();
		}
	}
	
	/**
	 * Taps repeated within 2 000 ms send no request; the "/gift/getGifts" branch of onSuccess
	 * opens GiftListDialog only for a non-empty list.
	 */
	private void getGiftList(){
		if(!AppUtils.isRepeatedWithin(2000L)){
			RequestApi.getInstance().getGifts(GetGiftsResponse.class, this);
		}
	}
	
	/**
	 * 显示礼物图标和礼物滚动角标
	 */
	private void showGiftBtnAndRollView(int isShowGiftBtn,List<String> gifts){
		// Both views are hidden when the partner id is "1" or the flag is 0; otherwise the button
		// shows and the roll bar shows only for a non-empty gift list.
		if("1".equals(mUid) || isShowGiftBtn == 0){
			iv_gift.setVisibility(View.GONE);
			menuTopLinear.setVisibility(View.GONE);
		} else {
			iv_gift.setVisibility(View.VISIBLE);
			if(gifts != null && gifts.size() != 0){
				
				setShowGiftRollView(gifts);
				
			}else{
				menuTopLinear.setVisibility(View.GONE);
			}
		}
	}


	@Override 
	public void onDestroy() {
		// Set before anything else so no later callback can re-arm the poll.
		isOnDestroy = true;
		closeUpdateTimer();//关闭定时器
		MessageCache messageCache = MessageCache.getInstance();
		messageCache.refreshMessageBoxes();


		// The create date of the adapter's last item is saved as the last load date; it is null
		// when the adapter is empty.
		if(!StringUtils.isEmpty(mUid)) {
			String lastLoadDate = null;

			//保存本次进入聊天界面，设置最后一次已加载消息的时间。
			if(mAdapter != null) {
				int count = mAdapter.getCount();
				if(count > 0) {
					Message msg = mAdapter.getItem(count - 1);
					if(msg != null) {
						lastLoadDate = msg.getCreateDate();
					}
				}
			}
			messageCache.saveConfig(mUid, lastLoadDate);
		}

		if(mAdapter != null){
			mAdapter.clearData();
		}
		super.onDestroy();
		// Pending requests for this callback are cancelled before unregistering; nulling the
		// receiver keeps it from being unregistered twice.
		RequestApi.getInstance().cancelTasksFor(this);

		if (mPushMsgReceiver != null) {
			mActivity.unregisterReceiver(mPushMsgReceiver);
			mPushMsgReceiver = null;
		}
		
	}

	/**
	 * The id is stored before sending with replyType 1, which sets isRecommendReply in
	 * sendMsgToServer; the success branch then clears that reply from the cache.
	 */
	public void sendRecommendReplyMsg(String msgId,String replyMsg){
		recommendReplyMsgId = msgId;
		sendMessage(replyMsg,true,1);
	}

	public void sendMessage(String text) {
		sendMessage(text, true,0);
	}

	public void sendMessage(String text, boolean bClear) {

		sendMessage(text, bClear,0);

	}

	/**
	 * Empty text is ignored. The local echo id is mUid plus the current millis, for example "42"
	 * and 1000 give "421000"; msgType is 3 and sendType is 1 when bClear is true, 2 otherwise.
	 */
	public void sendMessage(String text, boolean bClear,int replyType) {
		if(!StringUtils.isEmpty(text)) {
			if(mAdapter != null && mListView != null){
				tempMessage = new Message();
				tempMessage.setId(mUid + System.currentTimeMillis());
				tempMessage.setCreateDate(DateUtils.format2("yyyy-MM-dd HH:mm"));
				tempMessage.setContent(text);
				tempMessage.setMsgType(3);
				tempMessage.setUid(mUid);
				tempMessage.setSendType(bClear ? 1 : 2);
				tempMessage.setLocationText(true);//发送的消息进行标记下
				mAdapter.sendMsg(tempMessage);
				MessageCache messageCache = MessageCache.getInstance();
				messageCache.saveMessage(tempMessage);
				// Scrolls to the last row, offset by -50 dp.
				setListViewTopBottom(mListView.getCount() - 1);
				if( mActivity instanceof MessageContentActivity){
					mActivity.clearEditText();
				}
			}
			
			// The poll is stopped before the request; the sendMsg response handler re-arms it with
			// a 1 s delay.
			closeUpdateTimer();//发送信息立即停止下轮询任务！

			// Only bClear true reaches the server; with false the message is only added to the
			// adapter and cache. The analytics event fires for gender 0 with no thumbnail.
			if (bClear) {//发送消息才调用
				Image image = mUserBase.getImage();
				if (mUserBase.getGender() == 0 && (image == null || StringUtils.isEmpty(image.getThumbnailUrl()))) {
					AnalyticsTracker.onEvent(mActivity, "noHeadImgChat");
				}
				sendMsgToServer(text, replyType);
			}
		}
	}
	
	/**
	 * Builds a type 35 echo from the gift image URL and the response's info1 (content) and info2
	 * (distance), and skips it when info1 is empty. It makes no server request, and the poll it
	 * stops is not re-armed here.
	 */
	public void sendGiftMessage(Gift gift, SendGiftResponse giftResponse){
		
		
		String imageUrl = gift.getImageUrl();
		String content = giftResponse.getInfo1();
		String distance = giftResponse.getInfo2();
		if(!StringUtils.isEmpty(content)) {
			if(mAdapter != null && mListView != null){
				tempMessage = new Message();
				tempMessage.setId(mUid + System.currentTimeMillis());
				tempMessage.setCreateDate(DateUtils.format2("yyyy-MM-dd HH:mm"));
				tempMessage.setMsgType(35);
				tempMessage.setUid(mUid);
				tempMessage.setSendType(2);
				tempMessage.setLocationText(true);//发送的消息进行标记下
				
				tempMessage.setContent(content);
				tempMessage.setImageUrl(imageUrl);
				tempMessage.setDistance(distance);
				
				mAdapter.sendMsg(tempMessage);
				MessageCache messageCache = MessageCache.getInstance();
				messageCache.saveMessage(tempMessage);
				setListViewTopBottom(mListView.getCount() - 1);
			}
			closeUpdateTimer();//发送信息立即停止下轮询任务！
		}
		
	}
	
	/**
	 * Requires an existing file; the type 4 echo stores the local path as its audio URL, then the
	 * file is uploaded.
	 */
	public void sendVoiceMessage(File voiceFile, long audioTime){
		if(voiceFile != null && voiceFile.exists()) {
			if(mAdapter != null && mListView != null){
				tempMessage = new Message();
				tempMessage.setId(mUid + System.currentTimeMillis());
				tempMessage.setCreateDate(DateUtils.format2("yyyy-MM-dd HH:mm"));
				tempMessage.setMsgType(4);
				tempMessage.setUid(mUid);
				tempMessage.setSendType(1);
				tempMessage.setLocationText(true);//发送的消息进行标记下
				
				tempMessage.setAudioTime(audioTime);
				tempMessage.setAudioUnread(false);
				tempMessage.setAudioUrl(voiceFile.getPath());
				mAdapter.sendMsg(tempMessage);
				MessageCache messageCache = MessageCache.getInstance();
				messageCache.saveMessage(tempMessage);
				setListViewTopBottom(mListView.getCount() - 1);
				
				if( mActivity instanceof MessageContentActivity){
					mActivity.clearEditText();
				}
			}
			closeUpdateTimer();//发送信息立即停止下轮询任务！
			Image image = mUserBase.getImage();
			if (mUserBase.getGender() == 0 && (image == null
					|| StringUtils.isEmpty(image.getThumbnailUrl()))) {
				AnalyticsTracker.onEvent(mActivity, "noHeadImgChat");
			}
			sendMsgToServer(voiceFile, audioTime);
		}
	
	}

	public void sendMsgToServer(String text){
		sendMsgToServer(text, null, 0,0);
	}

	public void sendMsgToServer(String text, int replyType){
		sendMsgToServer(text, null, 0 ,replyType);
	}
	
	public void sendMsgToServer(File voiceFile,long audioTime){
		sendMsgToServer(null, voiceFile, audioTime,0);	
	}


	/**
	 * Text takes priority over the voice file. For a locked user in "sendUnlockMsg" mode, text
	 * goes out only when mTempUnlocMsglist is null or empty; when it has entries, no request is
	 * made.
	 */
	public void sendMsgToServer(String text, File voiceFile,long audioTime,int replyType){
		if(!StringUtils.isEmpty(text)) {
			if (replyType == 1) {
				isRecommendReply = true;
			}

			if(mActivity != null && "sendUnlockMsg".equals(mActivity.from) && mUserBase.getIsLock() == 1) {
				//解锁信列表已有消息时不再发送
				if(mTempUnlocMsglist != null && mTempUnlocMsglist.size() > 0){
					int count = mTempUnlocMsglist.size();
					for(int i = 0; i < count && mTempUnlocMsglist.get(i).getMsgType() != 11 && i <= 10; i++){
					}
				}else {
					RequestApi.getInstance().sendMsg(new SendMsgRequest(mUid, text, "0",replyType), SendMsgResponse.class, this);
				}
			}else {
				RequestApi.getInstance().sendMsg(new SendMsgRequest(mUid, text, "0",replyType), SendMsgResponse.class, this);
			}

		}else if(voiceFile != null && voiceFile.exists()) {
			// The open stream goes into the request. Its size comes from available(), or from the
			// file length if that throws; a missing file is only printed.
			try {
				InputStream inStream = new FileInputStream(voiceFile);
				long length;
				try {
					length = inStream.available();
				} catch (IOException e) {
					length = voiceFile.length();
				}
				RequestApi.getInstance().sendVoiceMsg(new SendVoiceMsgRequest(audioTime, mUid, length, inStream,"amr"), SendVoiceMsgResponse.class, this);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}else {
			// With neither text nor an existing file, only debug builds show a toast.
			if(Logger.debugEnabled) {
				ToastUtil.showToast("语音文件丢失");
			}
		}
	}

	/**
	 * The from flag is 1 in "sendUnlockMsg" mode and 0 otherwise; lastMsgId, "0" at first, is sent
	 * as the position after which to fetch.
	 */
	final void getNewMessage() {
		int from = 0;
		if("sendUnlockMsg".equals(mActivity.from)) {
			from = 1;
		}
		RequestApi.getInstance().getMsgList(new GetMsgListRequest(from,mUid,lastMsgId), GetMsgListResponse.class, this);
	}

	//收到私信推送的广播
	private BroadcastReceiver mPushMsgReceiver = new MessageContenPushMsgReceiver(this);

	/**
	 * When the activity has a loading dialog, a cancel listener bound to this API name is attached
	 * to it.
	 */
	@Override
	public void onResponeStart(String apiName) {
		if ("/msg/getMsgList".equals(apiName)) {
		}
		LoadingDialog loadingDialog = mActivity.getLoadingDialog();
		if(loadingDialog != null) {
			loadingDialog.setCancelListener(new MessageContenLoadingCancelListener(this, apiName));
		}

	}

	@Override
	public void onLoading(String apiName, long total, long current) {

	}

	@Override
	public void onSuccess(String apiName, Object object) {
		if (Logger.debugEnabled) {
			Logger.debug("apiName=" + apiName + ", object " + object);
		}

		// Responses arriving after the activity starts finishing are dropped without dismissing
		// the dialog or cancelling the task.
		if (mActivity == null || mActivity.isFinishing()) {
			return;
		}
		
		// This API delivers two shapes: a GetMsgListResponse from the server, and a List of
		// Message that is rendered directly.
		if ("/msg/getMsgList".equals(apiName)) {
			if (object instanceof GetMsgListResponse) {
				GetMsgListResponse response = (GetMsgListResponse) object;
				String msgId = response.getLastMsgId();

				if (!StringUtils.isEmpty(msgId)) {
					lastMsgId = msgId;
				}

				ArrayList<Message> list = response.getListMsg();

				for(int i = 0; i < list.size(); i++){
					final Message message = list.get(i);
					if(message!=null){
						this.setLastMsg(message);
					}
				}

				MessageCache messageCache = MessageCache.getInstance(mActivity);
				// In "sendUnlockMsg" mode an empty id is passed instead of msgId; the saved
				// callback receives the list and the cache.
				messageCache.saveUserMessages(mUserBase,"sendUnlockMsg".equals(mActivity.from)?"":msgId, list ,new MessageContenMessagesSavedCallback(this, list, messageCache));
				if (mListView != null) {
					if (loadDbMsgCount < dbAllMsgCount) {
						mListView.setPullRefreshEnable(true);
					} else {
						mListView.setPullRefreshEnable(false);
					}
				}
			} else if (object instanceof List<?>) {
				if (Logger.debugEnabled) {
					Logger.verbose("object instanceof List<?>");
				}
				
				List<Message> list = (List<Message>) object;
				
				if (mAdapter != null) {
					if (isClear) {
						mAdapter.clearData();
						isClear = false;
					}
					mAdapter.setData(list);
					mListView.setAdapter(mAdapter);
					mAdapter.notifyDataSetChanged();
					DistanceHelper.showDistance(messageDistanceLayout, mUserBase);
					if(mActivity != null && "sendUnlockMsg".equals(mActivity.from)) {
						mTempUnlocMsglist = mAdapter.getData();
						if (Logger.debugEnabled) {
							Logger.debug("解锁信，信箱列表："+mTempUnlocMsglist+", size "+(mTempUnlocMsglist != null ? mTempUnlocMsglist.size():null));
						}
					}
					// Scrolling is posted so it runs after the list has laid out the new rows.
					mListView.post(new MessageContenScrollBottomRunnable(this));
				}
				if (mListView != null) {
					if (loadDbMsgCount < dbAllMsgCount) {
						mListView.setPullRefreshEnable(true);
					} else {
						mListView.setPullRefreshEnable(false);
					}
				}
				if (isFirstLoad) {
					intervalTime = UPDATE_MESSAGE_INTERVAL_TIME;//首次进入不延时 1 * 1000，立即更新
					isFirstLoad = false;
				} else {
					intervalTime = UPDATE_MESSAGE_INTERVAL_DEFAULT_TIME;
				}
			} else {
				// Any other result type falls back to the 30 s delay.
				intervalTime = UPDATE_MESSAGE_INTERVAL_DEFAULT_TIME;
			}
			// Every getMsgList success re-arms the poll with the delay chosen above.
			startUpdateTimer();//加载完成立即开始定时器工作
		} else if ("/msg/sendMsg".equals(apiName)) {
			if (object instanceof SendMsgResponse) {
				SendMsgResponse response = (SendMsgResponse) object;
				int isSucceed = response.getIsSucceed();
				String msg = response.getMsg();

				// isSucceed 0 marks a refused send. errType 9 broadcasts error code -6, 15
				// broadcasts -21, 11 opens PerfectInformationToLetter with the current user, 50
				// calls realNameIdentification, and any other type toasts the message.
				if (isSucceed == 0) {
					int errType = response.getErrType();

					if (errType == 9) {
						realNnamePhone(msg);
					}else if (errType == 15) {
						Intent intent = new Intent("com.base.SHOW_SAYHELLO_ERROR");
						intent.putExtra("errorCode", -21);
						intent.putExtra("errorMsg", msg);
						AAHLApplication.getInstance().sendBroadcast(intent);
					}else if (errType == 11) {
						Intent intent = new Intent(AAHLApplication.getInstance(), PerfectInformationToLetter.class);
						intent.putExtra("userBase", AAHLApplication.getInstance().getCurrentUser());
						mActivity.startActivity(intent);
					}else if (errType == 50) {
						realNameIdentification(msg);
					} else if (!StringUtils.isEmpty(msg)) {
						ToastUtil.showToast(msg);
					}

					// With a URL, the membership page opens in a web view; in both cases the
					// adapter gets send state 3.
					String url = response.getUrl();
					if (!StringUtils.isEmpty(url)) {
						mActivity.showWebViewActivity(url,"升级会员");
				
						mAdapter.setSendMsgType(3);
					}else {
						mAdapter.setSendMsgType(3);
					}
					mActivity.hideSystemSoftInputKeyboard();
				}else{
					if(mAdapter != null){
						mAdapter.setSendMsgType(2);
					}

					if (mWriteCardCount > -1) {

						mWriteCardCount--;
					}

					if (mWriteCardCount == 0) {
						mWriteCardCount = -1;
						//发送消息成功后刷新gift气泡
						showGiftBtnAndRollView(mActivity.getShowGiftBtn(), mActivity.getGiftShuffList());

						if (mActivity.getWriteCardCount() == 1) {
							
							GetConfigInfoResponse getConfigInfoResponse = AAHLApplication.getInstance().getConfigInfo();

							if(getConfigInfoResponse != null){
								PayUrlCfg payUrlCfg = getConfigInfoResponse.getPayUrlCfg();
								if(payUrlCfg != null){
									mActivity.showReplyBtn("", payUrlCfg.getSimpleInfoUrl());
								}
							}
							
						}else{
							
							GetConfigInfoResponse getConfigInfoResponse = AAHLApplication.getInstance().getConfigInfo();

							if(getConfigInfoResponse != null){
								PayUrlCfg payUrlCfg = getConfigInfoResponse.getPayUrlCfg();
								if(payUrlCfg != null){
									mActivity.showReplyBtn("", payUrlCfg.getSimpleInfoUrl());
								}
							}
						}
					}

					// Clears the cached recommended reply that sendRecommendReplyMsg stored, then
					// shows the edit box again.
					if (isRecommendReply) {
						MessageCache messageCache = MessageCache.getInstance();

						messageCache.clearListReply(recommendReplyMsgId);

						mActivity.showEditText();

						isRecommendReply = false;
						recommendReplyMsgId = null;
					}

					// Every successful text send posts TimeHolder(1) on the event bus; the
					// write-card flow runs only when canWriteCard is set and oppositeUid is
					// non-empty.
					EventBusHelper.getInstance().post(new TimeHolder(1));
					if(mActivity.canWriteCard && !TextUtils.isEmpty(mActivity.oppositeUid)) {
						
						MessageContentPayHelper.showPayReplyButton(mActivity);
						MessageContentPayHelper.sendRedPacketAndWriteCard(mActivity.oppositeUid, new MessageContenWriteCardListener(this));
					}
				}
			} else {
				// A result that is not a SendMsgResponse gets send state 3.
				mAdapter.setSendMsgType(3);
			}	
			// After any sendMsg result the poll is re-armed with a 1 s delay.
			intervalTime = UPDATE_MESSAGE_INTERVAL_TIME;
			startUpdateTimer();//加载完成立即开始定时器工作
		} else if ("/msg/sendVoiceMsg".equals(apiName)) {
			if (object instanceof SendVoiceMsgResponse) {
				SendVoiceMsgResponse response = (SendVoiceMsgResponse) object;

				int isSucceed = response.getIsSucceed();
				String msg = response.getMsg();

				if (isSucceed == 0) {
					int errType = response.getErrType();
					if (errType == 9) {
						realNnamePhone(msg);
					}else if (errType == 15) {
						Intent intent = new Intent("com.base.SHOW_SAYHELLO_ERROR");
						intent.putExtra("errorCode", -21);
						intent.putExtra("errorMsg", msg);
						AAHLApplication.getInstance().sendBroadcast(intent);
					}else if (errType == 11) {
						Intent intent = new Intent(AAHLApplication.getInstance(), PerfectInformationToLetter.class);
						intent.putExtra("userBase", AAHLApplication.getInstance().getCurrentUser());
						mActivity.startActivity(intent);
					}else if (errType == 50) {
						realNameIdentification(msg);
					} else if (!StringUtils.isEmpty(msg)) {
						ToastUtil.showToast(msg);
					}
					
					String url = response.getUrl();
					if (!StringUtils.isEmpty(url)) {
						mActivity.showWebViewActivity(url,"升级会员");
						mAdapter.setSendMsgType(3);
					}else {
						mAdapter.setSendMsgType(3);
					}

				}else {
					if(mAdapter != null){

						mAdapter.setSendMsgType(2);

					}

					if (mWriteCardCount > -1) {

						mWriteCardCount--;

					}

					if (mWriteCardCount == 0) {

						mWriteCardCount = -1;
						
						//发送消息成功后刷新gift气泡
						showGiftBtnAndRollView(mActivity.getShowGiftBtn(), mActivity.getGiftShuffList());
						
						if (mActivity.getWriteCardCount() == 1) {
							mActivity.showBottleSendHint(mActivity.getString(StringResourceIds.str_bottle_send_hint));
							GetConfigInfoResponse getConfigInfoResponse = AAHLApplication.getInstance().getConfigInfo();

							if(getConfigInfoResponse != null){
								PayUrlCfg payUrlCfg = getConfigInfoResponse.getPayUrlCfg();
								if(payUrlCfg != null){
									mActivity.showReplyBtn("", payUrlCfg.getSimpleInfoUrl());
								}
							}
							
						}else{
							
							GetConfigInfoResponse getConfigInfoResponse = AAHLApplication.getInstance().getConfigInfo();

							if(getConfigInfoResponse != null){
								PayUrlCfg payUrlCfg = getConfigInfoResponse.getPayUrlCfg();
								if(payUrlCfg != null){
									mActivity.showReplyBtn("", payUrlCfg.getSimpleInfoUrl());
								}
							}
						}
					}


					EventBusHelper.getInstance().post(new TimeHolder(1));
				}
			} else {
				mAdapter.setSendMsgType(3);
			}
			intervalTime = UPDATE_MESSAGE_INTERVAL_TIME;
			startUpdateTimer();//加载完成立即开始定时器工作
		} else if ("/gift/getGifts".equals(apiName)) {
			if (object instanceof GetGiftsResponse) {
				GetGiftsResponse getGiftsResponse = (GetGiftsResponse) object;
				if(getGiftsResponse != null){
					List<Gift> gifts = getGiftsResponse.getList();
					if(gifts != null && gifts.size() != 0){
						GiftListDialog giftListDialog = new GiftListDialog(getActivity(), mUid, getGiftsResponse, new MessageContenSendGiftCallback(this));
						giftListDialog.show(getActivity().getSupportFragmentManager(),"giftListDialog");
					}
				}
			}
		}
		// Every API except getMsgList has its task cancelled after handling, so polling requests
		// are left to RequestApi.
		mActivity.dismissLoadingDialog();
		if(!"/msg/getMsgList".equals(apiName)){
			RequestApi.getInstance().cancelTask(this, apiName);
		}
	}
	
	
	/**
	 * A negative offset places the row's top 50 dp above the list's top edge.
	 */
	final void setListViewTopBottom(final int selection) {
		if(mListView != null) {
			mListView.setSelectionFromTop(selection, -AppUtils.dpToPx(50.0F));
		}
	}

	/**
	 * Broadcasts error code -6 with the server message on the "com.base.SHOW_SAYHELLO_ERROR"
	 * action.
	 */
	private void realNnamePhone(String msg){
		Intent intent = new Intent("com.base.SHOW_SAYHELLO_ERROR");
		intent.putExtra("errorCode", -6);
		intent.putExtra("errorMsg", msg);
		AAHLApplication.getInstance().sendBroadcast(intent);
    }




	private void realNameIdentification(String msg){
	} 
	
	/**
	 * Always toasts errorMsg. A failed send gets state 3; a failed list load toasts extra text
	 * only when not polling and errorMsg is empty. Every failure re-arms the poll at 30 s.
	 */
	@Override public void onFailure(String apiName, Throwable throwable, int errorNo, String errorMsg) {
		boolean isEmptyErrorMsg = StringUtils.isEmpty(errorMsg);
		ToastUtil.showToast(errorMsg);
		if ("/msg/sendMsg".equals(apiName) || "/msg/sendVoiceMsg".equals(apiName)) {
			if(mAdapter != null){
				mAdapter.setSendMsgType(3);
			}
		} else if ("/msg/getMsgList".equals(apiName)) {
			if (!isAutoUpdateNewMessage && isEmptyErrorMsg) {
				ToastUtil.showToast("获取消息列表失败！" + (Logger.debugEnabled ? "：" + errorMsg : ""));
			}
		}
		intervalTime = UPDATE_MESSAGE_INTERVAL_DEFAULT_TIME;
		startUpdateTimer();
		mActivity.dismissLoadingDialog();
		RequestApi.getInstance().cancelTask(this, apiName);
	}

	
	@Override 
	public void onRefresh() {
		//本地分页读取！
		final MessageCache messageCache = MessageCache.getInstance(mActivity);
		// Pre-increment means the first pull reads page 2, then 3, and so on.
		messageCache.loadUserMessages(mUid, ++lastIndex, pageNum, new MessageContenLoadMoreCallback(this));
	}

	@Override public void onLoadMore() {

	}

	/*******************************
	 * 轮询私信相关
	 *******************************/
	private Runnable mUpdateMessageRun = new MessageContenUpdateMessageRunnable(this);

	/**
	 * In debug builds it logs the caller from stack frame 1. Removing callbacks before postDelayed
	 * leaves at most one pending poll; the Handler is created lazily on the calling thread's
	 * Looper.
	 */
	private void startUpdateTimer() {
		if(Logger.debugEnabled) {
			StackTraceElement[] elements = new Throwable().getStackTrace();
			String caller = elements[1].getFileName() + "->" + elements[1].getMethodName() + "->" + elements[1].getLineNumber() + ":";
			Logger.verbose(String.format("[%s] %s", caller, "startUpdateTimer 是否关闭与当前用户的聊天界面："+isOnDestroy));
		}
		if (!isOnDestroy) {
			if (mUpdateMessageHandler == null) {
				mUpdateMessageHandler = new Handler();
			}
			isAutoUpdateNewMessage = true;
			if(Logger.debugEnabled) {
				Logger.error("开启自动更新功能 = " + intervalTime);
			}
			
			mUpdateMessageHandler.removeCallbacks(mUpdateMessageRun);
			mUpdateMessageHandler.postDelayed(mUpdateMessageRun, intervalTime);
		}
	}

	/**
	 * Unlike startUpdateTimer, it ignores isOnDestroy and leaves isAutoUpdateNewMessage unchanged;
	 * it always uses the 1 s delay.
	 */
	public void updatePage() {
		if (mUpdateMessageHandler == null) {
			mUpdateMessageHandler = new Handler();
		}
		mUpdateMessageHandler.removeCallbacks(mUpdateMessageRun);
		mUpdateMessageHandler.postDelayed(mUpdateMessageRun, UPDATE_MESSAGE_INTERVAL_TIME);
	}

	/**
	 * Does nothing when no Handler exists. Nulling the Handler makes the next start create a fresh
	 * one.
	 */
	private void closeUpdateTimer() {
		if (mUpdateMessageHandler != null) {
			isAutoUpdateNewMessage = false;
			if(Logger.debugEnabled) {
				Logger.error("关闭自动获取新消息");
			}
			mUpdateMessageHandler.removeCallbacks(mUpdateMessageRun);
			mUpdateMessageHandler = null;
		}
	}

	public void setLastMsg(Message lastMsg) {
		this.lastMsg = lastMsg;
	}

	public Message getLastMsg() {
		return lastMsg;
	}


	/**
	 * Caches lastMsg for mUid only when a server list has set it.
	 */
	public void saveLastMsg(){
		if(lastMsg != null){
			MessageTextHelper.cacheMessage(mUid, lastMsg);
		}
	}

}
