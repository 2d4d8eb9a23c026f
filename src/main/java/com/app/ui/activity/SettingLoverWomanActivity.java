/*
 * Manages the matchmaker-service settings: unsubscribing, two buttons that open condition and
 * introduction screens, and a dialog describing the service result. An unsubscribe request is sent
 * straight away only for identity-verified users; others get a dialog that sends them to one of
 * two identity screens. This activity is the request callback: on a successful unsubscribe it
 * clears the user's matchmaker flag, posts EnabledHolder(false) so SettingActivity drops the
 * matchmaker row, and closes.
 */
package com.app.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.app.AAHLApplication;
import com.app.net.RequestApi;
import com.app.chat.ToastUtil;
import com.app.chat.EventBusHelper;
import com.app.event.EnabledHolder;
import com.app.DrawableIds;
import com.app.ViewIds;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.model.MatchmakerCfg;
import com.app.model.User;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.UnsubscribeServiceResponse;
import com.app.ui.AAHLBaseActivity;
import com.app.widget.dialog.CommonDiaLog;
import com.app.widget.dialog.ConfirmCallback;
import com.base.ui.fragment.ActionBarClickListener;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.http.ResponseCallback;
import com.base.widget.DialogCancelListener;
import com.base.widget.LoadingDialog;
import com.analytics.tracker.AnalyticsTracker;

public class SettingLoverWomanActivity extends AAHLBaseActivity implements ResponseCallback{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the flag is already in place while the base activity
		// creates itself.
		setIsInitViewShowMenu(false);
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.setting_lover_woman_layout);
		ActionBarFragment fragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(ViewIds.action_bar_fragment);
		fragment.setLeftButton(DrawableIds.btn_back_selector, new ActionBarClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsTracker.trackEvent(mContext, "btnBack");
				// Finishes directly; unlike SettingActivity, no cached state is cleared on
				// leaving.
				finish();
			}
		});
		fragment.setTitle(StringResourceIds.setting_lover_women);
		
		init();
	}
	
	
	private void init() {
		Button unsubscribeButton = (Button) findViewById(ViewIds.setting_lover_woman_unsubscribe_button);
		unsubscribeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Read at tap time, so the check uses the user's current flags. With no user, the
				// tap does nothing and is not tracked.
				final User user = AAHLApplication.getInstance().getCurrentUser();
				if(user != null) {
					AnalyticsTracker.trackEvent(mContext, "unsubscribeRedNServiceBtnClick");
					// Only an identity flag of exactly 1 sends the request; any other value shows
					// the reminder dialog instead.
					if (user.getIsVerifyIdentity() == 1) {
						RequestApi.getInstance().unsubscribeService(UnsubscribeServiceResponse.class, SettingLoverWomanActivity.this);
					}else{
						CommonDiaLog.newInstanceWithArray(1, new String[]{
								getResources().getString(StringResourceIds.setting_lover_woman_unsubscribe_dialog_title),
								getResources().getString(StringResourceIds.setting_lover_woman_quit_reminder),
								"",
								getResources().getString(StringResourceIds.setting_lover_woman_unsubscribe_dialog_yes),
								getResources().getString(StringResourceIds.setting_lover_woman_unsubscribe_dialog_no)
						}, new ConfirmCallback() {
							@Override
							public void onClickOk() {
								// Goes to IdentityAuthActivity only when mobile and thumbnail URL
								// are both non-empty and infoLevel is at least 80. For example,
								// infoLevel 79 with both filled in goes to
								// IdtentityAuthBeforeActivity.
								if (user != null && user.getMobile()!= null && !user.getMobile().equals("")
										&& user.getImage()!= null && user.getImage().getThumbnailUrl()!= null && !"".equals(user.getImage().getThumbnailUrl())
										&& user.getInfoLevel()>=80) {
									Intent intent = new Intent(getApplicationContext(), IdentityAuthActivity.class);
									startActivity(intent);
								} else {
									Intent intent = new Intent(getApplicationContext(), IdtentityAuthBeforeActivity.class);
									startActivity(intent);
								}
							}

							@Override
							public void onClickCancal() {

							}

						}).show(getSupportFragmentManager(),"dialog");
					}
				}
			}
		});
		
		Button item1 = (Button) findViewById(ViewIds.setting_lover_woman_item_1);
		item1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AnalyticsTracker.trackEvent(mContext, "modificationRedNServiceConditionBtnClick");
				Intent intent = new Intent(getApplicationContext(), SettingLoverWomanConditionActivity.class);
				startActivity(intent);
			}
		});
		
		Button item2 = (Button) findViewById(ViewIds.setting_lover_woman_item_2);
		item2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AnalyticsTracker.trackEvent(mContext, "modificationRedNSelfHelpBtnClick");
				Intent intent = new Intent(getApplicationContext(), SettingLoverWomanIntroductionActivity.class);
				startActivity(intent);
			}
		});
		
		Button item3 = (Button) findViewById(ViewIds.setting_lover_woman_item_3);
		item3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The dialog text comes from the cached matchmaker config and falls back to the
				// string resource when that text is null or empty.
				GetConfigInfoResponse configInfoResponse = AAHLApplication.getInstance().getConfigInfo();
				String content = "";
				MatchmakerCfg matchmakerCfg = configInfoResponse.getMatchmakerCfg();
				if(matchmakerCfg != null && matchmakerCfg.getServiceResult() != null && !"".equals(matchmakerCfg.getServiceResult())) {
					content = matchmakerCfg.getServiceResult();
				} else {
					content = getResources().getString(StringResourceIds.setting_lover_woman_modify_look_hongniang_service);
				}
				// Type 3 dialog with a title and body only; both callbacks do nothing.
				CommonDiaLog.newInstanceWithArray(3, new String[]{
						getResources().getString(StringResourceIds.setting_lover_woman_item_3),
						content
				}, new ConfirmCallback() {
					@Override
					public void onClickOk() {

					}

					@Override
					public void onClickCancal() {

					}

				}).show(getSupportFragmentManager(),"");
			}
		});
	}
	
	@Override
	public void onResponeStart(final String apiName) {
		// Only the unsubscribe call shows a loading dialog, and backing out of it cancels that
		// request through RequestApi.
		if("/setting/unsubscribeService".equals(apiName)) {
			showLoadingDialog("请稍后");
		}
		final LoadingDialog loadingDialog = getLoadingDialog();
		if(loadingDialog != null) {
			loadingDialog.setCancelListener(new DialogCancelListener() {
				@Override
				public void onBackCancel(final DialogInterface dialog) {
					if("/setting/unsubscribeService".equals(apiName)) {
						RequestApi.getInstance().cancelTask(SettingLoverWomanActivity.this, apiName);
					}
				}
			});
		}
	}

	@Override
	public void onLoading(String apiName, long total, long count) {
	}

	@Override
	public void onSuccess(String apiName, Object response) {
		dismissLoadingDialog();
		// The server message is toasted on any unsubscribe result. Only isSucceed 1 changes state,
		// and the screen stays open otherwise.
		if(response instanceof UnsubscribeServiceResponse) {
			UnsubscribeServiceResponse model =(UnsubscribeServiceResponse) response;
			ToastUtil.showToast(model.getMsg());
			if(model.getIsSucceed() == 1) {
				User user = AAHLApplication.getInstance().getCurrentUser();
				if(user != null) {
					user.setIsMatchmakerUser(0);
				}
				// SettingActivity receives this on the main thread and rebuilds its list from the
				// woman set without SETTING_LOVER_WOMEN.
				EventBusHelper.getInstance().post(new EnabledHolder(false));
				finish();
			}
		}
	}

	@Override
	public void onFailure(String apiName, Throwable error, int stateCode, String strMsg) {
		// Every failed call closes any loading dialog and shows the server's message.
		dismissLoadingDialog();
		ToastUtil.showToast(strMsg);
	}

	@Override
	protected boolean canShowHeadMenu() {
		User user = AAHLApplication.getInstance().getCurrentUser();
		// Same rule as SettingActivity: the menu is hidden only for an existing user with gender
		// 1.
		return !(user != null && user.getGender() == 1);
	}	
}
