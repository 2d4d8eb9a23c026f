package com.app.ui.activity;

import com.app.AAHLApplication;
import com.app.model.User;
import com.app.model.request.SetDisturbStateRequest;
import com.app.model.response.SetDisturbStateResponse;
import com.app.net.RequestApi;
import com.app.widget.SwitchChangeListener;

class AvoidInterferenceActivity2Closure7
		implements
			SwitchChangeListener {

	final AvoidInterferenceActivity2 activity;

	AvoidInterferenceActivity2Closure7(AvoidInterferenceActivity2 avoidinterferenceactivity2) {
		activity = avoidinterferenceactivity2;
	}

	@Override
	public void onSwitchChanged(boolean b) {
		if (b){
			// 检查是否有三张照片
			User user = AAHLApplication.getInstance().getCurrentUser();
			if (user!=null){
				if (user.getListImage()!=null && user.getListImage().size() >=3 ){
					SetDisturbStateRequest setDisturbStateRequest = new SetDisturbStateRequest(2, 1);
					RequestApi.getInstance().setDisturbState(setDisturbStateRequest,
							SetDisturbStateResponse.class, activity);
				} else {
					// 照片不足三张，弹出提示并复位开关
					activity.readLocationImageDialog(user);
					activity.noHeadImg.setSwitchStatus(false);
				}
			}
		} else {
			if (!activity.showAllCancelDialog(activity.noHeadImg)) {
				SetDisturbStateRequest setDisturbStateRequest = new SetDisturbStateRequest(2, 0);
				RequestApi.getInstance().setDisturbState(setDisturbStateRequest,
						SetDisturbStateResponse.class, activity);
			}
		}
	}

}
