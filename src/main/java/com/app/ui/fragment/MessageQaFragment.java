/*
 * Shows a question-and-answer chat with one other user, identified by the "uid" argument, inside
 * MessageContentActivity. onCreateView builds the screen and starts loadData, and every server
 * reply arrives in onSuccess or onFailure, routed by its action path. onSuccess rebuilds the
 * conversation bubbles in the list header and then picks an input mode (free text, reply button,
 * or none). It also fills QaAnswersAdapter with canned answers the user can tap, and sending a
 * message or an answer triggers another load. The host activity drives voice playback and calls
 * back through the MediaPlayerListener methods, which reset the last bound voice item's animation.
 */
package com.app.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.app.AAHLApplication;
import com.app.R;
import com.app.DimenRes;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.StyleIds;
import com.app.ViewIds;
import com.app.chat.DistanceView;
import com.app.chat.GiftDialogHelper;
import com.app.chat.MessageTextHelper;
import com.app.chat.ToastUtil;
import com.app.db.MessageCache;
import com.app.model.Image;
import com.app.model.QaMsg;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.request.GetMsgQARequest;
import com.app.model.request.RecordMsgReadRequest;
import com.app.model.request.SendMsgAnswerRequest;
import com.app.model.request.SendMsgRequest;
import com.app.model.request.UploadImgRequest;
import com.app.model.response.GetMsgQAResponse;
import com.app.model.response.RecordMsgReadResponse;
import com.app.model.response.SendMsgAnswerResponse;
import com.app.model.response.SendMsgResponse;
import com.app.model.response.UploadImgResponse;
import com.app.net.RequestApi;
import com.app.ui.MediaPlayerActivity;
import com.app.ui.activity.MessageContentActivity;
import com.app.ui.activity.PerfectInformationToLetter;
import com.app.widget.SmileyParser;
import com.app.widget.SmileyView;
import com.base.callback.MediaPlayerListener;
import com.base.util.Logger;
import com.base.util.file.FileNameUtils;
import com.base.util.text.StringUtils;
import com.base.util.http.ResponseCallback;
import com.base.util.image.ImageOptions;
import com.base.widget.LoadingDialog;
import com.base.widget.RecyclingImageView;
import com.http.client.ResponseListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

/***
 * 消息QA
 * 
 */
public class MessageQaFragment extends Fragment implements MediaPlayerListener, ResponseCallback{
	/**
	 * Cast from getActivity() in onCreate, so the fragment may only be hosted by
	 * MessageContentActivity. Many callbacks below check it for null or finishing before touching
	 * views.
	 */
	MessageContentActivity mContext;
	private MessageQaFragment.QaAnswersAdapter mAdapter;
	
	private View mRootView;
	private View mHeaderView;
	ListView mListView;
	/**
	 * Placeholder avatar and target thumbnail size, loaded once in onCreate and reused for every
	 * bubble's avatar request.
	 */
	private Bitmap defaultBitmap = null;
	private int imageWidht = 0;
	private int imageHeight = 0;

	private LinearLayout mContainLayout; // 聊天容器
	
	/**
	 * Reused across reloads: each successful load adds the view returned by updateDistance to the
	 * freshly cleared container.
	 */
	private DistanceView qaDistance;
	
	/**
	 * Created lazily by startUpdateTimer and set back to null by closeUpdateTimer.
	 */
	private Handler mUpdateMessageHandler = null;
	/**
	 * Latches true once a loaded message from the current user matches lastSendContent. sendMsg
	 * success resets it, and isStartTimer reads it.
	 */
	private boolean hasReceive = false;
	/**
	 * Starts true and is only ever set to false, by setShowGiftDialogFlag, so once an incoming
	 * voice message is seen, no later load shows the gift dialog.
	 */
	private boolean showGiftDialogFlag = true;
	TextView mWaitReplyTv, sendView	;
	private TextView mReplyTitleTv;
	private View reply_ask_contact_layout;
	/**
	 * Timer for the recently-visitor flow. mRequestCount counts successful QA loads while that
	 * flow's condition holds.
	 */
	private Handler mRequestHandler = null;
	private int mRequestCount = 0;
	
	/**
	 * Posted by RecentlyVisitorRequest to reload the conversation after its delay.
	 * cancleTimerHandler removes it and sets this field to null.
	 */
	Runnable mRequestRunnable = new Runnable() {
		@Override
		public void run() {
			loadData(mUid);
		}
	};
	
	/**
	 * Factory that stores the peer id in the arguments bundle. onCreateView reads it back with
	 * getArguments(), so build the fragment through this method.
	 */
	public static MessageQaFragment newInstance(String uid){
		MessageQaFragment f =  new MessageQaFragment();
		Bundle bundle = new Bundle();
		bundle.putString("uid", uid);
		f.setArguments(bundle);
		return f;	
	}
	
	/**
	 * Taken from each QA response; when non-empty and no other button mode applies, it is passed
	 * to the activity's showReplyBtn.
	 */
	private String mPayUrl;
	/**
	 * Text of the last message passed to sendMsg. setHasReceive compares loaded messages against
	 * it, and isStartTimer needs it non-empty.
	 */
	private String lastSendContent;
	
	/**
	 * Registers this fragment as the activity's play-sound listener, so playback completion and
	 * errors come back to onCompletion and onError here.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = (MessageContentActivity)getActivity();
		defaultBitmap = BitmapFactory.decodeResource(mContext.getResources(),
				DrawableIds.user_icon_default);
		imageWidht = (int) mContext.getResources().getDimension(
				DimenRes.message_user_image_width);
		imageHeight = (int) mContext.getResources().getDimension(
				DimenRes.message_user_image_height);
		mSmileyParser = SmileyParser.getInstance(mContext);
		
		defaultDrawable=mContext.getResources().getDrawable(DrawableIds.receive_voice_icon_3);
		mContext.setPlaySoundListener(this);
		qaDistance = new DistanceView(mContext);
	}
	
	String mCurrentUserId, mUid;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		if (mRootView == null) {
			mRootView = inflater.inflate(LayoutIds.message_qa_layout, container, false);
		}
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null){
			parent.removeView(mRootView);
		}
		User user = AAHLApplication.getInstance().getCurrentUser();
		if(user!=null){
			mCurrentUserId = user.getId();
		}
		// Deletes this peer's entry in MessageCache before the first load.
		mUid = getArguments().getString("uid");
		MessageCache.getInstance().deleteConfig(mUid);
		
		initView();
		//加载数据
		if(mContext.getApplication().getResources().getBoolean(StyleIds.Recently_Visitor_Dialog) && user.getGender()==0 && "recentlyVisitor".equals(mContext.from)){
			RecentlyVisitorRequest();
		}else{
			loadData(mUid);
		}

		//消息标记为已读
		if(!StringUtils.isEmpty(mUid)){
			RecordMsgReadRequest request = new RecordMsgReadRequest(mUid);
			RequestApi.getInstance().recordMsgRead(request, RecordMsgReadResponse.class, null);
		}
		
		return mRootView;
	}
	
	/**
	 * Runs on each successful QA load. While the flag and gender condition hold, the third call
	 * resets the count and stops the recently-visitor timer. Example: loads 1 and 2 raise the
	 * count to 1 and 2, and load 3 reaches 3, resets it to 0 and cancels the timer.
	 */
	private void IsCanleRecentlyRequest(){
		User user = AAHLApplication.getInstance().getCurrentUser();
		if(mContext.getApplication().getResources().getBoolean(StyleIds.Recently_Visitor_Dialog) && user.getGender()==0){
			mRequestCount ++;
			if(mRequestCount >= 3){
				mRequestCount = 0;
				cancleTimerHandler();
			}
		}
	}
	
	/**
	 * Removes any pending reload and drops both handler and runnable.
	 */
	private void cancleTimerHandler(){
		if(mRequestHandler!=null){
			if(mRequestRunnable!=null){
				mRequestHandler.removeCallbacks(mRequestRunnable);
				mRequestRunnable = null;
			}
			mRequestHandler = null;
		}
	}

	/**
	 * Loads immediately and posts mRequestRunnable once, 30000 ms later. The delayed run calls
	 * loadData only and does not post itself again.
	 */
	final void RecentlyVisitorRequest(){
		loadData(mUid);
		if(mRequestHandler == null){
			mRequestHandler = new Handler();
		}
		mRequestHandler.postDelayed(mRequestRunnable, 30000);
	}
	
	/**
	 * Wires the list: the header holds the conversation bubbles and the distance view, and the
	 * adapter rows below it hold the wait hint and the answer choices.
	 */
	private void initView(){
		mHeaderView = LayoutInflater.from(mContext).inflate(LayoutIds.message_qa_list_header_view, null);
		mContainLayout =(LinearLayout) mHeaderView.findViewById(ViewIds.msg_qa_container_layout);
		mWaitReplyTv = (TextView) mHeaderView.findViewById(ViewIds.msg_qa_wait_reply_tv);
		mReplyTitleTv = (TextView) mHeaderView.findViewById(ViewIds.msg_reply_title_tv);
		
		mListView = (ListView) mRootView.findViewById(ViewIds.msg_qa_listview);
		mListView.addHeaderView(mHeaderView);
		mAdapter = new QaAnswersAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Converts the list position to an adapter index by subtracting the header count.
				// Index 0 is the wait-hint row, so only i > 0 sends an answer. Example: one header
				// and two answers give count 3. Tapping list position 2 gives i = 1, and
				// getItem(1) returns the first answer.
				int i = position-mListView.getHeaderViewsCount();
				if(mAdapter.getCount() > 1){
					if(i > 0 && mAdapter.getCount()>i){
						String answer = mAdapter.getItem(i);
						hideSystemSoftInputKeyboard(editText);
						// Hides the keyboard and input area before the answer request goes out.
						showNone();  //不显示输入框
						sendMsgAnswer(answer);
					}
				}
			}
		});
		
		editLayout = mRootView.findViewById(ViewIds.edit_layout);
		editText = (EditText) mRootView.findViewById(ViewIds.edit_text);
		
		reply_ask_contact_layout = mRootView.findViewById(ViewIds.reply_ask_contact_layout);
		// The contact button either invites contacts or opens the VIP purchase prompt, depending
		// on a boolean resource.
		mRootView.findViewById(ViewIds.reply_ask_contact_tv).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if(mContext.getApplication().getResources().getBoolean(R.bool.Settings_Invite_Contactes)){
					mContext.inviteContactes();
				}else{
					mContext.showBuyVipToNearby(R.string.str_nearby_chat_vip, 1);
				}
			}
		});
		
		sendView = (TextView) mRootView.findViewById(ViewIds.send_btn);
		sendView.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				String content = editText.getText().toString();
				if(!StringUtils.isEmpty(content)){
					sendMsg(content);
				}
			}
		});
		editText.setOnEditorActionListener(new OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if((actionId == EditorInfo.IME_NULL && event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
						|| (actionId == EditorInfo.IME_ACTION_NEXT)){
					String content = editText.getText().toString();
					if(!StringUtils.isEmpty(content)){
						sendMsg(content);
					}
					return true;
				}
				return false;
			}
		});
		
		faceView = (ImageView) mRootView.findViewById(ViewIds.face_img);
		smileyViewLayout = (LinearLayout) mRootView.findViewById(ViewIds.smiley_view_layout);
		((SmileyView) mRootView.findViewById(ViewIds.smiley_view)).setEditText(editText);
		// Toggles between the smiley panel and the keyboard, swapping the face button's icon to
		// match the current state.
		faceView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (smileyViewLayout.getVisibility() == View.GONE) {
					hideSystemSoftInputKeyboard(editText);
					smileyViewLayout.setVisibility(View.VISIBLE);
					faceView.setImageResource(R.drawable.private_chat_keyboard_icon);
				} else {
					smileyViewLayout.setVisibility(View.GONE);
					editText.requestFocus();
					faceView.setImageResource(R.drawable.private_chat_face_icon);
				}
			}
		});
	}
	
	final void hideSystemSoftInputKeyboard(EditText editText) {
		ToastUtil.hideSoftInput(editText);
	}
	
	/**
	 * Set during each load to the text of the last message in the list sent by the other user.
	 * sendMsgAnswer pairs it with the chosen answer.
	 */
	private String mQuestion;
	/***
	 * 发送聊天答案
	 */
	final void sendMsgAnswer(String answer){
		SendMsgAnswerRequest request = new SendMsgAnswerRequest(mUid, mQuestion, answer);
		RequestApi.getInstance().sendMsgAnswer(request, SendMsgAnswerResponse.class, this);
	}
	
	/***
	 * 加载QA数据
	 */
	final void loadData(String uid){
		GetMsgQARequest request = new GetMsgQARequest(uid);
		RequestApi.getInstance().getMsgQA(request, GetMsgQAResponse.class, this);
	}
	
	@Override
	public void onResponeStart(final String action) {
		if(!"/msg/getMsgQA".equals(action)){
			if("/msg/sendMsgAnswer".equals(action)){
				mContext.showLoadingDialog("加载中...");
			}else if("/msg/sendMsg".equals(action)){
				mContext.showLoadingDialog("加载中...");
			}
		}
		LoadingDialog loadingDialog = mContext.getLoadingDialog();
		if(loadingDialog!=null){
			loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					RequestApi.getInstance().cancelTask(MessageQaFragment.this, action);
				}
			});
		}
	}

	@Override
	public void onLoading(String action, long count, long current) {
		
	}

	@Override
	public void onSuccess(String action, Object obj) {
		if(mContext != null && !mContext.isFinishing()){
			if("/msg/getMsgQA".equals(action)){
				if(obj instanceof GetMsgQAResponse){
					IsCanleRecentlyRequest();
					GetMsgQAResponse response = (GetMsgQAResponse)obj;
					ArrayList<QaMsg> list = response.getListQaMsg();
					int count = list.size();
					// Looks the container up again if it is missing, then empties it, so every
					// load redraws all bubbles from scratch instead of appending.
					if(mContainLayout == null && mHeaderView != null){
						mContainLayout =(LinearLayout) mHeaderView.findViewById(ViewIds.msg_qa_container_layout);
					}
					if(mContainLayout != null){
						mContainLayout.removeAllViews();
					}
					// For each non-null message, records it as the last one and may clear the gift
					// flag. If another user sent it, its text becomes mQuestion.
					for(int i = 0; i < count; i++){
						QaMsg msg = list.get(i);
						if(msg != null){
							setLastQaMsg(msg);
							setShowGiftDialogFlag(msg);
							UserBase base = msg.getUserBase();
							//对方发的消息作为问题，显示在左侧
							if(mCurrentUserId != null && !mCurrentUserId.equals(base.getId())){
								mQuestion = msg.getMsg();
							}
							View view = null;
							// The other user's messages go on the left, type 1 as text and type 2
							// as voice. The current user's own messages go on the right, but only
							// type 1 (text) is drawn. Other types get no view and are skipped.
							if(mCurrentUserId != null && !mCurrentUserId.equals(base.getId())){
								if(msg.getType()==1){
									view = mContext.getLayoutInflater().inflate(LayoutIds.message_chat_item_text_left, null);
									bindTextMsgItem(view, msg, base);
								}else if(msg.getType()==2){
									view = mContext.getLayoutInflater().inflate(LayoutIds.message_chat_item_voice_left, null);
									bindVoiceMsgItem(view, msg, base);
								}
								if(mContainLayout != null && view != null){
									mContainLayout.addView(view);
								}
							}else if(mCurrentUserId != null && mCurrentUserId.equals(base.getId())){
								setHasReceive(msg);
								if(msg.getType()==1){
									view = mContext.getLayoutInflater().inflate(LayoutIds.message_chat_item_text_right, null);
									bindTextMsgItem(view, msg, base);
								}
								if(mContainLayout != null && view != null){
									mContainLayout.addView(view);
								}
							}
						}
					}
					
					// 距离
					String distance = response.getDistance();
					if(!TextUtils.isEmpty(distance)){
						View qaDistanceView = qaDistance.updateDistance(distance);
						mContainLayout.addView(qaDistanceView);
					}else if(!StringUtils.isEmpty(mContext.getNearyByDistance())){
						View qaDistanceView = qaDistance.updateDistance(mContext.getNearyByDistance());
						mContainLayout.addView(qaDistanceView);
					}
					
					mPayUrl = response.getPayUrl();
					
					int isReply = response.getIsReply();
					ArrayList<String> listAnswer = response.getListAnswer();
					// isReply 1: the user's turn is done. Show the wait hint, then choose the
					// input mode from btnType. isReply 0: show the answer choices.
					if(isReply == 1){
						//等待回复
						String waitHit = response.getWaitHit();
						if(!StringUtils.isEmpty(waitHit)){
							waitReplyHint = waitHit;
						}
						// The hint is shown once and then cleared. A later load shows it again
						// only if the server sends waitHit or an answer send stores a new hint.
						// Row 0 of the adapter reads the same field, so it renders empty after
						// this.
						if(!StringUtils.isEmpty(waitReplyHint)){
							mWaitReplyTv.setText(Html.fromHtml(waitReplyHint));
							mWaitReplyTv.setVisibility(View.VISIBLE);
							waitReplyHint = "";
						}
						//通讯按钮类型:2：显示发送；3：显示回复；0：不显示按钮
						int btnType = response.getBtnType();
						if(btnType==2){
							showEditText();
						}else if(btnType==3){
							showReplyBtn();
						}else if(btnType==0){
							showNone();
						}else{
							showNone();
							if(response.getWriteCardCount() > 0){
								showEditText();
							}else if(!StringUtils.isEmpty(mPayUrl)){
								mAdapter.clearData();
								//查看回复
								if(mContext != null)
									mContext.showReplyBtn("", mPayUrl);
							}else{
								if(mContext != null)
									mContext.showNone();
								
								mReplyTitleTv.setVisibility(View.GONE);
								mAdapter.notifyDataSetChanged();
							}
						}
						showGiftDialog();
					}else if(isReply == 0){
						if(listAnswer != null && listAnswer.size() > 0){
							String replyHint = response.getReplyHint();
							if(!StringUtils.isEmpty(replyHint)){
							}
							mAdapter.setData(listAnswer);
							mAdapter.notifyDataSetChanged();
							mWaitReplyTv.setVisibility(View.GONE);
							if(mContext != null)
								mContext.showNone();
						}
					}
					//滚动到最后一条
					if(mContainLayout != null){
						int childCount = mContainLayout.getChildCount();
						if(childCount > 0){
							final View view = mContainLayout.getChildAt(childCount-1);
							mContainLayout.post(new Runnable(){  
								@Override  
								public void run() {
									mListView.smoothScrollToPosition(mContainLayout.getBottom());
									view.requestFocus();
								}  
							}); 
						}
					}
				}
				if(mContext != null)
					mContext.dismissLoadingDialog();
				// Dismisses the dialog and releases the finished task. The update timer then
				// starts only if isStartTimer allows it.
				RequestApi.getInstance().cancelTask(this, action);
				
				//启动定时器
				startUpdateTimer(1000L);
			}else if("/msg/sendMsgAnswer".equals(action)){
				if(obj instanceof SendMsgAnswerResponse){
					// Stores the server's wait hint for the next load to display and clears the
					// answer rows. A successful send reloads the conversation, and that load
					// dismisses the dialog. A failed send dismisses it here.
					SendMsgAnswerResponse response = (SendMsgAnswerResponse)obj;
					String content = response.getMsg();
					
					waitReplyHint = response.getWaitReplyHint();
					mAdapter.clearData();
					mReplyTitleTv.setVisibility(View.GONE);
					if(response.getIsSucceed()!=0){
						loadData(mUid);
					}else{
						if(mContext != null)
							mContext.dismissLoadingDialog();
					}
					
					if(mContext != null)
						mContext.showNone();
					
					// A toast is shown only when the response carries no message text.
					if(StringUtils.isEmpty(content)){
						ToastUtil.showToast("私信发送成功！");
					}
				}
			}else if("/msg/sendMsg".equals(action)){
				// On failure, errType picks the reaction: 9 and 15 broadcast an error to the app,
				// 11 opens the profile-completion screen, 50 calls realNameIdentification, and
				// anything else toasts the server message. On success, the field is cleared, the
				// echo latch is reset and the conversation is reloaded.
				if(obj instanceof SendMsgResponse){
					SendMsgResponse response = (SendMsgResponse)obj;
					String msg = response.getMsg();
					boolean isSucceed = response.getIsSucceed() == 0?false:true;
					if(!isSucceed){
						int errType = response.getErrType();
						if (errType == 9) {
							realNnamePhone(msg);
						}else if (errType == 15) {
							Intent intent = new Intent("com.base.SHOW_SAYHELLO_ERROR");
							intent.putExtra("errorCode", -21);
							intent.putExtra("errorMsg", msg);
							AAHLApplication.getInstance().sendBroadcast(intent);
						}else if(errType == 11){
							Intent intent = new Intent(AAHLApplication.getInstance(), PerfectInformationToLetter.class);
							User user = AAHLApplication.getInstance().getCurrentUser();
							intent.putExtra("userBase", user);
							mContext.startActivity(intent);
						}
						else if(errType == 50){
							realNameIdentification(msg);
						}else{
							if(!StringUtils.isEmpty(msg)){
								ToastUtil.showToast(msg);
							}
						}
					}else{
						editText.setText("");
						editLayout.setVisibility(View.GONE);
						hasReceive = false;
						loadData(mUid);
					}
				}
				
				if(mContext != null)
					mContext.dismissLoadingDialog();
			}
		}
	}
	
	private void realNameIdentification(String msg) {
	}

	/**
	 * Broadcasts the shared say-hello error action with error code -6 and the server message.
	 */
	private void realNnamePhone(String msg){
		Intent intent = new Intent("com.base.SHOW_SAYHELLO_ERROR");
		intent.putExtra("errorCode", -6);
		intent.putExtra("errorMsg", msg);
		AAHLApplication.getInstance().sendBroadcast(intent);
	}
	
	@Override
	public void onFailure(String action, Throwable error, int errorNo, String strMsg) {
		if (!StringUtils.isEmpty(strMsg)) {
			ToastUtil.showToast(strMsg);
		} else {
			if ("/msg/getMsgQA".equals(action)) {
				ToastUtil.showToast("获取QA失败！");
			}
		}
		mContext.dismissLoadingDialog();
		RequestApi.getInstance().cancelTask(this, action);
	}

	/**
	 * The three input modes: free text (edit area shown and reply title hidden), none (both
	 * hidden), and reply button (contact layout shown). The edit area and the contact layout are
	 * never shown together by these methods.
	 */
	public void showEditText() {
		if(mReplyTitleTv != null)
			mReplyTitleTv.setVisibility(View.GONE);
		if(editLayout != null)
			editLayout.setVisibility(View.VISIBLE);
		if(reply_ask_contact_layout != null)
			reply_ask_contact_layout.setVisibility(View.GONE);
	}

	public void showNone() {
		if(editLayout != null)
			editLayout.setVisibility(View.GONE);
		if(reply_ask_contact_layout != null)
			reply_ask_contact_layout.setVisibility(View.GONE);
	}
	
	public void showReplyBtn(){
		if(editLayout != null)
			editLayout.setVisibility(View.GONE);
		if(reply_ask_contact_layout != null)
			reply_ask_contact_layout.setVisibility(View.VISIBLE);
	}

	
	private SmileyParser mSmileyParser;
	/*** 获取文本聊天项  ***/
	private void bindTextMsgItem(View view, QaMsg item, final UserBase base) {
		//时间
		TextView timeView = (TextView) view.findViewById(ViewIds.message_chat_send_time);
		timeView.setText(item.getTime());
		//消息内容
		TextView contentView = (TextView) view.findViewById(ViewIds.message_chat_content);
		String content1 = item.getMsg();
		if(!StringUtils.isEmpty(content1)){
			contentView.setText(mSmileyParser.parse(Html.fromHtml(content1)));
			contentView.setMovementMethod(LinkMovementMethod.getInstance());
    	  
			// Each URLSpan is swapped for a RedirectURLSpan over the same range, so a tap goes to
			// the activity's openUrl. URLs containing a tip marker get a NewClickableSpan on top
			// to restyle them. Any exception leaves the text as first set.
			try {
				CharSequence text = contentView.getText();
				if (text instanceof Spannable) {
					Spannable sp = (Spannable) text;
					URLSpan[] spans = sp.getSpans(0, text.length(),URLSpan.class);
					for (URLSpan span : spans) {				
						 int start = sp.getSpanStart(span);
		                 int end = sp.getSpanEnd(span);
		                 sp.removeSpan(span);
		                 span = new RedirectURLSpan(span.getURL());
		                 sp.setSpan(span, start, end, 0 );
		                 String url = span.getURL();
		                 if(isResetUrlColor(url)){
		                	 sp.setSpan(new NewClickableSpan(), start, end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
		                 }
					}
					contentView.setText(sp);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// 用户头像
		final RecyclingImageView userImageView = (RecyclingImageView) view.findViewById(ViewIds.message_member_image);
		userImageView.setVisibility(View.VISIBLE);
		userImageView.setImageBitmap(defaultBitmap);
		userImageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		Image image = base.getImage();
		if(image != null){
			String thumbnail = image.getThumbnailUrl();
			userImageView.setTag(thumbnail);
			if (!StringUtils.isEmpty(thumbnail)) {
				AAHLApplication.getInstance()
						.getImageLoader()
						.get(thumbnail,
								ImageOptions.build(userImageView, defaultBitmap, defaultBitmap),
								imageWidht, imageHeight, true,12.0F);

			}
		}
		TextView userNameView = (TextView) view.findViewById(ViewIds.message_member_name);
		userNameView.setVisibility(View.GONE);
		//visibility 可见，invisibility 不可见，gone 看不见
		
		//提示小字
		View tailView = view.findViewById(ViewIds.message_chat_tail);
		if(tailView != null){
			String qhit=item.getqHit();
			if(!StringUtils.isEmpty(qhit)){
				((TextView) tailView).setText(qhit);
				tailView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Playback state for voice bubbles. Each bind overwrites these fields, so stopAudio resets the
	 * most recently bound voice view.
	 */
	AnimationDrawable currentAnimDrawable;
	Drawable defaultDrawable;
	private TextView currentPlayAnimView;
	private View editLayout;
	EditText editText;
	private ImageView faceView;
	String mAudioUrl;
	LinearLayout smileyViewLayout;
	private QaMsg lastQaMsg;
	
	/*** 获取语音聊天项  ***/
	@SuppressWarnings("deprecation")
	private void bindVoiceMsgItem(View view, QaMsg item, final UserBase base) {
		//时间
		TextView timeView = (TextView) view.findViewById(ViewIds.message_chat_send_time);
		timeView.setText(item.getTime());
		
		// 用户头像
		final RecyclingImageView userImageView = (RecyclingImageView) view.findViewById(ViewIds.message_member_image);
		userImageView.setVisibility(View.VISIBLE);
		userImageView.setImageBitmap(defaultBitmap);
		userImageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		Image image = base.getImage();
		if(image != null){
			String thumbnail = image.getThumbnailUrl();
			userImageView.setTag(thumbnail);
			if (!StringUtils.isEmpty(thumbnail)) {
				AAHLApplication.getInstance()
						.getImageLoader()
						.get(thumbnail,
								ImageOptions.build(userImageView, defaultBitmap, defaultBitmap),
								imageWidht, imageHeight, true,12.0F);
			}
		}
		TextView userNameView = (TextView) view.findViewById(ViewIds.message_member_name);
		userNameView.setVisibility(View.GONE);//禁止显示用户头像下面的名称
		
		currentAnimDrawable=(AnimationDrawable)mContext.getResources().getDrawable(R.anim.message_play_voice_anim_list);
		final TextView voiceContentView = (TextView) view.findViewById(ViewIds.message_chat_voice_content);
		currentPlayAnimView=voiceContentView;
		voiceContentView.setCompoundDrawablesWithIntrinsicBounds(defaultDrawable, null, null, null);
		
		mAudioUrl = item.getAudioUrl();
		// A final local copy is captured so each bubble's listener plays its own URL, even though
		// mAudioUrl keeps only the last one bound.
		final String audioUrl = mAudioUrl;
		voiceContentView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//播放语音
				mContext.playDefineAnim(voiceContentView);
				mContext.playVoice(audioUrl);
			}
		});
		//时长
		TextView timeVoiceView = (TextView) view.findViewById(ViewIds.message_chat_voice_time);
		timeVoiceView.setText(mContext.getString(StringResourceIds.str_qa_main_audio_time, String.valueOf(item.getAuidoTime())));
		
		//提示小字
		View tailView = view.findViewById(ViewIds.message_chat_tail);
		if(tailView != null){
			String qhit=item.getqHit();
			if(!StringUtils.isEmpty(qhit)){
				((TextView) tailView).setText(qhit);
				tailView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Sends link taps to the activity's openUrl with the span's stored URL, instead of URLSpan's
	 * default handling.
	 */
	final class RedirectURLSpan extends URLSpan {
		String url;

		public RedirectURLSpan(String url) {
			super(url);
			this.url = url;
		}

		public void onClick(View widget) {
			mContext.openUrl(url);
		}

	}

	/**
	 * Colours the link text, with one colour below Gingerbread and another from Gingerbread on,
	 * and removes the underline.
	 */
	final class NewClickableSpan extends ClickableSpan {
		@Override
		public void updateDrawState(TextPaint ds) {
			if(Build.VERSION.SDK_INT<Build.VERSION_CODES.GINGERBREAD){
				ds.setColor(mContext.getResources().getColor(R.color.color_E0054D));
			}else{
				ds.setColor(mContext.getResources().getColor(R.color.color_FF5DA2));
			}
		    ds.setUnderlineText(false); //去掉下划线
		}
		@Override
		public void onClick(View widget) {
		}
	}
	private boolean  isResetUrlColor(String url){
		return ( !StringUtils.isEmpty(url)
				&&(url.toLowerCase().indexOf("hn-tip")>-1||
						url.toLowerCase().indexOf("sxb-tip")>-1||
					url.toLowerCase().indexOf("xzs-tip")>-1));
	}
	/**
	 * Wait-reply text shared by the header TextView and adapter row 0. It is set by the
	 * answer-send reply and by the QA reply's waitHit.
	 */
	private String waitReplyHint = "";

	/**
	 * Row 0 is always the wait-hint row, and rows 1 to n show the answers. When data is null, only
	 * the hint row exists.
	 */
	class QaAnswersAdapter extends BaseAdapter{

		private ArrayList<String> data;
		
		public QaAnswersAdapter(){
		}
		
		public void setData(ArrayList<String> data) {
			this.data = data;
		}
		
		public void clearData(){
			this.data = null;
			notifyDataSetChanged();
		}

		/**
		 * Example: null data gives 1, and three answers give 4.
		 */
		@Override
		public int getCount() {
			if(data == null){
				return 1;
			}
			return data.size() + 1;
		}
		
		@Override
		public boolean isEmpty() {
			if(data == null || data.size() == 0){
				return false;
			}
			return true;
		}

		@Override
		public String getItem(int position) {
			if(position == 0){
				return "";
			}
			return data.get(position-1);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView == null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.message_qa_listview_item, null);
				holder.questionContainLayout = (LinearLayout) convertView.findViewById(R.id.qa_question_item_container);
				holder.imageView = (ImageView) convertView.findViewById(R.id.qa_question_item_img);
				holder.textView = (TextView) convertView.findViewById(R.id.qa_question_item_info);
				holder.textView.setMovementMethod(ScrollingMovementMethod.getInstance());
				
				holder.questionWaitReplyTv = (TextView) convertView.findViewById(R.id.qa_question_item_wait_reply_tv);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			if(position == 0){
				//等待回复
				holder.questionContainLayout.setVisibility(View.GONE);
				holder.questionWaitReplyTv.setVisibility(View.VISIBLE);
				holder.questionWaitReplyTv.setText(Html.fromHtml(waitReplyHint));
				holder.textView.setVisibility(View.GONE);
				convertView.setOnTouchListener(null);
			}else{
				//答案
				holder.questionContainLayout.setVisibility(View.VISIBLE);
				holder.questionWaitReplyTv.setVisibility(View.GONE);
				holder.textView.setVisibility(View.VISIBLE);
				holder.textView.setText(data.get(position-1));
			}
			return convertView;
		}
		
		class ViewHolder{
			LinearLayout questionContainLayout; //普通对话容器
			ImageView imageView; //图像
			TextView textView; //内容
			
			TextView questionWaitReplyTv; //等待回复
		}

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		closeUpdateTimer();
		cancleTimerHandler();
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {//播放完成
		stopAudio();
		if(Logger.debugEnabled){
			Logger.debug("onCompletion(QA)");
		}
	}
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return false;
	}
	
	/**
	 * Stops the activity's player if it is a MediaPlayerActivity, then stops the animation and
	 * puts back the still speaker icon. It relies on at least one voice bubble having been bound.
	 */
	public void stopAudio() {
		if(getActivity() instanceof MediaPlayerActivity){
			((MediaPlayerActivity) getActivity()).stop();
		}
		currentAnimDrawable.stop();
		currentPlayAnimView.setCompoundDrawablesWithIntrinsicBounds(defaultDrawable, null, null, null);
	}
	
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if(getActivity() instanceof MediaPlayerActivity){
			((MediaPlayerActivity) getActivity()).release();
		}
		stopAudio();
		return false;
	}

	@Override
	public void rebackDefaultStatus() {
		stopAudio();
	}
	
	/*** 发送信息 ***/
	final void sendMsg(String content) {
		lastSendContent = content;
		SendMsgRequest request = new SendMsgRequest(mUid, content, "0");
		RequestApi.getInstance().sendMsg(request, SendMsgResponse.class, this);
	}
	
	/**
	 * Does nothing without a path or a current user. Otherwise it opens the file as a stream and
	 * uploads it under its file name, passing the type through unchanged.
	 */
	final void upload(String filePath,int type) {
		User user = AAHLApplication.getInstance().getCurrentUser();
		if (StringUtils.isEmpty(filePath) || user == null){
			return;
		}
		String memberName = FileNameUtils.getFileName(filePath);
		FileInputStream inputStream = null;
		try {
			inputStream = new FileInputStream(new File(filePath));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		UploadImgRequest request = new UploadImgRequest(type, inputStream, memberName);
		RequestApi.getInstance().uploadImg(request, UploadImgResponse.class, this);
	}
	
	int returnUploadType = -1;

	private Runnable mUpdateMessageRun = new Runnable() {
		@Override
		public void run() {
		}
	};
	
	private void setLastQaMsg(QaMsg qaMsg){
		lastQaMsg = qaMsg;
	}
	
	/**
	 * 对方发起的语音消息时不显示礼物弹窗
	 * @param qamsg
	 */
	private void setShowGiftDialogFlag(QaMsg qamsg){
		if(qamsg == null || qamsg.getUserBase() == null || 
				mCurrentUserId == null || mCurrentUserId.equals(qamsg.getUserBase().getId())){
			return;
		}
		if(qamsg.getType() == 2){
			showGiftDialogFlag = false;
		}
	}
	
	/**
	 * 展示礼物弹窗
	 */
	private void showGiftDialog(){
		if(showGiftDialogFlag){
			GiftDialogHelper.requestGiftInfo(mUid, mContext,new ResponseListener<Void>() {
				@Override
				public void onResponse(Void response) {
				}
			});
		}
	}
	
	/**
	 * Skipped once latched. Otherwise it latches when a non-empty own message equals
	 * lastSendContent. Example: after sending "hi", a load containing the user's own "hi" sets it.
	 */
	private void setHasReceive(QaMsg qaMsg){
		if(hasReceive){
			return;
		}
		String newMsg = qaMsg.getMsg();
		if(!TextUtils.isEmpty(newMsg)){
			if(newMsg.equals(lastSendContent)){			
				hasReceive = true;
			}
		}
	}
	
	/**
	 * 消息写入到聊天列表
	 */
	public void saveLastQaMsg(){
		if(lastQaMsg != null){
			MessageTextHelper.cacheMessage(mUid, MessageTextHelper.toMessage(lastQaMsg));
		}
	}
	
	private void closeUpdateTimer(){
		if(mUpdateMessageHandler != null){
			mUpdateMessageHandler.removeCallbacks(mUpdateMessageRun);
			mUpdateMessageHandler = null;
		}
	}
	
	/**
	 * Posts the update runnable after delay, creating the handler if needed, but only while
	 * isStartTimer holds.
	 */
	private void startUpdateTimer(long delay){
		
		if(!isStartTimer()){
			return;
		}
		if(mUpdateMessageHandler == null){
			mUpdateMessageHandler = new Handler();
		}
		mUpdateMessageHandler.postDelayed(mUpdateMessageRun, delay);
	}
	
	/**
	 * True only after a send whose text has not yet appeared in a loaded own message. Example:
	 * sendMsg("hi") succeeds, and hasReceive stays false until a load shows the user's own "hi".
	 */
	private boolean isStartTimer(){
		return !TextUtils.isEmpty(lastSendContent) && !hasReceive;
	}
}
