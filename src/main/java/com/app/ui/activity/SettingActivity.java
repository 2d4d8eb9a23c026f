/*
 * Shows the settings list for the current user and sends each row tap to the matching settings
 * screen or web page. init picks the row set from the user's gender, pay status and matchmaker
 * flag, and the adapter's items are matched back to the byte codes in the click listener. The
 * screen is registered on the event bus and for a close broadcast while it lives; both are undone
 * in onDestroy. It also acts as the network callback: a version check is started on create, and
 * its result or a cancel-QQ result can redraw or rebuild the list.
 */
package com.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.app.AAHLApplication;
import com.app.net.RequestApi;
import com.app.event.CloseActivityEvent;
import com.app.chat.ToastUtil;
import com.app.chat.EventBusHelper;
import com.app.event.EnabledHolder;
import com.app.DrawableIds;
import com.app.ViewIds;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.model.AboutCfg;
import com.app.model.User;
import com.app.model.response.CancelQQResponse;
import com.app.model.response.CheckVersionResponse;
import com.app.model.response.GetConfigInfoResponse;
import com.app.ui.AAHLBaseActivity;
import com.app.ui.adapter.SettingAdapter;
import com.app.widget.dialog.CommonDiaLog;
import com.app.widget.dialog.ConfirmCallback;
import com.base.ui.fragment.ActionBarClickListener;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.http.ResponseCallback;
import com.base.util.text.StringUtils;
import com.base.widget.DialogCancelListener;
import com.base.widget.LoadingDialog;
import com.analytics.tracker.AnalyticsTracker;

public class SettingActivity extends AAHLBaseActivity implements ResponseCallback{
	private SettingAdapter adapter;
	private Button changeUserButton;
	private ListView settingListView;
	/**
	 * Row codes; the click listener compares each adapter item with the decimal text of these
	 * bytes, so SETTING_PUSH matches the item "2" and SETTING_SAFETY matches "17".
	 */
	public final static byte SETTING_USER_INFO = 0;
	public final static byte SETTING_PUSH = 2;
	public final static byte SETTING_ABOUT = 3;
	public final static byte SETTING_AVOID_INTERFERENCE = 5;
	public final static byte SETTING_REPLY = 6;
	public final static byte SETTING_LOVER_WOMEN = 7;
	public final static byte SETTING_CUSTOM_CALL = 8;

	public final static byte SETTING_SAFETY = 17;
	public final static byte SETTING_HELP_FEEDBACK = 18;

	/**
	 * Row sets in display order. init chooses one, and the EnabledHolder and cancel-QQ handlers
	 * switch between the two woman sets.
	 */
	private final static byte[] SETTING_WOMAN_ITEM = {SETTING_USER_INFO,SETTING_PUSH,SETTING_AVOID_INTERFERENCE,SETTING_REPLY,SETTING_ABOUT,SETTING_HELP_FEEDBACK};
	private final static byte[] SETTING_WOMAN_ITEM_LOVER = {SETTING_USER_INFO,SETTING_PUSH,SETTING_AVOID_INTERFERENCE,SETTING_REPLY,SETTING_LOVER_WOMEN,SETTING_ABOUT,SETTING_HELP_FEEDBACK};
	private final static byte[] SETTING_MAN_ITEM = {SETTING_USER_INFO,SETTING_PUSH,SETTING_ABOUT,SETTING_HELP_FEEDBACK};
	private final static byte[] SETTING_MAN_ITEM_PAY= {SETTING_USER_INFO,SETTING_PUSH,SETTING_CUSTOM_CALL,SETTING_ABOUT,SETTING_HELP_FEEDBACK};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the flag is already in place while the base activity
		// creates itself.
		setIsInitViewShowMenu(false);
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.setting_layout);
		// Needed for the onEventMainThread handlers below to be called; onDestroy unregisters it.
		EventBusHelper.getInstance().register(this);
		ActionBarFragment fragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(ViewIds.action_bar_fragment);
		fragment.setLeftButton(DrawableIds.btn_back_selector, new ActionBarClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsTracker.trackEvent(mContext, "btnBack");
				onBackPressed();
			}
		});
		fragment.setTitle(StringResourceIds.str_setting);
		
		IntentFilter filter = new IntentFilter("com.aahl.CLOSE_ACTIVITY");
		// closeActivityReceiver is a field initialiser, so it already exists here; onDestroy
		// unregisters it.
		registerReceiver(closeActivityReceiver, filter);
		
		init();
		listener();
		// Runs after init so that adapter is already set when onSuccess calls notifyDataSetChanged
		// on it.
		RequestApi.getInstance().checkVersion(CheckVersionResponse.class, this);
	}

	/**
	 * Builds the list: footer with the change-user button, row adapter, then a divider header. If
	 * there is no current user, no adapter is set and the list shows only header and footer.
	 */
	private void init() {
		settingListView = (ListView) findViewById(ViewIds.setting_listview);
		View footerView = View.inflate(getApplicationContext(), LayoutIds.setting_layout_footerview, null);
		changeUserButton = (Button) footerView.findViewById(ViewIds.setting_change_user_button);
		settingListView.addFooterView(footerView);
		User user = AAHLApplication.getInstance().getCurrentUser();
		if(user != null) {
			// Gender 0 gets the man sets: pay status 1 adds SETTING_CUSTOM_CALL, giving five rows
			// instead of four. Any other gender gets the woman sets, with SETTING_LOVER_WOMEN
			// added when the matchmaker flag is 1.
			if(user.getGender() == 0) {
				if(AAHLApplication.getInstance().getPayStatus() == 1){
					adapter = new SettingAdapter(getApplicationContext(), SETTING_MAN_ITEM_PAY);
					settingListView.setAdapter(adapter);
				}else{
					adapter = new SettingAdapter(getApplicationContext(), SETTING_MAN_ITEM);
					settingListView.setAdapter(adapter);
				}

			} else {
				if(user.getIsMatchmakerUser()==1){
					adapter = new SettingAdapter(getApplicationContext(), SETTING_WOMAN_ITEM_LOVER);
					settingListView.setAdapter(adapter);
				}else{
					adapter = new SettingAdapter(getApplicationContext(), SETTING_WOMAN_ITEM);
					settingListView.setAdapter(adapter);
				}
			}
		}
		// Added after the adapter, but ListView still counts it as position 0, so the first real
		// row is position 1.
		settingListView.addHeaderView(View.inflate(getApplicationContext(), LayoutIds.setting_list_item_divider, null));
	}
	private void listener() {
		settingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// parent.getAdapter() is the ListView's header/footer wrapper, so position already
				// accounts for the divider. Header and footer rows were added without data and
				// yield null here, which the check below skips.
				String data = (String) parent.getAdapter().getItem(position);
				String trackName = "";
				if(data != null) {
					
					if(String.valueOf(SETTING_USER_INFO).equals(data)) {
						trackName = "settingUserInfoClick";
						Intent intent = new Intent(getApplicationContext(), SettingUserInfoActivity.class);
						startActivity(intent);

					} else if(String.valueOf(SETTING_PUSH).equals(data)) {
						trackName = "settingPushClick";
						startActivity(new Intent(getApplicationContext(), PushSettingActivity.class));

					} else if(String.valueOf(SETTING_ABOUT).equals(data)) {
						trackName = "settingAboutClick";
						startActivity(new Intent(getApplicationContext(), AboutActivity.class));

					} else if(String.valueOf(SETTING_AVOID_INTERFERENCE).equals(data)) {
						trackName = "settingAvoidInterferenceClick";
						Intent intent = new Intent(getApplicationContext(), AvoidInterferenceActivity.class);
						startActivity(intent);

					} else if(String.valueOf(SETTING_REPLY).equals(data)) {
						trackName = "settingReplyClick";
						Intent intent = new Intent(getApplicationContext(), SettingReplyActivity.class);
						startActivity(intent);

					} else if(String.valueOf(SETTING_LOVER_WOMEN).equals(data)) {
						trackName = "settingLoverWomenClick";
						Intent intent = new Intent(getApplicationContext(), SettingLoverWomanActivity.class);
						startActivity(intent);

					} else if(String.valueOf(SETTING_CUSTOM_CALL).equals(data)) {
						trackName = "settingCustomCallClick";
						Intent intent = new Intent(getApplicationContext(), CustomCallActivity.class);
						startActivity(intent);
					} else if (String.valueOf(SETTING_SAFETY).equals(data)) {
						// These two branches track their own event and leave trackName empty. A
						// help tap therefore records "helpAnswerClick" and then also
						// "listItemClick" below.
						AnalyticsTracker.trackEvent(mContext, "securityCenterClick");
						GetConfigInfoResponse response = AAHLApplication.getInstance().getConfigInfo();
						// Without cached config info or its about section, the tap opens nothing.
						if(response != null) {
							AboutCfg aboutCfg = response.getAboutCfg();
							if(aboutCfg != null){
								showWebViewActivity(aboutCfg.getSecurityCenter(),"安全中心");
							}
						}
					} else if (String.valueOf(SETTING_HELP_FEEDBACK).equals(data)) {
						AnalyticsTracker.trackEvent(mContext, "helpAnswerClick");
						GetConfigInfoResponse response = AAHLApplication.getInstance().getConfigInfo();
						if(response != null) {
							AboutCfg aboutCfg = response.getAboutCfg();
							if(aboutCfg != null){
								showWebViewActivity(aboutCfg.getHelpAnswer(),"帮助答疑");
							}
						}
					}
					// Rows without their own name, such as safety and help, fall back to the
					// generic event.
					if(StringUtils.isEmpty(trackName)){
						trackName="listItemClick";
					}
					AnalyticsTracker.trackEvent(mContext, trackName);
				}
			}
		});

		changeUserButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Type 5 dialog built from five strings; only OK acts, by tracking and calling
				// restartLogin.
				CommonDiaLog.newInstanceWithArray(5, new String[]{
						getString(StringResourceIds.str_logout_describe),
						getString(StringResourceIds.str_notification_message),
						getString(StringResourceIds.str_notification_desc),
						getString(StringResourceIds.str_ok),
						getString(StringResourceIds.str_cancel)
				}, new ConfirmCallback() {
					@Override
					public void onClickOk() {
						AnalyticsTracker.trackEvent(mContext, "changeUserBtnClick");
						restartLogin();
					}

					@Override
					public void onClickCancal() {

					}
				}).show(getSupportFragmentManager(),"dialog");
			}
		});
	}
	
	/**
	 * Posted by SettingLoverWomanActivity after an unsubscribe. It rebuilds the list from the
	 * woman sets only, whatever the gender: true shows the set with the matchmaker row, false
	 * shows the set without it.
	 */
	public void onEventMainThread(EnabledHolder data) {
		if(data == null) {
			return;
		}
		if(data.enabled) {
			SettingAdapter adapter = new SettingAdapter(getApplicationContext(), SETTING_WOMAN_ITEM_LOVER);
			settingListView.setAdapter(adapter);
		} else {
			SettingAdapter adapter = new SettingAdapter(getApplicationContext(), SETTING_WOMAN_ITEM);
			settingListView.setAdapter(adapter);
		}
	}
	
	/**
	 * Closing from an event goes through onBackPressed, so the cached version response is cleared
	 * as well.
	 */
	public void onEventMainThread(CloseActivityEvent data) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// Drops the cached version result, then finishes directly instead of calling
		// super.onBackPressed.
		AAHLApplication.getInstance().setCheckVersionResponse((CheckVersionResponse) null);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBusHelper.getInstance().unregister(this);
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered; the catch keeps that from failing destroy.
		try {
			unregisterReceiver(closeActivityReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResponeStart(final String apiName) {
		// Only the cancel-QQ call shows a loading dialog here. Other calls reuse whatever dialog
		// the base class already holds.
		if ("/setting/cancelQQ".equals(apiName)) {
			showLoadingDialog("正在取消...");
		}
		final LoadingDialog loadingDialog = getLoadingDialog();
		if(loadingDialog != null) {
			loadingDialog.setCancelListener(new DialogCancelListener() {
				@Override
				public void onBackCancel(DialogInterface dialog) {
					// Backing out of the dialog cancels only a running version check; a cancel-QQ
					// request keeps going.
					if("/setting/checkVersion".equals(apiName)){
						RequestApi.getInstance().cancelTask(SettingActivity.this,apiName);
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
		// A version result is acted on only when isUpdate is 1. It is cached on the application,
		// the new-version flag is raised, and the current adapter is redrawn; any other value
		// leaves everything unchanged.
		if(response instanceof CheckVersionResponse) {
			CheckVersionResponse checkVersionResponse = (CheckVersionResponse) response;
			if(checkVersionResponse != null && checkVersionResponse.getIsUpdate() == 1) {
				AAHLApplication application = AAHLApplication.getInstance();
				application.setCheckVersionResponse(checkVersionResponse);

				if(checkVersionResponse.getIsUpdate() == 1) {
					application.setHasNewVersion(true);
					if(adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
			}
		}else if ("/setting/cancelQQ".equals(apiName) && response instanceof CancelQQResponse) {
			CancelQQResponse cancelQQResponse = (CancelQQResponse) response;
			// On success, the QQ verification flag is cleared and the list is rebuilt from the
			// woman sets, picked by the matchmaker flag. The server message is toasted whether it
			// succeeded or not.
			if (cancelQQResponse.getIsSucceed()==1) {
				User user = AAHLApplication.getInstance().getCurrentUser();
				if (user != null) {
					user.setIsVerifyQQ(0);
					if(user.getIsMatchmakerUser()==1){
						SettingAdapter adapter = new SettingAdapter(getApplicationContext(), SETTING_WOMAN_ITEM_LOVER);
						settingListView.setAdapter(adapter);
					}else{
						SettingAdapter adapter = new SettingAdapter(getApplicationContext(), SETTING_WOMAN_ITEM);
						settingListView.setAdapter(adapter);
					}
				}
			}
			ToastUtil.showToast(cancelQQResponse.getMsg());
		}
	}

	@Override
	public void onFailure(String apiName, Throwable error, int errorNo, String strMsg) {
		// Every failed call closes any loading dialog and shows the server's message.
		dismissLoadingDialog();
		ToastUtil.showToast(strMsg);
	}
	
	@Override
	protected boolean canShowHeadMenu() {
		User user = AAHLApplication.getInstance().getCurrentUser();
		// False only when a user exists and has gender 1; with no user the menu may show.
		return !(user != null && user.getGender() == 1);
	}


	/**
	 * Closes the screen on the close broadcast. The action check repeats the filter set in
	 * onCreate.
	 */
	private final BroadcastReceiver closeActivityReceiver = new BroadcastReceiver() {
		@Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("com.aahl.CLOSE_ACTIVITY".equals(action)) {
                onBackPressed();
            }
		}
	};
}
