/*
 * Opens a picker of QA type names from the loaded templates and stores the choice on the activity,
 * where the question-content and voice listeners read it. Choosing a different type resets the
 * content label to the please-select placeholder and clears the voice URL. The content and voice
 * listeners then treat no question as chosen.
 */
package com.app.ui.activity;

import android.view.View;

import com.app.StringResourceIds;
import com.app.chat.ToastUtil;
import com.app.model.response.GetQaTemplateV2Response;
import com.app.widget.dialog.CommonDiaLog;
import com.app.widget.dialog.ItemSelectListener;

class AvoidInterference2QaTypeClickListener implements View.OnClickListener {
	final AvoidInterferenceActivity2 activity;

	AvoidInterference2QaTypeClickListener(AvoidInterferenceActivity2 avoidInterferenceActivity) {
		activity = avoidInterferenceActivity;
	}

	@Override
	public void onClick(View view) {
		if (activity.getQaTemplateV2Response ==null ||
				activity.getQaTemplateV2Response.getListTemplate() ==null ||
				activity.getQaTemplateV2Response.getListTemplate().size()==0){
			ToastUtil.showToast("没有找到问题类型数据");
			return;
		}
		int qaType = activity.getQaTemplateV2Response.getListTemplate().size();
		// questionArr is cached on the activity and rebuilt only when it is null or the template
		// list has more entries than it holds. For example, 4 cached names and 5 templates
		// rebuilds it, while 5 cached names and 3 templates reuses the cached array.
		if (activity.questionArr == null || qaType>activity.questionArr.length){
			activity.questionArr = new String[qaType];
			for (int index = 0;index<qaType;index++){
				GetQaTemplateV2Response.ListTemplateEntity templateEntity = activity.getQaTemplateV2Response.getListTemplate().get(index);
				String templateEntityStr = templateEntity.getQuestionTypeName();
				activity.questionArr[index] = templateEntityStr;
			}
		}
		CommonDiaLog comdialog = CommonDiaLog.newInstanceWithArrayAndCallback(13, activity.questionArr, new ItemSelectListener() {
			@Override
			public void onItemClickListener(int position, String typeName) {
				// The position is stored even when the same type is picked again. The content
				// label and voice URL are reset only when the name differs from the current label.
				activity.currTypePosition = position;
				if (!typeName.equals(activity.qATypeSelectTextView.getText().toString()) ){
					activity.qATypeSelectTextView.setText(typeName);
					activity.qAContentSelectTextView.setText(activity.getResources().getString(StringResourceIds.setting_lover_woman_modify_please_select));
					activity.mQaCfg.setVoiceUrl("");
				}
			}
		});
		comdialog.show(activity.getSupportFragmentManager(), "dialog");
		activity.stopVoiceAndAnim();
	}

}
