/*
 * Runs the screen where the current user records a short voice clip, uploads it and plays it back.
 * onCreate picks a layout from the "from" intent extra, then initView, the action bar setup and
 * initViewData run in order; initViewData sets the button to record or play depending on whether
 * the app-wide ReplyCfg holds a voice URL. A press on the record button is handled by
 * MyOnTouchListener, which acts on the shared tag field (RECORD, PLAY or STOP) that only
 * setRecordVoiceBtn writes. A finished recording arrives as a RecordFinishEvent on the event bus
 * and is uploaded through RequestApi, with this activity as the callback. Upload results write the
 * voice URL back into ReplyCfg.
 */
package com.app.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.tracker.AnalyticsTracker;
import com.app.AAHLApplication;
import com.app.R;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.chat.EventBusHelper;
import com.app.chat.ToastUtil;
import com.app.prefs.AppPreferences;
import com.app.voice.VoiceFileManager;
import com.app.voice.VoiceFileSaver;
import com.app.event.ContentHolder;
import com.app.event.ReadyHolder;
import com.app.event.RecordFinishEvent;
import com.app.event.TitleHolder;
import com.app.event.ToggleHolder;
import com.app.model.Image;
import com.app.model.ReplyCfg;
import com.app.model.User;
import com.app.model.request.SetReplyRequest;
import com.app.model.request.UploadVoiceRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.SetReplyResponse;
import com.app.model.response.UploadVoiceResponse;
import com.app.net.RequestApi;
import com.app.ui.MediaPlayerActivity;
import com.app.widget.RecordVoiceDialog;
import com.base.callback.MediaPlayerListener;
import com.base.ui.fragment.ActionBarClickListener;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.Logger;
import com.base.util.http.ResponseCallback;
import com.base.util.image.ImageOptions;
import com.base.util.text.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * 
 * 录制介绍语音页面
 */
public class TranscribeVoiceActivity extends MediaPlayerActivity implements
		View.OnClickListener, MediaPlayerListener,ResponseCallback{
    /**
     * start recording the reply voice
     * 开始录制回复声音
     */
	private static final int RECORD=1;

	/**
	 *  play the reply voice
	 *   播放回复的声音
	 */
	private static final int PLAY=2;

	/**
	 * stop play the reply voice or stop recording the reply voice
	 *  停止播放和停止录音
	 */
	private static final int STOP=3;
	
	
	
	/**
	 * Optional view: initView wires it only if the chosen layout contains it, and a click plays
	 * the bundled sample asset.
	 */
	private ImageView playTestRecord;
	
	/**
	 * the record-voice button 
	 */
	private ImageButton recordVoiceBtn;
	
	/**
	 * record again button
	 */
	private Button recordAgainBtn;
	
	/**
	 * Prompt texts from a string-array resource; the voice layouts show one picked at random.
	 */
	private String[] messageList;
	
	/**
	 * The "from" intent extra; it chooses the layout, the action bar title, which upload request
	 * is sent and which analytics event follows a successful upload.
	 */
	private String mViewFrom;
    /**
     * record finish event
     */
	private RecordFinishEvent recordEvent;
	
	/**
	 * Current mode of the record button, read by MyOnTouchListener on each press; it starts as
	 * RECORD, so a press records even when initViewData finds no ReplyCfg and leaves it unchanged.
	 */
	int tag = RECORD;


	private ImageView mUserIcon;
	private User mUser;
	
	
	/**
	 * Compared with a TitleHolder's title to tell the end of the sample playback from the end of
	 * the user's own clip.
	 */
	private String localFileId = "testVoiceId";
	
	/**
	 * play local file
	 */
	boolean playLocal = false;
	
	/**
	 * Created lazily by record() and reused; ACTION_UP and a finished RecordFinishEvent dismiss
	 * it.
	 */
	RecordVoiceDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mViewFrom = getIntent().getStringExtra("from");
		
		// 如果跳转过来的是从免打扰的“头像”跳转过来的
		if ("avoidAskForPhotos".equals(mViewFrom) || 
				"avoidSayHello" .equals(mViewFrom) || 
				"avoidNoHead".equals(mViewFrom) || 
				"avoidHongNiang".equals(mViewFrom) ||
				"avoidSayHelloThree".equals(mViewFrom)) 
		{
			
			// 跳转为头像页面
			setContentView( LayoutIds.head_user);
			
			// On the avatar layout, the picture is loaded only when the image's getIsMain() equals
			// 10 or its thumbnail URL contains "headcheck.jpg"; with no user or no image the view
			// keeps its layout default.
			mUser = AAHLApplication.getInstance().getCurrentUser();
			
			if (null != mUser) {
				
				mUserIcon = (ImageView) findViewById(ViewIds.head_img);
				Image image = mUser.getImage();
				if (image != null){
					String imageurl = image.getThumbnailUrl();
					boolean isMain = (image.getIsMain()==10);
					// 主头像或系统默认头像
					if (isMain || 
							!StringUtils.isEmpty(imageurl) 
							&& imageurl.contains("headcheck.jpg")) 
						{
						setHeadImage(imageurl);
					}
				}
			}
			
		}else if ("otherSpaceImage".equals(mViewFrom) || 
				"yuanfenvoice".equals(mViewFrom) || 
				"registFirst".equals(mViewFrom)){

			// 如果跳转过来的是从他人相册跳转过来的，跳转的页面为语音页面
			setContentView( LayoutIds.activity_voice_view);
			messageList = getResources().getStringArray(R.array.transtion_voice_me);
			// nextInt(length) yields 0 to length-1, e.g. 0 to 4 for five prompts; an empty array
			// would make nextInt throw.
			int index = new Random().nextInt(messageList.length);
			if(index >= messageList.length){
				index = 0;
			}
			String message = messageList[index];
			((TextView)findViewById(ViewIds.message)).setText(message);
			
		}else if ("mySpaceVoice".equals(mViewFrom)) {
			
			// 进入此页面，设置录制另页
			setContentView( LayoutIds.activity_transcribevoice_my_space);
			
			TextView hinitView = (TextView) findViewById(ViewIds.hinit_view);
			User user = AAHLApplication.getInstance().getCurrentUser();
			// Gender 0 picks the prompt that says "her"; any other gender, or no current user,
			// picks the one that says "him".
			if (user != null && user.getGender() == 0 ) {
				hinitView.setText("说几句介绍自己的话，用声音打动她的心！");
			}else {
				hinitView.setText("说几句介绍自己的话，用声音打动他的心！");
			}
			messageList = getResources().getStringArray(R.array.transtion_voice_me);
			int index = new Random().nextInt(messageList.length);
			if(index >= messageList.length){
				index = 0;
			}
			String message = messageList[index];
			((TextView)findViewById(ViewIds.message)).setText(message);
			
		}else {

			// Any other or missing "from" value gets the default recording layout.
			setContentView( LayoutIds.activity_transcribevoice);
		}
		
		// initView must run first because initViewData uses recordAgainBtn; setPlaySoundListener
		// makes this activity receive playback callbacks.
		initView();
		intiActonBar();
		initViewData();
		setPlaySoundListener(this);
		
	}
	/**
	 * An empty voice URL means no clip is on record, so the button shows record mode and "record
	 * again" is hidden; a non-empty one gives play mode. If the application, config or ReplyCfg is
	 * null, nothing changes.
	 */
	private void initViewData() {
		AAHLApplication application = AAHLApplication.getInstance();
		if (null != application) {
			GetConfigInfoResponse configInfo = application.getConfigInfo();
			if (null != configInfo) {
				ReplyCfg replyCfg = configInfo.getReplyCfg();
				if (null != replyCfg) {
					if (StringUtils.isEmpty(replyCfg.getVoiceUrl())) {
						setRecordVoiceBtn(RECORD);
						recordAgainBtn.setVisibility(View.INVISIBLE);
					} else {
						// play btn
						setRecordVoiceBtn(PLAY);
						recordAgainBtn.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		try {
			// Registered in onResume and unregistered in onStop, so the onEventMainThread handlers
			// only fire between the two; any exception from the bus is ignored.
			EventBusHelper.getInstance().register(this);
		} catch (Exception e) {
	
		}
	
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	
	@Override
	public void onStop() {
		super.onStop();
		try {
			EventBusHelper.getInstance().unregister(this);
		} catch (Exception e) {
	
		}
	
	}
	private void intiActonBar() {
		ActionBarFragment frag = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(ViewIds.transcribevoice_action_bar_fragment);
		// Every source but "mySpaceVoice" uses the title from resources; that one gets a fixed
		// title.
		if (!"mySpaceVoice".equals(mViewFrom)) {
			frag.setTitle(getResources().getString(
					StringResourceIds.transcribevoice_actionbar_title));
		}else {
			frag.setTitle("录制语音介绍");;
		}
	
		frag.setLeftButton(DrawableIds.btn_back_selector,
				new ActionBarClickListener() {
	
					@Override
					public void onClick(View v) {
						AnalyticsTracker.trackEvent(mContext, "btnBack");
						TranscribeVoiceActivity.this.finish();
					}
				});
	
	}
	private void initView() {
		playTestRecord = (ImageView) findViewById(ViewIds.transcribevoice_top_iv_2);
		// record-voice btn
		recordVoiceBtn =  (ImageButton) findViewById(ViewIds.transcribe_record_button);
		// record again btn 
		recordAgainBtn =  (Button) findViewById(ViewIds.record_again_button);
		
		// Press and release are handled by the touch listener rather than by onClick, so recording
		// can follow the finger.
		recordVoiceBtn.setOnTouchListener(new MyOnTouchListener(this));
		recordAgainBtn.setOnClickListener(this);
		// test play btn
		if(playTestRecord != null){
			playTestRecord.setOnClickListener(this);			
		}
		
	}
	
	@Override
	public void onClick(View v) {
		if (ViewIds.transcribe_record_button==v.getId()) {
			//开始录音
			AnalyticsTracker.trackEvent(mContext, "recordBtnClick");
			new RecordVoiceDialog(this).show();

		}else if (ViewIds.record_again_button==v.getId()) {
			//停止录音
			AnalyticsTracker.trackEvent(mContext, "stopRecordBtnClick");
			// mYStop switches the button to PLAY, and the next line overrides that with RECORD, so
			// the user can record a fresh clip.
			mYStop();
			setRecordVoiceBtn(RECORD);
			recordAgainBtn.setVisibility(View.GONE);	
			
		}else if (ViewIds.transcribevoice_top_iv_2==v.getId()) {
			//播放测试音频
			AnalyticsTracker.trackEvent(mContext, "startRecordBtnClick");
			playTestRecord();
			
		}
		
	}
	
	private void playTestRecord() {
	
		// Setting playLocal keeps onCompletion, onError and rebackDefaultStatus from changing the
		// button mode while the sample plays.
		playLocal = true;
		if (isPlaying()) {
			stop();
		}
		play("file:///android_asset/test.m4a");
		
	}
	
	private Toast toastRemaining;
	
	private void noticeAudioMsg(String msg){
		
		// One Toast is reused, so quick updates replace its text instead of stacking new toasts.
		if(toastRemaining == null){
			toastRemaining = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
			toastRemaining.setGravity(Gravity.CENTER, 0, 0);

		}else{
			toastRemaining.setText(msg);
		}
		toastRemaining.show();
	}
	/**
	 * 录制回复的声音
	 */
	
	public void record() 
	{
		// The recording is keyed by the user id plus "temp"; with no current user nothing is
		// recorded.
		if (null == dialog) {
			dialog = new RecordVoiceDialog(this);
		}
		User user = AAHLApplication.getInstance().getCurrentUser();
		if (null != user) {
			dialog.startRecording(user.getId() + "temp");
		}

	}
	public void mYStop() {
		
		// Stops playback and always leaves the button in PLAY mode.
		stop();
		setRecordVoiceBtn(PLAY);
	}
	/**
	 * 开始和停止播放录制回复的声音
	 */
	public void play() {
		AAHLApplication application = AAHLApplication.getInstance();
		//当前用户的信息
		User user = application.getCurrentUser();
		if (null != user) {
			VoiceFileManager manager = VoiceFileManager.getInstance();
			// The local copy is looked up by user id; if a path is returned but the file is
			// missing, the ReplyCfg voice URL is played instead, and an empty path is passed on
			// unchanged.
			String path = manager.getFilePath(user.getId());

			// 本地文件不存在时使用配置中的地址
			if (!StringUtils.isEmpty(path) && !(new File(path).exists())) {				
				if (null != application ) {
					GetConfigInfoResponse configInfo = application.getConfigInfo();
					if (null != configInfo) {
						ReplyCfg replyCfg = configInfo.getReplyCfg();
						if (null != replyCfg) {
							path = replyCfg.getVoiceUrl();
						}
					}
				}
			}

			if (Logger.debugEnabled) {
				Logger.error("play path = " + path);
			}

			// stop current play if any
			if (isPlaying()) {
				// Stopping first switches to PLAY; after play starts the mode becomes STOP, so the
				// next press stops playback.
				mYStop();
			}
			play(path);
			setRecordVoiceBtn(STOP);

		}
	
	
	}
    
	/**
	 * 录制悬浮窗，录制停止提示文字的改变
	 * @param contentEvent
	 */
	public void onEventMainThread(ContentHolder contentEvent) {
		
		// Shows the recording dialog's status text in the centered toast.
		noticeAudioMsg(contentEvent.content);

	}
	
	/**
	 * 录制结束所要进行的操作
	 * @param recordEvent
	 */
	public void onEventMainThread(RecordFinishEvent recordEvent) 
	{	
			// The event is kept because onSuccess later copies its filePath into the cache; the
			// dialog is dismissed only when finished is set, but the upload runs either way.
			this.recordEvent = recordEvent;
			if (recordEvent.finished) {
				dialog.dismiss();
			}
			upLoadVoiceFile();
	}
		
	/**
	 * 上传语音文件
	 * 
	 */
	private void upLoadVoiceFile() 
	{
		File file = null;
		InputStream fis = null;
		long len = 0;
		
		// Type defaults to 1 and takes ReplyCfg's type when that is non-zero.
		int type = 1;
		ReplyCfg replyCfg = AAHLApplication.getInstance().getConfigInfo().getReplyCfg();
		if (null != replyCfg) {
			int tempType = replyCfg.getType();
			if (tempType != 0) {
				type = tempType;
			}
		}
		try {
			
			// len comes from available(); on IOException it falls back to file.length(). If the
			// file is missing, fis stays null and len stays 0, and the request is still sent.
			file = new File(recordEvent.filePath);
			fis = new FileInputStream(file);
			len = fis.available();
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
			len = file.length();
		}
		
		if (Logger.debugEnabled) {
			Logger.debug(len + "==========================================================");
		}
		
		// "mySpaceVoice" uploads through the uploadVoice endpoint; every other source sends
		// setReply with the type. Both send the stream as "amr", and onSuccess tells the replies
		// apart by URL.
		if ("mySpaceVoice".equals(mViewFrom)) {
			RequestApi.getInstance().uploadVoice(new UploadVoiceRequest(recordEvent.duration, fis,"amr", len), UploadVoiceResponse.class, this);
		}else {
			RequestApi.getInstance().setReply(new SetReplyRequest(type,recordEvent.duration, fis, "amr", len), SetReplyResponse.class, this);
		}
	
	
	}

	/**
	 * if local file, default is localFileId
	 * @param titleEvent
	 */
	public void onEventMainThread(TitleHolder titleEvent) 
	{
		
		// A title equal to localFileId marks the end of the sample playback and only shows a
		// toast; any other title returns the button to PLAY.
		if (localFileId.equals(titleEvent.title)) {
			ToastUtil.showToast("试听完毕");
		}else {
			
			ToastUtil.showToast("播放完成！！");
			// 设置按钮
			setRecordVoiceBtn(PLAY);
		}
	}
	
	
	
	/**
	 * set voice button
	 * 
	 * @param tag
	 */
	private void setRecordVoiceBtn(int tag) 
	{
		// tag is stored before the switch, so an unknown value is still saved but leaves the
		// background unchanged.
		this.tag = tag;		
		switch (tag) {
		case PLAY:
			recordVoiceBtn.setBackgroundResource(DrawableIds.play_audio_icon_selector);
			break;
			
		case STOP:
			recordVoiceBtn.setBackgroundResource(DrawableIds.stop_audio_icon_selector);
			break;
			
		case RECORD:
			recordVoiceBtn.setBackgroundResource(DrawableIds.setting_reply_audio_icon_selector);
			break;

		default:
			break;
		}
		
	}

	@Override
	protected void onDestroy() {
		
		// Playback is stopped and the player released before the superclass tears down the
		// activity.
		mYStop();
		release();
		
		super.onDestroy();
	}
	@Override
	public void onResponeStart(String url) {
		// Shows the upload progress dialog, which the success and failure paths dismiss.
		showLoadingDialog("正在上传...");	
	}
	@Override
	public void onLoading(String url, long count, long current) {
		
	}
	@Override
	public void onSuccess(String url, Object obj) {

		if ("/setting/setReply".equals(url)) {
			
			if (obj instanceof SetReplyResponse) {
				SetReplyResponse response = (SetReplyResponse) obj;
				// The dialog is dismissed as soon as the response is recognised, before the result
				// is checked.
				dismissLoadingDialog();
				// //successflag ===1表示修改成功
				if (response.getIsSucceed() == 1) {
					// 获取当前用户
					User user = AAHLApplication.getInstance().getCurrentUser();
					if (null != user) {
						// 先进行保存本地
						String strUseId = user.getId();
						// The recording is copied to the cache under the user id, and the voice
						// URL becomes that id, so initViewData and play() now see a stored clip.
						VoiceFileSaver.copyToCache(recordEvent.filePath, strUseId);
						setReplyConfig(strUseId);
					}
					ToastUtil.showToast("上传成功");
					if("yuanFenActivityAD".equals(mViewFrom)){
						//广告活动语音按钮的事件
						AnalyticsTracker.trackEvent(TranscribeVoiceActivity.this, "adVoiceSuccess");
					}else if ("avoidNoHead".equals(mViewFrom)) {						
						AnalyticsTracker.trackEvent(mContext, "noHeadSuccess");
					} else if ("avoidAskForPhotos" .equals (mViewFrom)) {						
						AnalyticsTracker.trackEvent(mContext, "askPhotoSuccess");
					}else if("avoidSayHelloThree".equals(mViewFrom)){						
						AnalyticsTracker.trackEvent(mContext, "sayHelloThreeSuccess");
					}else if("otherSpaceImage".equals(mViewFrom)){
						AnalyticsTracker.trackEvent(mContext, "previewPictureSuccess");
					}else if("yuanfenvoice".equals(mViewFrom)){
						AnalyticsTracker.trackEvent(mContext, "yuanfenVoiceSuccess");
					}else if("registFirst".equals(mViewFrom)){
						AnalyticsTracker.trackEvent(mContext, "registFirstSuccess");
						EventBusHelper.getInstance().post(new ReadyHolder(true));
						this.finish();
						
					}
						
					// This if is separate from the chain above, so "registFirst" also takes the
					// else branch below after calling finish(). "avoidHongNiang" posts
					// ReadyHolder(true) and closes the screen; the other sources show "record
					// again", switch to PLAY and post ToggleHolder(true).
					if("avoidHongNiang".equals(mViewFrom)){										
						AnalyticsTracker.trackEvent(this, "hnSuccess");
						EventBusHelper.getInstance().post(new ReadyHolder(true));
						this.finish();
					}else{
						recordAgainBtn.setVisibility(View.VISIBLE);
						setRecordVoiceBtn(PLAY);

						// 上传成功，通知改变开关
						EventBusHelper.getInstance().post(new ToggleHolder(true));
					}
					
				} else {
					// Clearing the voice URL puts initViewData back in record mode the next time
					// it runs.
					ToastUtil.showToast("上传失败");
					// 如果上传失败，则设置voiceUrl为空
					setReplyConfig(null);
				}
			}
		}else if ("/setting/uploadVoice".equals(url)) {

			if (obj instanceof UploadVoiceResponse) {
				UploadVoiceResponse response = (UploadVoiceResponse) obj;
				// //successflag ===1表示修改成功
				if (response.getIsSucceed() == 1) {
					// 获取当前用户
					User user = AAHLApplication.getInstance().getCurrentUser();
					if (null != user) {
						// 先进行保存本地
						String strUseId = user.getId();
						VoiceFileSaver.copyToCache(recordEvent.filePath, strUseId);
						setReplyConfig(strUseId);
					}
					ToastUtil.showToast("上传成功");

					dismissLoadingDialog();
					// Runs again with the new non-empty URL, which switches the button to PLAY and
					// shows "record again".
					initViewData();
				} else {
					ToastUtil.showToast("上传失败");
					// 如果上传失败，则设置voiceUrl为空
					setReplyConfig(null);
					dismissLoadingDialog();
				}
			}
		}
	}
	@Override
	public void onFailure(String url, Throwable t, int errorNo, String strMsg) {

		// Every network failure, for either endpoint, is reported the same way and clears the
		// stored voice URL.
		ToastUtil.showToast("上传失败");
		// 如果上传失败，则设置voiceUrl为空
		setReplyConfig(null);
		dismissLoadingDialog();
	}
	
	/**
	 * 设置用户录音的文件
	 * @param voiceUrl
	 */
	private void setReplyConfig(String voiceUrl) 
	{
		// Writes into the application's shared config object, so later reads of ReplyCfg see the
		// change; null clears it.
		AAHLApplication application = AAHLApplication.getInstance();
		if (null != application ) {
			GetConfigInfoResponse configInfo = application.getConfigInfo();
			if (null != configInfo) {
				ReplyCfg replyCfg = configInfo.getReplyCfg();
				if (null != replyCfg) {
					replyCfg.setVoiceUrl(voiceUrl);
				}
			}
		}
	}
	
	@Override
	public void onCompletion(MediaPlayer player) {
		
		// When the user's clip ends, the button returns to PLAY; when the sample ends, only a
		// toast is shown.
		if (!playLocal) {
			setRecordVoiceBtn(PLAY);
			mYStop();
			
		}else {
			ToastUtil.showToast("试听完成");
		}
		
	}
	

	public boolean onInfo(MediaPlayer player, int i, int progress) {

		return false;
	}

	public void onBufferingUpdate(MediaPlayer player, int progress) {
	
		
	}

	@Override
	public boolean onError(MediaPlayer player, int i, int progress) {
		
		// For the user's clip the button goes to STOP mode; the player is stopped and released in
		// both cases.
		if (!playLocal) {
			setRecordVoiceBtn(STOP);
		}
		stop();
		release();
		return false;
	}
	
	@Override
	public void rebackDefaultStatus() {
		
		// set play button default status
		if (!playLocal) {
			// Only the user's clip is reset here; the sample playback is left running.
			setRecordVoiceBtn(STOP);
			stop();
		}

	}
	
	/**
	 * ACTION_DOWN acts on tag: RECORD stops any playback and starts recording, PLAY clears
	 * playLocal and plays the user's clip, and STOP stops playback. ACTION_UP dismisses the
	 * recording dialog if it is showing, so the dialog lasts only while the finger is down.
	 * Returning false leaves the event unconsumed.
	 */
	class MyOnTouchListener implements View.OnTouchListener {
		final TranscribeVoiceActivity activity;
		MyOnTouchListener(TranscribeVoiceActivity activity){
			this.activity = activity;
		}
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				
				switch (tag) {
					case RECORD:
						if (activity.isPlaying()) {
							stop();
						}
						record();
						break;
						
					case PLAY:
						
						activity.playLocal = false;
						/**
						 * 当前用户的回复声音
						 */
						activity.play();
						break;
						
					case STOP:
						activity.mYStop();
						break;					
				}
				
				break;
				case MotionEvent.ACTION_UP:
					
					if(dialog != null && dialog.isShowing()){
						dialog.dismiss();
					}
					
					break;
	
				default:
					break;
			  }
			return false;
		}
		
	}
	
	
	private void setHeadImage(String url) {
	    if (!StringUtils.isEmpty(url)) {
        if (Logger.debugEnabled) {
            Logger.error("init =====url===" + url);
        }

        // A "headcheck.jpg" URL is replaced by the image URL stored in preferences.
        if (!StringUtils.isEmpty(url) &&  url.contains("headcheck.jpg")) {           
            url = AppPreferences.getContext().getImageUrl();

        }
        
        // The request is sized from the view's layout params, and the URL is set as the view's tag
        // before loading.
        int width  = mUserIcon.getLayoutParams().width;
        int height = mUserIcon.getLayoutParams().height;
        Logger.error("width ======" + width + " ,,, height === " + height);
        mUserIcon.setTag(url);
        // The default avatar bitmap is passed for both image options given to the loader.
        Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.user_icon_default);
        AAHLApplication.getInstance().getImageLoader().get(url, ImageOptions.build(mUserIcon, defaultBitmap, defaultBitmap), width, height, true);
    }
	}


}
