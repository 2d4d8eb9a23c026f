/*
 * Opens a picker of the questions under the currently chosen QA type, and saves the picked one
 * with a setQaV2 request. It reads state left on the activity by the type picker, namely
 * currTypePosition and the text of qATypeSelectTextView, so a type must be chosen first. It
 * rebuilds activity.answerArr on every click and clears mQaCfg's voice URL before saving.
 */
package com.app.ui.activity;

import android.view.View;

import com.app.StringResourceIds;
import com.app.chat.ToastUtil;
import com.app.model.request.SetQAV2Request;
import com.app.model.response.GetQaTemplateV2Response;
import com.app.model.response.SetQAV2Response;
import com.app.net.RequestApi;
import com.app.widget.dialog.CommonDiaLog;
import com.app.widget.dialog.ItemSelectListener;
import com.base.util.text.StringUtils;

import java.util.List;

class AvoidInterference2QaContentClickListener implements View.OnClickListener {
	final AvoidInterferenceActivity2 activity;

	AvoidInterference2QaContentClickListener(AvoidInterferenceActivity2 avoidInterferenceActivity) {
		activity = avoidInterferenceActivity;
	}

	@Override
	public void onClick(View view) {
		// Without loaded templates there is nothing to list, so a toast is shown instead of a
		// dialog.
		if (activity.getQaTemplateV2Response==null ||
				activity.getQaTemplateV2Response.getListTemplate()==null
				|| activity.getQaTemplateV2Response.getListTemplate().size() ==0){
			ToastUtil.showToast("没有找到问题内容数据");
			return;
		}
		if (activity.qATypeSelectTextView !=null){
			String qaType = activity.qATypeSelectTextView.getText().toString();
			// An empty type label, or one equal to the select placeholder, means no type has been
			// picked, so no dialog opens.
			if (StringUtils.isEmpty(qaType) ||
					qaType.equals(activity.getResources().getString(StringResourceIds.rednquestions_q5_answer_select))){
				return;
			}
			if (activity.getQaTemplateV2Response!=null){
				List<GetQaTemplateV2Response.ListTemplateEntity> listTemplateEntities = activity.getQaTemplateV2Response.getListTemplate();
				// Reset to an empty array first. An out-of-range currTypePosition, or a template
				// with no questions, then gives the dialog an empty list rather than the previous
				// type's questions.
				activity.answerArr = new String[0];
				if (listTemplateEntities !=null && listTemplateEntities.size()>activity.currTypePosition) {
					GetQaTemplateV2Response.ListTemplateEntity listTemplateEntity = listTemplateEntities.get(activity.currTypePosition);
					if (listTemplateEntity != null){
						List<GetQaTemplateV2Response.ListTemplateEntity.QuestionsEntity> qs = listTemplateEntity.getQuestions();
						if (qs!=null && qs.size()>0){
							// Example: a template with three questions gives answerArr a length of
							// 3, holding their texts in order. A dialog position therefore maps
							// straight back to getQuestions() by the same index.
							activity.answerArr =  new String[qs.size()];
							for (int i = 0;i<qs.size();i++){
								String question = qs.get(i).getQuestion();
								activity.answerArr[i] = question;
							}
						}
					}
				}
				CommonDiaLog comdialog = CommonDiaLog.newInstanceWithArrayAndCallback(14, activity.answerArr, new ItemSelectListener() {
					@Override
					public void onItemClickListener(int position, String question) {
						activity.qAContentSelectTextView.setText(question);
						String temp = activity.qAContentSelectTextView.getText().toString();
						// Nothing is saved when the chosen text is empty, equals
						// beforeQAContentSelect, or is the please-select placeholder.
						if (StringUtils.isEmpty(temp) ||
								temp.equals(activity.beforeQAContentSelect)||
								temp.equals(activity.getResources().getString(StringResourceIds
										.setting_lover_woman_modify_please_select))){
							return;
						}
						if (activity.getQaTemplateV2Response!=null){
							int type = activity.getQaTemplateV2Response.getListTemplate().get(activity.currTypePosition).getQuestionType();
							int questionId = activity.getQaTemplateV2Response.getListTemplate().get(activity.currTypePosition).getQuestions().get(position).getQuestionId();
							// The voice URL is cleared before sending, so the voice button has
							// nothing to play for the newly chosen question. An id of -1 for
							// either the type or the question blocks the request.
							activity.mQaCfg.setVoiceUrl("");
							if (type!= -1 && questionId!=-1){
								SetQAV2Request setQAV2Request = new SetQAV2Request(type,questionId);
								RequestApi.getInstance().setQaV2(setQAV2Request, SetQAV2Response.class, activity);
							}
						}
					}
				});
				comdialog.show(activity.getSupportFragmentManager(), "dialog");
				// Any playing voice and its animation are stopped once the picker is shown.
				activity.stopVoiceAndAnim();
			}
		}
	}

}
