/*
 * Decides whether the gift dialog may be requested and records, per user, when it was shown.
 * requestGiftInfo sends the gift-info request only when two things hold. The server config flag
 * must be 1, and no show time stored today for the current user may exist. GiftInfoCallback then
 * shows the dialog and records the show time through clearGiftFlag.
 */
package com.app.chat;

import android.text.TextUtils;

import com.app.AAHLApplication;
import com.app.prefs.AppPreferences;
import com.app.model.User;
import com.app.model.request.GetShowGiftInfoRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetShowGiftInfoResponse;
import com.app.net.RequestApi;
import com.app.ui.AAHLBaseActivity;
import com.base.util.date.DateUtils;
import com.http.client.ResponseListener;

public class GiftDialogHelper {

    /**
     * True only when the config, its other-config block and a showGiftDialogFlag of 1 are all
     * present.
     */
    public static boolean isGiftDialogEnabled() {
        GetConfigInfoResponse config = AAHLApplication.getInstance().getConfigInfo();
        return config != null && config.getOtherCfg() != null
                && config.getOtherCfg().getShowGiftDialogFlag() == 1;
    }

    /**
     * Records the gift-dialog show time in preferences under the current user's id. Nothing is
     * recorded when no user is logged in.
     */
    public static void clearGiftFlag() {
        User user = AAHLApplication.getInstance().getCurrentUser();
        if (user != null) {
            AppPreferences.getContext().setGiftDialogShowTime(user.getId());
        }
    }

    /**
     * A logged-in user whose stored show time is non-empty and dated today counts as already
     * shown. A stamp from an earlier day lets the request go out again.
     */
    private static boolean hasGiftFlag() {
        User user = AAHLApplication.getInstance().getCurrentUser();
        if (user == null) {
            return false;
        }
        String showTime = AppPreferences.getContext().getGiftDialogShowTime(user.getId());
        return !TextUtils.isEmpty(showTime) && DateUtils.isToday(showTime);
    }

    public static void saveGiftFlag(String flag) {
        User user = AAHLApplication.getInstance().getCurrentUser();
        if (user != null) {
            AppPreferences.getContext().setGiftSend(user.getId(), flag);
        }
    }

    /**
     * Returns without calling callback when the feature is off or the dialog was already shown
     * today. Otherwise callback travels through GiftInfoCallback into the dialog.
     */
    public static void requestGiftInfo(final String sessionId, final AAHLBaseActivity activity, final ResponseListener<Void> callback) {
        if (!isGiftDialogEnabled() || hasGiftFlag()) {
            return;
        }
        RequestApi.getInstance().getShowGiftInfo(
                new GetShowGiftInfoRequest(sessionId),
                GetShowGiftInfoResponse.class,
                new GiftInfoCallback(sessionId, callback, activity)
        );
    }
}
