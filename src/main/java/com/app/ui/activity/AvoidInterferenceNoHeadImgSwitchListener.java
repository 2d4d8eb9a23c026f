/*
 * Handles the switch for setting code 2. Turning it off works like the other switches and goes
 * through the activity's cancel-all dialog. Turning it on sends state 1 only when the current
 * user's image list holds at least three images. Otherwise it opens the activity's image prompt,
 * whose OK button leads to the upload chain.
 */
package com.app.ui.activity;

import com.app.AAHLApplication;
import com.app.model.User;
import com.app.model.request.SetDisturbStateRequest;
import com.app.model.response.SetDisturbStateResponse;
import com.app.net.RequestApi;
import com.app.widget.SwitchChangeListener;

/**
 * 免打扰无头像
 */

class AvoidInterferenceNoHeadImgSwitchListener implements SwitchChangeListener {

    final AvoidInterferenceActivity activity;

    AvoidInterferenceNoHeadImgSwitchListener(AvoidInterferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitchChanged(boolean checked) {
        if (!checked) {
            boolean showDialog = activity.showAllCancelDialog(activity.noHeadImg);
            if (!showDialog) {
                RequestApi.getInstance().setDisturbState(new SetDisturbStateRequest(2, 0), SetDisturbStateResponse.class, activity);
            }
        } else {
            User user = AAHLApplication.getInstance().getCurrentUser();
            // With no current user, turning the switch on sends nothing and leaves it on.
            if (user != null) {
                // Exactly three images passes the check. A null list, or a list of two, goes to
                // the prompt instead.
                if(user.getListImage()!=null&&user.getListImage().size()>=3){
                    RequestApi.getInstance().setDisturbState(new SetDisturbStateRequest(2, 1), SetDisturbStateResponse.class, activity);
                }else{
                    // The switch is turned back off because no request was sent.
                    activity.readLocationImageDialog(user);

                    //先设成关闭
                    activity.noHeadImg.setSwitchStatus(false);
                }
            }
        }
    }
}
