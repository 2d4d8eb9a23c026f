/*
 * Gates and stores the say-hello butler feature. An application flag decides whether the feature
 * is active. Whether its intro dialog was shown is kept per user in preferences. Its on/off value
 * lives in the cached config and is sent to the server. setSayHelloButler writes the cached config
 * before sending the request, so getSayHelloButler already returns the new value before the server
 * replies.
 */
package com.app.chat;

import com.app.AAHLApplication;
import com.app.prefs.AppPreferences;
import com.app.model.ButlerCfg;
import com.app.model.User;
import com.app.model.request.SetButlerStateRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.SetButlerStateResponse;
import com.app.net.RequestApi;
import com.app.ui.AAHLBaseActivity;
import com.app.widget.dialog.ButlerDialog;

public class ButlerManager {
	private static boolean isButlerActive() {
		// Active only when the flag equals exactly 1; any other value turns off both the intro
		// dialog and the switch row.
		return AAHLApplication.getInstance().getShowSayHelloButlerDialog() == 1;
	}
	
	static boolean isButlerOpen() {
		return isButlerActive();
	}
	
	private static void markButlerShown(String userId) {
		AppPreferences.getContext().setShowButler(userId);
	}
	
	private static boolean wasButlerShown(String userId) {
		return AppPreferences.getContext().isShowButler(userId);
	}
	
	public static void showButlerDialog(AAHLBaseActivity activity) {
		User user = AAHLApplication.getInstance().getCurrentUser();
		// The dialog shows at most once per user id. The id is marked before the dialog is shown,
		// so a later call for the same user does nothing even if the first dialog was closed at
		// once.
		if(isButlerActive() && user != null && !wasButlerShown(user.getId())) {
			markButlerShown(user.getId());
			ButlerDialog dialog = ButlerDialog.newInstance();
			dialog.show(activity.getSupportFragmentManager(), "");
		}
	}
	
	public static int getSayHelloButler() {
		GetConfigInfoResponse config = AAHLApplication.getInstance().getConfigInfo();
		if(config != null) {
			ButlerCfg butlerCfg = config.getButlerCfg();
			if(butlerCfg != null) {
				return butlerCfg.getSayHelloButler();
			}
		}
		// Defaults to 1 (on) when no config or no butler section has been loaded.
		return 1;
	}
	
	private static void saveSayHelloButler(int onOff) {
		GetConfigInfoResponse config = AAHLApplication.getInstance().getConfigInfo();
		if(config != null) {
			ButlerCfg butlerCfg = config.getButlerCfg();
			// A missing butler section is created so the value can be stored. With no config at
			// all, nothing is cached locally, but setSayHelloButler still sends the request.
			if(butlerCfg == null) {
				butlerCfg = new ButlerCfg();
			}
			butlerCfg.setSayHelloButler(onOff);
			config.setButlerCfg(butlerCfg);
			AAHLApplication.getInstance().setConfigInfo(config);
		}
	}
	
	public static void setSayHelloButler(int onOff) {
		saveSayHelloButler(onOff);
		RequestApi.getInstance().setButlerState(new SetButlerStateRequest(onOff), SetButlerStateResponse.class, new ButlerStateCallback());
	}
}
