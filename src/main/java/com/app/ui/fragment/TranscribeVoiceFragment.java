/*
 * Runs a screen where the user records a voice reply, uploads it and plays it back, with the host
 * activity doing the playback and the switching between fragments. A press on the voice button
 * acts on the current `tag`: in RECORD it starts recording through a `RecordVoiceDialog`, in PLAY
 * it plays the user's voice and in STOP it stops. A `RecordFinishEvent` from the event bus starts
 * the upload through `RequestApi`. The `ResponseCallback` methods then update the cached
 * `ReplyCfg`, post ready and toggle events, and after two seconds ask the host to replace this
 * fragment. Media callbacks use `playLocal` to tell the bundled sample apart from the user's own
 * recording.
 */
package com.app.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.AAHLApplication;
import com.app.R;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.ViewIds;
import com.app.callback.ProfileEditView;
import com.app.chat.EventBusHelper;
import com.app.chat.ToastUtil;
import com.app.voice.VoiceFileManager;
import com.app.voice.VoiceFileSaver;
import com.app.event.ContentHolder;
import com.app.event.ReadyHolder;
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
import com.analytics.tracker.AnalyticsTracker;
import com.base.callback.MediaPlayerListener;
import com.base.util.Logger;
import com.base.util.http.ResponseCallback;
import com.base.util.text.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class TranscribeVoiceFragment extends Fragment implements View.OnClickListener, MediaPlayerListener, ResponseCallback {

    /**
     * Created lazily by `record()` and reused after that; it is dismissed when the finger lifts or
     * when a finished recording arrives.
     */
    RecordVoiceDialog dialog;
    MediaPlayerActivity mActivity;
    private static final int RECORD = 1;
    private static final int PLAY = 2;
    private static final int STOP = 3;

    /**
     * Mode of the voice button, one of RECORD, PLAY or STOP; change it only through
     * `setRecordVoiceBtn`, which also swaps the button background to match.
     */
    int tag = RECORD;
    private ImageButton recordVoiceBtn;
    private Button recordAgainBtn;
    private ImageView playTestRecord;
    private RecordFinishEvent recordEvent;
    private ProfileEditView callBack;
    private Handler mHandler;
    private String[] messageList;
    /**
     * Compared with `TitleHolder` titles to tell when the sample playback has ended.
     */
    private String localFileId = "testVoiceId";
    private Toast toastRemaining;

    /**
     * True while the bundled sample is the audio in play; while it is set, `onCompletion`,
     * `onError` and `rebackDefaultStatus` do not change the voice button.
     */
    boolean playLocal = false;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a `MediaPlayerActivity`, or this cast throws `ClassCastException`.
        mActivity = (MediaPlayerActivity)getActivity();
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The same host must also implement `ProfileEditView`, which `goFragment3` uses to change
        // the screen.
        callBack = (ProfileEditView) activity;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.transcribe_voice_fragment, container, false);
        initView(v);
        return v;
    }

    public void onResume() {
        super.onResume();
        try {
            AnalyticsTracker.onResume(getActivity(), this);
            // Registering here and unregistering in `onPause` means the `onEventMainThread`
            // handlers get events only while the fragment is resumed; any exception from the bus
            // is swallowed.
            EventBusHelper.getInstance().register(this);
        } catch (Exception e) {

        }
    }

    public void onPause() {
        super.onPause();
        try {
            EventBusHelper.getInstance().unregister(this);
        } catch (Exception e) {

        }
    }

    private void initView(View view) {
        if (null == mHandler) {
            mHandler = new Handler();
        }
        messageList = getResources().getStringArray(R.array.transtion_voice_me);
        int size = messageList.length;
        // Picks a random example line; with five entries the index is 0 to 4.
        int index = new Random().nextInt(size);
        if (index >= messageList.length)
            index = 0;
        String message = messageList[index];
        TextView msgTv = (TextView) view.findViewById(ViewIds.transcribe_voice_message);
        msgTv.setText("示例：" + message);

        playTestRecord = (ImageView) view.findViewById(ViewIds.transcribevoice_top_iv_2);
        recordVoiceBtn = (ImageButton) view.findViewById(ViewIds.transcribe_record_button);
        recordAgainBtn = (Button) view.findViewById(ViewIds.record_again_button);

        recordVoiceBtn.setOnTouchListener(new MyOnTouchListener(this));
        recordAgainBtn.setOnClickListener(this);

        if (null != playTestRecord)
            playTestRecord.setOnClickListener(this);
        // Routes the activity's player callbacks (completion, error, reset) to this fragment.
        mActivity.setPlaySoundListener(this);
    }

    public void closeActivity() {
        mActivity.finish();
    }

    @Override
    public void onClick(View view) {
        if (ViewIds.transcribe_record_button == view.getId()) {
            AnalyticsTracker.onEvent(mActivity, "recordBtnClick");
            RecordVoiceDialog recordVoiceDialog = new RecordVoiceDialog(mActivity);
            recordVoiceDialog.show();
        } else if (ViewIds.record_again_button == view.getId()) {
            AnalyticsTracker.onEvent(mActivity, "stopRecordBtnClick");
            // Stops playback, which sets PLAY, and then switches the button back to RECORD so the
            // next press records again.
            mYStop();
            setRecordVoiceBtn(RECORD);
            recordAgainBtn.setVisibility(View.GONE);
        } else if (ViewIds.transcribevoice_top_iv_2 == view.getId()) {
            AnalyticsTracker.onEvent(mActivity, "startRecordBtnClick");
            playTestRecord();
        }
    }

    private void playTestRecord() {
        playLocal = true;
        if (mActivity.isPlaying()) {
            mActivity.stop();
        }
        // Plays the sample from the app's assets through the activity's player.
        mActivity.play("file:///android_asset/test.m4a");
    }

    private void setRecordVoiceBtn(int tag) {
        this.tag = tag;
        switch (tag) {
            case RECORD:
                recordVoiceBtn.setBackgroundResource(DrawableIds.setting_reply_audio_icon_selector);
                break;
            case PLAY:
                recordVoiceBtn.setBackgroundResource(DrawableIds.play_audio_icon_selector);
                break;
            case STOP:
                recordVoiceBtn.setBackgroundResource(DrawableIds.stop_audio_icon_selector);
                break;
        }

    }

    /**
     * Stops playback and leaves the button in PLAY mode, so the next press plays the voice again.
     */
    final void mYStop() {
        mActivity.stop();
        setRecordVoiceBtn(PLAY);
    }

    // Pressing the voice button records, plays or stops depending on the current tag
    static class MyOnTouchListener  implements View.OnTouchListener {
        final TranscribeVoiceFragment fragment;
        MyOnTouchListener(TranscribeVoiceFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {
            // Returns false, so the button's own touch handling still runs after this listener.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    switch (fragment.tag) {
                        case RECORD:
                            // Stops any playback first, so recording does not start while audio is
                            // still playing.
                            if (fragment.mActivity.isPlaying())
                                fragment.mActivity.stop();
                            fragment.record();
                            break;
                        case PLAY:
                            fragment.playLocal = false;
                            fragment.play();
                            break;
                        case STOP:
                            fragment.mYStop();
                            break;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Lifting the finger ends the press-and-hold recording by dismissing the
                    // dialog.
                    if (null != fragment.dialog && fragment.dialog.isShowing())
                        fragment.dialog.dismiss();
                    break;
                default:
                    break;
            }
            return false;
        }
    }

    public void record() {
        if (null == dialog) {
            dialog = new RecordVoiceDialog(mActivity);
        }
        User user = AAHLApplication.getInstance().getCurrentUser();
        // Records only for a logged-in user, to a file named by the user id plus "temp"; with no
        // user nothing happens.
        if (null != user)
            dialog.startRecording(user.getId() + "temp");
    }

    public void onEventMainThread(ContentHolder holder) {
        noticeAudioMsg(holder.content);
    }

    public void onEventMainThread(RecordFinishEvent event) {
        this.recordEvent = event;
        // The upload runs whether or not the event is marked finished; only the dismissal of the
        // dialog depends on that flag.
        if (this.recordEvent.finished)
            dialog.dismiss();
        upLoadVoiceFile();
    }

    private void upLoadVoiceFile() {
        int type = 1;
        ReplyCfg replyCfg = AAHLApplication.getInstance().getConfigInfo().getReplyCfg();
        if (null != replyCfg) {
            // A config type of zero keeps the default of 1; for example, a config type of 3 gives
            // 3, and 0 gives 1.
            if (replyCfg.getType() != 0)
                type = replyCfg.getType();
        }
        InputStream is = null;
        File file = null;
        long size = 0;
        try {
            file = new File(recordEvent.filePath);
            is = new FileInputStream(file);
            // Size comes from `available()`; if that throws `IOException`, the file length is used
            // instead.
            size = is.available();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            size = file.length();
        }

        if (Logger.debugEnabled)
            Logger.debug(size + "==========================================================");

        // The request is given the open stream, the recorded duration, the "amr" format label and
        // the size.
        SetReplyRequest request = new SetReplyRequest(type, recordEvent.duration, is, "amr", size);
        RequestApi.getInstance().setReply(request, SetReplyResponse.class, this);
    }

    public void onEventMainThread(TitleHolder titleHolder) {
        // A title equal to `localFileId` means the sample finished, and the button is left alone;
        // any other title shows a toast and sets the button to PLAY.
        if (localFileId.equals(titleHolder.title))
            ToastUtil.showToast("试听完毕");
        else {
            ToastUtil.showToast("播放完成！！");
            setRecordVoiceBtn(PLAY);
        }
    }

    private void noticeAudioMsg(String message) {
        // One toast is reused, so quick messages replace its text instead of queuing new toasts.
        if (toastRemaining == null) {
            toastRemaining = Toast.makeText(mActivity, message, Toast.LENGTH_SHORT);
            toastRemaining.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toastRemaining.setText(message);
        }
        toastRemaining.show();
    }

    public void play() {
        AAHLApplication application = AAHLApplication.getInstance();
        User user = application.getCurrentUser();
        if (null != user) {
            // Uses the user's local voice file when it exists; if the path is set but the file is
            // missing, the `voiceUrl` from the cached reply config is used instead.
            String path = VoiceFileManager.getInstance().getFilePath(user.getId());
            if (!StringUtils.isEmpty(path)) {
                File file = new File(path);
                if (!file.exists() && null != application) {
                    GetConfigInfoResponse response = application.getConfigInfo();
                    if (null != response) {
                        ReplyCfg replyCfg = response.getReplyCfg();
                        if (null != replyCfg) {
                            path = replyCfg.getVoiceUrl();
                        }
                    }
                }
            }
            if (Logger.debugEnabled)
                Logger.error("play path = " + path);
            if (mActivity.isPlaying()) {
                mYStop();
            }
            mActivity.play(path);
            // STOP mode makes the next press stop this playback.
            setRecordVoiceBtn(STOP);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // When the user's voice ends, the button returns to PLAY; when the sample ends, only a
        // toast is shown.
        if (!playLocal) {
            setRecordVoiceBtn(PLAY);
            mYStop();
        } else
            ToastUtil.showToast("试听完成");
    }

    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Stops the player and releases it; returning false tells the platform the error was not
        // handled here.
        if (!playLocal)
            setRecordVoiceBtn(STOP);
        mActivity.stop();
        mActivity.release();
        return false;
    }

    @Override
    public void rebackDefaultStatus() {
        if (!playLocal) {
            setRecordVoiceBtn(STOP);
            mActivity.stop();
        }
    }

    @Override
    public void onResponeStart(String url) {
        mActivity.showLoadingDialog("正在上传...");
    }

    @Override
    public void onLoading(String url, long count, long current) {

    }

    @Override
    public void onSuccess(String url, Object result) {
        // Only replies to the set-reply path are handled; the loading dialog is dismissed only in
        // this branch.
        if ("/setting/setReply".equals(url) && result instanceof SetReplyResponse) {
            mActivity.dismissLoadingDialog();
            if (((SetReplyResponse) result).getIsSucceed() == 1) {
                User user = AAHLApplication.getInstance().getCurrentUser();
                if (null != user) {
                    String userId = user.getId();
                    // Copies the uploaded recording into the cache under the user id, then stores
                    // that id as the cached reply config's `voiceUrl`.
                    VoiceFileSaver.copyToCache(recordEvent.filePath, userId);
                    setReplyConfig(userId);
                }
                ToastUtil.showToast("上传成功");
                AnalyticsTracker.onEvent(mActivity, "registFirstSuccess");
                EventBusHelper.getInstance().post(new ReadyHolder(true));
                setRecordVoiceBtn(PLAY);
                EventBusHelper.getInstance().post(new ToggleHolder(true));
                // Waits two seconds before moving on; `onDestroy` removes this pending task if the
                // fragment goes away first.
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        goFragment3();
                    }
                }, 2000);
            } else {
                ToastUtil.showToast("上传失败");
                // Clears the cached voice URL after a rejected upload.
                setReplyConfig(null);
            }
        }
    }

    @Override
    public void onFailure(String url, Throwable exception, int resp, String message) {
        ToastUtil.showToast("上传失败");
        // A failed request clears the cached voice URL and closes the loading dialog opened in
        // `onResponeStart`.
        setReplyConfig(null);
        mActivity.dismissLoadingDialog();
    }

    /**
     * Writes only to the in-memory config; if the application, the config or the reply config is
     * null, nothing changes.
     */
    private void setReplyConfig(String path) {
        AAHLApplication application = AAHLApplication.getInstance();
        if (null != application) {
            GetConfigInfoResponse response = application.getConfigInfo();
            if (null != response) {
                ReplyCfg replyCfg = response.getReplyCfg();
                if (null != replyCfg)
                    replyCfg.setVoiceUrl(path);
            }
        }
    }

    final void goFragment3() {
        // Asks the host to swap in the content for the next step.
        callBack.replaceFragment(LayoutIds.ask_4_info_content_sayhello);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mHandler) {
            // Drops the pending delayed navigation so it cannot run after the fragment is
            // destroyed.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        AnalyticsTracker.onDestroy(getActivity());
    }
}
