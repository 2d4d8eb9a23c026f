/*
 * Sends the do-not-disturb setting with code 4 when its switch changes. Turning it on sends state
 * 1. Turning it off sends state 0 only when the activity's cancel-all dialog for this switch was
 * not shown. The activity receives the response in both cases.
 */
package com.app.ui.activity;

import com.app.net.RequestApi;
import com.app.model.request.SetDisturbStateRequest;
import com.app.model.response.SetDisturbStateResponse;
import com.app.widget.SwitchChangeListener;

class AvoidInterferenceNoConformAgeSwitchListener implements SwitchChangeListener {

    final AvoidInterferenceActivity activity;

    AvoidInterferenceNoConformAgeSwitchListener(AvoidInterferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitchChanged(boolean checked) {
        if (!checked) {
            boolean showDialog = activity.showAllCancelDialog(activity.noConformAge);
            if (!showDialog) {
                RequestApi.getInstance().setDisturbState(new SetDisturbStateRequest(4, 0), SetDisturbStateResponse.class, activity);
            }
        } else {
            RequestApi.getInstance().setDisturbState(new SetDisturbStateRequest(4, 1), SetDisturbStateResponse.class, activity);
        }
    }
}
