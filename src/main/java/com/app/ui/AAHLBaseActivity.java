/*
 * Keeps app-wide session state alive across process restarts, shows notification and update
 * dialogs, listens for error broadcasts and manages one shared head-menu view. onCreate restores
 * the AAHLApplication fields that onSaveInstanceState stored under matching keys, then flags the
 * receiver for registration; onStart registers it and, outside the welcome, login, register and
 * verification screens, runs a once-a-day background login. Version checks park their response on
 * the application so showUpdateVersionInfo can present it later, and restartLogin and
 * clearCurrentMember wipe that shared state. A single HeadMenuView is created lazily and moved
 * between containers; onResume and bus events refresh it only where canShowHeadMenu is overridden
 * to return true.
 */
package com.app.ui;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.app.AAHLApplication;
import com.app.DimenRes;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.chat.EventBusHelper;
import com.app.chat.ToastUtil;
import com.base.util.AppUtils;
import com.app.prefs.AppPreferences;
import com.app.db.MessageCache;
import com.app.event.EventHeadMenuClose;
import com.app.event.EventLogout;
import com.app.event.EventShowHeadMenu;
import com.app.event.IndexHolder;
import com.app.model.PlatformInfo;
import com.app.model.User;
import com.app.model.db.DBHeadMenu;
import com.app.model.response.CheckVersionResponse;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetRegisterQAResponse;
import com.app.model.response.GetYuanfenResponse;
import com.app.model.response.LoginResponse;
import com.app.net.RequestApi;
import com.app.profile.DictionaryCache;
import com.app.service.DownloadService;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.LoginActivity;
import com.app.ui.activity.PhoneVerificationActivity;
import com.app.ui.activity.RegisterActivity;
import com.app.ui.activity.WebViewActivity;
import com.app.ui.activity.WelcomeActivity;
import com.app.ui.activity.WelcomeVideoActivity;
import com.app.widget.HeadMenuView;
import com.app.widget.MenuAnimation;
import com.app.widget.dialog.CommonDiaLog;
import com.app.widget.dialog.ConfirmCallback;
import com.app.widget.dialog.DownloadDialog;
import com.base.model.NotificationInfo;
import com.base.ui.BaseActivity;
import com.base.util.Logger;
import com.base.util.date.DateUtils;
import com.base.util.http.ResponseCallback;
import com.base.util.text.StringUtils;
import com.base.widget.NotificationDialog;
import com.base.widget.NotificationListener;
import com.analytics.tracker.AnalyticsTracker;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class AAHLBaseActivity extends BaseActivity {

	/**
	 * When false, onResume skips the head-menu refresh even if canShowHeadMenu returns true.
	 */
	private boolean isInitViewShowMenu = true;

	public boolean isInitViewShowMenu() {
		return isInitViewShowMenu;
	}

	public void setIsInitViewShowMenu(boolean isInitViewShowMenu) {
		this.isInitViewShowMenu = isInitViewShowMenu;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restoring right after super.onCreate repopulates the application singleton before any
		// subclass onCreate code reads the current user or config.
		restoreAppState(savedInstanceState);
		// This only creates the receiver and flags it; the actual registration happens in onStart.
		registerHttpErrorReceiver();
	}

	@Override
	public void onResume() {
		super.onResume();
		// canShowHeadMenu returns false by default, so only subclasses that override it refresh
		// here.
		if (canShowHeadMenu() && isInitViewShowMenu()) {
			refreshHeadMenu();
		}
	}

	@Override
	public String getActivityName() {
		return this.getClass().getSimpleName();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Every value comes from the AAHLApplication singleton, not from this activity, so the
		// bundle backs up process-wide state in case the process is killed; restoreAppState reads
		// the same keys back.
		if (outState != null) {
			AAHLApplication app = AAHLApplication.getInstance();
			outState.putSerializable("platformInfo", app.getPlatform());
			outState.putSerializable("currentMember", app.getCurrentUser());
			outState.putSerializable("configInfo", app.getConfigInfo());
			outState.putSerializable("apiGetYuanfen", app.getYuanfenResponse());
			outState.putSerializable("listRecmMember", app.getListRecmMember());
			outState.putLong("lastRefreshHeadMenu",
					app.getLastRefreshHeadMenu());
			outState.putSerializable("listMemberBase",
					app.getSayHiUsers());
			outState.putInt("lastSayHelloDialogUserIndex",
					app.getSayHelloUserIndex());
			outState.putIntArray("defaultQuestionArray",
					app.getQuestionOrder());
			outState.putInt("showSayHelloUserCount",
					app.getViewedMemberCount());
			outState.putSerializable("checkVersionResponse",
					app.getCheckVersionResponse());
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	private void restoreAppState(Bundle savedInstanceState) {
		// A null bundle means a fresh start, so the live singleton is left as it is.
		if (savedInstanceState != null) {
			AAHLApplication app = AAHLApplication.getInstance();
			// After process death the static instance may be unset; the application context
			// re-seeds it before the setters below run.
			if (app == null) {
				app = (AAHLApplication) getApplicationContext();
				AAHLApplication.setInstance(app);
			}
			Serializable platformInfo = savedInstanceState
					.getSerializable("platformInfo");
			// Each instanceof check skips a key that is absent (getSerializable gives null) or
			// holds another type, leaving the current field untouched.
			if (platformInfo instanceof PlatformInfo) {
				app.setPlatform((PlatformInfo) platformInfo);
			}
			Serializable currentMember = savedInstanceState
					.getSerializable("currentMember");
			if (currentMember instanceof User) {
				app.setCurrentUser((User) currentMember);
			}
			Serializable configInfo = savedInstanceState
					.getSerializable("configInfo");
			if (configInfo instanceof GetConfigInfoResponse) {
				app.setConfigInfo((GetConfigInfoResponse) configInfo);
			}
			Serializable apiGetYuanfen = savedInstanceState
					.getSerializable("apiGetYuanfen");
			if (apiGetYuanfen instanceof GetYuanfenResponse) {
				app.setYuanfenResponse((GetYuanfenResponse) apiGetYuanfen);
			}
			Serializable listRecmMember = savedInstanceState
					.getSerializable("listRecmMember");
			if (listRecmMember instanceof ArrayList) {
				app.setListRecmMember((ArrayList) listRecmMember);
			}
			long lastRefresh = savedInstanceState
					.getLong("lastRefreshHeadMenu");
			// getLong yields 0 for a missing key, so only a positive timestamp overwrites the
			// stored one.
			if (lastRefresh > 0) {
				app.setLastRefreshHeadMenu(lastRefresh);
			}
			Serializable listMemberBase = savedInstanceState
					.getSerializable("listMemberBase");
			if (listMemberBase instanceof ArrayList) {
				app.setSayHiUsers((ArrayList) listMemberBase);
			}
			Serializable checkVersionResponse = savedInstanceState
					.getSerializable("checkVersionResponse");
			if (checkVersionResponse instanceof CheckVersionResponse) {
				app.setCheckVersionResponse((CheckVersionResponse) checkVersionResponse);
			}
			// These three are written unconditionally: a missing key gives 0 for the ints and null
			// for the array, unlike the guarded fields above.
			app.setSayHelloUserIndex(savedInstanceState
					.getInt("lastSayHelloDialogUserIndex"));
			app.setViewedMemberCount(savedInstanceState
					.getInt("showSayHelloUserCount"));
			app.setQuestionOrder(savedInstanceState.getIntArray("defaultQuestionArray"));
		}
	}

	@Override
	public void showMessageDialog(String message) {
		// One close button; the two-argument overload supplies a listener that just dismisses on
		// click.
		NotificationInfo info = new NotificationInfo();
		info.setTitle(message);
		ArrayList<String> buttons = new ArrayList<String>();
		buttons.add("关闭");
		info.setButtons(buttons);
		showNotificationDialog(info);
	}

	@Override
	public void showNotificationDialog(NotificationInfo info) {
		showNotificationDialog(info, null);
	}

	/**
	 * Action tag that marks a notification as an app-update notice.
	 */
	private static final String NOTIF_ACTION_NAME_UPDATEAPP = "updateApp";
	/**
	 * Static, so the last update dialog is remembered across activity instances and a newer update
	 * notice can close it first.
	 */
	private static NotificationDialog updateVersionDialog = null;

	@Override
	public void showNotificationDialog(final NotificationInfo info,
			NotificationListener listener) {
		// A null info shows nothing.
		if (info == null) {
			return;
		}
		// Only a new update notice closes the remembered update dialog; other dialogs leave it
		// open. Dismiss errors are printed and ignored.
		if (updateVersionDialog != null
				&& NOTIF_ACTION_NAME_UPDATEAPP.equals(info.getAction())) {
			try {
				updateVersionDialog.dismissDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack((String) null);
		final NotificationDialog notiDialog = NotificationDialog
				.newInstance(info);
		// Style 1 comes from the version response type, the forced-update case: back presses and
		// outside taps cannot close the dialog.
		if (info.getStyle() == 1) {
			notiDialog.setCancelable(false);
		}
		// Without a listener any button simply dismisses the dialog.
		if (listener == null) {
			notiDialog.setButtons(info.getButtons(),
					new NotificationListener() {
						public void OnClick(NotificationDialog dialog,
								NotificationInfo info, View view,
								int buttonIndex) {
							dialog.dismiss();
						}

						@Override
						public void onCancel(NotificationDialog dialog) {
						}
					});
		} else {
			notiDialog.setButtons(info.getButtons(), listener);
		}
		if (NOTIF_ACTION_NAME_UPDATEAPP.equals(info.getAction())) {
			updateVersionDialog = notiDialog;
		}

		// Every dialog in this class is shown under the same "dialog" tag.
		notiDialog.show(getSupportFragmentManager(), "dialog");
	}

	/**
	 * 检查版本更新
	 */
	public void isCheckVersion() {

		// Progress and failure are ignored; only a success for the checkVersion path with a
		// CheckVersionResponse is used.
		RequestApi.getInstance().checkVersion(CheckVersionResponse.class,
				new ResponseCallback() {
					@Override
					public void onSuccess(String url, Object obj) {
						if ("/setting/checkVersion".equals(url)
								&& obj instanceof CheckVersionResponse) {
							CheckVersionResponse apiCheckVersion = (CheckVersionResponse) obj;
							if (Logger.debugEnabled)
								Logger.error(AAHLBaseActivity.this
										+ " apiCheckVersion ===> "
										+ (apiCheckVersion != null ? apiCheckVersion
												.getIsUpdate() : "null"));
							AAHLApplication app = AAHLApplication.getInstance();
							app.setCheckVersionResponse(apiCheckVersion);
							// The response stays stored on the application either way, so when
							// this is not HomeActivity, HomeActivity can still show it later
							// through showUpdateVersionInfo.
							if (AAHLBaseActivity.this instanceof HomeActivity) {
								showUpdateVersionInfo();
							}
						}
					}

					@Override
					public void onLoading(String url, long total, long current) {
					}

					@Override
					public void onFailure(String url, Throwable error,
							int errorNo, String errorMsg) {
					}

					@Override
					public void onResponeStart(String url) {
					}
				});
	}

	/**
	 * 显示版本更新信息
	 */
	public void showUpdateVersionInfo() {
		final AAHLApplication app = AAHLApplication.getInstance();
		CheckVersionResponse apiCheckVersion = app.getCheckVersionResponse();
		// Only isUpdate == 1 shows anything; a null response or another value leaves the stored
		// response in place.
		if (apiCheckVersion != null && apiCheckVersion.getIsUpdate() == 1) {
			if (Logger.debugEnabled)
				Logger.error("showUpdateVersionInfo "
						+ apiCheckVersion.getIsUpdate());
			NotificationInfo info = new NotificationInfo();
			info.setFooter("发现新版本");
			info.setAction(NOTIF_ACTION_NAME_UPDATEAPP);
			info.setTitle(apiCheckVersion.getUpdateInfo());
			int style = apiCheckVersion.getType();
			info.setStyle(style);
			ArrayList<String> buttons = new ArrayList<String>();
			// Button order sets the click index below: style 1 has one button, "升级" at index 0;
			// any other style has "暂不" at 0 and "升级" at 1.
			if (style == 1) {
				buttons.add("升级");
			} else {
				buttons.add("暂不");
				buttons.add("升级");
			}
			info.setButtons(buttons);
			ArrayList<String> items = new ArrayList<String>();
			// Index 0 must hold the download URL, because the click handler reads it from there.
			items.add(apiCheckVersion.getUrl());// item index ==> 0
			items.add(apiCheckVersion.getReleaseDate());
			items.add(apiCheckVersion.getNewVersionCode());
			info.setItems(items);
			showNotificationDialog(info, new NotificationListener() {
				public void OnClick(NotificationDialog dialog,
						NotificationInfo info, View view, int buttonPosition) {
					// The do/while(false) lets a null info break straight to the cleanup after the
					// loop.
					do {
						if (info == null)
							break;
						int style = info.getStyle();
						ArrayList<String> items = info.getItems();
						if (items != null && items.size() > 0) {
							String url = items.get(0);
							if (Logger.debugEnabled)
								Logger.error("buttonPosition ==== "
										+ buttonPosition);
							// Example: style 1 and index 0 downloads; style 0 and index 0 ("暂不")
							// does nothing; index 1 downloads with whatever style the notice had.
							switch (buttonPosition) {
							case 0:
								if (style == 1) {
									showDownloadDialog(style, url);
								}
								break;
							case 1:// "升级"
								showDownloadDialog(style, url);
								break;
							}
						}
					} while (false);
					// Clearing the stored response after any click or cancel keeps the same notice
					// from appearing again.
					app.setCheckVersionResponse(null);
					dialog.dismiss();
				}

				@Override
				public void onCancel(NotificationDialog dialog) {
					app.setCheckVersionResponse(null);
				}
			});
		}
	}

	/**
	 * 版本升级下载
	 * 
	 * @param type
	 *            0 Service 下载； 1强制升级,下载DownloadDialog
	 */
	public void showDownloadDialog(int type, String url) {
		// An empty URL does nothing.
		if (!StringUtils.isEmpty(url)) {
			// Type 0 downloads through DownloadService with the trimmed URL; any other type opens
			// a DownloadDialog with the URL as given, and only type 1 makes it non-cancelable.
			if (type == 0) {// 非强制升级,Servie下载
				Intent serviceIntent = new Intent(AAHLBaseActivity.this,
						DownloadService.class);
				serviceIntent.putExtra("url", url.trim());
				startService(serviceIntent);
			} else {
				FragmentTransaction ft = getSupportFragmentManager()
						.beginTransaction();
				Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
				if (prev != null) {
					ft.remove(prev);
				}
				ft.addToBackStack((String) null);
				DownloadDialog dialog = DownloadDialog.newInstance(type, url);
				if (type == 1) {
					dialog.setCancelable(false);
				}
				dialog.show(getSupportFragmentManager(), "dialog");
			}
		}
	}

	public boolean isCheckCurrentMember() {
		User member = AAHLApplication.getInstance().getCurrentUser();
		// True only when a user exists and its id is neither empty nor "0"; isCheckFirstLogin
		// applies the same "0" test to background-login ids.
		return (member != null && !"0".equals(member.getId()) && !StringUtils.isEmpty(member.getId())) ? true : false;
	}

	public void clearCurrentMember() {
		// Resets every field that onSaveInstanceState backs up, plus token, counters, caches and
		// the online flag; note the say-hello index goes to -1 while the counts go to 0.
		AAHLApplication app = AAHLApplication.getInstance();
		app.setCurrentUser(null);
		app.reset();
		app.setCheckVersionResponse(null);
		app.setConfigInfo(null);
		app.setLastRefreshHeadMenu(0);
		app.setSayHiUsers(null);
		app.setSayHelloUserIndex(-1);
		app.setQuestionOrder(null);
		app.setViewedMemberCount(0);
		app.setLoginToken("");
		app.setNewMsgCount(0);
		app.setNewReplyCount(0);
		DictionaryCache.reset();
		MessageCache.release();
		app.setRegisterQA(null);
		app.setOnline(false);
		app.setCount(0);
		app.setListRecmMember(null);
		app.setAvatarUrl(null);
		app.setTotalCount(0);
	}
	

	/**
	 * 显示WebView Activity
	 */
	public void showWebViewActivity(String url, String title) {
		showWebViewActivity(url, null, title);
	}
	
	/**
	 * 显示WebView Activity
	 */
	public void showWebViewActivity(String url, String from, String title) {
		// An empty URL starts nothing; in debug builds a toast reports it.
		if (!StringUtils.isEmpty(url)) {
			Intent intent = new Intent(mContext, WebViewActivity.class);
			intent.putExtra("url", url);
			// from is added only when non-empty, so otherwise the web view gets no such extra at
			// all.
			if (!StringUtils.isEmpty(from)) {
				intent.putExtra("from", from);
			}
			intent.putExtra("title", title);
			startActivity(intent);
		} else {
			if (Logger.debugEnabled) {
				ToastUtil.showToast("传入的url为空！！！");
			}
		}
	}

	/**
	 * 选择并裁剪头像后上传, 上传结果通过 callback 通知
	 */
	public void showInsertCropHeadImageDialog(AvatarTycallback callback) {
		// Wraps the caller's callback in ImageUploadListener before handing it to the picker
		// overload.
		showInsertCropHeadImageDialog(new ImageUploadListener(this, callback));
	}

	/**
	 * 确认对话框点确定: 上传头像
	 */
	void onConfirmDialogOk() {
		uploadImage();
	}

	private void uploadImage() {
		// Opens the avatar picker with a callback whose confirm, cancel and uploadSuccess do
		// nothing.
		showInsertCropHeadImageDialog(new AvatarTycallback() {
			@Override
			public void confirm(boolean isTake) {
			}

			@Override
			public void cancel() {

			}

			@Override
			public void uploadSuccess(String url) {

			}
		});
	}

	@Override
	public void onStop() {
		super.onStop();
		// The receiver stays registered while this activity is still on top; otherwise it is
		// unregistered and the flag set so the next onStart registers it again. Exceptions, such
		// as unregistering a receiver that is not registered, are swallowed.
		try {
			// stop listening unless this activity is still on top
			if (mHttpErrorReceiver != null && !isTopActivity()) {
				unregisterReceiver(mHttpErrorReceiver);
				isRegisterReceiver = true;
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mHttpErrorReceiver != null) {
			try {
				// The flag is cleared so no later onStart re-registers; the reference is nulled
				// only if unregisterReceiver does not throw.
				isRegisterReceiver = false;
				unregisterReceiver(mHttpErrorReceiver);
				mHttpErrorReceiver = null;
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onStart() {
		try {
			// isRegisterReceiver means "needs registering": set by registerHttpErrorReceiver and
			// onStop, cleared here once registered, so a repeated onStart while still registered
			// does nothing.
			if (mHttpErrorReceiver != null && isRegisterReceiver) {
				IntentFilter intentFilter = new IntentFilter();
				intentFilter.addAction("com.base.SHOW_SAYHELLO_ERROR");
				intentFilter.addAction("com.base.RESET_LOGIN");
				intentFilter.addAction("com.base.AUTH_FAILED");
				// From API 33 the flag-taking overload is used with RECEIVER_NOT_EXPORTED, so only
				// broadcasts from this app reach the receiver.
				if (Build.VERSION.SDK_INT >= 33) {
					registerReceiver(mHttpErrorReceiver, intentFilter,
							Context.RECEIVER_NOT_EXPORTED);
				} else {
					registerReceiver(mHttpErrorReceiver, intentFilter);
				}
				isRegisterReceiver = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStart();
		try {
			// The background login check runs on each start of every other screen; its exceptions
			// are printed and ignored.
			if (!(this instanceof WelcomeActivity)
					&& !(this instanceof LoginActivity)
					&& !(this instanceof RegisterActivity)
					&& !(this instanceof WelcomeVideoActivity)
					&& !(this instanceof PhoneVerificationActivity)) {
				isCheckFirstLogin();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean isTopActivity() {
		try {
			// getRunningTasks(1) returns at most the front task, and on recent Android versions
			// only the caller's own tasks. Any exception, such as an empty list, yields false, so
			// onStop then unregisters.
			ActivityManager activityManager = (ActivityManager) getApplicationContext()
					.getSystemService(Context.ACTIVITY_SERVICE);
			ComponentName topActivity = activityManager.getRunningTasks(1)
					.get(0).topActivity;
			if (Logger.debugEnabled) {
				Logger.error("isBackground:" + topActivity.getClassName()+ "，this " + getComponentName().getClassName());
			}
			// Compared by class name, so another instance of the same activity class on top also
			// counts as this one being on top.
			if (topActivity.getClassName().equals(getComponentName().getClassName())) {
				if (Logger.debugEnabled) {
					Logger.verbose("当前在最顶层显示的Activity不需要取消监听");
				}
				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Created in registerHttpErrorReceiver; set back to null when onDestroy unregisters it.
	 */
	private BroadcastReceiver mHttpErrorReceiver = null;
	/**
	 * True while the receiver must still be registered at the next onStart.
	 */
	private boolean isRegisterReceiver = false;
	private class HttpErrorReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, final Intent intent) {
			String action = intent.getAction();
			if (Logger.debugEnabled) {
				Logger.error("HttpErrorReceiver , action =" + action );
			}
			if ("com.base.SHOW_SAYHELLO_ERROR".equals(action)) {
				showMessageDialog("发送招呼失败，请检查您的网络，稍后重试！");
			} else if ("com.base.RESET_LOGIN".equals(action)) {
				NotificationInfo info = new NotificationInfo();
				info.setTitle("您的身份信息已过期，请重新登录");
				ArrayList<String> buttons = new ArrayList<String>();
				buttons.add("确定");
				info.setButtons(buttons);
				showNotificationDialog(info, new RestartLoginListener(AAHLBaseActivity.this));
			} else if ("com.base.AUTH_FAILED".equals(action)) {
				CommonDiaLog dialog = CommonDiaLog.newInstanceWithArray(5,
						new String[] { getString(StringResourceIds.dialog_yy_hint),
								"身份验证失败，请检查手机时间设置", "", "确定", "取消" },
						new DateSettingsCallback(AAHLBaseActivity.this));
				dialog.show(getSupportFragmentManager(), "dialog");
			}
		}
	}

	public void registerHttpErrorReceiver() {
		// The flag is set so the first onStart registers the receiver; a repeated call reuses the
		// existing instance.
		isRegisterReceiver = true;
		if (mHttpErrorReceiver == null) {
			mHttpErrorReceiver = new BaseBroadcastReceiver(this);
		}
	}

	public void getUserDefinedSayHello() {
		// Four strings: title, message, a blank and the confirm label; OK opens the avatar upload.
		CommonDiaLog dialog = CommonDiaLog.newInstanceWithArray(5,
				new String[] {
						getResources().getString(
								StringResourceIds.str_aahl_dialog_title),
						getResources().getString(
								StringResourceIds.str_aahl_dialog_message), " ",
						getResources().getString(
								StringResourceIds.str_aahl_dilaog_suer) },
				new ConfirmCallback() {
					@Override
					public void onClickOk() {
						uploadImage();
					}

					@Override
					public void onClickCancal() {
					}
				});
		dialog.show(getSupportFragmentManager(), "dialog");
	}

	public void restartLogin() {
		// The logged-in flag, analytics session, push setting and stored token are cleared and
		// pending requests cancelled before clearCurrentMember wipes the session; then logout is
		// posted, LoginActivity starts with CLEAR_TOP, the close-home broadcast is sent and this
		// activity finishes.
		AAHLApplication.getInstance().setLoggedIn(false);
		AnalyticsTracker.logout(mContext);
		AppPreferences context = AppPreferences.getContext();
		context.setOpenNewMessagePush(false);
		context.setUserToken("");
		RequestApi.getInstance().cancelAll2();
		AppUtils.updateBadge(0);
		clearCurrentMember();
		EventBusHelper.getInstance().post(new EventLogout());
		Intent intent = new Intent(mContext, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		sendBroadcast(new Intent("com.aahl.CLOSE_HOME_ACTIVITY"));
		finish();
	}

	public HeadMenuView getHeadMenuView() {
		return mMenuWindow;
	}

	/**
	 * One HeadMenuView per activity, created lazily by whichever of setShowHeadMenu,
	 * changeHeadMenuHeight, setHeadMenuLinear or setHeadMenuTopViewLinear runs first.
	 */
	HeadMenuView mMenuWindow = null;

	final void setShowHeadMenu(int height) {

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		// The menu sits height pixels below the top of its parent.
		lp.topMargin = height;
		if (mMenuWindow == null) {
			mMenuWindow = new HeadMenuView(mContext);
			// In HomeActivity only the layout params are set and the view is not added to the
			// content, so it shows only once a container such as the one from setHeadMenuLinear
			// holds it.
			if (this instanceof HomeActivity) {
				mMenuWindow.setLayoutParams(lp);
			} else {
				addContentView(mMenuWindow, lp);
			}
		} else {
			mMenuWindow.setLayoutParams(lp);
		}
	}

	public void changeHeadMenuHeight(int height) {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.topMargin = height;
		// Unlike setShowHeadMenu, a newly created menu is always added to the content view, in
		// HomeActivity as well.
		if (mMenuWindow == null) {
			mMenuWindow = new HeadMenuView(mContext);
			addContentView(mMenuWindow, lp);
		} else {
			mMenuWindow.setLayoutParams(lp);
			mMenuWindow.invalidate();
		}
	}

	public void closeHeadMenuHome() {
		if (mMenuWindow != null) {
			// GONE rather than INVISIBLE, so doRefreshHeadMenu will not bring it back; that method
			// revives only INVISIBLE menus.
			mMenuWindow.setVisibility(View.GONE);
		}
	}

	protected boolean canShowHeadMenu() {
		// Off by default: onResume and the show and delete events refresh only in subclasses that
		// return true.
		return false;
	}

	public void refreshHeadMenu() {
		doRefreshHeadMenu();
	}

	private LinearLayout linearLayout;
	private LinearLayout linearLayoutTop;

	public void setHeadMenuLinear(LinearLayout linearLayout) {
		// Both containers are emptied first because a View can have only one parent, and addView
		// throws while the menu still sits in the other container. A null argument makes addView
		// fail, which is caught and printed.
		if (this.linearLayout != null) {
			this.linearLayout.removeAllViews();
		}
		if (this.linearLayoutTop != null) {
			this.linearLayoutTop.removeAllViews();
		}
		this.linearLayout = linearLayout;
		if (this.linearLayout != null) {
			this.linearLayout.removeAllViews();
		}
		try {
			if (mMenuWindow != null) {
				this.linearLayout.addView(mMenuWindow);
			} else {
				mMenuWindow = new HeadMenuView(mContext);
				this.linearLayout.addView(mMenuWindow);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 上侧顾虑菜单初始化用这个,此功能可以保证菜单在第一次添加后默认不显示
	 */
	public void initTopMenuHeight(LinearLayout linear) {
		// measure(0, 0) is an UNSPECIFIED measure giving the natural height; a bottom margin of
		// minus that height makes the layout start collapsed by its own size before MenuAnimation
		// runs. The cast assumes LinearLayout params.
		linear.measure(0, 0);
		if (linear.getLayoutParams() != null) {
			((LinearLayout.LayoutParams) linear.getLayoutParams()).bottomMargin = -linear
					.getMeasuredHeight();
		}
		linear.setVisibility(View.GONE);
		linear.startAnimation(new MenuAnimation(linear));
	}

	public void setHeadMenuTopViewLinear(LinearLayout linearLayoutTop) {
		// Same single menu as setHeadMenuLinear, moved into the top container after both
		// containers are emptied.
		if (this.linearLayoutTop != null) {
			this.linearLayoutTop.removeAllViews();
		}
		if (this.linearLayout != null) {
			this.linearLayout.removeAllViews();
		}
		this.linearLayoutTop = linearLayoutTop;
		if (this.linearLayoutTop != null) {
			this.linearLayoutTop.removeAllViews();
		}
		try {
			if (mMenuWindow != null) {
				this.linearLayoutTop.addView(mMenuWindow);
			} else {
				mMenuWindow = new HeadMenuView(mContext);
				this.linearLayoutTop.addView(mMenuWindow);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pixels; 0 means unset and is replaced by the action bar height on the next refresh.
	 */
	int paddingTop = 0;

	public void setHeadMenuPaddingTop(int paddingTop) {
		this.paddingTop = paddingTop;
	}

	private void doRefreshHeadMenu() {
		// The do/while(false) exists only for early exits; the return and the breaks both end the
		// refresh.
		do {
			if (DBHeadMenu.Tool.checkCloseTime()) {
				return;
			}
			if (isFinishing()) {
				break;
			}
			if (paddingTop == 0) {
				paddingTop = (int) getResources().getDimension(
						DimenRes.action_bar_height);
			}
			if (mMenuWindow != null) {
				if (Logger.debugEnabled) {
					Logger.debug("refreshHeadMenu 上次显示状态getVisibility："
							+ mMenuWindow.getVisibility());
				}
				// Only an INVISIBLE menu is revived, and only in HomeActivity when the current tab
				// id is not 3000 and the content layout already holds items; menus hidden with
				// GONE stay hidden.
				if (View.INVISIBLE == mMenuWindow.getVisibility()) {
					try {
						boolean isLink = (this instanceof HomeActivity)
								&& ((HomeActivity) this).getCurrentTabId() != 3000;
						if (isLink) {
							LinearLayout linear = (LinearLayout) mMenuWindow
									.findViewById(ViewIds.mbx_contnet);
							if (linear != null && linear.getChildCount() > 0) {
								mMenuWindow.setVisibility(View.VISIBLE);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// Checked again before the asynchronous load so a finishing activity starts no new
			// work.
			if (isFinishing()) {
				break;
			}
			MessageCache cache = MessageCache.getInstance(mContext);
			// HeadMenuLoadCallback gets this activity and the cache so it can apply the loaded
			// menus.
			cache.loadHeadMenus(new HeadMenuLoadCallback(this, cache));
		} while (false);
	}

	/**
	 * Event handlers: show and delete events refresh only where canShowHeadMenu is true, while the
	 * close event always hides the menu.
	 */
	public void onEventMainThread(EventShowHeadMenu e) {
		if (Logger.debugEnabled) {
			Logger.error("EventShowHeadMenu: 1");
		}
		if (canShowHeadMenu()) {
			refreshHeadMenu();
		}
	}

	public void onEventMainThread(final IndexHolder e) {
		if (Logger.debugEnabled) {
			Logger.error("EventHeadMenuDelete: type = " + e.index);
		}
		if (canShowHeadMenu()) {
			refreshHeadMenu();
		}
	}

	public void onEventMainThread(EventHeadMenuClose e) {
		if (Logger.debugEnabled) {
			Logger.error("EventHeadMenuClose: 0");
		}
		this.closeHeadMenuHome();
	}

	final void showUploadPhotoDialog(String content) {
		// Hint title, the caller's content, a blank, OK and Cancel; OK opens the avatar picker
		// with a callback that ignores its results.
		CommonDiaLog dialog = CommonDiaLog.newInstanceWithArray(
				5,
				new String[] { getString(StringResourceIds.dialog_yy_hint),
						content, "", "确定", "取消" }, new ConfirmCallback() {
					@Override
					public void onClickOk() {
						showInsertCropHeadImageDialog(new AvatarTycallback() {
							@Override
							public void confirm(boolean isTake) {
							}

							@Override
							public void cancel() {

							}

							@Override
							public void uploadSuccess(String url) {

							}
						});
					}

					@Override
					public void onClickCancal() {
					}
				});
		dialog.show(getSupportFragmentManager(), "dialog");
	}

	private void isCheckFirstLogin() {
		// Runs on each onStart of ordinary screens, but the request goes out only when the stored
		// last login time is not today.
		String lastLoginTime = AppPreferences.getContext().getLastLoginTime();
		if (Logger.debugEnabled) {
			Logger.debug("后台检测上一次登录时间："+lastLoginTime+", isToday "
					+DateUtils.isToday(lastLoginTime));
		}
		if(!DateUtils.isToday(lastLoginTime)){
			RequestApi.getInstance().bgLogin(LoginResponse.class, new ResponseCallback() {
				@Override
				public void onSuccess(String s, Object obj) {
					if(obj instanceof LoginResponse){
						if(Logger.debugEnabled){
							Logger.debug("后台登录成功");
						}
						String id = ((LoginResponse)obj).getId();
						// The time is saved as a "yyyy-MM-dd HH:mm:ss" string on any
						// LoginResponse, so later checks on the same day send nothing.
						String time = DateUtils.format2("yyyy-MM-dd HH:mm:ss");
						AppPreferences.getContext().setLastLoginTime(time);
						// An empty or "0" id is treated as no logged-in member, the same rule as
						// isCheckCurrentMember, and forces a new login.
						if(StringUtils.isEmpty(id)||"0".equals(id)){
							if(Logger.debugEnabled){
								Logger.debug("退出登录");
							}
							restartLogin();
						}else{
							if(Logger.debugEnabled){
								Logger.debug("刷新本地时间"+time);
							}
						}
					}
				}
				@Override
				public void onFailure(String s, Throwable throwable, int i, String s2) {
					if(Logger.debugEnabled){
						Logger.debug("后台登录失败：s"+s);
					}
				}
				@Override
				public void onLoading(String s, long l, long l2) {
				}
				@Override
				public void onResponeStart(String s) {
				}
			});
		}
	}

}
