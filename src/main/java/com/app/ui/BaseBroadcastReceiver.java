/*
 * Reacts to broadcasts for one AAHLBaseActivity and turns three broadcast actions into UI
 * follow-ups. For a say-hello failure it switches on the integer error code. For each code it
 * reads the current user or the application's config info and picks a dialog, toast, web page or
 * activity to open. A reset-login broadcast shows a one-button notification dialog handled by
 * ResetLoginCallback. An auth-failed broadcast shows a CommonDiaLog handled by AuthFailedCallback.
 * All UI calls go through the activity given to the constructor.
 */
package com.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.app.AAHLApplication;
import com.app.StringResourceIds;
import com.app.chat.ToastUtil;
import com.app.model.DialogCfg;
import com.app.model.Image;
import com.app.model.OtherCfg;
import com.app.model.PayMaleCfg;
import com.app.model.ReplyCfg;
import com.app.model.SayHelloCfg;
import com.app.model.User;
import com.app.model.response.GetConfigInfoResponse;
import com.app.ui.activity.IdentityAuthActivity;
import com.app.ui.activity.IdtentityAuthBeforeActivity;
import com.app.ui.activity.PhoneAuthActivity;
import com.app.ui.activity.TrialRecordingMakeFriendView;
import com.app.widget.dialog.CommonDiaLog;
import com.app.widget.dialog.CustomDialog;
import com.base.model.NotificationInfo;
import com.base.util.text.StringUtils;
import com.analytics.tracker.AnalyticsTracker;

import java.util.ArrayList;

class BaseBroadcastReceiver extends BroadcastReceiver
{
    /**
     * Target of every UI call; set once at construction.
     */
    final AAHLBaseActivity activity;

    BaseBroadcastReceiver(AAHLBaseActivity activity)
    {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // A missing extra defaults to 1, which matches no case below, so a say-hello error without
        // a code does nothing.
        int errorCode = intent.getIntExtra("errorCode", 1);
        // May be null; it goes unchanged to the upload-photo dialog and is replaced by a default
        // text only in the auth-failed branch.
        String errorMsg = intent.getStringExtra("errorMsg");
        if ("com.base.SHOW_SAYHELLO_ERROR".equals(action))
        {
            // errorCode decides how the failed say-hello is followed up
            switch (errorCode)
            {
                case -19:
                case -13:
                    this.activity.getUserDefinedSayHello();
                    break;
                // The upload-photo dialog opens when there is no user, no image, or the image's
                // isMain is not 10 and its thumbnail URL is empty or lacks "headcheck.jpg";
                // otherwise a toast is shown.
                case -40:
                    User user = AAHLApplication.getInstance().getCurrentUser();
                    if (user != null) {
                        Image image = user.getImage();
                        if (image != null) {
                            String imageUrl = image.getThumbnailUrl();
                            // Example: isMain 5 with an empty URL opens the dialog; isMain 5 with
                            // a URL ending in headcheck.jpg, or isMain 10 with any URL, shows the
                            // toast.
                            if ((image.getIsMain() != 10) &&
                                                     (StringUtils.isEmpty(imageUrl) || !imageUrl.contains("headcheck.jpg"))) {
                                this.activity.showUploadPhotoDialog(errorMsg);
                            } else {
                                ToastUtil.showToast("头像审核中，审核通过后才能打招呼");
                            }
                        } else {
                            this.activity.showUploadPhotoDialog(errorMsg);
                        }
                    } else {
                        this.activity.showUploadPhotoDialog(errorMsg);
                    }
                    break;
                case -6:
                    context.startActivity(new Intent(context, PhoneAuthActivity.class));
                    break;
                case -21:
                    User authUser = AAHLApplication.getInstance().getCurrentUser();
                    // IdentityAuthActivity opens only if mobile verification is 1, the thumbnail
                    // URL is non-empty and info level is at least 80; an info level of 79 sends
                    // the user to IdtentityAuthBeforeActivity instead.
                    if ((authUser != null) && (authUser.getIsVerifyMobile() == 1) && (authUser.getImage() != null) && (authUser.getImage().getThumbnailUrl() != null) && (!"".equals(authUser.getImage().getThumbnailUrl())) && (authUser.getInfoLevel() >= 80)) {
                        context.startActivity(new Intent(context, IdentityAuthActivity.class));
                    } else {
                        context.startActivity(new Intent(context, IdtentityAuthBeforeActivity.class));
                    }
                    break;
                case -30:
                    User replyUser = AAHLApplication.getInstance().getCurrentUser();
                    // Only a gender-1 user whose reply config exists but has no voice URL gets the
                    // analytics event and the recording screen; every other case does nothing.
                    if ((replyUser != null) && (replyUser.getGender() == 1)) {
                        ReplyCfg replyCfg = ToastUtil.getReplyCfg();
                        if ((replyCfg != null) && (TextUtils.isEmpty(replyCfg.getVoiceUrl()))) {
                            AnalyticsTracker.onEvent(((AAHLBaseActivity) this.activity).mContext, "sayHelloThreeChoiceGo");
                            Intent recordIntent = new Intent(AAHLApplication.getInstance(), TrialRecordingMakeFriendView.class);
                            recordIntent.setFlags(131072);
                            recordIntent.putExtra("from", "avoidSayHelloThree");
                            this.activity.startActivity(recordIntent);
                        }
                    }
                    break;
                case -101:
                    GetConfigInfoResponse payConfigInfo = AAHLApplication.getInstance().getConfigInfo();
                    if (payConfigInfo != null)
                    {
                        PayMaleCfg payMaleCfg = payConfigInfo.getPayMaleCfg();
                        SayHelloCfg sayHelloCfg = payConfigInfo.getSayHelloCfg();
                        // The dialog needs a male pay config and a say-hello config that is absent
                        // or has empty content; the say-hi dialog config then supplies title, text
                        // and button text.
                        if ((payMaleCfg != null) && ((sayHelloCfg == null) || (StringUtils.isEmpty(sayHelloCfg.getContent()))))
                        {
                            DialogCfg sayHiDialogCfg = payMaleCfg.getSayHiDialogCfg();
                            if (sayHiDialogCfg != null) {
                                CustomDialog.configureWithText(2, sayHiDialogCfg.getTitle(), sayHiDialogCfg.getText(), sayHiDialogCfg.getBtnText()).showIfNeeded(this.activity.getSupportFragmentManager());
                            }
                        }
                    }
                    break;
                case -100:
                    User monthlyUser = AAHLApplication.getInstance().getCurrentUser();
                    // The cached user is flagged monthly and the same object is stored back before
                    // dialog type 6 is shown.
                    if (monthlyUser != null) {
                        monthlyUser.setIsMonthly(1);
                    }
                    AAHLApplication.getInstance().setCurrentUser(monthlyUser);
                    CustomDialog.configure(6).showIfNeeded(this.activity.getSupportFragmentManager());
                    break;
                case -99:
                    GetConfigInfoResponse otherConfigInfo = AAHLApplication.getInstance().getConfigInfo();
                    // Nothing opens if the config or its OtherCfg is missing; otherwise the
                    // getVerifyQQUrl value loads in a web view.
                    if (otherConfigInfo != null)
                    {
                        OtherCfg otherCfg = otherConfigInfo.getOtherCfg();
                        if (otherCfg != null) {
                            this.activity.showWebViewActivity(otherCfg.getVerifyQQUrl(), "免费领会员活动");
                        }
                    }
                    break;
            }

        }
        else if ("com.base.RESET_LOGIN".equals(action))
        {
            // Style 1 notification with a single button; ResetLoginCallback receives this receiver
            // to act on the click.
            NotificationInfo notificationInfo = new NotificationInfo();
            notificationInfo.setTitle("提示");
            notificationInfo.setMessage("您的账号已在其它地方登陆，点击确定重新登录");
            notificationInfo.setStyle(1);
            ArrayList<String> buttons = new ArrayList<String>();
            buttons.add("确定");
            notificationInfo.setButtons(buttons);
            this.activity.showNotificationDialog(notificationInfo, new ResetLoginCallback(this));
        }
        else if ("com.base.AUTH_FAILED".equals(action))
        {
            // A null or empty message is replaced by the built-in default text.
            errorMsg = StringUtils.isEmpty(errorMsg) ? "由于手机设置的时间与实际时间不符，暂不能进行任何操作，请重新设置手机时间。" : errorMsg;
            // Array order is title, errorMsg, an empty string, the OK string resource and another
            // empty string, passed to dialog type 3 with AuthFailedCallback.
            CommonDiaLog.newInstanceWithArrayAndCallback(3, new String[]{"提示", errorMsg, "", this.activity.getString(StringResourceIds.str_ok), ""}, new AuthFailedCallback(this)).show(this.activity.getSupportFragmentManager(), "dialog");
        }
    }
}
