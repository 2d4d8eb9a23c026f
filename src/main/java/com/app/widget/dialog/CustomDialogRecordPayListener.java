/*
 * When the animation ends, sends a recordPayMale request for the current user, with the custom
 * dialog receiving the response. A request goes out only when the app's config info holds a
 * pay-male config whose custom say-hi sample is non-empty and a current user exists. The request
 * type is chosen from the dialog's type field.
 */
package com.app.widget.dialog;

import com.app.AAHLApplication;
import com.app.model.PayMaleCfg;
import com.app.model.User;
import com.app.model.request.RecordPayMaleRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.net.RequestApi;
import com.base.util.text.StringUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

/**
 * 记录支付监听
 */
class CustomDialogRecordPayListener implements AnimatorListener {
    final CustomDialog dialog;

    CustomDialogRecordPayListener(CustomDialog customDialog) {
        this.dialog = customDialog;
    }

    /**
     * Start, cancel and repeat do nothing; only the end of the animation triggers the request.
     */
    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        RecordPayMaleRequest recordPayMaleRequest;
        User user;
        int type;
        // Any missing step (config info, pay-male config, sample text or user) stops here without
        // sending anything.
        GetConfigInfoResponse configInfoResponse = AAHLApplication.getInstance().getConfigInfo();
        if (configInfoResponse != null) {
            PayMaleCfg payMaleCfg = configInfoResponse.getPayMaleCfg();
            if (payMaleCfg != null && !StringUtils.isEmpty(payMaleCfg.getCustomSayHiSample())) {
                user = AAHLApplication.getInstance().getCurrentUser();
                if (user != null) {
                    // A dialog type of 1 sends 10; any other value, such as 0 or 2, sends 12.
                    if (this.dialog.type == 1) {
                        type = 10;
                    } else {
                        type = 12;
                    }
                    if (type > -1) {
                        recordPayMaleRequest = new RecordPayMaleRequest(user.getId(), type);
                        RequestApi.getInstance().recordPayMale(recordPayMaleRequest, this.dialog);
                    }
                }
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    public void onAnimationRepeat(Animator animator) {
    }
}
