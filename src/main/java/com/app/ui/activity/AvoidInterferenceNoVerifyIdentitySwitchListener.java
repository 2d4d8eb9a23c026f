/*
 * Handles the switch for setting code 5. Turning it off works like the other switches and sends
 * state 0 only if no cancel-all dialog was shown. Turning it on checks the current user's identity
 * flag first.
 */
package com.app.ui.activity;

import com.app.AAHLApplication;
import com.app.model.User;
import com.app.model.request.SetDisturbStateRequest;
import com.app.model.response.SetDisturbStateResponse;
import com.app.net.RequestApi;
import com.app.widget.SwitchChangeListener;

class AvoidInterferenceNoVerifyIdentitySwitchListener implements SwitchChangeListener {

    final AvoidInterferenceActivity activity;

    AvoidInterferenceNoVerifyIdentitySwitchListener(AvoidInterferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitchChanged(boolean checked) {
        if (!checked) {
            boolean showDialog = activity.showAllCancelDialog(activity.noVerifyIdentity);
            if (!showDialog) {
                RequestApi.getInstance().setDisturbState(new SetDisturbStateRequest(5, 0), SetDisturbStateResponse.class, activity);
            }
        } else {
            User user = AAHLApplication.getInstance().getCurrentUser();
            // Only a flag of 0 blocks the request, which shows the identity dialog and resets the
            // switch. A null user skips the check and sends state 1, which differs from the
            // no-head-image switch.
            if (user != null && user.getIsVerifyIdentity() == 0) {
                activity.showIdentityAuthDialog(user);

                //先设置成false
                activity.noVerifyIdentity.setSwitchStatus(false);
            } else {
                RequestApi.getInstance().setDisturbState(new SetDisturbStateRequest(5, 1), SetDisturbStateResponse.class, activity);
            }
        }
    }
}
