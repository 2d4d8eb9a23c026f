package com.app.ui.activity;

import com.app.chat.EventBusHelper;
import com.app.event.AnswerChangedEvent;
import com.app.model.IdNamePair;
import com.app.widget.dialog.CompleteCallback;

/**
 * 现居住地选择完成回调
 * */
class RedNQuestionsResidenceCompleteCallback implements CompleteCallback {
	final RedNQuestionsActivity activity;
	RedNQuestionsResidenceCompleteCallback(RedNQuestionsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onComplete(Object province, Object city, Object area) {
		if (province!=null&&province instanceof IdNamePair) {
			activity.provinceIdPair = (IdNamePair) province;
			
		}
		if (city!=null&&city instanceof IdNamePair) {
			activity.cityIdPair = (IdNamePair) city;
			
		}
		if (area!=null&&area instanceof IdNamePair) {
			activity.areaIdPair = (IdNamePair) area;
		}
		if (activity.provinceIdPair==null||activity.cityIdPair==null) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(activity.provinceIdPair.getName());
		sb.append(activity.cityIdPair.getName());
		sb.append(activity.areaIdPair.getName());
		activity.holder.address = sb.toString();
		activity.question5Answer3Text.setText(activity.holder.address);
		EventBusHelper.getInstance().post(new AnswerChangedEvent());
	}
	
}
