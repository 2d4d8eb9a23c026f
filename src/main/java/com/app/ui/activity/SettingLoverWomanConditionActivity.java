/*
 * Lets a user pick one of six service conditions from a radio group and save the choice to the
 * server. Each radio button's resource id maps both ways to a protocol code from 1 to 6 through
 * formatProtocolCode and formatResId, and currentCheckedResId holds the selected button, with 0
 * meaning none. onCreate marks the stored condition, or the first option when none is stored. Taps
 * on the group move the right-side checked drawable, and the confirm button sends the code. The
 * activity is its own response callback: onSuccess writes the code into the cached user's
 * matchmaker config and closes the screen.
 */
package com.app.ui.activity;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.analytics.tracker.AnalyticsTracker;
import com.app.AAHLApplication;
import com.app.LayoutIds;
import com.app.R;
import com.app.chat.ToastUtil;
import com.app.model.MatchmakerCfg;
import com.app.model.request.ModifyServiceConditionRequest;
import com.app.model.response.ModifyServiceConditionResponse;
import com.app.net.RequestApi;
import com.app.ui.AAHLBaseActivity;
import com.base.ui.fragment.ActionBarClickListener;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.http.ResponseCallback;
import com.base.widget.DialogCancelListener;
import com.base.widget.LoadingDialog;

/**
 * description:服务条件设置
 */

public class SettingLoverWomanConditionActivity extends AAHLBaseActivity implements ResponseCallback {
	/**
	 * Protocol codes for the six radio buttons, sent to and read from the server; both mapping
	 * methods use 0 to mean no match.
	 */
	private static final int SETTING_LOVER_WOMAN_CONDITION_RB_1 = 1;
	private static final int SETTING_LOVER_WOMAN_CONDITION_RB_2 = 2;
	private static final int SETTING_LOVER_WOMAN_CONDITION_RB_3 = 3;
	private static final int SETTING_LOVER_WOMAN_CONDITION_RB_4 = 4;
	private static final int SETTING_LOVER_WOMAN_CONDITION_RB_5 = 5;
	private static final int SETTING_LOVER_WOMAN_CONDITION_RB_6 = 6;
	/**
	 * Resource id of the radio button that currently carries the checked drawable; it is 0 until
	 * onCreate sets it, and onSuccess reads it again to store the saved code.
	 */
	int currentCheckedResId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setIsInitViewShowMenu(false);
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.setting_lover_woman_condition_layout);
		ActionBarFragment actionBar = (ActionBarFragment) this.getSupportFragmentManager().findFragmentById(R.id.action_bar_fragment);
		actionBar.setLeftButton(R.drawable.btn_back_selector, new ActionBarClickListener() {
			public void onClick(View v) {
				AnalyticsTracker.onEvent(mContext, "btnBack");
				finish();
			}
		});
		actionBar.setTitle(R.string.setting_lover_modify_service_condition);
		((RadioGroup) findViewById(R.id.setting_lover_woman_condition_rg)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
				// Repeat events for the button already marked are ignored. Otherwise the drawable
				// is stripped from the old button, skipped while no button is recorded (id 0), so
				// only one button shows it.
				if (currentCheckedResId != checkedId) {
					if (currentCheckedResId != 0) {
						((RadioButton) findViewById(currentCheckedResId)).setCompoundDrawables(null, null, null, null);
					}
					setDrawablesRight(checkedId);
					currentCheckedResId = checkedId;
				}
			}
		});

		((Button) findViewById(R.id.setting_lover_woman_confirm)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsTracker.onEvent(mContext, "sureSaveClick");
				// formatProtocolCode returns 0 when the recorded id matches none of the six
				// buttons, so nothing is sent and a prompt to choose is shown instead.
				if (formatProtocolCode(currentCheckedResId) == 0) {
					ToastUtil.showToast(R.string.rednquestions_q5_answer_select);
					return;
				}
				// The activity receives the callbacks below; for example, with rb_4 recorded the
				// request carries code 4.
				RequestApi.getInstance().modifyServiceCondition(new ModifyServiceConditionRequest(formatProtocolCode(currentCheckedResId)), ModifyServiceConditionResponse.class, SettingLoverWomanConditionActivity.this);
			}
		});

		MatchmakerCfg matchmakerCfg = AAHLApplication.getInstance().getCurrentUser().getMatchmakerCfg();
		// A missing config or a stored code of 0 falls back to the first option. Only the drawable
		// and the recorded id are set here; the RadioGroup's own checked state is not changed.
		if (matchmakerCfg == null || matchmakerCfg.getServiceCondition() == 0) {
			setDrawablesRight(formatResId(SETTING_LOVER_WOMAN_CONDITION_RB_1));
			currentCheckedResId = formatResId(SETTING_LOVER_WOMAN_CONDITION_RB_1);
		} else {
			setDrawablesRight(formatResId(matchmakerCfg.getServiceCondition()));
			currentCheckedResId = formatResId(matchmakerCfg.getServiceCondition());
		}

	}

	/**
	 * 给Radio添加右侧图标
	 */
	final void setDrawablesRight(int id) {
		// The icon is given bounds from its minimum size because setCompoundDrawables draws
		// nothing for a drawable whose bounds were never set.
		Drawable checkedDrawable = getResources().getDrawable(R.drawable.radio_button_checked_bg);
		checkedDrawable.setBounds(0, 0, checkedDrawable.getMinimumWidth(), checkedDrawable.getMinimumHeight());
		((RadioButton) findViewById(id)).setCompoundDrawables(null, null, checkedDrawable, null);
	}

	/**
	 * 根据ResId转换对应的协议码
	 */
	final int formatProtocolCode(int id) {
		// Logs an analytics event on every call, including the two calls from the confirm handler
		// and the one from onSuccess, not only on list taps.
		AnalyticsTracker.onEvent(mContext, "listItemClick");
		// Chained comparison: rb_1 to rb_6 map to 1 to 6, and any other id, 0 included, maps to 0.
		return id == R.id.setting_lover_woman_condition_rb_1 ? SETTING_LOVER_WOMAN_CONDITION_RB_1 : id == R.id.setting_lover_woman_condition_rb_2 ? SETTING_LOVER_WOMAN_CONDITION_RB_2 : id == R.id.setting_lover_woman_condition_rb_3 ? SETTING_LOVER_WOMAN_CONDITION_RB_3 : id == R.id.setting_lover_woman_condition_rb_4 ? SETTING_LOVER_WOMAN_CONDITION_RB_4 : id == R.id.setting_lover_woman_condition_rb_5
				? SETTING_LOVER_WOMAN_CONDITION_RB_5 : id == R.id.setting_lover_woman_condition_rb_6 ? SETTING_LOVER_WOMAN_CONDITION_RB_6 : 0;
	}

	/**
	 * 根据协议码转换RadioButton ResId
	 */
	private int formatResId(int code) {
		// Inverse of formatProtocolCode: codes 1 to 6 give rb_1 to rb_6, and any other code gives
		// 0.
		return code == SETTING_LOVER_WOMAN_CONDITION_RB_1 ? R.id.setting_lover_woman_condition_rb_1 : code == SETTING_LOVER_WOMAN_CONDITION_RB_2 ? R.id.setting_lover_woman_condition_rb_2 : code == SETTING_LOVER_WOMAN_CONDITION_RB_3 ? R.id.setting_lover_woman_condition_rb_3 : code == SETTING_LOVER_WOMAN_CONDITION_RB_4 ? R.id.setting_lover_woman_condition_rb_4 : code == SETTING_LOVER_WOMAN_CONDITION_RB_5 ? R.id.setting_lover_woman_condition_rb_5
				: code == SETTING_LOVER_WOMAN_CONDITION_RB_6 ? R.id.setting_lover_woman_condition_rb_6 : 0;
	}

	@Override
	public void onResponeStart(final String apiName) {
		// Only the service-condition request opens the loading dialog, but the cancel listener
		// below is attached to whatever loading dialog the base activity holds.
		if ("/setting/modifyServiceCondition".equals(apiName)) {
			showLoadingDialog("请稍后");
		}
		LoadingDialog dialog = getLoadingDialog();
		if (dialog != null) {
			dialog.setCancelListener(new DialogCancelListener() {
				@Override
				public void onBackCancel(DialogInterface dialog) {
					// Pressing back on the dialog cancels the running request only when it is this
					// API.
					if ("/setting/modifyServiceCondition".equals(apiName)) {
						RequestApi.getInstance().cancelTask(SettingLoverWomanConditionActivity.this, apiName);
					}
				}
			});
		}
	}

	@Override
	public void onLoading(String apiName, long value, long total) {

	}

	@Override
	public void onSuccess(String apiName, Object entry) {
		// The dialog is dismissed first so it closes whatever the response contains.
		dismissLoadingDialog();
		if (entry instanceof ModifyServiceConditionResponse) {
			ModifyServiceConditionResponse response = (ModifyServiceConditionResponse) entry;
			ToastUtil.showToast(response.getMsg());
			// Only a result flag of 1 counts as saved; otherwise the server's message is the only
			// feedback and the screen stays open.
			if (response.getIsSucceed() == 1) {
				MatchmakerCfg matchmakerCfg = AAHLApplication.getInstance().getCurrentUser().getMatchmakerCfg();
				if (matchmakerCfg == null) {
					// A new config is created when the user has none, so the saved code always
					// reaches the cached user.
					matchmakerCfg = new MatchmakerCfg();
				}
				// The code comes from the current selection, for example rb_2 stores 2, so the
				// next time this screen opens it marks the same button.
				matchmakerCfg.setServiceCondition(formatProtocolCode(currentCheckedResId));
				AAHLApplication.getInstance().getCurrentUser().setMatchmakerCfg(matchmakerCfg);
				finish();
			}
		}
	}

	@Override
	public void onFailure(String apiName, Throwable error, int errorNo, String strMsg) {
		dismissLoadingDialog();
		ToastUtil.showToast(strMsg);
	}
}
