/*
 * Hosts a web page in the base web-view activity and exposes a JavaScript bridge through which the
 * page can start several payment flows, open native screens, read platform details, upload
 * pictures and record or play a voice clip. Bridge methods run on the WebView's own bridge thread,
 * so those that touch views post their work to uiHandler or runOnUiThread. Results go back to the
 * page through runJs, which turns a method name and arguments into a "javascript:" URL and loads
 * it on the UI thread. The voice path runs in order: recordVoice creates the dialog, registers for
 * bus events and calls initPlay; a RecordFinishEvent triggers the upload; and playVoice, play,
 * stop and release drive the player that initPlay created, with audioStatus and audio focus
 * tracking it.
 */
package com.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alipay.android.msp.NativeAliPay;
import com.app.AAHLApplication;
import com.app.R;
import com.app.DrawableIds;
import com.app.StringResourceIds;
import com.app.StyleIds2;
import com.app.ViewIds;
import com.app.chat.EventBusHelper;
import com.app.chat.PayManager;
import com.app.chat.ToastUtil;
import com.app.prefs.AppPreferences;
import com.app.voice.VoiceFileManager;
import com.app.db.MessageCache;
import com.app.event.AdvertClosedEvent;
import com.app.event.AdvertFinishedEvent;
import com.app.event.ContentHolder;
import com.app.event.RecordFinishEvent;
import com.app.model.Image;
import com.app.model.MsgBox;
import com.app.model.PlatformInfo;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.Voice;
import com.app.model.request.UploadVoiceRequest;
import com.app.model.response.UploadImgResponse;
import com.app.model.response.UploadVoiceResponse;
import com.app.net.RequestApi;
import com.app.service.DownloadService;
import com.app.ui.fragment.MessageContenFragment;
import com.app.widget.RecordVoiceDialog;
import com.app.wxpay.WXPayErrorHelper;
import com.base.model.NotificationInfo;
import com.base.ui.BaseWebViewActivity;
import com.base.ui.fragment.ActionBarClickListener;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.AppUtils;
import com.base.util.AudioPlayer;
import com.base.util.Logger;
import com.base.util.ViewUtils;
import com.base.util.http.NetworkUtils;
import com.base.util.http.ResponseCallback;
import com.base.util.text.StringUtils;
import com.base.widget.NotificationDialog;
import com.google.gson.Gson;
import com.brinetec.android.plugin.IBrinetecUPPayReceiver;
import com.brinetec.android.plugin.BrinetecPluginPayIn;
import com.brinetec.android.plugin.BrinetecUPResponse;
import com.analytics.tracker.AnalyticsTracker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends BaseWebViewActivity implements AudioManager.OnAudioFocusChangeListener {

	/**
	 * Looked up from the layout in onCreate; later uses check it for null before touching the
	 * action bar.
	 */
	private ActionBarFragment actionBarFragment;
	/**
	 * Fallback title that updateTitle uses when the page reports an empty title.
	 */
	private String mTitle = null;
	/**
	 * Value of the "from" extra: "pushWapUrl" selects the slide-out exit animation, and
	 * "advertUrl" makes onDestroy post the advert events.
	 */
	private String fromTag = null;
	/**
	 * One Toast reused by noticeAudioMsg, so rapid messages replace each other's text instead of
	 * queueing up.
	 */
	private Toast toastRemaining;
	protected View loading;
	/**
	 * Created lazily by recordVoice, which registers this activity on the event bus at the same
	 * moment; onDestroy treats a non-null dialog as the sign that it must unregister.
	 */
	RecordVoiceDialog dialog;
	/**
	 * Last recording result; the upload callback reads its duration after the event handler has
	 * returned.
	 */
	private RecordFinishEvent recordEvent;
	/**
	 * Suffix added to the user id to name the voice file; recordVoice and playVoice both build the
	 * name with it, so they find the same file.
	 */
	String VOICENAMEKEY = "activity520";

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Used without a null check here, so the layout must contain this fragment.
		actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(ViewIds.action_bar_fragment);
		actionBarFragment.setLeftButton(DrawableIds.btn_back_selector, new ActionBarClickListener() {

			@Override
			public void onClick(View view) {
				AnalyticsTracker.onEvent(mContext, "btnBack");
				onBackPressed();
			}
		});

		actionBarFragment.setRightButtonText("刷新");
		// The refresh button calls the same refresh method that the page can call through the
		// bridge.
		actionBarFragment.setRightButtonImage(DrawableIds.btn_refresh_selector, new com.base.ui.fragment.ClipConfirmListener() {

			@Override
			public void onClick(View view) {
				refresh();
			}
		});

		fromTag = getIntent().getStringExtra("from");
		mTitle = getIntent().getStringExtra("title");
		// Overwrites the "title" extra read on the line before, so updateTitle's second fallback
		// is always this fixed string.
		mTitle = "心悦交友";
		loading = findViewById(ViewIds.loading);

	}

	/**
	 * Replaces the default exit transition with a slide to the right, but only for pages opened
	 * with "pushWapUrl". It is called right after finish() because a pending transition applies to
	 * the activity change that was just requested.
	 */
	final void dispearAnimationSet() {
		if ("pushWapUrl".equals(fromTag)) {
			if (android.os.Build.VERSION.SDK_INT > 4) {
				overridePendingTransition(0, R.anim.out_to_right);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// While the page has history, back steps back one page and shows a second left button that
		// closes the whole activity. Once there is no history left, back closes the activity.
		if (webview != null && webview.canGoBack()) {
			if (actionBarFragment != null) {
				actionBarFragment.setLeftSecondButtonTextAppearance(StyleIds2.title_bar_left2_btn_style);
				actionBarFragment.setLeftSecondButton("关闭", new com.base.ui.fragment.OnLeftSecondClickListener() {

					@Override
					public void onClick(View view) {
						finish();
					}
				});
			}
			webview.goBack();
		}
		else {
			finish();
			dispearAnimationSet();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both advert events are posted, in this order, for pages opened from an advert.
		if ("advertUrl".equals(fromTag)) {
			EventBusHelper.getInstance().post(new AdvertClosedEvent());
			EventBusHelper.getInstance().post(new AdvertFinishedEvent());
		}
		// A non-null dialog means recordVoice registered this activity, so it must be unregistered
		// here.
		if (dialog != null) {
			EventBusHelper.getInstance().unregister(this);
		}
		if (mAudioManager != null) {
			mAudioManager.abandonAudioFocus(this);
		}
		// stop also tells the page "playComplete", and release then frees the player; both skip
		// the player when initPlay never ran.
		stop();
		release();

	}

	@Override
	public String getJsInterfaceName() {
		// Name handed to the base activity for the JavaScript bridge; existing pages call the
		// annotated methods under this name, so changing it breaks them.
		return "free";
	}

	@Override
	@JavascriptInterface
	public void onClosePage() {
		finish();
	}

	public void alipayCollection(final String json) {

	}

	/**
	 * Starts a payment through the NativeAliPay singleton with the order data and notify value
	 * from the page, but only when the base checkClick() allows it.
	 */
	@JavascriptInterface
	public void alipay(final String data, final String notify) {
		if (checkClick()) {
			NativeAliPay nativeAliPay = NativeAliPay.getInstance(WebViewActivity.this);
			nativeAliPay.pay(data, notify);
		}
	}

	/**
	 * Wraps the page's request JSON in a three-entry map with the environment flag and this app's
	 * package name, then starts the payment plugin. Each result code gets its own toast: "00",
	 * "10" and "11" have specific messages and any other code falls through to the failure toast.
	 * The method returns 0 whether the call started or the JSON failed to parse.
	 */
	@JavascriptInterface
	public int easylinkPay(String json) {
		try {
			// Malformed JSON throws here and is caught below, so no payment starts.
			JSONObject req = new JSONObject(json);
			Map<String, String> data = new HashMap<String, String>();
			data.put("Environment", "01");
			data.put("upPay.Req", req.toString());
			data.put("thePackageName", getPackageName());
			BrinetecPluginPayIn.doPay(this, data, new IBrinetecUPPayReceiver() {

				@Override
				public void PayResultReceive( BrinetecUPResponse response) {

					if ("00".equals(response.getCode())) {
						// Each toast is posted to uiHandler so it is shown on the main thread,
						// whichever thread delivers the plugin result.
						uiHandler.post(new Runnable() {

							@Override
							public void run() {
								ToastUtil.showToast("易联支付成功");
							}
						});
					}
					else if ("10".equals(response.getCode())) {
						uiHandler.post(new Runnable() {

							@Override
							public void run() {
								ToastUtil.showToast("易联支付处理中");
							}
						});
					}
					else if ("11".equals(response.getCode())) {
						uiHandler.post(new Runnable() {

							@Override
							public void run() {
								ToastUtil.showToast("易联支付取消");
							}
						});
					}
					else {
						uiHandler.post(new Runnable() {

							@Override
							public void run() {
								ToastUtil.showToast("易联支付失败");
							}
						});
					}
				}
			});
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@JavascriptInterface
	public void redirectTpMySpace() {
	}

	@JavascriptInterface
	public void enterUserSpace(String id, String name, String url, boolean isSayHello) {
		if (!StringUtils.isEmpty(id)) {
			UserBase user = new UserBase();
			user.setId(id);
			user.setNickName(name);
			Image image = new Image();
			image.setThumbnailUrl(url);
			user.setImage(image);
			user.setSayHello(isSayHello);

			Intent intent = new Intent(mContext, MemberSpaceActivity.class);
			intent.putExtra("userBase", user);
			startActivity(intent);
			uiHandler.post(new Runnable() {

				@Override
				public void run() {
					refresh();
				}
			});
		}
	}

	/**
	 * Expects an object whose "userBase" field holds the member. optString returns a nested object
	 * as its JSON text, so {"userBase":{"id":"5"}} gives "{\"id\":\"5\"}", and Gson maps that to a
	 * UserBase with id 5. A missing field gives "", which Gson turns into null. Malformed outer
	 * JSON returns null and shows a toast only in debug builds.
	 */
	private UserBase analysisGetMemberInfo(String json) {
		if (!StringUtils.isEmpty(json)) {
			UserBase user = null;
			try {
				JSONObject jo = new JSONObject(json);
				String userBase = jo.optString("userBase");
				user = new Gson().fromJson(userBase, UserBase.class);

			}
			catch (JSONException e) {
				e.printStackTrace();
				if (Logger.debugEnabled) {
					ToastUtil.showToast("解析会员信息出错");
				}
				return null;
			}
			return user;
		}
		return null;
	}

	@JavascriptInterface
	public void enterMessageList() {
		Intent intent = new Intent(mContext, HomeActivity.class);
		intent.putExtra("from", "showMsgTab");
		startActivity(intent);
	}

	@JavascriptInterface
	public void enterAdminMessage(String memberJson) {
		if (Logger.debugEnabled) {
			Logger.debug("enterAdminMessage memberJson " + memberJson);
		}
		if (!StringUtils.isEmpty(memberJson)) {
			UserBase user = analysisGetMemberInfo(memberJson);
			if (user != null) {
				List<MsgBox> mbxs = new ArrayList<MsgBox>();
				MsgBox mbx = new MsgBox();
				user.setIsRead(1);
				mbx.setUserBase(user);
				mbxs.add(mbx);
				MessageCache.getInstance(mContext).saveMessageBoxes(mbxs);

				Intent intent = new Intent(mContext, HomeActivity.class);
				intent.putExtra("userBase", user);
				intent.putExtra("from", "pushNotice");
				startActivity(intent);
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						refresh();
					}
				});
			}
		}
	}

	// 发送短信
	@JavascriptInterface
	public boolean startSmsActivity(String number, String content) {
		// Returns true once AppUtils.sendSms returns without throwing. If it throws, the number
		// and content are shown in a dialog and false is returned.
		boolean isSms = false;
		try {
			AppUtils.sendSms(WebViewActivity.this, number, content);
			isSms = true;
		}
		catch (Exception e) {
			e.printStackTrace();
			sendMsgFailureDialog(number, content);
		}
		return isSms;
	}

	/**
	 * Removes any fragment already tagged "dialog" so that only one notice shows, and builds a
	 * one-button dialog whose button just dismisses it.
	 */
	private void sendMsgFailureDialog(final String number, final String content) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack((String) null);
		NotificationInfo info = new NotificationInfo();
		info.setFooter("提示");
		info.setTitle("请编辑短信内容(" + number + ") 到 (" + content + ")");

		final NotificationDialog dialog = NotificationDialog.newInstance(info);
		List<String> items = new ArrayList<String>();
		items.add("确定");
		dialog.setItems(items, new NotificationDialog.OnItemClickListener() {

			@Override
			public void onItemClick(int position, String text) {
				switch (position) {
					case 0:
						dialog.dismiss();
						break;

				}
			}
		});
		dialog.show(getSupportFragmentManager(), "dialog");
	}

	@Override
	public String getUrl() {
		// The page address comes from the "url" extra; it is null when the extra is absent.
		return getIntent().getStringExtra("url");
	}

	@JavascriptInterface
	public void uploadImg(final int type) {
		showInsertSinglePictureDialog(new com.base.widget.ImageAddListener() {

			@Override
			public void onAddImageFinish(String url, android.graphics.Bitmap bitmap) {
				if (Logger.debugEnabled) {
					ToastUtil.showToast("type:" + type + " url : " + url);
				}
				runJs("uploadSuccess", new String[] { type + "", url });
			}
		});
	}

	@JavascriptInterface
	public void freshPage() {
	}

	@JavascriptInterface
	public void refresh() {
	}

	@JavascriptInterface
	public void sayHello(final String uid) {
		// An empty uid is ignored. Otherwise the uid is added to the application-wide list on the
		// UI thread rather than on the bridge thread.
		if (!StringUtils.isEmpty(uid))
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (Logger.debugEnabled) {
						ToastUtil.showToast("打招呼==" + uid);
					}
					AAHLApplication.getInstance().getSayHelloList().add(uid);
				}
			});
	}

	@Override
	@JavascriptInterface
	public String getEnv(String key) {
		if (StringUtils.isEmpty(key)) {
			return "";
		}
		PlatformInfo info = AAHLApplication.getInstance().getPlatform();
		String value = "";
		if (key.equals("version")) {
			value = info.getVersion();
		}
		else if (key.equals("fid")) {
			value = info.getFid();
		}
		else if (key.equals("platform")) {
			value = info.getPlatform();
		}
		else if (key.equals("product")) {
			value = info.getProduct();
		}
		else if (key.equals("phonetype")) {
			value = info.getPhonetype();
		}
		else if (key.equals("pid")) {
			value = info.getPid();
		}
		else if (key.equals("w")) {
			value = info.getW() + "";
		}
		else if (key.equals("h")) {
			value = info.getH() + "";
		}
		else if (key.equals("systemVersion")) {
			value = info.getSystemVersion();
		}
		else if (key.equals("netType")) {
			value = info.getNetType() + "";
		}
		else if (key.equals("imsi")) {
			value = info.getImsi();
		}
		else if (key.equals("mobileIP")) {
			value = info.getMobileIP();
		}
		else if (key.equals("pkgName")) {
			value = info.getPkgName();
		}
		else if (key.equals("release")) {
			value = info.getRelease();
		}
		return value;
	}

	@JavascriptInterface
	public void verifyIdentity() {
		// Finishing after the start means back from the identity screen does not return to this
		// page.
		startActivity(new Intent(mContext, IdentityAuthActivity.class));
		finish();
	}

	@JavascriptInterface
	public void jump2tab(int arg0, boolean arg1) {

	}

	@JavascriptInterface
	public void jump2tabWithUrl(int arg0, String arg1) {

	}

	@JavascriptInterface
	public void switch2ChangePassword() {

	}

	@JavascriptInterface
	public void logOut() {

	}

	@JavascriptInterface
	public String getClientData() {
		return null;
	}

	@JavascriptInterface
	public void showInputBox(String arg0) {

	}

	@JavascriptInterface
	public void nextPersonBtnClickable(String arg0) {
	}

	@JavascriptInterface
	public void showNote2(String arg0, String arg1, int arg2) {

	}

	@JavascriptInterface
	public void hideNotice() {

	}

	@JavascriptInterface
	public void showPopup(String arg0) {

	}

	@JavascriptInterface
	public void setBackFlag(boolean arg0) {

	}

	@JavascriptInterface
	public void clientGoBack(boolean arg0) {

	}

	@JavascriptInterface
	public void closePopup() {
	}

	@JavascriptInterface
	public String localGet(String arg0) {
		return null;
	}

	@JavascriptInterface
	public void localPut(String arg0, String arg1) {

	}

	@JavascriptInterface
	public void localAdd(String arg0, String arg1) {

	}

	@JavascriptInterface
	public void localDel(String arg0) {

	}

	@JavascriptInterface
	public String tempGet(String arg0) {
		return null;
	}

	@JavascriptInterface
	public void tempPut(String arg0, String arg1) {

	}

	@JavascriptInterface
	public void tempAdd(String arg0, String arg1) {

	}

	@JavascriptInterface
	public void tempDel(String arg0) {

	}

	@JavascriptInterface
	public boolean isFreshing() {
		return false;
	}

	@JavascriptInterface
	public void download(final String fid, final String data, final String mode) {
		// Only "install" mode starts DownloadService, passing data as the download URL; any other
		// mode only shows a toast on the UI thread.
		if (!mode.equals("install")) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					ToastUtil.showToast("当前版本无法处理！");
				}
			});

		}
		else {
			Intent intent = new Intent(mContext, DownloadService.class);
			intent.putExtra("url", data);
			startService(intent);
		}
	}

	@JavascriptInterface
	public String getDistance(String arg0, String arg1) {
		return null;
	}

	@JavascriptInterface
	public void refreshFunction(String arg0) {

	}

	@JavascriptInterface
	public void destUid(String arg0) {

	}

	@JavascriptInterface
	public void audioDownload(String arg0) {

	}

	@JavascriptInterface
	public void audioPlay(String arg0) {

	}

	@JavascriptInterface
	public void audioStop() {

	}

	@JavascriptInterface
	public void audioUpload(String arg0) {

	}

	@JavascriptInterface
	public void setAudio(boolean arg0) {

	}

	@JavascriptInterface
	public String getLoaclUserInfo(int arg0) {
		return null;
	}

	@JavascriptInterface
	public void switch2RegisterPage() {

	}

	@JavascriptInterface
	public void showPage(String arg0) {
	}

	@JavascriptInterface
	public int isPop() {
		return 0;
	}

	@JavascriptInterface
	public void show360() {
	}

	@JavascriptInterface
	public void imageDownload(String arg0) {
	}

	@JavascriptInterface
	public String imageGet(String arg0) {
		return null;
	}

	@JavascriptInterface
	public void postEvent(String arg0) {
	}

	@JavascriptInterface
	public void event(String arg0) {
	}

	@JavascriptInterface
	public String getNoticeTime(String arg0) {
		return null;
	}

	@JavascriptInterface
	public void mailRead(String arg0) {
	}

	@JavascriptInterface
	public int getNum2(String arg0) {
		return 0;
	}

	@JavascriptInterface
	public boolean hasAlipay() {
		return false;
	}

	@JavascriptInterface
	public void sendSMS(String arg0, String arg1) {
	}

	@JavascriptInterface
	public String getWelcome() {
		return null;
	}

	@JavascriptInterface
	public void onSayHello(String arg0) {
	}

	@JavascriptInterface
	public void loadPage(String arg0, int arg1) {
	}

	@JavascriptInterface
	public String getNextMail(String arg0, int arg1) {
		return null;
	}

	@JavascriptInterface
	public int getSayhelloNum() {
		return 0;
	}

	@JavascriptInterface
	public String getLastId() {
		return null;
	}

	@JavascriptInterface
	public String getSayHellos(String arg0, int arg1) {
		return null;
	}

	@JavascriptInterface
	public String getMailList(String arg0, int arg1, int arg2) {
		return null;
	}

	@JavascriptInterface
	public int getUnreadMailListNum(int arg0) {
		return 0;
	}

	@JavascriptInterface
	public void showAudioInputBox(boolean arg0, String arg1, String arg2) {
	}

	@JavascriptInterface
	public void forbidBack(boolean arg0) {
	}

	@JavascriptInterface
	public void wxPay(final String jsonStr) {
		if (checkClick()) {
			uiHandler.post(new Runnable() {

				@Override
				public void run() {
					show_loading();
					WXPayErrorHelper helper = WXPayErrorHelper.getInstance(mContext);
					int code = helper.check();

					Logger.error("wxPay.check()=" + code);
					if (code == 0) {
						if (helper.pay(jsonStr)) {
							hide_loading();
						}
					}
					else if (code == 1) {
						// 1-未安装微信
						AppUtils.showToast("未安装微信", Toast.LENGTH_LONG);
						hide_loading();
					}
					else if (code == 2) {
						// 2-微信版本太低
						AppUtils.showToast("微信版本太低", Toast.LENGTH_LONG);
						hide_loading();
					}
				}
			});

		}
	}

	@JavascriptInterface
	public void uploadUserPortrait() {
		showInsertCropHeadImageDialog(new com.base.widget.ImageAddListener() {

			@Override
			public void onAddImageFinish(String picUrl, android.graphics.Bitmap bitmap) {

				RequestApi.getInstance().uploadImageWithUrl(picUrl, UploadImgResponse.class, new ResponseCallback() {

					@Override
					public void onSuccess(String tag, Object object) {
						dismissLoadingDialog();
						if (object != null && object instanceof UploadImgResponse) {
							UploadImgResponse response = (UploadImgResponse) object;
							if (response != null && response.getImage() != null) {
								Image image = response.getImage();
									if (image != null) {

									User user = AAHLApplication.getInstance().getCurrentUser();
									if (user != null) {
										user.setImage(image);
									}
									AppPreferences appPreferences = AppPreferences.getContext();
									appPreferences.setImageUrl(image.getThumbnailUrl());
									ToastUtil.showToast("上传头像成功");
									dismissLoadingDialog();
								}
							}
						}

					}

					@Override
					public void onResponeStart(String tag) {
						showLoadingDialog("正在上传头像中...");
					}

					@Override
					public void onLoading(String tag, long count, long current) {

					}

					@Override
					public void onFailure(String tag, Throwable error, int errorNo, String strMsg) {
						ToastUtil.showToast("上传头像失败");
						dismissLoadingDialog();
					}
				});
			}
		});

	}

	@JavascriptInterface
	public void recordVoice() {
		// Runs on the UI thread. The dialog is created and registered on the bus only once, and
		// the file is named from the user id plus VOICENAMEKEY. Nothing is recorded when no user
		// is logged in. initPlay runs here, so until the first recording playSound stays null and
		// play only notifies the page.
		uiHandler.post(new Runnable() {

			@Override
			public void run() {

				if (dialog == null) {
					dialog = new RecordVoiceDialog(WebViewActivity.this, VOICENAMEKEY);
					EventBusHelper.getInstance().register(WebViewActivity.this);
				}
				User mUser = AAHLApplication.getInstance().getCurrentUser();
				if (mUser != null) {
					dialog.startRecording(mUser.getId() + VOICENAMEKEY);
					initPlay();
				}
			}
		});

	}

	@JavascriptInterface
	public void stopRecordVoice() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@JavascriptInterface
	public void playVoice() {
		// Builds the same file name as recordVoice. A missing file shows a toast, and any current
		// playback is stopped first so that only one clip plays at a time.
		User user = AAHLApplication.getInstance().getCurrentUser();
		if (user != null) {
			String voicePath = VoiceFileManager.getInstance().getFilePath(user.getId() + VOICENAMEKEY);
			if (!StringUtils.isEmpty(voicePath) && !new File(voicePath).exists()) {
				ToastUtil.showToast("没找到语音文件");
			}

			if (Logger.debugEnabled) {
				Logger.error("play path = " + voicePath);
			}
			if (isPlaying()) {
				stop();
			}
			play(voicePath);
		}
	}

	@JavascriptInterface
	public void stopPlay() {
		stop();
	}

	/**
	 * Bus callback, reached only after recordVoice has registered this activity; it shows the
	 * carried text as a centred toast.
	 */
	public void onEventMainThread(ContentHolder holder) {
		noticeAudioMsg(holder.content);
	}

	private void noticeAudioMsg(String msg) {
		if (toastRemaining == null) {
			toastRemaining = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
			toastRemaining.setGravity(Gravity.CENTER, 0, 0);
		}
		else {
			toastRemaining.setText(msg);
		}
		toastRemaining.show();
	}

	/**
	 * Dismisses the dialog when the recording has finished, then opens the file and sizes it with
	 * available(), falling back to the file length if that throws. The open stream is handed to
	 * the upload request and is not closed here.
	 */
	public void onEventMainThread(RecordFinishEvent event) {
		this.recordEvent = event;
		if (recordEvent.finished) {

			dialog.dismiss();
		}

		long avilableInputStream = 0;
		InputStream fio = null;
		File file = null;
		try {
			file = new File(recordEvent.filePath);
			fio = new FileInputStream(file);
			avilableInputStream = fio.available();

		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
			avilableInputStream = file.length();

		}

		UploadVoiceRequest req = new UploadVoiceRequest(recordEvent.duration, fio, "amr", avilableInputStream);
		ResponseCallback callback = new ResponseCallback() {

			@Override
			public void onResponeStart(String tag) {

			}

			@Override
			public void onLoading(String tag, long count, long current) {

			}

			// A voice URL that is not empty is sent to the page with the recording's duration. For
			// example, 7 seconds and URL u give uploadSuccess('7','u'). A response of the right
			// type without a URL shows the failure toast.
			@Override
			public void onSuccess(String tag, Object object) {
				boolean flag = false;
				Logger.debug("onSuccess : " + object);
				if (object != null && object instanceof UploadVoiceResponse) {

					UploadVoiceResponse response = (UploadVoiceResponse) object;
					if (response != null && response.getVoice() != null) {
						Voice voice = response.getVoice();
						if (voice != null) {
							String temp = voice.getVoiceUrl();
							if (!StringUtils.isEmpty(temp)) {
								flag = true;
								runJs("uploadSuccess", new String[] { recordEvent.duration + "", temp });
							}
						}
					}
					if (!flag) {
						ToastUtil.showToast("录制语音失败");
					}
				}
			}

			@Override
			public void onFailure(String tag, Throwable error, int errorNo, String strMsg) {
				ToastUtil.showToast("录制语音失败");
			}
		};
		RequestApi.getInstance().uploadVoice(req, UploadVoiceResponse.class, callback);
	}

	private AudioManager mAudioManager;
	private AudioPlayer playSound;
	/**
	 * Starts at AUDIO_STOP. play and reStart set AUDIO_PLAY, while stop and the end of playback
	 * set it back; onAudioFocusChange reads it.
	 */
	private int audioStatus = AUDIO_STOP;
	public static final int AUDIO_PLAY = 1;
	public static final int AUDIO_PAUSE = 2;
	public static final int AUDIO_STOP = 3;

	/**
	 * Replaces the player each time it is called. Its end-of-playback callback resets the status
	 * and calls the page's "playComplete".
	 */
	public void initPlay() {
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		playSound = new AudioPlayer();
		playSound.setCallback(new AudioPlayer.Callback() {

			@Override
			public void onPlayOver() {
				audioStatus = AUDIO_STOP;
				runJs("playComplete");
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		if (mAudioManager != null) {
			mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

		}
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		switch (focusChange) {
			case AudioManager.AUDIOFOCUS_GAIN:
				break;
			case AudioManager.AUDIOFOCUS_LOSS:
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				if (audioStatus != AUDIO_STOP) {
					stop();
				}
				break;
		}
	}

	/**
	 * Tells the page "startPlay" and sets the status even when the player does not exist yet; the
	 * path is given to the player only when it does.
	 */
	private void play(String path) {
		runJs("startPlay");
		audioStatus = AUDIO_PLAY;
		if (playSound != null) {
			playSound.setSource(path);
		}
	}

	public void reStart() {
		audioStatus = AUDIO_PLAY;
		if (playSound != null) {
			playSound.resume();
		}
	}

	/**
	 * Always calls the page's "playComplete", even when nothing is playing. Errors from the player
	 * are printed only in debug builds, and the status is reset only when a player exists.
	 */
	final void stop() {
		runJs("playComplete");
		if (playSound != null) {
			try {
				playSound.stop();
			}
			catch (Exception e) {
				if (Logger.debugEnabled) {
					e.printStackTrace();
				}
			}
			audioStatus = AUDIO_STOP;
		}

	}

	final void release() {
		if (playSound != null) {
			playSound.release();
		}
	}

	private boolean isPlaying() {
		return playSound != null ? playSound.isPlaying() : false;
	}

	protected boolean runJs(String method) {
		String jsUrl = formatJsMethod(method, null);
		return loadingJsUrl(jsUrl);
	}

	protected boolean runJs(String method, String[] args) {
		String jsUrl = formatJsMethod(method, args);
		return loadingJsUrl(jsUrl);
	}

	/**
	 * A null args array gives "javascript:m()". Otherwise each value is wrapped in single quotes
	 * and joined with commas, so "uploadSuccess" with {"3","x"} gives
	 * javascript:uploadSuccess('3','x').
	 */
	protected String formatJsMethod(String method, String[] args) {
		String jsUrl = "";
		if (args == null) {
			jsUrl += "javascript:" + method + "()";
		}
		else {
			String temp = "";
			for (int i = 0; i < args.length; i++) {
				temp += (i == 0 ? "'" + args[i] + "'" : (",'" + args[i] + "'"));
			}
			jsUrl += "javascript:" + method + "(" + temp + ")";
		}
		return jsUrl;
	}

	/**
	 * Returns false and drops the call when NetworkUtils reports no network. Otherwise it posts
	 * loadUrl to the UI thread and returns true before the script has run.
	 */
	protected boolean loadingJsUrl(final String url) {
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			return false;
		}
		else {
			uiHandler.post(new Runnable() {

				@Override
				public void run() {
					if (webview != null) {
						webview.loadUrl(url);
					}
				}
			});
			return true;
		}
	}

	@Override
	protected void updateTitle(String title) {
		if (actionBarFragment != null) {
			if (!StringUtils.isEmpty(title)) {
				actionBarFragment.setTitle(title);
			}
			else if (!StringUtils.isEmpty(mTitle)) {
				actionBarFragment.setTitle(mTitle);
			}
			else {
				actionBarFragment.setTitle(StringResourceIds.app_name);
			}
		}
	}

	protected void show_loading() {
		ViewUtils.show(loading);
	}

	protected void hide_loading() {
		ViewUtils.hide(loading);
	}

	@JavascriptInterface
	public boolean hasWxPay() {
		try {
			int state = AAHLApplication.getInstance().getPayStatus();
			if (state == 1) {
				return true;
			}
		}
		catch (Exception e) {

		}
		return false;
	}

	@Override
	@JavascriptInterface
	public String getPackageName() {
		return AAHLApplication.getInstance().getPackageName();
	}

	@Override
	protected String urlFormat(final boolean hasQuission, String url) {
		url = super.urlFormat(hasQuission, url);

		String comeUid = MessageContenFragment.come_uid;
		if (!StringUtils.isEmpty(comeUid)) {
			url = url + "&comeUid=" + comeUid;
		}
		return url;
	}

	@JavascriptInterface
	public boolean isHasTelneliaPay() {
		PayManager manager = PayManager.getInstance();
		return manager.isPayEnabled();
	}

	@JavascriptInterface
	public void telneliaSdkPay(String json) {
		PayManager manager = PayManager.getInstance();
		manager.pay(json);
	}

	@JavascriptInterface
	public void callSysBrowser(String url) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		startActivity(intent);
	}

	@JavascriptInterface
	public void startWebView(String url) {
		Intent intent = new Intent(mContext, WebViewNewActivity.class);
		intent.putExtra("url", url);
		startActivity(intent);
	}
}
