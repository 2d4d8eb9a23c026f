package com.app.widget;

import android.os.AsyncTask;

import com.app.model.UserBase;

/**
 * 后台取下一个要打招呼的用户, 取到后显示问题并弹出打招呼弹窗
 */
class LoadMembersTask extends AsyncTask<Void, Void, UserBase> {

	final PopupSayHelloView popupView;

	LoadMembersTask(PopupSayHelloView popupView) {
		this.popupView = popupView;
	}

	@Override
	protected UserBase doInBackground(Void... params) {
		return popupView.getMemberBase();
	}

	@Override
	protected void onPostExecute(UserBase member) {
		if (member != null) {
			popupView.showQuestion(member);
			popupView.scheduleDismiss();
		}
	}
}
