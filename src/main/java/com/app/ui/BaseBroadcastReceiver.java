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
    final AAHLBaseActivity activity;

    BaseBroadcastReceiver(AAHLBaseActivity activity)
    {
        this.activity = activity;
    }

    public void onReceive(Context paramContext, Intent paramIntent)
    {
        String str1 = paramIntent.getAction();
        int i = paramIntent.getIntExtra("errorCode", 1);
        String str2 = paramIntent.getStringExtra("errorMsg");
        if ("com.base.SHOW_SAYHELLO_ERROR".equals(str1))
        {
            // errorCode decides how the failed say-hello is followed up
            switch (i)
            {
                case -19:
                case -13:
                    this.activity.getUserDefinedSayHello();
                    break;
                case -40:
                    User localUser2 = AAHLApplication.getInstance().getCurrentUser();
                    if (localUser2 != null) {
                        Image localImage = localUser2.getImage();
                        if (localImage != null) {
                            String imageUrl = localImage.getThumbnailUrl();
                            if ((localImage.getIsMain() != 10) &&
                                                     (StringUtils.isEmpty(imageUrl) || !imageUrl.contains("headcheck.jpg"))) {
                                this.activity.showUploadPhotoDialog(str2);
                            } else {
                                ToastUtil.showToast("头像审核中，审核通过后才能打招呼");
                            }
                        } else {
                            this.activity.showUploadPhotoDialog(str2);
                        }
                    } else {
                        this.activity.showUploadPhotoDialog(str2);
                    }
                    break;
                case -6:
                    paramContext.startActivity(new Intent(paramContext, PhoneAuthActivity.class));
                    break;
                case -21:
                    User localUser1 = AAHLApplication.getInstance().getCurrentUser();
                    if ((localUser1 != null) && (localUser1.getIsVerifyMobile() == 1) && (localUser1.getImage() != null) && (localUser1.getImage().getThumbnailUrl() != null) && (!"".equals(localUser1.getImage().getThumbnailUrl())) && (localUser1.getInfoLevel() >= 80)) {
                        paramContext.startActivity(new Intent(paramContext, IdentityAuthActivity.class));
                    } else {
                        paramContext.startActivity(new Intent(paramContext, IdtentityAuthBeforeActivity.class));
                    }
                    break;
                case -30:
                    User user1 = AAHLApplication.getInstance().getCurrentUser();
                    if ((user1 != null) && (user1.getGender() == 1)) {
                        ReplyCfg localReplyCfg1 = ToastUtil.getReplyCfg();
                        if ((localReplyCfg1 != null) && (TextUtils.isEmpty(localReplyCfg1.getVoiceUrl()))) {
                            AnalyticsTracker.onEvent(((AAHLBaseActivity) this.activity).mContext, "sayHelloThreeChoiceGo");
                            Intent localIntent = new Intent(AAHLApplication.getInstance(), TrialRecordingMakeFriendView.class);
                            localIntent.setFlags(131072);
                            localIntent.putExtra("from", "avoidSayHelloThree");
                            this.activity.startActivity(localIntent);
                        }
                    }
                    break;
                case -101:
                    GetConfigInfoResponse localGetConfigInfoResponse1 = AAHLApplication.getInstance().getConfigInfo();
                    if (localGetConfigInfoResponse1 != null)
                    {
                        PayMaleCfg localPayMaleCfg = localGetConfigInfoResponse1.getPayMaleCfg();
                        SayHelloCfg localSayHelloCfg = localGetConfigInfoResponse1.getSayHelloCfg();
                        if ((localPayMaleCfg != null) && ((localSayHelloCfg == null) || (StringUtils.isEmpty(localSayHelloCfg.getContent()))))
                        {
                            DialogCfg localDialogCfg1 = localPayMaleCfg.getSayHiDialogCfg();
                            if (localDialogCfg1 != null) {
                                CustomDialog.configureWithText(2, localDialogCfg1.getTitle(), localDialogCfg1.getText(), localDialogCfg1.getBtnText()).showIfNeeded(this.activity.getSupportFragmentManager());
                            }
                        }
                    }
                    break;
                case -100:
                    User localUser3 = AAHLApplication.getInstance().getCurrentUser();
                    if (localUser3 != null) {
                        localUser3.setIsMonthly(1);
                    }
                    AAHLApplication.getInstance().setCurrentUser(localUser3);
                    CustomDialog.configure(6).showIfNeeded(this.activity.getSupportFragmentManager());
                    break;
                case -99:
                    GetConfigInfoResponse localGetConfigInfoResponse2 = AAHLApplication.getInstance().getConfigInfo();
                    if (localGetConfigInfoResponse2 != null)
                    {
                        OtherCfg localOtherCfg = localGetConfigInfoResponse2.getOtherCfg();
                        if (localOtherCfg != null) {
                            this.activity.showWebViewActivity(localOtherCfg.getVerifyQQUrl(), "免费领会员活动");
                        }
                    }
                    break;
            }

        }
        else if ("com.base.RESET_LOGIN".equals(str1))
        {
            NotificationInfo localNotificationInfo = new NotificationInfo();
            localNotificationInfo.setTitle("提示");
            localNotificationInfo.setMessage("您的账号已在其它地方登陆，点击确定重新登录");
            localNotificationInfo.setStyle(1);
            ArrayList<String> localArrayList = new ArrayList<String>();
            localArrayList.add("确定");
            localNotificationInfo.setButtons(localArrayList);
            this.activity.showNotificationDialog(localNotificationInfo, new ResetLoginCallback(this));
        }
        else if ("com.base.AUTH_FAILED".equals(str1))
        {
            str2 = StringUtils.isEmpty(str2) ? "由于手机设置的时间与实际时间不符，暂不能进行任何操作，请重新设置手机时间。" : str2;
            CommonDiaLog.newInstanceWithArrayAndCallback(3, new String[]{"提示", str2, "", this.activity.getString(StringResourceIds.str_ok), ""}, new AuthFailedCallback(this)).show(this.activity.getSupportFragmentManager(), "dialog");
        }
    }
}
