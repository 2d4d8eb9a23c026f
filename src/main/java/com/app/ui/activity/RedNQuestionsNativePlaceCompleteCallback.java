package com.app.ui.activity;

import com.app.chat.EventBusHelper;
import com.app.event.AnswerChangedEvent;
import com.app.model.IdNamePair;
import com.app.widget.dialog.CompleteCallback;

/**
 * 籍贯选择完成回调
 * */
class RedNQuestionsNativePlaceCompleteCallback implements CompleteCallback {
	
	final RedNQuestionsActivity activity;
	RedNQuestionsNativePlaceCompleteCallback(RedNQuestionsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onComplete(Object province, Object city, Object empty) {
		if (province!=null&&province instanceof IdNamePair) {
			activity.provinceOldHomeIdPair = (IdNamePair) province;
			
		}
		if (city!=null&&city instanceof IdNamePair) {
			activity.cityOldHomeIdPair = (IdNamePair) city;
			
		}
		if (activity.provinceOldHomeIdPair==null||activity.cityOldHomeIdPair==null) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(activity.provinceOldHomeIdPair.getName());
		sb.append(activity.cityOldHomeIdPair.getName());
		activity.holder.homeTown = sb.toString();
		activity.question5Answer2Text.setText(activity.holder.homeTown);
		EventBusHelper.getInstance().post(new AnswerChangedEvent());
	}
}
