/*
 * Screen where the user holds a button to record a voice clip, uploads it as their reply, and can
 * then play it back. A long press stops any playback and starts recording through VoiceFileSaver.
 * Releasing the button stops recording, unless a RecordFinishEvent has already marked it
 * auto-completed. Event-bus messages drive the amplitude image, the toast notices and the upload.
 * The upload callbacks then update the shared reply config's voice URL and the visible controls.
 * The screen registers on the bus in onCreate and onRestart and unregisters in onStop, so events
 * arrive only between those calls.
 */
package com.app.ui.activity;

import android.app.Activity;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.AAHLApplication;
import com.app.chat.EventBusHelper;
import com.app.chat.ToastUtil;
import com.app.voice.VoiceFileManager;
import com.app.voice.VoiceFileSaver;
import com.app.event.ContentHolder;
import com.app.event.PositionHolder;
import com.app.event.RecordFinishEvent;
import com.app.event.ToggleHolder;
import com.app.DrawableIds;
import com.app.ViewIds;
import com.app.LayoutIds;
import com.app.model.ReplyCfg;
import com.app.model.User;
import com.app.model.request.SetReplyRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.SetReplyResponse;
import com.app.net.RequestApi;
import com.app.ui.AAHLBaseActivity;
import com.app.ui.MediaPlayerActivity;
import com.base.callback.MediaPlayerListener;
import com.base.util.Logger;
import com.base.util.http.ResponseCallback;
import com.analytics.tracker.AnalyticsTracker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 修改、试录音页
 * 
 */
public class TrialRecordingMakeFriendView extends MediaPlayerActivity implements MediaPlayerListener, ResponseCallback {

    private Button recordBtn;

    private TextView oriPrice;

    ImageView voicePlay;

    ImageView voicePause;

    private ImageButton detel;

    ImageView imgAmplitude;

    /**
     * Guards the long-click handler so a repeated long-click during one press does not restart
     * recording; only ACTION_UP clears it.
     */
    boolean isPressedLong = false;

    /**
     * Copied from RecordFinishEvent.finished. When true at ACTION_UP, the touch handler skips
     * stopping, because the event handler already stopped the recorder.
     */
    boolean autoComplete = false;

    private AAHLBaseActivity mContext;

    /**
     * One toast is kept and reused, so successive notices replace its text instead of queueing new
     * toasts.
     */
    private Toast toastRemaining; // 剩余时间提醒

    private User currentMember;

    /**
     * Read once from the "from" intent extra and used only in onSuccess to choose which analytics
     * event to log.
     */
    private String mViewFrom;

    /**
     * Stays null until the first record() call, which is why stopRecord checks it before stopping.
     */
    VoiceFileSaver recordOperator;

    /**
     * Holds the last finish event; its filePath and duration feed the upload, and its filePath is
     * copied to cache after a successful upload.
     */
    private RecordFinishEvent recordEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.trial_recording_makefriend);

        mViewFrom = getIntent().getStringExtra("from");

        currentMember = AAHLApplication.getInstance().getCurrentUser();

        mContext = this;

        EventBusHelper.getInstance().register(this);

        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * An ACTION_DOWN outside the window is consumed here and never reaches super. All other events
     * pass through unchanged.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (isOutOfBounds(this, event)) {
                    return true;
                }
                break;

            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Pads the decor view's bounds by the window touch slop. For example, with slop 16 and width
     * 720, x = 740 is outside (740 > 736) but x = 730 is not.
     */
    private boolean isOutOfBounds(Activity context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context)
                .getScaledWindowTouchSlop();
        final View decor = context.getWindow().getDecorView();
        return (x < -slop) || (y < -slop) || (x > (decor.getWidth() + slop))
                || (y > (decor.getHeight() + slop));

    }

    /**
     * Maps amplitude levels 0–8 to images: 0 and 1 both show amp1, and 5 and 6 both show amp5. Any
     * other value leaves the current image unchanged.
     */
    public void onEventMainThread(PositionHolder positionHolder) {
        switch (positionHolder.position) {
            case 0:
                imgAmplitude.setImageResource(DrawableIds.amp1);
                break;

            case 1:
                imgAmplitude.setImageResource(DrawableIds.amp1);
                break;
            case 2:
                imgAmplitude.setImageResource(DrawableIds.amp2);
                break;
            case 3:
                imgAmplitude.setImageResource(DrawableIds.amp3);
                break;
            case 4:
                imgAmplitude.setImageResource(DrawableIds.amp4);
                break;
            case 5:
                imgAmplitude.setImageResource(DrawableIds.amp5);
                break;
            case 6:
                imgAmplitude.setImageResource(DrawableIds.amp5);
                break;
            case 7:
                imgAmplitude.setImageResource(DrawableIds.amp7);
                break;
            case 8:
                imgAmplitude.setImageResource(DrawableIds.amp8);
                break;

            default:
                break;

        }
    }

    /**
     * Changes only the record button's label: false gives the "re-record" text, true gives the
     * "hold to talk" text.
     */
    final void setImageButtonBackground(boolean isCanSpeak) {
        if (!isCanSpeak) {
            recordBtn.setText("重新录音");
        } else {
            recordBtn.setText("按住说话");

        }
    }

    private void initView() {
        oriPrice = (TextView) findViewById(ViewIds.ori_price);
        // setFlags replaces all paint flags, leaving only anti-aliasing and strike-through, so the
        // original price is drawn crossed out.
        oriPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

        voicePlay = (ImageView) findViewById(ViewIds.voice_play);
        voicePause = (ImageView) findViewById(ViewIds.voice_pause);
        imgAmplitude = (ImageView) findViewById(ViewIds.imgAmplitude);

        recordBtn = (Button) findViewById(ViewIds.record);

        detel = (ImageButton) findViewById(ViewIds.detel);

        // Routes player callbacks such as onCompletion to this activity.
        setPlaySoundListener(this);

        recordBtn.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (!isPressedLong) {
                    isPressedLong = true;
                    autoComplete = false;
                    setImageButtonBackground(true);
                    setGone(voicePause);
                    setGone(voicePlay);

                    setVisible(imgAmplitude);

                    // Playback is halted before recording starts, so the player and the recorder
                    // do not run together.
                    stop();

                    record();
                }

                // Returning true consumes the long click, so no ordinary click follows it.
                return true;
            }
        });

        recordBtn.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP: {
                        isPressedLong = false;

                        // The recorder was already stopped by the RecordFinishEvent handler, so
                        // only the views are reset here.
                        if (autoComplete) {
                            autoComplete = false;
                            setGone(voicePause);
                            setGone(voicePlay);
                            setVisible(imgAmplitude);
                        } else {
                            stop();
                            stopRecord();

                            // After stopping, the view branches on whether the player still
                            // reports playing: if so, it shows the play button and the "re-record"
                            // label; otherwise it shows the amplitude image again.
                            if (isPlaying()) {
                                setImageButtonBackground(false);
                                setGone(imgAmplitude);
                                setGone(voicePause);
                                setVisible(voicePlay);
                            } else {
                                setImageButtonBackground(true);
                                setGone(voicePause);
                                setGone(voicePlay);
                                setVisible(imgAmplitude);

                            }
                        }

                    }
                    break;
                }
                // Returning false lets the button's own touch handling run, which is what detects
                // the long press.
                return false;
            }
        });

        voicePlay.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Swaps the play button for the pause button, then starts playing the saved
                // recording.
                setGone(voicePlay);
                setGone(imgAmplitude);
                setVisible(voicePause);
                PlayRecord();

            }
        });

        voicePause.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Swaps back to the play button and halts playback.
                setGone(voicePause);
                setGone(imgAmplitude);
                setVisible(voicePlay);

                stop();

            }
        });

        detel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The delete button only closes the screen.
                finish();

            }
        });

    }

    /**
     * Null-safe, as is setVisible, so callers can pass views without checking.
     */
    final void setGone(View v) {
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }

    public void setVisible(View v) {
        if (v != null) {
            v.setVisibility(View.VISIBLE);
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
    protected void onRestart() {
        super.onRestart();
        // onStop unregisters from the bus, so returning to this screen must register again;
        // onCreate covers the first registration.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Stops recording when the screen leaves the foreground, so the recorder is not left
        // running.
        stopRecord();

        EventBusHelper.getInstance().unregister(this);
    }

    public void record() {
        recordOperator = VoiceFileSaver.getInstance(AAHLApplication.getInstance());
        // Records under the id of the member captured in onCreate.
        recordOperator.startRecording(currentMember.getId(), true, 20000);
    }

    final void stopRecord() {
        if (recordOperator != null) {
            recordOperator.stop();
        }
    }

    final void PlayRecord() {
        // The playback path comes from the current user's id, matching the cache copy made after a
        // successful upload.
        String url = VoiceFileManager.getInstance().getFilePath(
                AAHLApplication.getInstance().getCurrentUser().getId());

        // A clip that is already playing is stopped first, so play() starts it from the beginning.
        if (isPlaying()) {
            stop();
        }
        play(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key stops playback, then falls through to default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && isPlaying()) {
            stop();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 事件接收 内容
     */
    public void onEventMainThread(ContentHolder ev) {
        // Shows the text carried by a ContentHolder event in the reused toast.
        noticeAudioMsg(ev.content);
    }

    /**
     * 提示
     */
    private void noticeAudioMsg(String notice) {
        if (toastRemaining == null) {
            toastRemaining = Toast.makeText(mContext, notice, Toast.LENGTH_SHORT);
            toastRemaining.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toastRemaining.setText(notice);
        }
        toastRemaining.show();
    }

    /**
     * 响应录音结束事件
     */
    public void onEventMainThread(RecordFinishEvent ev) {
        // Every finish event triggers an upload, whether or not finished is set. When it is set,
        // the recorder is stopped here and autoComplete tells the later ACTION_UP to skip
        // stopping.
        recordEvent = ev;
        autoComplete = ev.finished;
        if (autoComplete) {
            stopRecord();
        }
        upLoadVoiceFile();
    }

    /**
     * 上传录音文件
     */
    private void upLoadVoiceFile() {
        // Defaults to type 1 and is overridden by any nonzero configured type: a config type of 0
        // keeps 1, and a type of 3 gives 3.
        int uploadType = 1;
        ReplyCfg replyCfg = AAHLApplication.getInstance().getConfigInfo().getReplyCfg();
        if (replyCfg != null && replyCfg.getType() != 0) {
            uploadType = replyCfg.getType();
        }

        File file = null;
        InputStream recordFile = null;
        long fileSize = 0;
        // The size comes from available(). On IOException it falls back to File.length(). If the
        // file is missing, the stream stays null and the size stays 0, yet the request is still
        // sent.
        try {
            file = new File(recordEvent.filePath);
            recordFile = new FileInputStream(file);
            fileSize = recordFile.available();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();

            fileSize = file.length();
        }

        if (Logger.debugEnabled) {
            Logger.debug(fileSize + "==========================================================");
        }

        // The open stream is handed to the request along with the duration and the "amr" format.
        SetReplyRequest request = new SetReplyRequest(uploadType, recordEvent.duration, recordFile,
                "amr", fileSize);
        // Progress and results come back through this activity's ResponseCallback methods.
        RequestApi.getInstance().setReply(request, SetReplyResponse.class, this);
    }

    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void rebackDefaultStatus() {
    }

    @Override
    public void onResponeStart(String action) {
        // The loading dialog stays up until the setReply branch of onSuccess or onFailure
        // dismisses it.
        showLoadingDialog("正在上传...");
    }

    @Override
    public void onLoading(String action, long total, long count) {
    }

    @Override
    public void onSuccess(String action, Object object) {
        // Only the setReply action is handled; responses for any other action leave the dialog
        // showing.
        if ("/setting/setReply".equals(action) && object instanceof SetReplyResponse) {
            dismissLoadingDialog();

            SetReplyResponse response = (SetReplyResponse) object;
            // A value of 1 means success. The file is then cached under the member id, and that
            // same id is stored as the reply config's voice URL.
            if (response.getIsSucceed() == 1) {

                // 记录录音文件
                User user = AAHLApplication.getInstance().getCurrentUser();
                if (user != null) {
                    String memberId = user.getId();
                    VoiceFileSaver.copyToCache(recordEvent.filePath, memberId);
                    setReplyConfig(memberId);
                }
                if (mViewFrom.equals("replyAndIntroduce")) {
                    AnalyticsTracker.onEvent(this, "replyAndIntroduceSuccess");
                } else if (mViewFrom.equals("avoidSayHelloThree")) {
                    AnalyticsTracker.onEvent(this, "sayHelloThreeSuccess");
                }
                ToastUtil.showToast("上传成功");

                // 设置更新
                EventBusHelper.getInstance().post(new ToggleHolder(true));

                // After success the screen shows the play button and the "re-record" label, ready
                // to review the uploaded clip.
                setGone(imgAmplitude);
                setGone(voicePause);
                setVisible(voicePlay);
                setImageButtonBackground(false);
            } else {
                ToastUtil.showToast("上传失败");
                // A rejected upload clears the configured voice URL.
                setReplyConfig(null);
            }
        }
    }

    @Override
    public void onFailure(String action, Throwable throwable, int errorNo, String strMsg) {
        // Network failure is handled like a rejected upload: the voice URL is cleared and the
        // dialog is dismissed.
        ToastUtil.showToast("上传失败");
        setReplyConfig(null);
        dismissLoadingDialog();
    }
    
    /**
     * 设置录音文件url
     */
    private void setReplyConfig(String url) {
        // Each step of the chain is null-checked, so a missing application, config or reply config
        // leaves everything unchanged.
        AAHLApplication application = AAHLApplication.getInstance();
        if (application != null) {
            GetConfigInfoResponse response = application.getConfigInfo();
            if (response != null) {
                ReplyCfg replyCfg = response.getReplyCfg();
                if (replyCfg != null) {
                    replyCfg.setVoiceUrl(url);
                }
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // When playback ends, the view returns to the play button and the player is stopped.
        setGone(voicePause);
        setGone(imgAmplitude);
        setVisible(voicePlay);
        stop();

    }

}
