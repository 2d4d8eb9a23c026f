/*
 * Runs the chat screen with one other user, reading the peer, the message box and the origin tag
 * ("from") from the launching intent. onCreate takes one of three paths: it shows the
 * question-and-answer fragment at once, sends a relationship check to the server, or builds the
 * chat view directly. The activity is the ResponseCallback for every request it sends, so
 * onResponeStart, onSuccess and onFailure route each reply by its tag string. A relationship reply
 * chooses the hosted fragment and the bottom-bar mode from its replyType. The bottom bar switches
 * among text, voice, smiley and quick-reply input, and every send is passed to
 * MessageContenFragment. Follow, blacklist and report replies write their results back into the
 * cached MsgBox.
 */
package com.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.analytics.tracker.AnalyticsTracker;
import com.android.volley.Response;
import com.app.AAHLApplication;
import com.app.R;
import com.app.chat.EventBusHelper;
import com.app.chat.ToastUtil;
import com.app.chat.TypingIndicator;
import com.app.prefs.AppPreferences;
import com.app.db.MessageCache;
import com.app.event.CheckedHolder;
import com.app.event.ContentHolder;
import com.app.event.EventSendHandwritingLetter;
import com.app.event.RecordFinishEvent;
import com.app.event.TimeHolder;
import com.app.model.MsgBox;
import com.app.model.ReplyCfg;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.request.CanFollowRequest;
import com.app.model.request.CancelBlackListRequest;
import com.app.model.request.CheckUserRelationshipRequest;
import com.app.model.request.DragBlackListRequest;
import com.app.model.request.FollowRequest;
import com.app.model.request.ReplyCallRequest;
import com.app.model.request.ReportRequest;
import com.app.model.response.CanFollowResponse;
import com.app.model.response.CancelBlackListResponse;
import com.app.model.response.CheckUserRelationshipResponse;
import com.app.model.response.DragBlackListResponse;
import com.app.model.response.FollowResponse;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.ReplyCallResponse;
import com.app.model.response.ReportResponse;
import com.app.net.RequestApi;
import com.app.ui.MediaPlayerActivity;
import com.app.ui.fragment.MessageContenFragment;
import com.app.ui.fragment.MessageQaFragment;
import com.app.ui.fragment.WebViewFragment;
import com.app.util.UIHelper;
import com.app.widget.RecordVoiceDialog;
import com.app.widget.SmileyView;
import com.app.widget.dialog.CommonDiaLog;
import com.app.widget.dialog.ConfirmCallback;
import com.app.widget.dialog.MessageContentPayHelper;
import com.app.widget.dialog.ReportPromptDialog;
import com.app.widget.dialog.WomanUploadPortrait;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.Logger;
import com.base.util.http.ResponseCallback;
import com.base.util.text.StringUtils;
import com.base.widget.CustomToast;
import com.base.widget.LoadingDialog;
import com.base.widget.pullrefresh.PullRefreshListView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

/**
 * The voice playback behind playVoice (play, stop, isPlaying) is inherited from
 * MediaPlayerActivity, and onEventMainThread methods get events only after initView has registered
 * the activity with EventBusHelper.
 */
public class MessageContentActivity extends MediaPlayerActivity implements OnClickListener, ResponseCallback {

    /**
     * Both start as intent extras and either may be null. On the uid "1" path, initTitle can
     * replace msgBox with a cached box and fill mUserBase from that box.
     */
    MsgBox msgBox;
    UserBase mUserBase;

    /**
     * Copied from mUserBase's id in onCreate. The value "1" marks an account that skips the
     * relationship check and gets the bottom input bar hidden.
     */
    private String mUid;
    /**
     * Set by showReplyBtn or by a replyType 5 response. Read by the reply button, showBuy and the
     * web view fragment, and still null if neither setter has run.
     */
    private String mPayUrl;

    ImageView replyView;
    RecordVoiceDialog voiceDialog;
    ImageView voiceIView;
    private ImageView faceView;
    Button voiceHintBtn;
    LinearLayout smileyViewLayout;
    /**
     * True means the next tap on the voice icon switches to hold-to-record mode. The text, face
     * and send branches of onClick set it back to true.
     */
    boolean isShowVoice = true;

    private TextView hintTextView;
    private TextView hintTextView1;

    EditText editText;
    TextView sendView;

    private LinearLayout replyAskContactLayout;
    private TextView replyBtn;
    private LinearLayout editLayout;

    /**
     * Created on the first relationship response that reports typing, and stopped and released in
     * onDestroy.
     */
    private TypingIndicator isTyping;

    /**
     * These constants are the replyType values matched by the switch in onSuccess. The literal 5
     * tested before that switch is the same value as REPLY_TYPE_ENTER_PAY_URL.
     */
    private static final int REPLY_TYPE_SHOW_NONE = 0;
    private static final int REPLY_TYPE_SHOW_REPLY = 1;
    private static final int REPLY_TYPE_REPLY_ASK_CONTACT = 2;
    private static final int REPLY_TYPE_REPLY_INTRODUCE_SELF = 3;
    private static final int REPLY_TYPE_REPLY_BOTTLE_SEND_HINT = 4;
    private static final int REPLY_TYPE_ENTER_PAY_URL = 5;
    /** 启动本页时标记来源的extra名 (onCreate读取到from) */
    public static final String FROM_TAG = "from";
    public String from;
    ActionBarFragment fragmentActionBarContainer;
    
    /**
     * Loaded from resources on the first quick-reply tap and reused after that.
     */
    private String[] quickReplyArray;
    
    @SuppressWarnings({"deprecation","unchecked"})
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // The close receiver is registered before any branching, so a close broadcast finishes
        // this screen even while the first request is still pending.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_content_layout);
        registerColseActivityReceiver();
        // getStringExtra returns null when the extra is absent, which replaces the field's "0"
        // default. initTitle compares with "1".equals, so a null value simply means no typing
        // title.
        inputing = getIntent().getStringExtra("inputint");
        mUserBase = (UserBase) getIntent().getSerializableExtra("userBase");
        msgBox = (MsgBox) getIntent().getSerializableExtra("msgBox");

        // The cast assumes the layout's action-bar fragment is an ActionBarFragment. The back
        // button is routed through onBackPressed.
        fragmentActionBarContainer = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.message_chat_list_action_bar_fragment);
        fragmentActionBarContainer.setLeftButton(R.drawable.btn_back_selector, new com.base.ui.fragment.ActionBarClickListener() {            
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });
             
        if (getIntent().hasExtra("from"))//标记来源 
            from = getIntent().getStringExtra("from");
        if (mUserBase != null)
            mUid = mUserBase.getId();
        // First path, with no network call: the resource flag is on, the current user's gender is
        // 0 and the screen was opened from "recentlyVisitor". Only the title and the Q&A fragment
        // are set up; initView does not run.
        boolean isVisitorDialog = getApplication().getResources().getBoolean(R.bool.Recently_Visitor_Dialog);
        AAHLApplication mAaIntentApplication = AAHLApplication.getInstance();
        if (isVisitorDialog && mAaIntentApplication.getCurrentUser().getGender() == 0 && "recentlyVisitor".equals(from)) {
            initTitle();
            addFragment(FLAG_MESSAGE_QA_FRAGMENT, R.id.fragment_container);
        } else if (!"1".equals(mUid) && !"adminMessage".equals(from) && !(("receiveNewThing".equals(from) || "sendUnlockMsg".equals(from)) && AppPreferences.getContext().getDirectChatFlag() == 1)) {
            checkUserRelationship();
        } else {
            // Third path: the chat view is built at once. For the three listed origins the edit
            // bar is forced visible, because no server reply will set the bar mode.
            showLoadingDialog("正在加载数据");
            initView();
            if (editLayout != null && ("recentlyContactActivity".equals(from) || "sendUnlockMsg".equals(from)|| "receiveNewThing".equals(from))) {
                editLayout.setVisibility(View.VISIBLE);
            }
        }

    }
    
    /**
     * Returns null when no peer was passed in.
     */
    public String getNearyByDistance(){
    	if (mUserBase != null)
    		return mUserBase.getDistance();
    	return null;
    }

    /**
     * Called on every path, including the Q&A path where initView never runs. That is why replyBtn
     * and editLayout are looked up here and not in initView.
     */
    private void initTitle() {
        // The "1" value comes from the "inputint" extra. It replaces the nickname title with the
        // typing title, and the nickname is not set in that case.
        if ("1".equals(inputing)) {
            setInputing();
        } else {
            if (mUserBase != null && fragmentActionBarContainer != null) {
                String nickName = mUserBase.getNickName();
                if (!StringUtils.isEmpty(nickName)) {
                    fragmentActionBarContainer.setTitle(nickName);
                }
            }
        }
        AAHLApplication mAaIntentApplication = AAHLApplication.getInstance();
        User user = mAaIntentApplication.getCurrentUser();
        // The "more" button appears only for a current user of gender 1 with a message box and a
        // peer other than "1". Tapping it opens the block or unblock confirmation.
        if (msgBox != null && user != null && user.getGender() == 1 && mUserBase != null && !"1".equals(mUserBase.getId())) {
            fragmentActionBarContainer.setRightButtonText("更多");
            fragmentActionBarContainer.setRightButtonImage(R.drawable.member_more_black, new com.base.ui.fragment.ClipConfirmListener() {
                @Override
                public void onClick(View v) {
                    getDragBlackList();
                }
            });
        }
        replyBtn = (TextView) findViewById(R.id.reply_ask_contact_tv);
        replyBtn.setOnClickListener(this);

        editLayout = (LinearLayout) findViewById(R.id.edit_layout);
        RelativeLayout bottom_layout = (RelativeLayout) findViewById(R.id.bottom_layout);

        //运营账号 编辑回复内容时隐藏掉底下的 输入框
        if (!"1".equals(mUid)) {
            bottom_layout.setVisibility(View.VISIBLE);
        } else {
            // The uid "1" account loads the cached box of type 5 asynchronously. mUserBase and the
            // title are filled from that box only when no peer was passed in, while the bottom bar
            // is hidden right away without waiting for the callback.
            MessageCache.getInstance().queryByType(5, new MessageCache.CallBack<MsgBox>() {
				@Override
                public void onResult(MsgBox data, String tag) {
                    if (data != null) {
                        msgBox = data;
                        if (mUserBase == null) {
                            mUserBase = msgBox.getUserBase();
                            if (fragmentActionBarContainer != null && mUserBase != null) {
                                String nickName = mUserBase.getNickName();
                                if (!StringUtils.isEmpty(nickName)) {
                                    fragmentActionBarContainer.setTitle(nickName);
                                }
                            }
                        }
                    }
                }
            });
            bottom_layout.setVisibility(View.GONE);
        }
    }

    private void initView() {
        // initTitle runs first because it looks up the editLayout and replyBtn that the show* mode
        // methods toggle later.
        initTitle();
        // This registration lets the onEventMainThread handlers below receive events. onDestroy
        // undoes it inside a try because the Q&A path never registers.
        EventBusHelper.getInstance().register(this);
        // This replace creates a new MessageContenFragment and stores it in messageContenFragment.
        // Every send, voice message and list refresh in this class goes through that field.
        addFragment(FLAG_MESSAGE_CONTEN_FRAGMENT, R.id.fragment_container);
        hintTextView = (TextView) findViewById(R.id.hint_text_view);
        hintTextView1 = (TextView) findViewById(R.id.hint_text_view_1);
        String sex;
        String message = "";
        // The pronoun follows the peer's gender, with 0 choosing the first form. If there is no
        // peer, message stays empty and both hint views get empty text.
        if (mUserBase != null) {
            sex = mUserBase.getGender() == 0 ? "他" : "她";
            message = "你不符合对方征友要求，发出去的消息" + sex + "很可能不回复你";
        }
        // The extra defaults to 1, so the mismatch hint is shown only when the caller passes 0.
        // hintTextView1 gets the same text, but its visibility is not changed here.
        int isMatched = getIntent().getIntExtra("IsConformMatcher", 1);
        if (isMatched == 0) {
            hintTextView.setText(message);
            hintTextView.setVisibility(View.VISIBLE);
        }
        hintTextView1.setText(message);
        voiceIView = (ImageView) findViewById(R.id.voice_img);
        voiceIView.setOnClickListener(this);
        replyAskContactLayout = (LinearLayout) findViewById(R.id.reply_ask_contact_layout);
        voiceHintBtn = (Button) findViewById(R.id.voice_hint_btn);
        // Only ACTION_DOWN is acted on: the keyboard is hidden and the single lazily created
        // record dialog is shown. Returning true for every action consumes the gesture, so the
        // button's own click handling never runs.
        voiceHintBtn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    hideSystemSoftInputKeyboard(editText);
                    if (voiceDialog == null) {
                        voiceDialog = new RecordVoiceDialog(mContext);
                    }
                    voiceDialog.show();
                    break;
                default:
                    break;
                }
                return true;
            }
        });

        editText = (EditText) findViewById(R.id.edit_text);
        // When the keyboard is not already up, a touch closes the smiley panel and disables the
        // list's transcript mode. Returning false still lets the EditText take focus and place the
        // cursor.
        editText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //当输入框点击时，并且软键盘不显示时，也不显示表情，由输入法自己决定
                    if (!ToastUtil.isInputMethodShow(editText)) {
                    	smileyViewLayout.setVisibility(View.GONE);
                        if (messageContenFragment != null) {
                            PullRefreshListView list = messageContenFragment.getmListView();
                            if (list != null) {
                                list.setTranscriptMode(PullRefreshListView.TRANSCRIPT_MODE_DISABLED);
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    break;
                }
                return false;
            }
        });
        faceView = (ImageView) findViewById(R.id.face_img);
        faceView.setOnClickListener(this);
        replyView = (ImageView) findViewById(R.id.reply_img);
        replyView.setOnClickListener(this);
        smileyViewLayout = (LinearLayout) findViewById(R.id.smiley_view_layout);
        SmileyView smileyView = (SmileyView) findViewById(R.id.smiley_view);
        smileyView.setEditText(editText);
        sendView = (TextView) findViewById(R.id.send_btn);
        sendView.setOnClickListener(this);

        editText.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's send action uses the same path as the send button: empty text
                // gives a toast, otherwise the fragment sends it. The peer id is recorded and
                // EventSendHandwritingLetter posted only when msgBox has a peer. The text is not
                // cleared here, and returning false leaves the IME's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String content = editText.getText().toString();
                    if (StringUtils.isEmpty(content)) {
                        ToastUtil.showToast( "请输入消息内容");
                    } else {
                        if (messageContenFragment != null) {
                            messageContenFragment.sendMessage(content);
                            if (msgBox != null && msgBox.getUserBase() != null) {
                                AppPreferences.getContext().addHandWritingLetterTargetUserId2(msgBox.getUserBase().getId());
                                EventBus.getDefault().post(new EventSendHandwritingLetter());
                            }
                        }
                    }
                }
                return false;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows exactly one of the two icons: the send button when there is any text, the
                // quick-reply icon when the field is empty. Example: clearing the field brings the
                // quick-reply icon back.
                if (s.length() > 0) {
                    sendView.setVisibility(View.VISIBLE);
                    replyView.setVisibility(View.GONE);
                } else {
                    sendView.setVisibility(View.GONE);
                    replyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // For the "sendUnlockMsg" origin the face and voice entries are hidden and the send button
        // is shown before any text is typed. The text watcher above still switches it whenever the
        // text changes.
        if ("sendUnlockMsg".equals(from)) {
            faceView.setVisibility(View.GONE);
            voiceIView.setVisibility(View.GONE);
            sendView.setVisibility(View.VISIBLE);
            replyView.setVisibility(View.GONE);
            if (mUserBase != null && mUserBase.getIsLock() == 1) {
                hintTextView.setText("回复即可揭晓对方真实身份");
                hintTextView.setVisibility(View.VISIBLE);
            }
        }
        

    }

    private void checkUserRelationship() {
        // The reply is handled in onSuccess under the "/msg/newUserRelationship" tag, and that
        // branch expects a CheckUserRelationshipResponse. The tag's loading text is shown by
        // onResponeStart.
        CheckUserRelationshipRequest request = new CheckUserRelationshipRequest(mUid);
        RequestApi.getInstance().checkUserRelationship(request, CheckUserRelationshipResponse.class, this);
    }

    /**
     * Set to true only by a replyType 3 response, and reset on each chat-mode response. It decides
     * whether the reply button sends the introduction or opens the pay page.
     */
    private boolean isIntroduceSelf = false;

    private void replyIntroduceSelf(String uid) {
        // The result is handled in onSuccess under "/msg/replyCall".
        ReplyCallRequest request = new ReplyCallRequest(uid);
        RequestApi.getInstance().replyCall(request, ReplyCallResponse.class, this);
    }

    /**
     * Each string is both the transaction tag and the key that getFragmentByTag matches to decide
     * which fragment to build.
     */
    private final String FLAG_MESSAGE_CONTEN_FRAGMENT = "MessageContenFragment";
    private final String FLAG_MESSAGE_QA_FRAGMENT = "MessageQaFragment";
    private final String FLAG_MESSAGE_WEB_VIEW_FRAGMENT = "WebViewFragment";

    private void addFragment(String tag, int id) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // replace keeps a single fragment in the container, so moving from chat to the pay page
        // removes the chat fragment from view.
        ft.replace(id, getFragmentByTag(tag), tag);
        try {
            // commitAllowingStateLoss lets this run from network callbacks that arrive after
            // onSaveInstanceState, where a plain commit would throw.
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    MessageContenFragment messageContenFragment;
    MessageQaFragment mMessageQaFragment;
    WebViewFragment mWebViewFragment;

	/**
	 * Builds a new instance on every call and overwrites the matching field. Fields for fragments
	 * that were replaced keep their old references, which is why onKeyDown checks
	 * mWebViewFragment.isAdded() and not just null.
	 */
	private Fragment getFragmentByTag(String tag) {
        Fragment fragment = null;
        if (FLAG_MESSAGE_CONTEN_FRAGMENT.equals(tag)) {
            messageContenFragment = MessageContenFragment.newInstance(msgBox);
            fragment = messageContenFragment;
        } else if (FLAG_MESSAGE_QA_FRAGMENT.equals(tag)) {
            mMessageQaFragment = MessageQaFragment.newInstance(mUid);
            fragment = mMessageQaFragment;
        } else if (FLAG_MESSAGE_WEB_VIEW_FRAGMENT.equals(tag)) {
            mWebViewFragment = WebViewFragment.newInstance(mPayUrl);
            fragment = mWebViewFragment;
        }
        return fragment;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.voice_img) {
            AnalyticsTracker.onEvent(mContext, "chatVoiceIconClick");
            // Example: the first tap (isShowVoice true) shows the hold-to-talk button and hides
            // the text field, smiley panel and keyboard. The next tap restores the text field,
            // picks the send or quick-reply icon from the existing text, and opens the keyboard.
            if (isShowVoice) {
                voiceIView.setImageResource(R.drawable.soft_icon_bg_selector);
                voiceHintBtn.setVisibility(View.VISIBLE);
                editText.setVisibility(View.GONE);
                smileyViewLayout.setVisibility(View.GONE);
                replyView.setVisibility(View.VISIBLE);
                sendView.setVisibility(View.GONE);
                hideSystemSoftInputKeyboard(editText);
            } else {
                voiceIView.setImageResource(R.drawable.voice_bg_selector);
                voiceHintBtn.setVisibility(View.GONE);
                editText.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(editText.getText().toString())) {
                    sendView.setVisibility(View.VISIBLE);
                    replyView.setVisibility(View.GONE);
                } else {
                    replyView.setVisibility(View.VISIBLE);
                    sendView.setVisibility(View.GONE);
                }
                smileyViewLayout.setVisibility(View.GONE);
                ToastUtil.showSoftInput(editText);
            }
            isShowVoice = !isShowVoice;
        } else if (id == R.id.edit_text) {
            AnalyticsTracker.onEvent(mContext, "chatEditIconClick");
            voiceIView.setImageResource(R.drawable.voice_bg_selector);
            voiceHintBtn.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
            smileyViewLayout.setVisibility(View.GONE);
            isShowVoice = true;
            ToastUtil.showSoftInput(editText);
        } else if (id == R.id.face_img) {
            AnalyticsTracker.onEvent(mContext, "chatFaceIconClick");
            voiceIView.setImageResource(R.drawable.voice_bg_selector);
            voiceHintBtn.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
            // isShown also requires the panel's parents to be visible. Each tap flips between the
            // smiley panel and the keyboard, so the two are not shown together.
            if (!smileyViewLayout.isShown()) {
                    smileyViewLayout.setVisibility(View.VISIBLE);
                    hideSystemSoftInputKeyboard(editText);
            } else {
                ToastUtil.showSoftInput(editText);
                smileyViewLayout.setVisibility(View.GONE);
            }
            isShowVoice = true;
        
        } else if(id == R.id.reply_img){
        	AnalyticsTracker.onEvent(mContext, "chatQuickReplyIconClick");
        	if(quickReplyArray==null){
        		quickReplyArray = getResources().getStringArray(R.array.quick_reply_array);
        	}
        	// Dialog type 7 lists the quick-reply strings. A picked, non-empty string is sent
        	// straight through the fragment without touching the text field.
        	CommonDiaLog.newInstanceWithArray(7,quickReplyArray,new CommonDiaLog.ContentOnPositiveClickListener() {
				@Override
				public void onPositiveClick(String content) {
					if(!StringUtils.isEmpty(content)){
						if(messageContenFragment!=null){
							messageContenFragment.sendMessage(content);
						}
					}
				}
			}).showSafely(getSupportFragmentManager());			
			hideSystemSoftInputKeyboard(editText);
        } 
        else if (id == R.id.send_btn) {
            AnalyticsTracker.onEvent(mContext, "chatSendIconClick");

            // Brings back text mode after a send. The send button stays pinned for
            // "sendUnlockMsg"; otherwise it is hidden until the text changes again.
            voiceIView.setImageResource(R.drawable.voice_bg_selector);
            voiceHintBtn.setVisibility(View.GONE);
            if (editText != null) {
                editText.setVisibility(View.VISIBLE);
            } 
            if(!"sendUnlockMsg".equals(from)){
            	sendView.setVisibility(View.GONE);
            } 
            // editText is null only when initView never ran, for example on the Q&A path. In that
            // case only a debug log is written.
            if (editText == null) {
            	if(Logger.debugEnabled){
            		Logger.error("发送输入框mInputEdittext为空了！！！");
            	}
            } else {
                String content = editText.getText().toString();
                if (StringUtils.isEmpty(content)) {
                    ToastUtil.showToast( "请输入消息内容");
                } else {
                    if (messageContenFragment != null) {
                        messageContenFragment.sendMessage(content);
                        if (msgBox != null && msgBox.getUserBase() != null) {
                            AppPreferences.getContext().addHandWritingLetterTargetUserId2(msgBox.getUserBase().getId());
                            EventBus.getDefault().post(new EventSendHandwritingLetter());
                        }
                    }
                    isShowVoice = true;
                }
            }

        } else if (id == R.id.reply_ask_contact_tv) {
            // Introduce-self mode sends the reply-call request for the peer. Otherwise the button
            // opens the purchase page with whatever mPayUrl holds.
            if (isIntroduceSelf) {
                if (mUserBase != null) {
                    AnalyticsTracker.onEvent(mContext, "chatReplayAndSelfIntroductionClick");
                    replyIntroduceSelf(mUserBase.getId());
                }
            } else {
                AnalyticsTracker.onEvent(mContext, "chatReplayAndContactWayClick");
                showWebViewActivity(mPayUrl, "购买服务");
            }
        }
    }

    public void showBuy() {
        showWebViewActivity(mPayUrl, "购买服务");
    }

    /**
     * Setting empty text fires the watcher, which hides the send button and shows the quick-reply
     * icon.
     */
    public void clearEditText() {
        if (editText != null) {
            editText.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The keyboard is hidden and the list's auto-scroll turned off before the remaining
        // listeners are released.
        hideSystemSoftInputKeyboard(editText);
        try {
            EventBusHelper.getInstance().unregister(this);
        } catch (Exception e) {

        }
        if (isTyping != null) {
            isTyping.stop();
            isTyping = null;
        }
        // Removing the pending runnable stops the 10-second typing callback from running after the
        // screen is gone.
        if (inputHandler != null) {
            if (inputRunnable != null) {
                inputHandler.removeCallbacks(inputRunnable);
                inputRunnable = null;
            }
            inputHandler = null;
        }

        // The try covers an unregister that fails. Setting the field to null keeps a second
        // onDestroy pass from trying again.
        if (colseActivityReceiver != null) {
            try {
                unregisterReceiver(colseActivityReceiver);
            } catch (Exception e) {

            }
            colseActivityReceiver = null;
        }
    }

    /**
     * Swaps the edit bar and smiley panel for the reply button. An empty replyString falls back to
     * the default string resource, and payUrl is stored even when the button was never looked up.
     */
    public void showReplyBtn(String replyString, String payUrl) {
        if (replyBtn != null) {
            replyBtn.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(replyString)) {
                replyBtn.setText(replyString);
            } else {
                replyBtn.setText(R.string.str_reply_ask_contact);
            }
        }
        if (editLayout != null) {
            editLayout.setVisibility(View.GONE);
        }
        if (smileyViewLayout != null) {
            smileyViewLayout.setVisibility(View.GONE);
        }
        mPayUrl = payUrl;
    }

    /**
     * Same swap as showReplyBtn but with the introduce-self text. It leaves mPayUrl unchanged.
     */
    public void showReplyIntroduceSelfBtn() {
        if (replyBtn != null) {
            replyBtn.setVisibility(View.VISIBLE);
            replyBtn.setText(R.string.str_reply_introduce_self);
        }
        if (editLayout != null) {
            editLayout.setVisibility(View.GONE);
        }
        if (smileyViewLayout != null) {
            smileyViewLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides every input element and shows the bottle hint. An empty tip keeps the text from the
     * layout, which is what happens with the "" passed in onSuccess.
     */
    public void showBottleSendHint(String tip) {
        if (replyBtn != null) {
            replyBtn.setVisibility(View.GONE);
        }
        if (editLayout != null) {
            editLayout.setVisibility(View.GONE);
        }
        if (smileyViewLayout != null) {
            smileyViewLayout.setVisibility(View.GONE);
        }
        hideSystemSoftInputKeyboard(editText);
        TextView bottleSendTip = (TextView) findViewById(R.id.bottle_send_hint_tv);
        if (!StringUtils.isEmpty(tip)) {
            bottleSendTip.setText(tip);
        }
        bottleSendTip.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the edit bar and hides the reply button. The smiley panel's state is left as it
     * was.
     */
    public void showEditText() {
        if (replyBtn != null) {
            replyBtn.setVisibility(View.GONE);
        }
        if (editLayout != null) {
            editLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showNone() {
        if (replyBtn != null) {
            replyBtn.setVisibility(View.GONE);
        }
        if (editLayout != null) {
            editLayout.setVisibility(View.GONE);
        }
        if (smileyViewLayout != null) {
            smileyViewLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Filled from the relationship response. writeCardCount stays at -1 and userInfoBtnType at 0
     * until a response arrives.
     */
    private int showGiftBtn;
    private int userInfoBtnType = 0;
    private int writeCardCount = -1;
    private List<String> giftShuffList;

    public int getUserInfoBtnType() {
        // For the "sendUnlockMsg" origin the type is forced to 3. The value is stored, so it also
        // replaces anything a later response set.
        if ("sendUnlockMsg".equals(from)) {
            userInfoBtnType = 3;
        }
        return userInfoBtnType;
    }

    public int getWriteCardCount() {
        return writeCardCount;
    }

    public int getShowGiftBtn() {
        return showGiftBtn;
    }

    public List<String> getGiftShuffList() {
        return giftShuffList;
    }

    /**
     * Set to true when a replyType 1 response switches on the edit bar.
     */
    public boolean onStateChange = false;

    /**
     * Cleared by initWxCard when its write-card result is 1.
     */
    public boolean canWriteCard = false;

    @Override
    public void onResponeStart(String tag) {
        // Chooses the loading text by request tag. "/space/canFollow" is the unfollow request sent
        // by setAttentionRequest. Report and message-send tags show no loading dialog.
        if ("/msg/newUserRelationship".equals(tag)) {
            showLoadingDialog("正在加载数据");
        } else if ("/msg/replyCall".equals(tag)) {
            showLoadingDialog("加载中...");
        } else if ("/space/follow".equals(tag)) {
            showLoadingDialog("关注中...");
        } else if ("/space/canFollow".equals(tag)) {
            showLoadingDialog("正在取消关注中...");
        } else if ("/space/dragBlackList".equals(tag)) {
            showLoadingDialog("正在拉黑中...");
        } else if ("/space/cancelBlackList".equals(tag)) {
            showLoadingDialog("正在取消拉黑中...");
        }
    }

    @Override
    public void onLoading(String tag, long count, long current) {

    }

    /**
     * Passed as the peer id to sendRedPacketAndWriteCard in initWxCard, and initialised to an
     * empty string.
     */
    public String oppositeUid = "";

    @Override
    public void onSuccess(String tag, Object data) {
        // The relationship and reply-call tags are handled in this first chain. The report, block,
        // follow and send tags are handled in the separate chain below, and every tag reaches
        // cancelTask at the end.
        if ("/msg/newUserRelationship".equals(tag)) {
            if (data instanceof CheckUserRelationshipResponse) {
                CheckUserRelationshipResponse response = (CheckUserRelationshipResponse) data;
                if (response != null) {
                    showGiftBtn = response.getShowGiftBtn();
                    giftShuffList = response.getGiftShuffList();
                }
                userInfoBtnType = response.getUserInfoBtnType();

                writeCardCount = response.getWriteCardCount();
                //正在输入状态
                if (response.getIsTyping() == 1) {
                    if (isTyping == null) {
                        isTyping = new TypingIndicator();
                    }
                    isTyping.start(fragmentActionBarContainer, getName(mUserBase));
                }
                int isShowQA = response.getIsShowQa();
                // 1 switches to the Q&A fragment and 0 to chat. Any other value leaves the screen
                // without a hosted fragment from this response.
                if (isShowQA == 1) { // 问答
                    initTitle();
                    addFragment(FLAG_MESSAGE_QA_FRAGMENT, R.id.fragment_container);
                } else if (isShowQA == 0) { // 聊天
                    int replyType = response.getReplyType();
                    isIntroduceSelf = false;
                    // Types 0 to 4 build the chat view first so the mode methods have views to
                    // toggle. Type 5 skips it because the pay web view takes the container.
                    if (replyType != 5)
                        initView();

                    switch (replyType) {
                    case REPLY_TYPE_SHOW_NONE:
                        showNone();
                        break;
                    case REPLY_TYPE_SHOW_REPLY:
                        showEditText();
                        onStateChange = true;
                        // 只在正常的聊天中显示这个提示输入框
                        String hintContent = response.getContent();
                        // The guide hint appears only when the server sent text and the caller
                        // passed isShowMsgGuide 0; the default of 1 keeps it off. A gender-1 user
                        // whose reply config has an empty voice URL and sendMessageVoice 1 keeps
                        // hintTextView1's message and does not get this hint. The peer's cached
                        // boxes are then removed.
                        if (!StringUtils.isEmpty(hintContent) && getIntent().getIntExtra("isShowMsgGuide", 1) == 0) {
                            AAHLApplication mAaIntentApplication = AAHLApplication.getInstance();
                            if (mAaIntentApplication.getCurrentUser() != null) {
                                User user = mAaIntentApplication.getCurrentUser();
                                ReplyCfg cfg = ToastUtil.getReplyCfg();
                                replyAskContactLayout.setVisibility(View.VISIBLE);
                                if (user.getGender() != 1 || cfg == null || !TextUtils.isEmpty(cfg.getVoiceUrl()) || cfg.getSendMessageVoice() != 1) {
                                    hintTextView1.setVisibility(View.GONE);
                                    hintTextView.setText(hintContent);
                                    hintTextView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                hintTextView1.setVisibility(View.GONE);
                                hintTextView.setText(hintContent);
                                hintTextView.setVisibility(View.VISIBLE);
                            }
                            MessageCache.getInstance().removeMsgBoxes(mUid);
                        }
                        break;
                    case REPLY_TYPE_REPLY_ASK_CONTACT:
                        showReplyBtn(response.getBtnText(), response.getPayUrl());
                        break;
                    case REPLY_TYPE_REPLY_INTRODUCE_SELF:
                        isIntroduceSelf = true;
                        showReplyIntroduceSelfBtn();
                        break;
                    case REPLY_TYPE_REPLY_BOTTLE_SEND_HINT:
                        showBottleSendHint("");
                        break;
                    case REPLY_TYPE_ENTER_PAY_URL:
                        // mPayUrl must be set before addFragment, because getFragmentByTag reads
                        // it when building the WebViewFragment. The refresh button reruns the
                        // relationship check, which can pick a different mode.
                        mPayUrl = response.getPayUrl();
                        if (fragmentActionBarContainer != null) {
                            fragmentActionBarContainer.setTitle("购买服务");
                            fragmentActionBarContainer.setRightButtonText("刷新");
                            fragmentActionBarContainer.setRightButtonImage(R.drawable.btn_refresh_selector, new com.base.ui.fragment.ClipConfirmListener() {
                                @Override
                                public void onClick(View v) {
                                    checkUserRelationship();
                                }
                            });
                        }
                        addFragment(FLAG_MESSAGE_WEB_VIEW_FRAGMENT, R.id.fragment_container);
                        break;
                    }
                }
            }
        } else if ("/msg/replyCall".equals(tag)) {
            // On success, non-empty content is sent through the chat fragment with the second
            // argument false, and the bar is hidden. msgCode 2 opens the portrait-upload prompt;
            // on failure the server's message is toasted.
            ReplyCallResponse response = (ReplyCallResponse) data;
            if (response.getIsSucceed() == 1) {
                String reply = response.getContent();
                if (!StringUtils.isEmpty(reply)) {
                    messageContenFragment.sendMessage(reply, false);
                    showNone();
                }
                if (response.getMsgCode() == 2) { // 提示用户上传头像
                    WomanUploadPortrait.getInstance().show(getSupportFragmentManager(),this);
                }
            } else {
                ToastUtil.showToast(response.getMsg());
            }
            dismissLoadingDialog();
        }

        if ("/space/report".equals(tag)) {
            if (data instanceof ReportResponse) {
                new ReportPromptDialog().show(getSupportFragmentManager(), "dialog");
            }
        } else if ("/space/dragBlackList".equals(tag)) { // 拉黑
            // The cached flag follows the result: success marks the peer as blocked, failure
            // stores 0. The box is saved asynchronously so other screens reading the cache see the
            // same state.
            if (data instanceof DragBlackListResponse) {
                DragBlackListResponse response = (DragBlackListResponse) data;
                ToastUtil.showToast(response.getIsSucceed() == 1 ? "拉黑成功" : "拉黑失败");
                if (msgBox != null) {
                    if (response.getIsSucceed() == 1) {
                        msgBox.setIsBlackList(1);
                    } else {
                        msgBox.setIsBlackList(0);
                    }
                    MessageCache.getInstance().saveMsgBoxAsync(msgBox);
                }
            }
            dismissLoadingDialog();
        } else if ("/space/cancelBlackList".equals(tag)) {// 取消拉黑
            // Mirror of the block branch: success stores 0 and failure keeps 1. Nothing is toasted
            // or saved when msgBox is null.
            if (msgBox != null) {
                CancelBlackListResponse response = (CancelBlackListResponse) data;
                ToastUtil.showToast(response.getIsSucceed() == 1 ? "取消拉黑成功" : "取消拉黑失败");
                if (response.getIsSucceed() == 1) {
                    msgBox.setIsBlackList(0);
                } else {
                    msgBox.setIsBlackList(1);
                }
                MessageCache.getInstance().saveMsgBoxAsync(msgBox);
            }
            dismissLoadingDialog();
        } else if ("/space/canFollow".equals(tag)) {
            // Unfollow reply: only on success is the server message toasted and the cached follow
            // flag set to 0 and saved.
            if (data != null && data instanceof CanFollowResponse) {
                CanFollowResponse response = (CanFollowResponse) data;
                if (response.getIsSucceed() == 1) {
                    if (msgBox != null) {
                        ToastUtil.showToast(response.getMsg());
                        if (msgBox != null) {
                            msgBox.setIsFollow(0);
                            MessageCache.getInstance().saveMsgBoxAsync(msgBox);
                        }
                    }
                }
            }
            dismissLoadingDialog();
        } else if ("/space/follow".equals(tag)) {
            if (data instanceof FollowResponse) {
                if (((FollowResponse) data).getIsSucceed() == 1) {
                    ToastUtil.showToast("关注成功！");
                    if (msgBox != null) {
                        msgBox.setIsFollow(1);
                        MessageCache.getInstance().saveMsgBoxAsync(msgBox);
                    }
                }
            }
            dismissLoadingDialog();
        } else if ("/msg/sendMsgTo".equals(tag)) {
            // A reply under the send tag reloads the chat fragment's page.
            if (messageContenFragment != null) {
                messageContenFragment.updatePage();
            }
        }

        RequestApi.getInstance().cancelTask(this, tag);
    }

    private String getName(UserBase userBase) {
        String name = "";
        if (userBase != null) {
            name = userBase.getNickName();
        }
        return name;
    }

    @Override
    public void onFailure(String tag, Throwable error, int errorNo, String strMsg) {
        // Error number -99 broadcasts the reset-login action from the application context, with
        // the code and message as extras. Toast, dialog dismissal and task cancellation happen for
        // every failure.
        if (errorNo==-99) {
        	Intent intent = new Intent("com.base.RESET_LOGIN");
        	intent.putExtra("errorCode",errorNo);
        	intent.putExtra("errorMsg",strMsg);
        	AAHLApplication.getInstance().sendBroadcast(intent);
        }
        if (!StringUtils.isEmpty(strMsg)) {
            ToastUtil.showToast( strMsg);
        }
        dismissLoadingDialog();
        RequestApi.getInstance().cancelTask(this, tag);
    }

    public void setAttentionRequest() {
        if (msgBox != null && mUserBase != null) {
            // The cached follow flag picks the request: 1 sends the unfollow request, any other
            // value sends follow. The reply is handled under "/space/canFollow" or
            // "/space/follow".
            if (msgBox.getIsFollow() == 1) {
                AnalyticsTracker.onEvent(mContext, "unAttentionOppositeSideClick");
                CanFollowRequest request = new CanFollowRequest(mUserBase.getId());
                RequestApi.getInstance().canFollow(request, CanFollowResponse.class, this);
            } else {
                AnalyticsTracker.onEvent(mContext, "attentionOppositeSideClick");
                FollowRequest request = new FollowRequest(mUserBase.getId());
                RequestApi.getInstance().follow(request, FollowResponse.class, this);
            }
        }
    }

    /**
     * Adds a second left button with the "关闭" text that leaves the screen through onBackPressed,
     * next to the web view's own back handling in onKeyDown.
     */
    public void showWebViewCloseBtn() {

        if (fragmentActionBarContainer != null) {
            fragmentActionBarContainer.setLeftSecondButtonTextAppearance(R.style.title_bar_left2_btn_style);
            fragmentActionBarContainer.setLeftSecondButton("关闭", new com.base.ui.fragment.OnLeftSecondClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is handled in order: an open smiley panel is closed, then an attached web view
            // navigates back, and both cases consume the key. Otherwise the last message of the
            // Q&A fragment, or if there is none the chat fragment, is saved before the default
            // handling runs.
            if (smileyViewLayout != null && smileyViewLayout.getVisibility() == View.VISIBLE) {
                smileyViewLayout.setVisibility(View.GONE);
                return true;
            } else if (mWebViewFragment != null && mWebViewFragment.isAdded()) {

                mWebViewFragment.onBackPressed();
                return true;
            } else {
                if (mMessageQaFragment != null) {
                    mMessageQaFragment.saveLastQaMsg();
                } else if (messageContenFragment != null) {
                    messageContenFragment.saveLastMsg();
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

	private CustomToast toastRemaining;

    /**
     * A single toast is reused, so a quick run of notices updates the text shown instead of
     * queuing separate toasts.
     */
    private void noticeAudioMsg(String msg) {
        if (toastRemaining == null) {
            toastRemaining = CustomToast.makeText(mContext, msg, Toast.LENGTH_SHORT);
            toastRemaining.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toastRemaining.setText(msg);
        }
        toastRemaining.show();
    }

    /**
     * With EventBus, a method named onEventMainThread is called on the main thread for each posted
     * event of its parameter type.
     */
    public void onEventMainThread(ContentHolder holder) {
        if (holder != null) {
            noticeAudioMsg(holder.content);
        }
    }

    public void onEventMainThread(RecordFinishEvent recordFinishEvent) {
        if (recordFinishEvent != null) {
            // The dialog is dismissed only when the event marks the recording as finished. The
            // file at the event's path is sent as a voice message either way, as long as the chat
            // fragment exists.
            if (recordFinishEvent.finished) {
                voiceDialog.dismiss();
            }
            File file = new File(recordFinishEvent.filePath);
            if (messageContenFragment != null) {
                messageContenFragment.sendVoiceMessage(file, recordFinishEvent.duration);
                User user = AAHLApplication.getInstance().getCurrentUser();
                if (user != null) {
                    ReplyCfg cfg = ToastUtil.getReplyCfg();
                    // The analytics event fires under the same reply-config condition that keeps
                    // hintTextView1 visible in onSuccess.
                    if (cfg != null && user.getGender() == 1 && TextUtils.isEmpty(cfg.getVoiceUrl()) && cfg.getSendMessageVoice() == 1) { // 语音信回复
                        AnalyticsTracker.onEvent(mContext, "writtenLetterSuccess");
                    }
                }
            }
        }

    }

    public void onEventMainThread(TimeHolder timeHolder) {
        if (timeHolder != null) {
            // A time value of 1 hides the top hint. Other values leave it as it is.
            if (timeHolder.getTime() == 1) {
                hintTextView.setVisibility(View.GONE);
            }
        }
    }

    public void onEventMainThread(CheckedHolder checkedHolder) {
        // A checked event hides the keyboard. The null check covers events arriving before
        // initView has created the field.
        if (checkedHolder != null && checkedHolder.getChecked()) {
            if (editText != null) {
                hideSystemSoftInputKeyboard(editText);
            }
        }
    }

    //隐藏软键盘
    public void hideSystemSoftInputKeyboard() {
        hideSystemSoftInputKeyboard(editText);
    }

    //隐藏软键盘前关闭列表的自动滚动
	private void hideSystemSoftInputKeyboard(EditText editText) {
        // Called on paths where editText may still be null, such as onDestroy after the Q&A path,
        // so only the fragment lookup is null-checked here.
        if (messageContenFragment != null) {
            PullRefreshListView list = messageContenFragment.getmListView();
            if (list != null) {
                list.setTranscriptMode(PullRefreshListView.TRANSCRIPT_MODE_DISABLED);
            }
        }
        ToastUtil.hideSoftInput(editText);
    }

    /**
     * Any broadcast matching the filter registered in onCreate finishes the activity. onDestroy
     * unregisters it.
     */
    private BroadcastReceiver colseActivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    private void registerColseActivityReceiver() {
        IntentFilter intent = new IntentFilter("com.free.closeActivity");
        registerReceiver(colseActivityReceiver, intent);
    }

    private Handler inputHandler = null;

    private String inputing = "0";

    /**
     * Runs once, 10 seconds after setInputing. It removes itself and clears both fields so
     * onDestroy has nothing left to cancel; it does not change the title.
     */
    private Runnable inputRunnable = new Runnable() {
        @Override
        public void run() {
            if (inputHandler != null) {
                inputHandler.removeCallbacks(this);
            }
            inputHandler = null;
            inputRunnable = null;
        }
    };

    /**
     * Example: 10 * 1000 = 10000 ms before inputRunnable runs. Nothing happens without a peer or
     * an action bar.
     */
    private void setInputing() {
        if (mUserBase != null && fragmentActionBarContainer != null) {
            fragmentActionBarContainer.setTitle("对方正在输入...");
            if (inputHandler == null) {
                inputHandler = new Handler();
            }
            inputHandler.postDelayed(inputRunnable, 10 * 1000);
        }
    }

    public void getDragBlackList() {
        //如果已加入黑名单， 则出下面这个提示框
        if (mUserBase != null && msgBox != null && msgBox.getIsBlackList() == 1) {
            AnalyticsTracker.onEvent(mContext, "unDragBlackBtnClick");
            CommonDiaLog.newInstanceWithArray(2, new String[]{getString(R.string.str_pull_black_cancel_dialog_title), getString(R.string.str_pull_black_cancel_dialog_message), getString(R.string.str_pull_black_cancel_dilaog_suer)},
                    new CommonDiaLog.ContentOnPositiveClickListener() {
                        @Override
                        public void onPositiveClick(String content) {
                            CancelBlackListRequest request = new CancelBlackListRequest(mUserBase.getId());
                            RequestApi.getInstance().cancelBlackList(request, CancelBlackListResponse.class, MessageContentActivity.this);
                        }
                    }).show(getSupportFragmentManager(), "dialog");

        } else {
            AnalyticsTracker.onEvent(mContext, "dragBlackBtnClick");
            CommonDiaLog.newInstanceWithArray(2, new String[]{getString(R.string.str_pull_black_dialog_title), getString(R.string.str_pull_black_dialog_message), getString(R.string.str_pull_black_dilaog_suer)},
                    new CommonDiaLog.ContentOnPositiveClickListener() {
                        @Override
                        public void onPositiveClick(String content) {
                            DragBlackListRequest request = new DragBlackListRequest(mUserBase.getId());
                            RequestApi.getInstance().dragBlackList(request, DragBlackListResponse.class, MessageContentActivity.this);
                        }
                    }).show(getSupportFragmentManager(), "dialog");

        }
    }

    public void getReport(int reason, String other) {
        // The reason and free text are passed through unchanged. A successful reply shows
        // ReportPromptDialog, and nothing is sent without a peer.
        if (mUserBase != null) {
            ReportRequest request = new ReportRequest(mUserBase.getId(), reason, other);
            RequestApi.getInstance().report(request, ReportResponse.class, this);
        }
    }

    /**
     * 播放语音消息(网络地址会先下载到缓存再播放)
     */
    public void playVoice(String audioUrl) {
        // Empty URLs are ignored. A voice that is already playing is stopped first so that only
        // one plays at a time.
        if (StringUtils.isEmpty(audioUrl)) {
            return;
        }
        if (isPlaying()) {
            stop();
        }
        play(audioUrl);
    }

    /**
     * 播放语音消息; fileName 为地址中的文件名, 只用于日志
     */
    public void playVoice(String audioUrl, String fileName) {
        if (Logger.debugEnabled) {
            Logger.debug("playVoice " + fileName);
        }
        playVoice(audioUrl);
    }

    /**
     * 消息里的链接在网页页打开
     */
    public void openUrl(String url) {
        if (!StringUtils.isEmpty(url)) {
            // The null title leaves the title choice to showWebViewActivity.
            showWebViewActivity(url, null);
        }
    }

    /**
     * 问答页回复按钮(索要联系方式): 进入购买服务页
     */
    public void inviteContactes() {
        // Logs the same analytics event as the chat's reply button, then opens the purchase page
        // with the current mPayUrl.
        AnalyticsTracker.onEvent(mContext, "chatReplayAndContactWayClick");
        showBuy();
    }

    /**
     * 需开通VIP才能用的功能(如问答里索要联系方式): 提示开通VIP, 确定后进入开通VIP页
     * @param messageRes 提示文字
     * @param dialogType 提示框样式(CommonDiaLog的type)
     */
    public void showBuyVipToNearby(int messageRes, int dialogType) {
        // The array holds title, message, an empty entry and the confirm text. Confirming opens
        // the VIP URL only when the app config and its pay-URL section exist, and cancel does
        // nothing.
        CommonDiaLog.newInstanceWithArray(dialogType, new String[]{getString(R.string.str_title_update_vip), getString(messageRes), "", getString(R.string.str_nearby_buy_member)},
                new ConfirmCallback() {
                    @Override
                    public void onClickOk() {
                        GetConfigInfoResponse config = AAHLApplication.getInstance().getConfigInfo();
                        if (config != null && config.getPayUrlCfg() != null) {
                            showWebViewActivity(config.getPayUrlCfg().getBuyVipUrl(), getString(R.string.str_title_update_vip));
                        }
                    }

                    @Override
                    public void onClickCancal() {
                    }
                }).showSafely(getSupportFragmentManager());
    }

    private AnimationDrawable voiceAnimDrawable;

    /**
     * 问答页点语音条时在其左侧播放收听动画; 播放完成时由问答页换回默认图标
     */
    public void playDefineAnim(TextView voiceView) {
        // A running animation is stopped before a new drawable is loaded. Example: tapping a
        // second voice bar stops the first bar's animation, and the first bar keeps the stopped
        // drawable.
        if (voiceAnimDrawable != null && voiceAnimDrawable.isRunning()) {
            voiceAnimDrawable.stop();
        }
        voiceAnimDrawable = (AnimationDrawable) getResources().getDrawable(R.anim.message_play_voice_anim_list);
        voiceView.setCompoundDrawablesWithIntrinsicBounds(voiceAnimDrawable, null, null, null);
        voiceAnimDrawable.start();
    }

    private Handler refreshHandler;

    /**
     * 重发消息时, 消息的发送状态(发送中/成功/失败)一变就通过此Handler(UIHelper.MSG_REFRESH_LIST)刷新聊天列表
     */
    public Handler getRefreshHandler() {
        // Created once on the first call, on the thread making that call. A list with a header
        // wraps its adapter in HeaderViewListAdapter, so the wrapped adapter is unwrapped before
        // notifyDataSetChanged.
        if (refreshHandler == null) {
            refreshHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(android.os.Message msg) {
                    if (msg.what == UIHelper.MSG_REFRESH_LIST && messageContenFragment != null && messageContenFragment.getmListView() != null) {
                        ListAdapter adapter = messageContenFragment.getmListView().getAdapter();
                        if (adapter instanceof HeaderViewListAdapter) {
                            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
                        }
                        if (adapter instanceof BaseAdapter) {
                            ((BaseAdapter) adapter).notifyDataSetChanged();
                        }
                    }
                    // Returning true marks every message as handled, including ones whose what is
                    // not the refresh code.
                    return true;
                }
            });
        }
        return refreshHandler;
    }

    /**
     * 收到聊天红包(可写名片)后: 显示引导回复并给对方发写名片
     */
    public void initWxCard() {
        // The pay-reply button is shown first. A result of 0 brings back the edit bar, 1 clears
        // canWriteCard, and other results change nothing.
        MessageContentPayHelper.showPayReplyButton(this);
        MessageContentPayHelper.sendRedPacketAndWriteCard(oppositeUid, new Response.Listener<Integer>() {
            @Override
            public void onResponse(Integer result) {
                if (result.intValue() == 0) {
                    showEditText();
                } else if (result.intValue() == 1) {
                    canWriteCard = false;
                }
            }
        });
    }

    /**
     * 上传头像等的加载框显示出来后: 上传完成前不让返回键关掉它
     */
    public void startLoadingDialog() {
        // Only makes an existing loading dialog non-cancelable; it does not show one.
        LoadingDialog dialog = getLoadingDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
        }
    }
}
