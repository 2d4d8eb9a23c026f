/*
 * Lets the user choose who receives their automatic reply (everyone, or only people meeting a
 * condition) and record, replay and upload a voice reply. The two checkboxes and the single round
 * button are started from the cached reply config held by the application. Each change goes to the
 * server as a setReply request, with this activity as the callback. A finished recording arrives
 * as an event-bus event, and the upload happens right after it. On a successful response the
 * cached config is updated, so the screen shows the same state when it is opened again. The int
 * field tag holds the round button's state and picks what the next press does.
 */
package com.app.ui.activity;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.app.AAHLApplication;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.chat.EventBusHelper;
import com.app.chat.ToastUtil;
import com.app.voice.VoiceFileManager;
import com.app.voice.VoiceFileSaver;
import com.app.event.ContentHolder;
import com.app.event.RecordFinishEvent;
import com.app.event.TitleHolder;
import com.app.event.ToggleHolder;
import com.app.model.ReplyCfg;
import com.app.model.User;
import com.app.model.request.SetReplyRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.SetReplyResponse;
import com.app.net.RequestApi;
import com.app.ui.MediaPlayerActivity;
import com.app.widget.RecordVoiceDialog;
import com.base.callback.MediaPlayerListener;
import com.base.ui.fragment.ActionBarClickListener;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.Logger;
import com.base.util.text.StringUtils;
import com.base.util.http.ResponseCallback;
import com.base.widget.CustomToast;
import com.base.widget.DialogCancelListener;
import com.base.widget.LoadingDialog;
import com.analytics.tracker.AnalyticsTracker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class SettingReplyActivity extends MediaPlayerActivity implements
		MediaPlayerListener, ResponseCallback {

	CheckBox conditionPeopleCb;
	CheckBox allPeopleCb;
	Button recordAgainButton;
	private LinearLayout allPeopleLayout;
	private LinearLayout conditionPeopleLayout;
	private ImageButton recordTimingButton;
	RecordVoiceDialog dialog;
	/**
	 * Only RECORD, PLAY and STOP are used; setRecordVoiceBtn is the one place that should change
	 * this, because it also swaps the icon.
	 */
	int tag = 1;//1 表示录音  2 表示播放 3 表示停止
	private CustomToast toastRemaining;
	/**
	 * Choice (1 everyone, 2 conditional) from a layout tap whose request is still pending. It is
	 * -1 when no tap is pending, and that is how the response handlers tell a tap apart from a
	 * voice upload.
	 */
	int type = -1;
	
	private final static int RECORD = 1;
	private final static int PLAY = 2;
	private final static int STOP = 3;
	/**
	 * Latest finished recording. It stays null until the first RecordFinishEvent, and the success
	 * handler uses it to choose between the upload and settings paths.
	 */
	private RecordFinishEvent recordEvent;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.setting_reply_layout);
		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(ViewIds.action_bar_fragment);
		actionBarFragment.setLeftButton(
				DrawableIds.btn_back_selector,
				new ActionBarClickListener() {
					@Override
					public void onClick(View view) {
						AnalyticsTracker.onEvent(mContext, "btnBack");
						finish();
					}
				});
		actionBarFragment
				.setTitle(StringResourceIds.setting_reply);

		
		// Registration lets the onEventMainThread methods receive recording and toast events. It
		// is undone in onDestroy.
		EventBusHelper.getInstance().register(this);
		
		init();
		listener();
	}
	
	/**
	 * Binds the views and mirrors the cached ReplyCfg. Type 2 checks the conditional box; 1, any
	 * other value, or no config at all checks the everyone box. The button starts as PLAY only
	 * when a voice URL already exists.
	 */
	private void init()
	{
		allPeopleLayout = (LinearLayout) this.findViewById(ViewIds.setting_reply_all_people_layout);
		conditionPeopleLayout = (LinearLayout) this.findViewById(ViewIds.setting_reply_condition_people_layout);
		recordTimingButton = (ImageButton) this.findViewById(ViewIds.record_timing_button);
		conditionPeopleCb =  (CheckBox) this.findViewById(ViewIds.setting_reply_condition_people_cb);
		allPeopleCb =  (CheckBox)this.findViewById(ViewIds.setting_reply_all_people_cb);
		recordAgainButton = (Button) this.findViewById(ViewIds.record_again_button);
		dialog = new RecordVoiceDialog(this);
		
		ReplyCfg replyConfig = AAHLApplication.getInstance().getConfigInfo().getReplyCfg();
		if(replyConfig!=null){
			if(replyConfig.getType()==1){
				conditionPeopleCb.setChecked(false);
				allPeopleCb.setChecked(true);
			}else if(replyConfig.getType()==2){
				conditionPeopleCb.setChecked(true);
				allPeopleCb.setChecked(false);
			}else{
				conditionPeopleCb.setChecked(false);
				allPeopleCb.setChecked(true);
			}
			if(StringUtils.isEmpty(replyConfig.getVoiceUrl())){
				setRecordVoiceBtn(RECORD);
			}else{
				setRecordVoiceBtn(PLAY);
			}
			
		}else{
			conditionPeopleCb.setChecked(false);
			allPeopleCb.setChecked(true);
		}
	}

	private void listener() {
		setPlaySoundListener(this);
		
		recordAgainButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsTracker.onEvent(mContext, "recordAgainBtnClick");
				// Going back to RECORD makes the next press of the round button start a new
				// recording instead of playing the old one.
				setRecordVoiceBtn(RECORD);
				recordAgainButton.setVisibility(View.GONE);
				stop();
			}
		});
		
		// Tapping the row (not the box itself) switches the choice only if it is not already
		// selected. The new type is then sent with no audio, duration 0 and length 0.
		conditionPeopleLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!conditionPeopleCb.isChecked()){
					conditionPeopleCb.setChecked(true);
					allPeopleCb.setChecked(false);
					type = 2;
					RequestApi.getInstance().setReply(new SetReplyRequest(type,0,null,"",0), SetReplyResponse.class, SettingReplyActivity.this);
				}
			}
		});
		
		allPeopleLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!allPeopleCb.isChecked()){
					allPeopleCb.setChecked(true);
					conditionPeopleCb.setChecked(false);
					type =1 ;
					RequestApi.getInstance().setReply(new SetReplyRequest(type,0,null,"",0), SetReplyResponse.class, SettingReplyActivity.this);
				}
			}
		});
		
		// The two boxes act like radio buttons. Checking one unchecks the other, and because
		// setChecked fires this listener, the rule also holds when other code checks a box.
		conditionPeopleCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					allPeopleCb.setChecked(false);
				}
			}
		});
		
		allPeopleCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					conditionPeopleCb.setChecked(false);
				}
			}
		});
		
		recordTimingButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only the press selects an action, based on the current tag: record into a file
				// named from the user id plus "temp", play, or stop.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					switch (tag) {
					case RECORD:
						AnalyticsTracker.onEvent(mContext, "recordBtnClick");
						User user = AAHLApplication.getInstance().getCurrentUser();
						if(user!=null)
							dialog.startRecording(user.getId()+ "temp");
						break;
					case PLAY:
						AnalyticsTracker.onEvent(mContext, "startRecordBtnClick");
						play();
						break;
					case STOP:
						AnalyticsTracker.onEvent(mContext, "stopRecordBtnClick");
						mYStop();
						break;

					default:
						break;
					}
				}
				// Releasing the finger closes the recording dialog, so recording lasts only as
				// long as the press. Returning false leaves the event unconsumed.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (dialog.isShowing())
						dialog.dismiss();
				}
				return false;
			}
		});

		
	}

	/**
	 * Stops playback and puts the button back to PLAY, so the next press replays the clip.
	 */
	public void mYStop() {
		stop();
		setRecordVoiceBtn(PLAY);
	}
	
	public void play() {
		AAHLApplication application = AAHLApplication.getInstance();
		User user = application.getCurrentUser();
		if(user!=null){
			// Looks up the locally saved voice file for the current user. Nothing happens when no
			// user is logged in.
			String voicePath = VoiceFileManager.getInstance().getFilePath(user.getId());
			
			// a saved local path whose file is gone falls back to the configured voice url
			if(!StringUtils.isEmpty(voicePath) && !(new File(voicePath).exists())){
				if(application!=null){
					GetConfigInfoResponse configInfo = application.getConfigInfo();
					if(configInfo!=null){
						ReplyCfg replyConfig = configInfo.getReplyCfg();
						if(replyConfig!=null){
							voicePath = replyConfig.getVoiceUrl();
						}
					}
					
				}
			}
			if(Logger.debugEnabled)
				Logger.error("play path = " + voicePath );
			play(voicePath);
			// The button now shows stop, so the next press routes to mYStop.
			setRecordVoiceBtn(STOP);
		}
		
	}
	
	/**
	 * Reuses one centered toast, so quick messages replace each other instead of piling up.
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

	@Override
	public void onResponeStart(final String apiName) {
		// The loading dialog is shown only for setReply. Backing out of it cancels that same
		// request through RequestApi.
		if("/setting/setReply".equals(apiName)){
			this.showLoadingDialog("正在上传...");
        }
		LoadingDialog loadingDialog = this.getLoadingDialog();
		if (null != loadingDialog) {
			loadingDialog.setCancelListener(new DialogCancelListener() {
				@Override
				public void onBackCancel(DialogInterface dialog) {
					if("/setting/setReply".equals(apiName)){
	                	RequestApi.getInstance().cancelTask(SettingReplyActivity.this, apiName);
	                }
				}
			});
		}
	}

	@Override
	public void onLoading(String apiName, long current, long total) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBusHelper.getInstance().unregister(this);
	}

	@Override
	public void onSuccess(String apiName, Object object) {
		dismissLoadingDialog();
		if("/setting/setReply".equals(apiName)){
			if(object instanceof SetReplyResponse){
				SetReplyResponse response = (SetReplyResponse) object;
				// isSucceed equal to 1 means the server accepted the change. For an upload, the
				// recorded file is copied into the cache under the user's id so play() can find it
				// later.
				if(response.getIsSucceed() == 1){
					AAHLApplication application = AAHLApplication.getInstance();
					if(recordEvent!=null && !(StringUtils.isEmpty(recordEvent.filePath))){
						// 本地文件名
						User user = application.getCurrentUser();
						if(user!=null){
							VoiceFileSaver.copyToCache(
									recordEvent.filePath, user.getId());
						}
					}

					GetConfigInfoResponse configInfo = application.getConfigInfo();
					if(configInfo!=null){
						ReplyCfg replyConfig = configInfo.getReplyCfg();
						if(replyConfig==null){
							replyConfig = new ReplyCfg();
						}
						if(recordEvent!=null){
							// The duration is multiplied by 1000 before it is stored; for example,
							// a duration of 5 is saved as 5000.
							replyConfig.setVoiceTime(recordEvent.duration* 1000);
							replyConfig.setVoiceUrl(recordEvent.filePath);
						}
						// A pending layout tap supplies the type. An upload has type -1, so the
						// type comes from the boxes: 1 if everyone is checked, otherwise 2.
						// Resetting to -1 closes the pending tap.
						replyConfig.setType(type != -1 ? type : (allPeopleCb.isChecked()?1:2));
						type = -1;
						application.getConfigInfo().setReplyCfg(replyConfig);
					}
					// ToggleHolder(true) tells event-bus subscribers that the reply setting is now
					// on.
					EventBusHelper.getInstance().post(new ToggleHolder(true));
					if(recordEvent!=null){
						ToastUtil.showToast("上传成功");
					}else{
						ToastUtil.showToast("设置成功");
					}
				}else{
					if(recordEvent!=null){
						ToastUtil.showToast("上传失败");
					}else{
						ToastUtil.showToast("设置失败");
					}
				}
			}else if(object instanceof String){
				Logger.debug("msg ========================>>>>>>>> "+(String)object);
			}
		}
	}

	@Override
	public void onFailure(String apiName, Throwable error, int statusCode,
			String msg) {
		dismissLoadingDialog();
		if(!StringUtils.isEmpty(msg)){
			ToastUtil.showToast(msg);
		}else{
			ToastUtil.showToast("加载失败!");
		}
		// Only a failed layout tap rolls the boxes back by swapping them. For example, after
		// tapping the conditional row, the everyone box is checked again. A failed upload leaves
		// the boxes as they are.
		if(type != -1){
			if(allPeopleCb.isChecked()){
				allPeopleCb.setChecked(false);
				conditionPeopleCb.setChecked(true);
			}else if(conditionPeopleCb.isChecked()){
				conditionPeopleCb.setChecked(false);
				allPeopleCb.setChecked(true);
			}
		}
		type = -1;
	}
	
	public void onEventMainThread(ContentHolder holder)
	{
		noticeAudioMsg(holder.content);
	}
	
	/**
	 * Runs after recording ends. It closes the dialog if the recording finished, shows PLAY and
	 * the re-record button, and starts the upload right away.
	 */
	public void onEventMainThread(RecordFinishEvent event)
	{
		this.recordEvent = event;
		if(event.finished) {
			dialog.dismiss();
		}
		setRecordVoiceBtn(PLAY);
		recordAgainButton.setVisibility(View.VISIBLE);
		upLoadVoiceFile();
	}
	
	public void onEventMainThread(TitleHolder holder)
	{
		setRecordVoiceBtn(PLAY);
	}
	
	/**
	 * Opens the recorded file as a stream and sends it as "amr" together with its duration and
	 * byte length. The type sent follows the everyone box (1) or else 2.
	 */
	private void upLoadVoiceFile() {
		InputStream inputstream = null;
		long length = 0;
		File file = null;
		try {
			 //recordEvent.path此路径为等存完文件拿取过来的路径
			file = new File(recordEvent.filePath);
			inputstream = new FileInputStream(file);
			length = inputstream.available();  
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// If available() throws, the length is taken from the file size instead.
			length = file.length();
		}
		RequestApi.getInstance()
		.setReply(new SetReplyRequest(allPeopleCb.isChecked()?1:2,recordEvent.duration,inputstream,"amr",length), SetReplyResponse.class, this);

	}
	
	/**
	 * Stores the new state before changing the icon, so the touch handler and the icon always
	 * agree.
	 */
	final void setRecordVoiceBtn(int tag) {
		this.tag = tag;
		switch (tag) {
		case RECORD:
			recordTimingButton
					.setBackgroundResource(DrawableIds.setting_reply_audio_icon_selector);
			break;
		case PLAY:
			recordTimingButton
					.setBackgroundResource(DrawableIds.play_audio_icon_selector);
			break;
		case STOP:
			recordTimingButton
					.setBackgroundResource(DrawableIds.stop_audio_icon_selector);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		setRecordVoiceBtn(PLAY);
		mYStop();
	}
	
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return false;
	}

	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// On a player error the button shows stop, and playback is stopped and released.
		setRecordVoiceBtn(STOP);
		stop();
		release();
		return false;
	}

	@Override
	public void rebackDefaultStatus() {
		setRecordVoiceBtn(STOP);
		stop();
		
 	}
	
	/**
	 * The head menu is shown when no user is logged in or the user's gender value is not 1.
	 */
	@Override
	protected boolean canShowHeadMenu() {
		User user = AAHLApplication.getInstance().getCurrentUser();
		if(user==null || user.getGender()!=1){
			return true;
		}
		return false;
	}
}
