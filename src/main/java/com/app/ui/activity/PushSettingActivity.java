/*
 * Edits push notification settings: a switch turns pushes on or off, and two hour pickers (0–23)
 * set a start and end hour. Initial values come from the app config's PushCfg, or from defaults
 * (switch on, 0 and 23) when there is none, and picker listeners keep the two int fields current.
 * The confirm button sends the hours with open flag 1, while switching off sends them at once with
 * flag 0. Only a response with isSucceed 1 writes the hours and switch state back into the config
 * and closes the screen.
 */
package com.app.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.tracker.AnalyticsTracker;
import com.app.AAHLApplication;
import com.app.R;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.chat.ToastUtil;
import com.app.model.PushCfg;
import com.app.model.request.PushSetRequest;
import com.app.model.response.PushSetResponse;
import com.app.net.RequestApi;
import com.app.ui.AAHLBaseActivity;
import com.app.widget.SwitchChangeListener;
import com.app.widget.SwitchView;
import com.app.widget.pickerView.PickerValueListener;
import com.app.widget.pickerView.PickerView;
import com.base.ui.fragment.ActionBarClickListener;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.http.ResponseCallback;
import com.base.widget.DialogCancelListener;
import com.base.widget.LoadingDialog;

/**
 * Acts as the ResponseCallback for its own pushSet requests, so every callback below refers to the
 * "/setting/pushSet" call.
 */
public class PushSettingActivity extends AAHLBaseActivity implements ResponseCallback {
    /**
     * 默认防打扰开始时间
     */
    public final static int PICKER_NIGHT_DEFAULT_VALUE = 0;
    /**
     * 默认防打扰结束时间
     */
    public final static int PICKER_NOON_DEFAULT_VALUE = 23;
    /**
     * 推送开关
     */
    private SwitchView pushSwitchView;
    /**
     * 确定按钮
     */
    private Button confirmButton;
    /**
     * 各个text
     */
    private TextView pushSettingTextview1;
    private TextView pushSettingTextview2;
    private TextView pushSettingTextview3;
    /**
     * picker背景view
     */
    private LinearLayout pushSettingPickerLayout;
    /**
     * 开始
     */
    private PickerView pickerNight;
    /**
     * 结束
     */
    private PickerView pickerNoon;
    /**
     * Slide-in and slide-out animations used when the pickers, confirm button and texts are shown
     * or hidden.
     */
    private Animation animationVisible;
    private Animation animationGone;
    /**
     * 保存部分参数
     */
    private PushCfg pushCfg;

    /**
     * 实时保存的数据
     */
    int pickerNightValue;
    int pickerNoonValue;

    /**
     * The action bar is wired first, then init fills the views and values, then listener attaches
     * handlers. Listeners come last, so setting the initial switch state and picker values does
     * not send a request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.push_setting_layout);
        ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(ViewIds.action_bar_fragment);
        actionBarFragment.setLeftButton(DrawableIds.btn_back_selector, new ActionBarClickListener() {
            @Override
            public void onClick(final View view) {
                AnalyticsTracker.trackEvent(mContext, "btnBack");
                finish();
            }
        });
        actionBarFragment.setTitle(StringResourceIds.setting_push);
        init();
        listener();
    }


    /**
     * 布局渲染
     */
    private void init() {
        pushSwitchView = (SwitchView) findViewById(ViewIds.push_sv);
        confirmButton = (Button) findViewById(ViewIds.push_setting_confirm);
        pushSettingPickerLayout = (LinearLayout) findViewById(ViewIds.push_setting_picker_layout);
        pushSettingTextview1 = (TextView) findViewById(ViewIds.push_setting_textview_1);
        pushSettingTextview2 = (TextView) findViewById(ViewIds.push_setting_textview_2);
        pushSettingTextview3 = (TextView) findViewById(ViewIds.push_setting_textview_3);
        pickerNight = (PickerView) findViewById(ViewIds.push_setting_number_picker_night);
        pickerNoon = (PickerView) findViewById(ViewIds.push_setting_number_picker_noon);

        // When a PushCfg exists its stored values are used. Otherwise a new empty one is made, so
        // onSuccess always has an object to update.
        pushCfg = AAHLApplication.getInstance().getConfigInfo().getPushCfg();
        if(pushCfg != null){
            // isOpen 1 turns the switch on; any other value turns it off.
            pushSwitchView.setSwitchStatus(pushCfg.getIsOpen()==1 ? true:false);
            pickerNightValue = pushCfg.getStartTime();
            pickerNoonValue = pushCfg.getEndTime();
        }else {
            pushCfg = new PushCfg();
            pushSwitchView.setSwitchStatus(true);
            pickerNightValue = PICKER_NIGHT_DEFAULT_VALUE;
            pickerNoonValue = PICKER_NOON_DEFAULT_VALUE;
        }
        // Both pickers cover hours 0 to 23, which matches the 24 labels from getTimeList.
        pickerNight.setMaxValue(23);
        pickerNight.setMinValue(0);
        pickerNight.setDisplayedValues(getTimeList());
        pickerNight.setFocusable(true);
        pickerNight.setFocusableInTouchMode(true);
        // Typed input is turned off, so values change only by scrolling, and the change listeners
        // see every update.
        pickerNight.setEditTextInput(false);
        // The stored or default hour is shown as the starting selection.
        pickerNight.setValue(pickerNightValue);
        pickerNoon.setMaxValue(23);
        pickerNoon.setMinValue(0);
        pickerNoon.setDisplayedValues(getTimeList());
        pickerNoon.setFocusable(true);
        pickerNoon.setFocusableInTouchMode(true);
        pickerNoon.setEditTextInput(false);
        pickerNoon.setValue(pickerNoonValue);
        animationVisible = AnimationUtils.loadAnimation(this, R.anim.in_from_right);
        animationGone = AnimationUtils.loadAnimation(this, R.anim.out_to_right);

        // The summary text is formatted from the hours stored in pushCfg, not from the live picker
        // values. For example, a start of 22 and an end of 7 pass 22 and 7 into the resource
        // string.
        String startTime = String.format(getString(StringResourceIds.push_setting_text_2),pushCfg.getStartTime(),pushCfg.getEndTime());
        pushSettingTextview2.setText(startTime);

        // Runs once with the initial switch state, so opening the screen also logs a switch event
        // and plays the matching animation.
        initPickerView(pushSwitchView.getSwitchStatus());
    }

    /**
     * picker和确定显示/隐藏
     */
    final void initPickerView(boolean isVisible) {
        // Logs "pushSwitchOpenBtnClick" or "pushSwitchOffBtnClick" on every call, including the
        // first call from init.
        if (isVisible) {
            AnalyticsTracker.trackEvent(mContext, "pushSwitchOpenBtnClick");
        } else {
            AnalyticsTracker.trackEvent(mContext, "pushSwitchOffBtnClick");
        }
        if (isVisible) {
            // Animations start before the visibility changes. On the hide path, this lets the
            // views slide out as they are set to GONE.
            pushSettingPickerLayout.startAnimation(animationVisible);
            confirmButton.startAnimation(animationVisible);
            pushSettingTextview2.startAnimation(animationVisible);
            pushSettingTextview3.startAnimation(animationVisible);
            pushSettingPickerLayout.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.VISIBLE);
            // The first text swaps between push_setting_text_1 when pushes are on and
            // push_setting_text_3 when they are off; it is never hidden.
            pushSettingTextview1.setText(this.getResources().getString(StringResourceIds.push_setting_text_1));
            pushSettingTextview2.setVisibility(View.VISIBLE);
            pushSettingTextview3.setVisibility(View.VISIBLE);
        } else {
            pushSettingPickerLayout.startAnimation(animationGone);
            confirmButton.startAnimation(animationGone);
            pushSettingTextview2.startAnimation(animationGone);
            pushSettingTextview3.startAnimation(animationGone);
            pushSettingPickerLayout.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);
            pushSettingTextview1.setText(this.getResources().getString(StringResourceIds.push_setting_text_3));
            pushSettingTextview2.setVisibility(View.GONE);
            pushSettingTextview3.setVisibility(View.GONE);
        }
    }

    private void listener() {

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackEvent(mContext, "sureSaveClick");
                // Confirm always sends flag 1 with the current picker hours. It is visible only
                // while the switch is on.
                RequestApi.getInstance().pushSet(new PushSetRequest(pickerNightValue,pickerNoonValue,1), PushSetResponse.class, PushSettingActivity.this);
            }
        });
        pushSwitchView.setOnSwitchChangeListener(new SwitchChangeListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                // The UI updates on every toggle. A request is sent only when switching off;
                // switching on waits for the confirm button.
                initPickerView(isChecked);
                if (!isChecked) {
                    // Turning off keeps the current hours and sends flag 0. The config is updated
                    // only if the server reports success.
                    RequestApi.getInstance().pushSet(new PushSetRequest(pickerNightValue,pickerNoonValue, 0), PushSetResponse.class, PushSettingActivity.this);
                }
            }
        });
        pickerNight.setOnValueChangedListener(new PickerValueListener() {
            @Override
            public void onValueChange(PickerView picker, int oldVal, int newVal) {
                // Keeps the field in step with the picker, because the confirm handler reads the
                // field, not the picker.
                pickerNightValue = newVal;
            }
        });
        pickerNoon.setOnValueChangedListener(new PickerValueListener() {
            @Override
            public void onValueChange(PickerView picker, int oldVal, int newVal) {
                pickerNoonValue = newVal;
            }
        });
    }

    /**
     * 将时间初始化为pickerView支持的类型
     *
     */
    private String[] getTimeList() {
        // Builds the labels "0" to "23", so index i shows hour i. For example, value 7 displays
        // "7".
        String[] mDataList = new String[24];
        for (int i = 0; i < 24; i++) {
            mDataList[i] = i + "";
        }
        return mDataList;
    }


    /**
     * The loading dialog is shown only for pushSet. Back-cancelling an existing dialog cancels
     * that request.
     */
    @Override
    public void onResponeStart(final String method) {
        if ("/setting/pushSet".equals(method)) {
            showLoadingDialog("请稍后");
        }

        final LoadingDialog dialog = getLoadingDialog();
        if (dialog != null) {
            dialog.setCancelListener(new DialogCancelListener() {

                @Override
                public void onBackCancel(DialogInterface dialog) {
                    if ("/setting/pushSet".equals(method)) {
                        RequestApi.getInstance().cancelTask(PushSettingActivity.this, method);
                    }
                }

            });
        }
    }

    /**
     * The server message is shown whatever the outcome. Only when isSucceed is 1 are the hours and
     * switch state copied into pushCfg, stored in the app config, and the screen closed.
     */
    @Override
    public void onSuccess(String apiName, Object obj) {
        dismissLoadingDialog();
        if (obj instanceof PushSetResponse) {
            PushSetResponse mResponse = (PushSetResponse) obj;
            ToastUtil.showToast(mResponse.getMsg());
            if(mResponse.getIsSucceed() == 1){
                pushCfg.setStartTime(pickerNightValue);
                pushCfg.setEndTime(pickerNoonValue);
                // The switch state at response time decides isOpen: 1 when on, 0 when off.
                pushCfg.setIsOpen(pushSwitchView.getSwitchStatus() ? 1:0);
                AAHLApplication.getInstance().getConfigInfo().setPushCfg(pushCfg);
                PushSettingActivity.this.finish();
            }
        }
    }

    /**
     * On failure the dialog closes and the raw server message is shown. The switch and pickers
     * keep their new values while the config keeps its old ones.
     */
    @Override
    public void onFailure(String apiName, Throwable e, int errorNo,String strMsg) {
        dismissLoadingDialog();
        ToastUtil.showToast(strMsg);
    }

    /**
     * No upload progress is shown for pushSet.
     */
    @Override
    public void onLoading(String apiName, long count, long current) {


    }

}
