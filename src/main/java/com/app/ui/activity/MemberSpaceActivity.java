/*
 * Displays one member's profile and lets the viewer step on to further members. The screen is a
 * parallax list: its header holds a pager of photos and video thumbnails, and its footer holds the
 * name, badges, voice clip, info text, tags, match text and online state. Two profile fields drive
 * it: user is the base profile read from the intent, and member is the full profile taken from the
 * /space/userInfo response, the saved state or the cached next-user batch. onCreate builds the
 * views in a fixed order, then requests user info and a batch of next users. Every network result
 * arrives in onSuccess or onFailure keyed by api name, and setRefreshPageData rebuilds the pager
 * and footer from member, while event bus events keep the say-hello button, match-question count
 * and detail text in step.
 */
package com.app.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.app.AAHLApplication;
import com.app.R;
import com.app.ColorRes;
import com.app.DimenRes;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.net.RequestApi;
import com.app.event.ActiveHolder;
import com.app.event.HiddenFlag;
import com.app.event.IntValue;
import com.app.event.LabelSelection;
import com.app.event.StatusRecord;
import com.app.event.ToggleConfig;
import com.app.event.VisibilityHolder;
import com.app.chat.EventBusHelper;
import com.app.chat.ToastUtil;
import com.app.prefs.AppPreferences;
import com.app.model.Image;
import com.app.model.PayUrlCfg;
import com.app.model.ReplyCfg;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.UserVideo;
import com.app.model.request.AskForPhotosRequest;
import com.app.model.request.CanFollowRequest;
import com.app.model.request.FollowRequest;
import com.app.model.request.NextUsersRequest;
import com.app.model.request.ReportRequest;
import com.app.model.request.UserInfoRequest;
import com.app.model.response.AskForPhotosResponse;
import com.app.model.response.CanFollowResponse;
import com.app.model.response.CancelBlackListResponse;
import com.app.model.response.DragBlackListResponse;
import com.app.model.response.FollowResponse;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.NextUsersResponse;
import com.app.model.response.ReportResponse;
import com.app.model.response.SayHelloResponse;
import com.app.model.response.UploadImgResponse;
import com.app.model.response.UserInfoResponse;
import com.app.receiver.AlarmReceiver;
import com.app.ui.AAHLBaseActivity;
import com.app.widget.AutoChangeLinesViewGroup;
import com.app.widget.autoscrollviewpage.ParallaxScollListView;
import com.app.widget.dialog.CommonDiaLog;
import com.app.widget.dialog.ReportPromptDialog;
import com.app.widget.dialog.ShowContactDialog;
import com.base.BaseApplication;
import com.base.util.http.ResponseCallback;
import com.base.util.Logger;
import com.base.util.text.StringUtils;
import com.base.util.AudioPlayer;
import com.base.util.image.ImageOptions;
import com.base.widget.CannotRecycledImageView;
import com.base.widget.LoadingDialog;
import com.analytics.tracker.AnalyticsTracker;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MemberSpaceActivity extends AAHLBaseActivity implements ResponseCallback {
	private static final String LOAD_IMG_TAG = "MemberSpaceActivity";
	private ImageButton actionBarLeftTop;
	private ImageButton actionBarRightTop;
	/**
	 * Profile shown right now. It is replaced by each userInfo response and by doNext, written to
	 * the saved state under "userBase", and returned to the caller from onBackPressed.
	 */
	User member;
	private ViewPager mPager;
	private TextView matcheQuestionText, userNameText, timeTextView, memberInfoText,
			moreButton, memberInfoTextMore;
	private View userNameRelayout, footView, voiceRelayout, memberInfoLayout, loadView;
	private LinearLayout sayHelloLayout;
	private ImageView nextButton;
	ImageView attentionButton, userVoiceImageView;
	String sayHelloMemberId = "";
	private ImageButton doubiButton, vipButton, mailButton, starButton,
			weixinButton, videoButton, starRealNameButton;
	/**
	 * Page number for the nextUsers request, starting at 1. The first response only fills
	 * nextUserArray; every later response also advances to the next member through doNext. Each
	 * response increments it.
	 */
	private int pageNextNum = 1;
	/**
	 * Base profile from the intent extra "userBase". It supplies the id for the first userInfo
	 * request and the say-hello flag that each loaded member copies, and it is the fallback for
	 * setUserIcon and setSayHelloButtonState while member is null.
	 */
	UserBase user;
	private PicPageAdapter adapterImageView;
	/**
	 * Pager data rebuilt by setRefreshPageData: video entries first, then photos or one
	 * placeholder. PicPageAdapter reads it directly, so it must be replaced before
	 * notifyDataSetChanged runs.
	 */
	List<Image> arrayListImage;
	/**
	 * Cached batch from /space/nextUsers; doNext consumes it from the front, one entry per call.
	 */
	ArrayList<User> nextUserArray;
	private TextView replyAskContact;
	/**
	 * Intent extra "userInfoBtnType", default 0. In init, 1 hides the next button, 2 shows the
	 * ask-contact row, and 3 hides say-hello, next and ask-contact; initFooterView also hides the
	 * online-state row for 2.
	 */
	private int userInfoBtnType;
	/**
	 * Intent extra "whereType", default 0, forwarded unchanged in every UserInfoRequest.
	 */
	int whereType;
	TextView picCount,titleName;
	private ArrayAdapter<String> adapter;
	public static final int FLAG_IMAGE=0;

	private AudioPlayer playSound;
	public static final int AUDIO_PLAY=1;
	public static final int AUDIO_STOP=3;
	public static final int AUDIO_PAUSE=2;
	public static final int FLAG_SUCCESS=0x02;
	AnimationDrawable animationDrawable;
	
	CannotRecycledImageView imageHead;
	CannotRecycledImageView mainBottomImage;
	Bitmap defaultBitmap;
	ParallaxScollListView mListView;
	int currentIndex = 0; 
	private String KeyFrom=null;
	/**
	 * Intent extra "position", default -1. It is sent in the StatusRecord event after a successful
	 * say-hello and reset to -1 once doNext moves to another member, so later events no longer
	 * name the caller's list row.
	 */
	private int itemPosition=-1;
	/**
	 * Set before a say-hello request started from the button. Only then does a successful reply
	 * increment the application's say-hello count. onFailure and the end of the sayHello success
	 * branch clear it.
	 */
	boolean isOnClickBtnSayHello=false;
	/**
	 * Holds the latest VideoDownloadRequest built by preseDownVideo; each new member replaces it.
	 */
	VideoDownloadRequest videoRequest;
	
	private ProgressBar mProgressBarLoading;
	private TextView mTextLoading;
	
	int defaultWidth;
	int defaultHeight;
	
	int thumbnailImageHeight=200;
	int thumbnailImageWidth=200;
    
    // support-v4 r7 的 FragmentActivity 没有 onPrepareOptionsPanel, 交给 onPreparePanel 处理选项面板
	protected boolean onPrepareOptionsPanel(View view, Menu menu) {
		return super.onPreparePanel(android.view.Window.FEATURE_OPTIONS_PANEL, view, menu);
	}
    
	/**
	 * Order matters here: the head-menu padding is set before super.onCreate, and member is
	 * restored from the bundle before any view or request uses it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setHeadMenuPaddingTop(-1);
		super.onCreate(savedInstanceState);
		// Calls the restore hook directly so a member saved before recreation is in place before
		// the layout is built and requests go out.
		onRestoreInstanceState(savedInstanceState);
		EventBusHelper.getInstance().register(this);
		// The base profile comes from the intent extra "userBase". Without it the method shows a
		// toast and returns before inflating any layout or sending any request.
		if(user == null) {
    		user = (UserBase) getIntent().getSerializableExtra("userBase");
    	}
		if (user == null) {
			ToastUtil.showToast("没有获取到会员信息");
			return;
		}
		// Launch source string. It is compared with "messageChat" and "msgQA" to hide the next
		// button, voice row and head menu, or to show the ask-contact row.
		KeyFrom=getIntent().getStringExtra("from");
		whereType = getIntent().getIntExtra("whereType", 0);
		userInfoBtnType = getIntent().getIntExtra("userInfoBtnType", 0);
		itemPosition=getIntent().getIntExtra("position", -1);

		View view = LayoutInflater.from(this).inflate(
				LayoutIds.member_space_layout, null);
		setContentView(view);
		// The header is not attached yet, so its children must be looked up through headview
		// rather than the activity.
		View headview = LayoutInflater.from(this).inflate(
				LayoutIds.member_space_header, null);
		loadView = headview.findViewById(ViewIds.load_view);
		mListView = (ParallaxScollListView) findViewById(ViewIds.layout_listview);  
		mainBottomImage = (CannotRecycledImageView) findViewById(ViewIds.main_bottom_image);
		defaultBitmap = BitmapFactory.decodeResource(this.getResources(),
				DrawableIds.my_space_title_default_bg);
		defaultWidth = this.getResources().getDisplayMetrics().widthPixels;
		defaultHeight = this.getResources().getDimensionPixelSize(DimenRes.size_default_height);
		picCount=(TextView) headview.findViewById(ViewIds.pic_count);
		mPager=(ViewPager) headview.findViewById(ViewIds.pager);
		titleName=(TextView) findViewById(ViewIds.title_name);

		// Gives the list the header, the root view and the status bar height so it can run its
		// parallax effect.
		mListView.setParallaxViews(headview, view, getBarHeight());

		mListView.addHeaderView(headview);
		// A one-row adapter holding a single blank string keeps the list scrollable between header
		// and footer; all real content lives in those two views.
		adapter=new ArrayAdapter<String>(this,LayoutIds.member_space_item,new String[]{" "});
		// footView() must run here: it stores the inflated footer in the footView field, which
		// initFooter and stop read later.
		mListView.addFooterView(footView());
		// Alpha 38 of 255 draws the divider at roughly 15% opacity (38 / 255 ≈ 0.149).
		findViewById(ViewIds.vertical_line).getBackground().setAlpha(38);
		mListView.setAdapter(adapter);
		mListView.setDivider(null);
		mListView.setDividerHeight(0);

		// These calls depend on fields set above: initLoadingView needs loadView from the header,
		// and initFooter needs footView from the footer added to the list.
		initLoadingView();
		init();
		initFooter();
		mPager.setOnTouchListener(new MemberSpacePagerTouchListener(this));
		mPager.setOnPageChangeListener(new MemberSpacePageChangeListener(this));

		// First detail request, sent with flag 0; doNext sends flag 1. The reply reaches onSuccess
		// under "/space/userInfo", which sets member and refreshes the page.
		RequestApi.getInstance().getUserInfo(
				new UserInfoRequest(user.getId(),0, whereType),
				UserInfoResponse.class, MemberSpaceActivity.this);
		// Fetches the first page of five next users in parallel. That reply only caches the list;
		// it does not switch members.
		getNextUserArrayListData();
	}

	// Falls back to the system status bar dimension when the window frame is not laid out yet.
	private int getBarHeight(){  
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
	    int statusBarHeight = frame.top;
	    if(statusBarHeight==0){
		    int resourceId=0;  
			try {
				Class<?> rClass = Class.forName("com.android.internal.R$dimen"); 
    			Object obj = rClass.newInstance();
    			Field field = rClass.getField("status_bar_height");
    			// The static field holds the resource id as an int; toString followed by parseInt
    			// turns it into a primitive for getDimensionPixelSize.
    			resourceId = Integer.parseInt(field.get(obj).toString());
    			statusBarHeight = getResources().getDimensionPixelSize(resourceId);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}  
	    }
	    return statusBarHeight; 
	} 
	
	/**
	 * Prepares the retry state of the header's loading area. The spinner stays visible, and the
	 * retry text is hidden until loadFailView runs.
	 */
	private void initLoadingView() {
		mProgressBarLoading = (ProgressBar) loadView.findViewById(ViewIds.loading_dialog_progressBar);
		mTextLoading = (TextView) loadView.findViewById(ViewIds.text_loading);
		mTextLoading.setVisibility(View.GONE);
		
		String loadFail = "加载失败,点击重新加载";
		SpannableStringBuilder buider = new SpannableStringBuilder(loadFail);
		// The span covers the last four characters. For a string of length n it runs from n - 4 to
		// n, exclusive at both ends.
		buider.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(ColorRes.color_f25e3d)), 
									loadFail.length() - 4 , loadFail.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		mTextLoading.setText(buider);
		// Tapping the failure text hands off to MemberSpaceReloadClickListener, which receives
		// this activity.
		mTextLoading.setOnClickListener(new MemberSpaceReloadClickListener(this));
	}
	
	/**
	 * Called from onFailure for /space/userInfo; swaps the spinner for the tappable retry text.
	 */
	private void loadFailView() {
		mProgressBarLoading .setVisibility(View.GONE);
		mTextLoading.setVisibility(View.VISIBLE);
	}

	/**
	 * Looks up the bottom buttons and decides their visibility. userInfoBtnType is checked first,
	 * then the say-hello flag, then the launch source. For example, with type 0, user not greeted
	 * yet and KeyFrom "msgQA", showAskContact hides next and say-hello and shows the reply row.
	 */
	private void init() {
		imageHead = (CannotRecycledImageView) findViewById(ViewIds.head_image);
		sayHelloLayout = (LinearLayout) findViewById(ViewIds.say_hello_layout);
		attentionButton = (ImageView) findViewById(ViewIds.ask_button);
		nextButton = (ImageView) findViewById(ViewIds.next_button);
		
		actionBarLeftTop = (ImageButton) findViewById(ViewIds.action_bar_left_top);
		actionBarRightTop = (ImageButton) findViewById(ViewIds.action_bar_right_top);
		replyAskContact = (TextView) findViewById(ViewIds.reply_ask_contact_tv);
		
		actionBarLeftTop.setOnClickListener(new MemberSpaceBackClickListener(this));

		actionBarRightTop.setOnClickListener(new MemberSpaceUserPopupClickListener(this));

		nextButton.setOnClickListener(new MemberSpaceNextClickListener(this));
		
		if (userInfoBtnType == 1) {
		    nextButton.setVisibility(View.GONE);
		} else if (userInfoBtnType == 2) {
		    showAskContact();
		} else{
		  // Java precedence makes this (user != null && user.isSayHello()) || userInfoBtnType ==
		  // 3, so type 3 hides the buttons even when user is null.
		  if (user!=null&&user.isSayHello() || userInfoBtnType == 3) {
			replyAskContact.setVisibility(View.GONE);
			nextButton.setVisibility(View.GONE);
			sayHelloLayout.setVisibility(View.GONE);
		  }else if ("messageChat".equals(KeyFrom)) {
			  nextButton.setVisibility(View.GONE);
		  }else if("msgQA".equals(KeyFrom)){
			  showAskContact();
		  }
		}
	}
	
	/**
	 * Used only when member has no thumbnail URL. Gender 1 picks space_girl_head; any other value
	 * picks space_man_head.
	 */
	private void setHeadBackground(int gender) {
		if (gender == 1) {
			imageHead.setBackground(getResources().getDrawable(DrawableIds.space_girl_head));
		} else {
			imageHead.setBackground(getResources().getDrawable(DrawableIds.space_man_head));
		}
	}
	
	private View footView(){
		footView=View.inflate(mContext, LayoutIds.member_space_footview, null);
		return footView;
	}
	
	/**
	 * Creates the player once and re-installs the callback on every call. initFooterView calls it
	 * before each new member's voice row is bound.
	 */
	public void initPlay(){
		if (playSound == null) {
			playSound = new AudioPlayer();
		}
		playSound.setCallback(new MemberSpaceAudioPlayerListener(this));
	}
	
	/**
	 * Does nothing until initPlay has created the player.
	 */
	public void start(String source) {
		if (null != playSound)
			playSound.setSource(source);
	}
	/**
	 * Stops playback and the wave animation, then resets the footer's voice icon to its wave03
	 * frame. Any exception is swallowed and printed only when debug logging is on.
	 */
	final void stop() {
		if (null != playSound) {
			try{
				playSound.stop();
				if (animationDrawable != null) {
					animationDrawable.stop();
				}
				
				if(footView != null) {
					ImageView voiceImageView = (ImageView)footView.findViewById(ViewIds.user_voice_button);
					if (voiceImageView != null) {
						voiceImageView.setImageResource(DrawableIds.wave03);
					}
				}
			} catch (Exception e) {
				if (Logger.debugEnabled) {
					e.printStackTrace();
				}
			}
		}
	}

	final void release() {
		if (null != playSound)
			playSound.release();
	}

	/**
	 * Reports false when no player exists yet, so callers can check it before initPlay.
	 */
	final boolean isPlaying() {
		return (null != playSound) ? playSound.isPlaying() : false;
	}

	/**
	 * Caches every footer view used later and applies the intent user's badges. Each badge is
	 * hidden first and shown only when its flag is 1 (star: level > 0), so the default from the
	 * layout never leaks through. The voice row stays hidden until initFooterView binds a loaded
	 * member.
	 */
	private void initFooter() {
		userNameRelayout = footView.findViewById(ViewIds.user_name_rel_layout);
		userNameText = (TextView) userNameRelayout.findViewById(ViewIds.user_name_text);
		doubiButton = (ImageButton) footView.findViewById(ViewIds.doubi_user);
		vipButton = (ImageButton) footView.findViewById(ViewIds.vip_user);
		mailButton = (ImageButton) footView.findViewById(ViewIds.mail_user);
		starButton = (ImageButton) footView.findViewById(ViewIds.star_user);
		starRealNameButton=(ImageButton)footView.findViewById(ViewIds.star_real_name);
		weixinButton = (ImageButton) footView.findViewById(ViewIds.weixin_button);
		videoButton = (ImageButton) footView.findViewById(ViewIds.video_button);
		voiceRelayout = footView.findViewById(ViewIds.voice_rel);
		userVoiceImageView = (ImageView) footView.findViewById(ViewIds.user_voice_button);
		timeTextView = (TextView) footView.findViewById(ViewIds.time_text_view);
		memberInfoLayout = footView.findViewById(ViewIds.member_info_layout);
		memberInfoText = (TextView) memberInfoLayout.findViewById(ViewIds.member_info_text);
		moreButton = (TextView) memberInfoLayout.findViewById(ViewIds.more_button);
		memberInfoTextMore = (TextView) memberInfoLayout.findViewById(ViewIds.member_info_text_more);
		matcheQuestionText=(TextView) footView.findViewById(ViewIds.member_match_question_text);
		
		if (user != null) {
			String nick_name = user.getNickName();
			// Clears the name first so an empty nickname leaves the text blank instead of a
			// previous value.
			userNameText.setText("");
			
			if (!StringUtils.isEmpty(nick_name)) {
				userNameText.setText(nick_name);
			}
			
			doubiButton.setVisibility(View.GONE);
			if (user.getIsBeanUser() == 1) {
				doubiButton.setBackgroundResource(DrawableIds.medal_icons_doubi);
				doubiButton.setVisibility(View.VISIBLE);
			}
			vipButton.setVisibility(View.GONE);
			if (user.getIsVipUser() == 1) {
				vipButton.setBackgroundResource(DrawableIds.medal_icons_vip);
				vipButton.setVisibility(View.VISIBLE);
			}
			mailButton.setVisibility(View.GONE);
			if (user.getIsMonthly() == 1) {
				mailButton.setVisibility(View.VISIBLE);
				mailButton.setBackgroundResource(DrawableIds.medal_icons_mail_member);
			}
			starButton.setVisibility(View.GONE);
			if (user.getLevel() > 0) {
				starButton.setVisibility(View.VISIBLE);
				starButton.setBackgroundResource(DrawableIds.medal_icons_star_new);
			}
			starRealNameButton.setVisibility(View.GONE);
			if (user.getIsAuthentication()==1) {
			    starRealNameButton.setVisibility(View.VISIBLE);
			    starRealNameButton.setBackgroundResource(DrawableIds.real_name_ico);
			}
			weixinButton.setVisibility(View.GONE);
			if (user.getIsWeiXin() == 1) {
				weixinButton.setVisibility(View.VISIBLE);
				weixinButton.setBackgroundResource(DrawableIds.medal_icons_weixin);
			}
			videoButton.setVisibility(View.GONE);
			if (user.getIsVideo() == 1) {
				videoButton.setVisibility(View.VISIBLE);
				videoButton.setBackgroundResource(DrawableIds.medal_icons_video);
			}
			voiceRelayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Re-binds the footer for a loaded member; setRefreshPageData calls it last and passes
	 * footView as headerview. The badge rules match initFooter. It also stops audio left from the
	 * previous member, binds the voice row, info text, tags, match HTML, online state and
	 * match-question count, and starts the video pre-download.
	 */
	private void initFooterView(View headerview, User user ) {
		if (headerview == null || user == null) {
			return;
		}
		String nick_name = user.getNickName();
		userNameText.setText("");
		
		if (!StringUtils.isEmpty(nick_name)) {
			userNameText.setText(nick_name);
		}
		
		doubiButton.setVisibility(View.GONE);
		if (user.getIsBeanUser() == 1) {
			doubiButton.setBackgroundResource(DrawableIds.medal_icons_doubi);
			doubiButton.setVisibility(View.VISIBLE);
		}
		vipButton.setVisibility(View.GONE);
		if (user.getIsVipUser() == 1) {
			vipButton.setBackgroundResource(DrawableIds.medal_icons_vip);
			vipButton.setVisibility(View.VISIBLE);
		}
		mailButton.setVisibility(View.GONE);
		if (user.getIsMonthly() == 1) {
			mailButton.setVisibility(View.VISIBLE);
			mailButton.setBackgroundResource(DrawableIds.medal_icons_mail_member);
		}
		starButton.setVisibility(View.GONE);
		if (user.getLevel() > 0) {
			starButton.setVisibility(View.VISIBLE);
			starButton.setBackgroundResource(DrawableIds.medal_icons_star_new);
		}
		starRealNameButton.setVisibility(View.GONE);
		if (user.getIsAuthentication()==1) {
		    starRealNameButton.setVisibility(View.VISIBLE);
		    starRealNameButton.setBackgroundResource(DrawableIds.real_name_ico);
		}
		weixinButton.setVisibility(View.GONE);
		if (user.getIsWeiXin() == 1) {
			weixinButton.setVisibility(View.VISIBLE);
			weixinButton.setBackgroundResource(DrawableIds.medal_icons_weixin);
		}
		videoButton.setVisibility(View.GONE);
		if (user.getIsVideo() == 1) {
			videoButton.setVisibility(View.VISIBLE);
			videoButton.setBackgroundResource(DrawableIds.medal_icons_video);
		}
		
		// The frame animation drawable is loaded only on first use and reused for every member.
		if (animationDrawable == null) {
			animationDrawable = (AnimationDrawable) getResources().getDrawable(R.anim.member_space_layout_audio_anim);
		}
		
		initPlay();
		// Stops a clip still playing for the previous member so its sound does not continue over
		// the new profile.
		if (isPlaying()) {
			stop();
			animationDrawable.stop();
			userVoiceImageView.setImageResource(DrawableIds.wave03);
		}
 
		voiceRelayout.setVisibility(View.GONE);
		final String acloudeUrl = user.getAudioUrl();
		if (!StringUtils.isEmpty(acloudeUrl)) {
			voiceRelayout.setVisibility(View.VISIBLE);
			// Shows the clip length with an "s" suffix; an audio time of 12 displays as "12s".
			timeTextView.setText(String.valueOf(user.getAudioTime()) + "s");
			voiceRelayout.setOnClickListener(new MemberSpaceVoiceClickListener(this, acloudeUrl));
		}
			
		// Applied after the URL check, so voice stays hidden for these two launch sources even
		// when the member has a clip.
		if ("messageChat".equals(KeyFrom) || "msgQA".equals(KeyFrom)) {
			voiceRelayout.setVisibility(View.GONE);
		}
			
		String infoText = user.getInfoText();
		memberInfoLayout.setVisibility(View.GONE);
		if (!StringUtils.isEmpty(infoText)) {
			memberInfoLayout.setVisibility(View.VISIBLE);

			// The long text is collapsed on every rebind. The "more" button appears only when a
			// more-info text exists; memberDetailInfo later expands it.
			memberInfoTextMore.setVisibility(View.GONE);
			if (!StringUtils.isEmpty(user.getMoreInfoText())) {
				moreButton.setVisibility(View.VISIBLE);
			} else {
				moreButton.setVisibility(View.GONE);
			}
			memberInfoText.setText(infoText);
		}

		moreButton.setOnClickListener(new MemberSpaceMoreInfoClickListener(this));
		
		View tagLayout = headerview.findViewById(ViewIds.member_tag_layout);
		AutoChangeLinesViewGroup linesLayout = (AutoChangeLinesViewGroup) tagLayout
				.findViewById(ViewIds.auto_change_lines_viewgroup);
		ArrayList<String> tags = user.getListLable();
		
		tagLayout.setVisibility(View.GONE);
		// An empty or null tag list hides the tag area entirely; otherwise bindData replaces all
		// children.
		if (tags != null && tags.size() > 0) {
			tagLayout.setVisibility(View.VISIBLE);
			bindData(tags, linesLayout);
		}

		View matchLayout = headerview.findViewById(ViewIds.member_match_layout);
		TextView matchText = 
		(TextView) matchLayout.findViewById(ViewIds.member_match_text);
		String matchInfoText = user.getMatcherText();
		matchLayout.setVisibility(View.GONE);
		if (!StringUtils.isEmpty(matchInfoText)) {
			matchLayout.setVisibility(View.VISIBLE);
			// The server text is rendered as HTML markup.
			matchText.setText(Html.fromHtml(matchInfoText));
		}
		
				View user_state_layout = headerview.findViewById(ViewIds.online_status_layout);
				// Type 2 hides the online-state row; every other type fills it through
				// setUserState and shows it.
				if(userInfoBtnType == 2){
					user_state_layout.setVisibility(View.GONE);
				}else{
					TextView user_state = 
							(TextView) user_state_layout.findViewById(ViewIds.online_status_text);
					setUserState(user_state);
					user_state_layout.setVisibility(View.VISIBLE);
				}
		View matcheQuestion = headerview.findViewById(ViewIds.member_match_question);
		// The count is written as plain decimal text. The VisibilityHolder handler later parses it
		// back and increments it.
		if (user.getMatchQaNum() > 0) {
			matcheQuestion.setVisibility(View.VISIBLE);
			matcheQuestionText.setText(user.getMatchQaNum()+"");
		}else{
			matcheQuestion.setVisibility(View.GONE);
		}
		matcheQuestion.setOnClickListener(new MemberSpaceMatchQuestionClickListener(this, user));
		preseDownVideo(user);
	}
	
	/**
	 * Only the first video is considered. A null list, empty list, null entry or empty URL is
	 * logged and skipped. Otherwise a new VideoDownloadRequest for that URL is built on the
	 * application's request queue with this activity's success and error listeners.
	 */
	private void preseDownVideo(User user){
		List<UserVideo> userVideos = user.getVideoViews();
		if (userVideos == null || userVideos.size() == 0) {
			return ;
		}
		UserVideo userVideo = userVideos.get(0);
		if (userVideo == null) {
			Logger.info("Test","视频对象==null");
			return ;
		}
		String videoUrl = userVideo.getVideoUrl();
		if (!StringUtils.isEmpty(videoUrl)) {
			Logger.info("Test","预下载视频文件");
			videoRequest = null;
			videoRequest = new VideoDownloadRequest(BaseApplication.getInstance().getRequestQueue(), 
					videoUrl, new MemberSpaceVideoDownloadListener(this), 
					new MemberSpaceVideoDownloadErrorListener(this));
		}else{
			Logger.info("Test","视频url==null");
		}
	}
	
	/**
	 * Adds one to the shown match-question count. This relies on the text holding a decimal
	 * integer, since Integer.valueOf throws otherwise.
	 */
	public void onEventMainThread(VisibilityHolder visibilityHolder) {
		if(visibilityHolder != null && visibilityHolder.getVisible()){
			final int questionCount= Integer.valueOf(matcheQuestionText.getText().toString());
			matcheQuestionText.setText((questionCount+1)+"");
		}
	}
	
	/**
	 * Sets the list's touchMode field to -1 when the event carries hidden = true.
	 */
	public void onEventMainThread(HiddenFlag hiddenFlag) {
		if(hiddenFlag != null && hiddenFlag.getHidden()){
			mListView.touchMode = -1;
		}
	}
	
	// Converts half-width characters to their full-width forms.
	public static String ToSBC(String input) { 
        char[] c = input.toCharArray();
            for (int i = 0; i < c.length; i++) { 
                if (c[i] == ' ') { 
                c[i] = '\u3000'; 
                } else if (c[i] < '\177') { 
                c[i] = (char) (c[i] + 65248); 
            } 
        } 
        return new String(c); 
    } 
	
    /**
     * Expands the footer to the member's full info text and hides the "more" button. It is
     * triggered by a ToggleConfig event when the current user's info level is at least 25, and it
     * requires member to be non-null.
     */
    public void memberDetailInfo(){
		String detailInfo=member.getMoreInfoText();
		if(!StringUtils.isEmpty(detailInfo)){
			memberInfoTextMore.setVisibility(View.VISIBLE);
			moreButton.setVisibility(View.GONE);
			memberInfoTextMore.setText(detailInfo);
		}
    }

	/**
	 * Clears the group and inflates one label per tag: white 11sp text centred on the tag shape
	 * background, in list order.
	 */
	private void bindData(ArrayList<String> tags, AutoChangeLinesViewGroup linesLayout) {
		linesLayout.removeAllViews();
		Logger.verbose("tags.size()　=======>>>> " + tags.size());
		for (int i = 0; i < tags.size(); i++) {
			String text = tags.get(i);
			
			TextView txtLabel = 
			(TextView) View.inflate(getApplicationContext(), LayoutIds.nearby_release_theme_tag_item, null);
		    Logger.verbose("tags.size()　=====text==>>>> " + text);

			txtLabel.setText(text);
			txtLabel.setGravity(Gravity.CENTER);
		    txtLabel.setTextColor(getResources().getColor(ColorRes.white));
		    txtLabel.setBackgroundResource(DrawableIds.shape_tag_bg);
			txtLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			linesLayout.addView(txtLabel);
		}
	}
	
	/**
	 * Opens VideoActivity with the URL in the "videoUrl" extra; a null or empty URL opens nothing.
	 */
	final void playVedio(String videoUrl) {
		if (!TextUtils.isEmpty(videoUrl)) {
			Intent intent = new Intent(mContext, VideoActivity.class);
			intent.putExtra("videoUrl", videoUrl);
			startActivity(intent);
		}
	}
	
	/**
	 * Requires member to be non-null. The reply comes back to onSuccess under
	 * "/space/askForPhotos".
	 */
	final void askForPicture() { 
		RequestApi.getInstance().askForPhotos(new AskForPhotosRequest(member.getId()), AskForPhotosResponse.class, MemberSpaceActivity.this);
	}
	
	/**
	 * Null views or images are ignored. Otherwise an async task receives the view, its current
	 * layout params and the pager position.
	 */
	final void loadImage(ImageView view, Image imageObject, int position) {
		if (view == null || imageObject == null) {
			return;
		}
				
		ViewGroup.LayoutParams params = view.getLayoutParams();
		new MemberSpaceLoadImageTask(this, imageObject, view, params, position).execute(new Void[0]);
	}

	/**
	 * Builds the listener used for pager images, carrying the view, the default and error bitmaps,
	 * and the position.
	 */
	public ImageListener getImageListener(View view, Bitmap defaultImage, Bitmap errorImage, int position) {
		return new MemberSpacePicImageListener(this, errorImage, view, position, defaultImage);
	}
	
	/**
	 * Builds MemberSpaceBottomImageListener; unlike getImageListener, it ignores the position
	 * argument.
	 */
	public ImageListener getImageListener2(View view, Bitmap defaultImage, Bitmap errorImage, int position) {
		return new MemberSpaceBottomImageListener(this, errorImage, view, defaultImage);
	}

	/**
	 * View sizes are only final once the window has focus, so the list's bounds are set with
	 * factor 2 on each focus gain.
	 */
	@Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && mListView != null) {
			mListView.setViewsBounds(2d);
		}
    }
	
	/**
	 * Requests page pageNextNum with five users per page.
	 */
	final void getNextUserArrayListData() {
		RequestApi.getInstance().nextUsers(
				new NextUsersRequest(pageNextNum,5),
				NextUsersResponse.class, MemberSpaceActivity.this);
	}

	/**
	 * Dispatches each reply on its api name. After the branch, the loading dialog is dismissed
	 * except for sayHello, which completes its own dialog, and nextUsers, which never shows one.
	 * The task is cancelled except for nextUsers and userInfo.
	 */
	@Override
	public void onSuccess(String apiName, Object object) {
		if (Logger.debugEnabled) {
			Logger.error("onSuccess apiName " + apiName + ", object " + object);
		}
		
		// Replies arriving after finish() are ignored, so no views or dialogs are touched on a
		// closing screen.
		if (isFinishing()) {
			return;
		}

		if ("/space/report".equals(apiName)) {
			if (object instanceof ReportResponse) {
				new ReportPromptDialog().show(getSupportFragmentManager() , "dialog");
			}
		} else if ("/space/dragBlackList".equals(apiName)) {
			if (object instanceof DragBlackListResponse) {
				DragBlackListResponse response = (DragBlackListResponse)object;
				ToastUtil.showToast(response.getIsSucceed() == 1 ? "拉黑成功" : "拉黑失败");
				if (response.getIsSucceed() == 1) {
					// The black-list flag follows the server result: 1 on success and 0 on
					// failure. getDragBlackList reads it to offer the matching dialog.
					member.setIsBlackList(1);
				} else {
					member.setIsBlackList(0);
				}
			}
		} else if ("/space/cancelBlackList".equals(apiName)) {
			CancelBlackListResponse response = (CancelBlackListResponse)object;
			ToastUtil.showToast(response.getIsSucceed() == 1 ? "取消拉黑成功" : "取消拉黑失败");
			if (response.getIsSucceed() == 1) {
				// Mirror of the drag branch: success clears the flag, and failure keeps it at 1.
				member.setIsBlackList(0);
			} else {
				member.setIsBlackList(1);
			}
		} else if ("/space/userInfo".equals(apiName)) {
			if (object instanceof UserInfoResponse) {
				UserInfoResponse response = (UserInfoResponse)object;
				if(response != null){
					User users = response.getUser();
					if (null != users) {
						member = users;
						if (user!=null && member!=null) {
						   // The loaded profile's say-hello flag is overwritten with the flag of
						   // user, the intent profile.
						   member.setSayHello(user.isSayHello());
						}
						if (member!=null&&member.isSayHello()) {
							replyAskContact.setVisibility(View.GONE);
							nextButton.setVisibility(View.GONE);
							sayHelloLayout.setVisibility(View.GONE);
						}
						// Page data is rebuilt before the loading area is hidden, so the pager
						// never shows stale content.
						setRefreshPageData();
						loadView.setVisibility(View.GONE);
					}
				}
			}
		} else if ("/space/askForPhotos".equals(apiName)) {
			if (object instanceof AskForPhotosResponse) {
				AskForPhotosResponse response = (AskForPhotosResponse)object;
				// Signed-in user, used to tell whether the failure is caused by an avatar still
				// under review.
				User user = AAHLApplication.getInstance().getCurrentUser();
				if (response.getIsSucceed() == 1) {
					ToastUtil.showToast("索要请求已发送");
				} else {
					if (response.getErrType() == 1) {
						if (user != null) {
							Image image = user.getImage();
							String url = image.getThumbnailUrl();
							// An avatar counts as under review when its isMain value is 10 or its
							// thumbnail URL contains "headcheck.jpg". This path returns early and
							// so skips the shared cleanup at the end, which is why the dialog is
							// dismissed here.
							if (image.getIsMain() == 10 || (!StringUtils.isEmpty(url) && url.contains("headcheck.jpg"))) {
								ToastUtil.showToast("头像审核中，审核通过后才能索要");
								dismissLoadingDialog();
								return;
							}
						}
						// Error type 1 without an avatar under review opens a type-4 confirm
						// dialog built from the upload-image strings, with
						// MemberSpaceUploadPhotoConfirmCallback as its callback.
						CommonDiaLog.newInstanceWithArray(4, new String[]{getString(StringResourceIds.str_upload_image_dialog_title), getString(StringResourceIds.str_upload_image_dialog_message), getString(StringResourceIds.str_upload_image_dilaog_suer)}, 
								new MemberSpaceUploadPhotoConfirmCallback(this)).show(getSupportFragmentManager() , "dialog");
					}else {
						ToastUtil.showToast(response.getMsg());
					}	
				}
			}
		} else if ("/msg/sayHello".equals(apiName)) {
			if (object instanceof SayHelloResponse) {
				final SayHelloResponse response = (SayHelloResponse)object;
				// Failure returns before the shared cleanup, so the dialog is dismissed here.
				if (response.getIsSucceed() == 0) {
					ToastUtil.showToast(response.getMsg());
					dismissLoadingDialog();
					return;
				}
				if (response.getIsSucceed() == 1) {
					if (isOnClickBtnSayHello) {
						AAHLApplication appApplication=	AAHLApplication.getInstance();
						appApplication.setSayHelloCount(appApplication.getSayHelloCount() + 1);
					}
					
					// Turns the open loading dialog into a completed state with the done icon
					// instead of dismissing it, which is why sayHello is excluded from the final
					// dismiss.
					onCompleteLoadingDialog(getString(StringResourceIds.str_sayed_hello_message), 
							 						getResources().getDrawable(DrawableIds.say_hello_completed_icon));
					

					if (member != null) {
						member.setSayHello(true);
						// Broadcasts the new state with the member id and itemPosition. This
						// activity is registered too, so its own StatusRecord handler refreshes
						// the button.
						EventBusHelper.getInstance().post(new StatusRecord(member.isSayHello(), member.getId(), 
							itemPosition));
					}
					final String telText = response.getContactMsg();
					if (!StringUtils.isEmpty(telText)) {
						String thumbnailUrl = member.getImage() != null ? member.getImage()
								.getThumbnailUrl() : null;
						ShowContactDialog.newInstance(thumbnailUrl, telText).show(
								getSupportFragmentManager(), "dialog");
					AnalyticsTracker.onEvent(mContext, "showContactDialog");
					}
					// Runs MemberSpaceNextUserRunnable after 1200 ms, once the completed dialog
					// has been shown.
					new Handler().postDelayed(new MemberSpaceNextUserRunnable(this),1200L);
				}
				isOnClickBtnSayHello=false;
			}
		} else if ("/space/canFollow".equals(apiName)) {
			if (object != null) {
				if (object instanceof CanFollowResponse) {
					CanFollowResponse response_ = (CanFollowResponse)object;
					// The unfollow reply clears the follow flag, then posts IntValue(0) and a
					// LabelSelection for this member with false.
					if (response_.getIsSucceed() == 1) {
						if (member != null) {
							member.setIsFollow(0);
						}
						EventBusHelper.getInstance().post(new IntValue(0));
						EventBusHelper.getInstance().post(new LabelSelection(member.getId(), false));
					}
					ToastUtil.showToast(response_.getMsg());
				}
			}
		} else if ("/space/follow".equals(apiName)) {
			if (object instanceof FollowResponse) {
				FollowResponse response = (FollowResponse)object;
				// The follow reply sets the flag to 1 and posts the LabelSelection with true, then
				// IntValue(1).
				if (response.getIsSucceed() == 1) {
					if (member != null) {
						member.setIsFollow(1);
						EventBusHelper.getInstance().post(new LabelSelection(member.getId(), true));
					}
					EventBusHelper.getInstance().post(new IntValue(1));
				}
				ToastUtil.showToast(response.getMsg());
			}
		} else if ("/space/nextUsers".equals(apiName)){
			if (object instanceof NextUsersResponse) {
				NextUsersResponse response = (NextUsersResponse)object;
				if(response == null){
					return ;
				}
				nextUserArray = response.getListUser();
				
				// Example trace: the onCreate request goes out with page 1, so the reply only
				// caches users and pageNextNum becomes 2. A later reply with page 2 or higher
				// caches its batch and then calls doNext at once.
				if (pageNextNum != 1) {
					doNext();
				}
				pageNextNum++;
			}
		} else {
			// Every other api name ends here. Only an UploadImgResponse carrying an image is
			// handled: the new avatar goes into user, the preferences and the application's
			// current user, and an ActiveHolder(true) event is posted.
			if (object instanceof UploadImgResponse) {
				UploadImgResponse response = (UploadImgResponse)object;
				if (response != null && response.getImage() != null) {
					Image image = response.getImage();
					if (image != null) {
						if (user != null) {
							user.setImage(image);
							AnalyticsTracker.onEvent(mContext, "askPhotoClickCount");
						}
						
						ToastUtil.showToast("上传头像成功");
						AppPreferences.getContext().setImageUrl(image.getThumbnailUrl());
						
						AAHLApplication application = AAHLApplication.getInstance();
						if (application.getCurrentUser() != null) {
							application.getCurrentUser().setImage(image);
						}
						
						EventBusHelper.getInstance().post(new ActiveHolder(true));
						ReplyCfg config = ToastUtil.getReplyCfg();
								
						// When the reply config's NoImgUploadVoice is 1, the current user's gender
						// is 1 and the config has no voice URL, TranscribeVoiceActivity is opened
						// with "from" set to "avoidAskForPhotos".
						if (config != null && config.getNoImgUploadVoice() == 1) {
									int gender = AAHLApplication.getInstance().getCurrentUser().getGender();
									if (gender == 1) {
										String voiceUrl = config.getVoiceUrl();
										if (TextUtils.isEmpty(voiceUrl)) {
											Intent intent = new Intent(this, TranscribeVoiceActivity.class);
											intent.putExtra("from", "avoidAskForPhotos");
											startActivity(intent);
										}
									}
						}
					}
				}
			}
		}
		
		if (!"/msg/sayHello".equals(apiName)) {
			if (!"/space/nextUsers".equals(apiName)) {
				dismissLoadingDialog();
			}
		}
		
		if (!"/space/nextUsers".equals(apiName) && !"/space/userInfo".equals(apiName)) {
			RequestApi.getInstance().cancelTask(this, apiName);
		}
	}

	/**
	 * Shows a loading text for the five interactive api names. Whatever loading dialog exists then
	 * gets a cancel listener bound to this api name, so cancelling it can drop the request.
	 */
	@Override
	public void onResponeStart(String apiName) {
		if ("/space/askForPhotos".equals(apiName)){
			showLoadingDialog("索要照片中...");
		} else if ("/photo/uploadImg".equals(apiName)){
			showLoadingDialog("上传头像中...");
		} else if ("/space/follow".equals(apiName)){
			showLoadingDialog("关注中...");
		} else if ("/space/canFollow".equals(apiName)){
			showLoadingDialog("正在取消关注中...");
		}else if("/msg/sayHello".equals(apiName)){
			showLoadingDialog("打招呼中...");
		}
		LoadingDialog loadingDialog = getLoadingDialog();
		if (loadingDialog != null) {
			loadingDialog.setCancelListener(new MemberSpaceLoadingCancelListener(this, apiName));
		}
	}

	@Override
	public void onLoading(String apiName, long current, long total) {}
	
	@Override
	public void onFailure(String apiName, Throwable throwable, int statusCode, String messages) {
		if (!StringUtils.isEmpty(messages)) {
			ToastUtil.showToast(messages);
			if ("/space/userInfo".equals(apiName)){
				loadFailView();
			}
		} else{
			if("/msg/sayHello".equals(apiName)){
				ToastUtil.showToast("打招呼失败！");
				isOnClickBtnSayHello = false;
			} else if ("/space/askForPhotos".equals(apiName)) {
				ToastUtil.showToast("索要照片失败！");
			}else if ("/space/follow".equals(apiName)){
				ToastUtil.showToast("关注失败！");
			} else if ("/space/canFollow".equals(apiName)) {
				ToastUtil.showToast("取消关注失败！");
			}
			if ("/space/userInfo".equals(apiName)){
				ToastUtil.showToast("获取会员信息失败！");
				loadFailView();
			}	
		}
		
		if (!"/space/nextUsers".equals(apiName)) {
			RequestApi.getInstance().cancelTask(this, apiName);
			dismissLoadingDialog();
		}
	}
	
	/**
	 * Opens the head-image crop dialog. Its listener receives this activity, and the upload reply
	 * comes back through onSuccess.
	 */
	final void uploadImage() {
		this.showInsertCropHeadImageDialog(new MemberSpaceHeadImageAddListener(this));
	}

	/**
	 * Pops the first cached user, shows it at once from the cached data, and requests its full
	 * profile with flag 1; that reply refreshes the page again. Null entries are skipped by
	 * recursing while entries remain. An empty list changes nothing, but
	 * AlarmReceiver.refreshLoopMessages runs on every call.
	 */
	final void doNext() {
		if (nextUserArray != null && nextUserArray.size() > 0) {
			User nextUser = nextUserArray.get(0);
		    nextUserArray.remove(0);
			if (nextUser != null) {
				itemPosition = -1;
				member = nextUser;
			    RequestApi.getInstance().getUserInfo(
						new UserInfoRequest(nextUser.getId(),1, whereType),
						UserInfoResponse.class, MemberSpaceActivity.this);
			    setRefreshPageData();
			} else {
				if (nextUserArray.size() > 0) {
					doNext();
				}
			}
		} 
		AlarmReceiver.refreshLoopMessages();
	}
	
	/**
	 * Rebuilds the pager from member. Videos with both an image URL and a video URL come first,
	 * then the photos. Without photos, one placeholder is built from the thumbnail URL or the text
	 * "empty". For example, 2 videos and 3 photos give 5 pages and the counter "1/5".
	 * member.getImage() must be non-null here.
	 */
	private void setRefreshPageData() {
		if (member == null) {
			return;
		}
		mListView.startRefresh();
		List<Image> listImage=member.getListImage();
		final Image defaultImage= member.getImage();
		if (listImage == null || listImage.size() == 0) {
			listImage= new ArrayList<Image>();
			// Placeholders only set the image URL. The adapter treats an entry whose thumbnail URL
			// is null as having no album and offers an ask-for-photo tap.
			if (!StringUtils.isEmpty(defaultImage.getThumbnailUrl())) {
				Image empty_image = new Image();
				empty_image.setImageUrl(defaultImage.getThumbnailUrl());
				listImage.add(empty_image);
			}else {
				Image empty_image = new Image();
				empty_image.setImageUrl("empty");
				listImage.add(empty_image);
			}
		}
		arrayListImage = new ArrayList<Image>();
		
		List<UserVideo> userVideos = member.getVideoViews();
		if (userVideos != null && userVideos.size() != 0) {
			Logger.info("Test", "userVideos.size():" + userVideos.size());
			for (int i = 0; i < userVideos.size(); i++) {
				UserVideo video = userVideos.get(i);
				if (video != null) {
					String url = video.getVideoImgUrl();
					String videpUrl = video.getVideoUrl();
					if (!StringUtils.isEmpty(url) && !StringUtils.isEmpty(videpUrl)) {
						Logger.info("Test", "videoImgUrl:" + url);
						Logger.info("Test", "videoUrl:" + videpUrl);
						addVideoImageUrl(arrayListImage, video);
 
					}
				} 
			}
			
		}
		arrayListImage.addAll(listImage);
		
		// The adapter is created once. Later refreshes call notifyDataSetChanged, and because
		// getItemPosition returns POSITION_NONE, every page is rebuilt.
		if (adapterImageView == null) {
			adapterImageView=new PicPageAdapter();
			mPager.setAdapter(adapterImageView);
		} else {
			adapterImageView.notifyDataSetChanged();
		}

		if (!StringUtils.isEmpty(defaultImage.getThumbnailUrl())) {
			setUserIcon();
		}else {
			setHeadBackground(member.getGender());
		}
		
		// The counter and title restart at page 1 because the pager is reset to item 0 just below.
		setSayHelloButtonState();
		picCount.setText("1" + "/" + arrayListImage.size());
		mPager.setCurrentItem(0);
		titleName.setText("1" + "/" + arrayListImage.size());
		mListView.finishRefresh();
		mListView.setSelection(0);
		mListView.invalidate();
		// Footer binding runs last, after the list refresh has finished, so it works with the
		// final member.
		initFooterView(footView, member);
	}
	
	// Video entries are stored as images with a fixed id; the thumbnail url carries the video url.
	private void addVideoImageUrl(List<Image> list , UserVideo userVideo){
		Image image = new Image();
		image.setId("666888");
		// The video frame image is what the pager loads; the thumbnail slot holds the video URL
		// for the play listener.
		image.setImageUrl(userVideo.getVideoImgUrl());
		image.setThumbnailUrl(userVideo.getVideoUrl());
			
		list.add(image);
	}
	
	/**
	 * Hands the current member back under "userBase" with result code -1, the platform's RESULT_OK
	 * value, so the caller gets the possibly updated profile.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("userBase", member);
		setResult(-1,intent);
		finish();
	}

	/**
	 * Replaces the next and say-hello controls with the reply-contact row, whose tap goes to
	 * MemberSpacePurchaseClickListener.
	 */
	private void showAskContact(){
		nextButton.setVisibility(View.GONE);
		sayHelloLayout.setVisibility(View.GONE);
		replyAskContact.setVisibility(View.VISIBLE);
		replyAskContact.setOnClickListener(new MemberSpacePurchaseClickListener(this));
	}
	
	/**
	 * Opens the simple-info pay page in a web view. It does nothing when the config or its pay URL
	 * section is missing.
	 */
	public void goToPerchase(){
		GetConfigInfoResponse response = AAHLApplication.getInstance().getConfigInfo();
		if(response == null){
			return;
		}
		PayUrlCfg payUrlCfg =response.getPayUrlCfg();
		if(payUrlCfg == null){
			return ;
		}
		showWebViewActivity(payUrlCfg.getSimpleInfoUrl(),"购买服务");
	}

	/**
	 * member's flag wins over user's, and it defaults to not greeted when both are null. The
	 * pressed or normal icon follows the flag, and a fresh click listener is attached each time.
	 * Running out of memory while decoding the icon is caught and printed.
	 */
	private void setSayHelloButtonState() {
		if (isFinishing()) {
			return;
		}
		
		try {
			boolean isSayHeelo = false;
			if (member != null) {
				isSayHeelo = member.isSayHello();
			} else if (user != null) {
				isSayHeelo = user.isSayHello();
			}
			attentionButton.setImageResource(isSayHeelo ? DrawableIds.member_hi_p : DrawableIds.member_hi_n);
			attentionButton.setOnClickListener(new MemberSpaceSayHelloClickListener(this));
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Prefers member's image over user's and loads the thumbnail at the head view's layout size.
	 * An empty URL leaves the view as it is, and any exception or out-of-memory error is printed.
	 */
	private void setUserIcon() {
		try {
		Image image = null;
		if (member != null) {
			image = member.getImage();
		} else {
			image = user.getImage();
		}
		
		if (image != null) {
			String url = image.getThumbnailUrl();
			if (!StringUtils.isEmpty(url)) {
			   if (Logger.debugEnabled) {
					Logger.error("init =====url===" + url);
			   }
			   int width = imageHead.getLayoutParams().width;
			   int height = imageHead.getLayoutParams().height;
			   AAHLApplication.getInstance().getThumbnailLoader().get(url, ImageOptions.build(imageHead, null, null), width, height, true);
				
			}
		}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Requires both member and the signed-in user. A VIP viewer sees online or offline text with
	 * its matching icon; others see a VIP prompt. The spans color characters 6–10, 7–11 or 0–3
	 * respectively.
	 */
	private void setUserState(TextView userStateTV) {
		AAHLApplication application = AAHLApplication.getInstance();
		final User currentUser = application.getCurrentUser();
		
		if(member == null || currentUser == null){
			return;
		}
		final boolean isVip = currentUser.getIsVipUser() == 1;
		if (isVip) {
			if (member.getOnlineState() == 1) {
				userStateTV.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.space_online, 0, 0, 0);
				 SpannableStringBuilder style=new SpannableStringBuilder("Ta在线,和Ta联系吧");  
		         style.setSpan(new ForegroundColorSpan(getResources().getColor(ColorRes.color_f25e3d)),6,11,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);    
		         userStateTV.setText(style);
			} else {
				userStateTV.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.space_unonline, 0, 0, 0);
				 SpannableStringBuilder style=new SpannableStringBuilder("Ta不在线,给Ta留言吧");  
		         style.setSpan(new ForegroundColorSpan(getResources().getColor(ColorRes.color_f25e3d)),7,12,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);    
		         userStateTV.setText(style);
			}
		} else {
			userStateTV.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.medal_icons_vip, 0, 0, 0);
			 SpannableStringBuilder style=new SpannableStringBuilder("开通会员 查看Ta在线状态");  
		         style.setSpan(new ForegroundColorSpan(getResources().getColor(ColorRes.color_f25e3d)),0,4,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);    
		         userStateTV.setText(style);
		}
		
		userStateTV.setOnClickListener(new MemberSpaceContactClickListener(this, currentUser, application));
	}

	/**
	 * Toggles follow: a followed member gets an unfollow request through /space/canFollow, and any
	 * other member gets /space/follow. Nothing is sent while member is null.
	 */
	public void setAttentionRequest() {
		if (member != null) {
			if (member.getIsFollow() == 1) {
				AnalyticsTracker.onEvent(mContext, "unAttentionOppositeSideClick");
				RequestApi.getInstance().canFollow(new CanFollowRequest(member.getId()), CanFollowResponse.class, MemberSpaceActivity.this);
			} else {
				AnalyticsTracker.onEvent(mContext, "attentionOppositeSideClick");
				RequestApi.getInstance().follow(new FollowRequest(member.getId()), FollowResponse.class, MemberSpaceActivity.this);
			}
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			// Uses the same key as the intent extra. onRestoreInstanceState accepts it only when
			// it is a User.
			outState.putSerializable("userBase", member);
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			Serializable object = savedInstanceState.getSerializable("userBase");
			if (object instanceof User) {
				member = (User) object;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Stops a playing clip and resets its icon when the screen leaves view.
	 */
	@Override
	public void onStop() {
		super.onStop();
		
		if (isPlaying() && animationDrawable != null && userVoiceImageView != null) {
			stop();
			animationDrawable.stop();
			userVoiceImageView.setImageResource(DrawableIds.wave03);
		}
	}

	/**
	 * Clears the application's avatar cache, unregisters from the event bus before fields are
	 * cleared, swaps in an empty layout, then releases the player and drops the profiles, cache
	 * and list.
	 */
	@Override
	public void onDestroy() {
		AAHLApplication.getInstance().clearAvatarCache();
		super.onDestroy();
		EventBusHelper.getInstance().unregister(this);
		setContentView(LayoutIds.view_null);
		release();
		releaseResource();
	}
	
	private void releaseResource() {
		user = null;
		member = null;
		if (nextUserArray != null) {
			nextUserArray.clear();
			nextUserArray = null;
		}
		sayHelloMemberId = null;
		// Recycles the decoded default title bitmap unless that has already happened.
		if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
			defaultBitmap.recycle() ;
			defaultBitmap = null;
		}
		mListView = null;
	}
	
	/**
	 * Copies the posted say-hello flag into member and redraws the button; with member null, the
	 * button falls back to user's flag.
	 */
	public void onEventMainThread(StatusRecord statusRecord) {
		if (null != member) {
			member.setSayHello(statusRecord.getEnabled());
		}
		setSayHelloButtonState();
	}
	
	/**
	 * Only a true status and a signed-in user with info level 25 or more expand the detail text.
	 */
	public void onEventMainThread(ToggleConfig info) {
		if (info != null && info.getStatus()) {
	        User curUser = AAHLApplication.getInstance().getCurrentUser();
	        if (curUser != null) {
	        	Logger.verbose("currentUser.getInfoLevel() ==========>>>>>>>> " 
	        					+ curUser.getInfoLevel());
	        	if (curUser.getInfoLevel() >= 25) {
	        		memberDetailInfo();
	        	}
	        }
		}
	}

	/**
	 * A blacklisted member gets a confirm dialog to lift the block; any other case gets the dialog
	 * to add it. Both are type 2, built from string arrays.
	 */
	public void getDragBlackList() {
		if (member != null && member.getIsBlackList() == 1) {
			AnalyticsTracker.onEvent(mContext, "unDragBlackBtnClick");
			CommonDiaLog.newInstanceWithArray(2, new String[]{getString(StringResourceIds.str_pull_black_cancel_dialog_title), getString(StringResourceIds.str_pull_black_cancel_dialog_message), getString(StringResourceIds.str_pull_black_cancel_dilaog_suer)}, new MemberSpaceCancelBlackListConfirmCallback(this)).show(getSupportFragmentManager() , "dialog");
			
		} else {
			AnalyticsTracker.onEvent(mContext, "dragBlackBtnClick");
			CommonDiaLog.newInstanceWithArray(2, new String[]{getString(StringResourceIds.str_pull_black_dialog_title), getString(StringResourceIds.str_pull_black_dialog_message), getString(StringResourceIds.str_pull_black_dilaog_suer)}, new MemberSpaceDragBlackListConfirmCallback(this)).show(getSupportFragmentManager() , "dialog");
		}
	}
	
	/**
	 * Sends the report only when member is set. The success reply shows ReportPromptDialog.
	 */
	public void getReport(int type,String desc) {
		if (member != null) {
			RequestApi.getInstance().report(
					new ReportRequest(member.getId(), type, desc),
					ReportResponse.class, MemberSpaceActivity.this);
		}
	}

	/**
	 * The head menu is hidden when the signed-in user's gender is 1 or the screen was opened from
	 * messageChat or msgQA.
	 */
	@Override
	protected boolean canShowHeadMenu() {
		User user = AAHLApplication.getInstance().getCurrentUser();
		if (user != null && user.getGender() == 1) {
			return false;
		}
		
		if ("msgQA".equals(KeyFrom) || "messageChat".equals(KeyFrom)) {
			return false;
		}
		
		return true;
	}

	/**
	 * Back first collapses an expanded parallax list, and only a second press leaves through
	 * onBackPressed. Back is always reported as handled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandled = false;
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (null != mListView && mListView.isExpanded()) {
				mListView.collapse();
			}else {
				onBackPressed();
			}
			isHandled = true;
		} else {
			isHandled = super.onKeyDown(keyCode, event);
		}
		return isHandled;
	}

	/**
	 * Pager adapter over arrayListImage. Each page is a fresh preview_item view whose tap either
	 * asks for photos, plays a video or does nothing extra.
	 */
	class PicPageAdapter extends PagerAdapter {

		/**
		 * Reference to the outer activity.
		 */
		final MemberSpaceActivity activity = MemberSpaceActivity.this;

		@Override
		public int getCount() {
			// A pager set up before the first refresh shows no pages.
			return arrayListImage == null ? 0 : arrayListImage.size();
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View containerView = View.inflate(MemberSpaceActivity.this, R.layout.preview_item, null);
			// A null thumbnail marks a placeholder entry from setRefreshPageData.
			if (null == arrayListImage.get(position).getThumbnailUrl()) {
				((ImageView) containerView.findViewById(R.id.pic_view))
						.setImageResource(R.drawable.default_icon_nv);
				// 没有相册: 点一下向TA索要照片
				containerView.findViewById(R.id.pic_view).setOnClickListener(new MemberSpacePicPageAskPhotoClickListener(this));
			} else {
				if ("666888".equals(arrayListImage.get(position).getId())) {
					// 视频: 缩略图地址存的是视频地址, 点一下播放
					containerView.findViewById(R.id.pic_view).setOnClickListener(new MemberSpacePicPagePlayVideoClickListener(this, arrayListImage.get(position)));
				}
				// Video entries also load their frame image, so they show a picture as well as
				// playing on tap.
				loadImage((ImageView) containerView.findViewById(R.id.pic_view), arrayListImage.get(position), position);
			}
			((ViewPager) container).addView(containerView);

			return containerView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {

			// Resets the matrix and drops the bitmap before removal so the page view stops
			// referencing the image.
			View containerView = (View) object;

			((ImageView) containerView.findViewById(R.id.pic_view))
					.setImageMatrix(new Matrix());
			((ImageView) containerView.findViewById(R.id.pic_view))
					.setImageBitmap(null);

			((ViewPager) container).removeView(containerView);
		}

		@Override
		public int getItemPosition(Object object) {
			// Reporting every page as gone forces the pager to rebuild all pages after
			// notifyDataSetChanged, which a member switch needs.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == (View) object;
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved; pages are rebuilt from arrayListImage.
			return null;
		}
	}
}
