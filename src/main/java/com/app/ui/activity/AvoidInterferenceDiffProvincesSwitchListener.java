/*
 * Sends the do-not-disturb setting with code 3 when its switch changes. Turning it on sends state
 * 1. Turning it off first asks the activity to show its cancel-all dialog for this switch, and
 * sends state 0 only if that dialog was not shown. The activity receives the response.
 */
package com.app.ui.activity;

import com.app.net.RequestApi;
import com.app.model.request.SetDisturbStateRequest;
import com.app.model.response.SetDisturbStateResponse;
import com.app.widget.SwitchChangeListener;

class AvoidInterferenceDiffProvincesSwitchListener implements SwitchChangeListener {

    final AvoidInterferenceActivity activity;

    AvoidInterferenceDiffProvincesSwitchListener(AvoidInterferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitchChanged(boolean checked) {
        if (!checked) {
            boolean showDialog = activity.showAllCancelDialog(activity.diffProvinces);
            if (!showDialog) {
                RequestApi.getInstance().setDisturbState(new SetDisturbStateRequest(3, 0), SetDisturbStateResponse.class, activity);
            }
        } else {
            RequestApi.getInstance().setDisturbState(new SetDisturbStateRequest(3, 1), SetDisturbStateResponse.class, activity);
        }
    }
}
