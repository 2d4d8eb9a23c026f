/*
 * Toggles playback of the voice answer for the chosen question. A click starts playback and the
 * drawable animation when nothing is playing, and otherwise stops both through stopVoiceAndAnim.
 */
package com.app.ui.activity;

import android.view.View;

import com.app.StringResourceIds;
import com.app.chat.ToastUtil;
import com.base.util.text.StringUtils;

class AvoidInterference2QaVoiceClickListener implements View.OnClickListener {
	final AvoidInterferenceActivity2 activity;

	AvoidInterference2QaVoiceClickListener(AvoidInterferenceActivity2 avoidInterferenceActivity) {
		activity = avoidInterferenceActivity;
	}
	@Override
	public void onClick(View view) {
		if (activity.getQaTemplateV2Response==null ||
				activity.getQaTemplateV2Response.getListTemplate()==null 
				|| activity.getQaTemplateV2Response.getListTemplate().size() ==0){
			ToastUtil.showToast("没有找到问题内容数据");
			return;
		}
		// Acts only when a question is chosen, meaning the content label differs from the
		// please-select placeholder. mQaCfg must also be non-null with a non-empty voice URL, and
		// disturbQAVoiceHintLayout must exist.
		if (activity.qAContentSelectTextView !=null&&
				!activity.getResources().getString(StringResourceIds.setting_lover_woman_modify_please_select)
				.equals(activity.qAContentSelectTextView.getText().toString())) {
			if (activity.mQaCfg!=null){
				String voiceUrl = activity.mQaCfg.getVoiceUrl();
				if (activity.disturbQAVoiceHintLayout != null && !StringUtils.isEmpty(voiceUrl)) {
					if (!activity.isPlaying()) {
						activity.play(voiceUrl);
						if (activity.voiceAnim != null && activity.voiceDrawable != null) {
							// An animation that is already running is not restarted. The drawable
							// is set on voiceAnim before start so the running frames show on that
							// view.
							if (!activity.voiceDrawable.isRunning()){
								activity.voiceAnim.setCompoundDrawablesWithIntrinsicBounds(activity.voiceDrawable, null, null, null);
								activity.voiceDrawable.start();
							}
						}
					} else {
						activity.stopVoiceAndAnim();
					}
				}
			}
			
		}
	}
	
}
