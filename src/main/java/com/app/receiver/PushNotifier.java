/*
 * Turns an incoming push message into a status-bar notification chosen by its numeric type.
 * handlePush dispatches on the type. Message-box types save their boxes through MessageCache and
 * notify from PushSaveCallback. Reply pushes go through ReplyNotifyCallback and ReplyCountResult,
 * and the remaining types notify directly. showNotificationWithIcon fetches an avatar or icon
 * through the app's image loader, and PushImageListener passes the result to buildNotification.
 * buildNotification fills a RemoteViews layout and a launch intent for WelcomeActivity. The static
 * lastMsgId field links handlePush and buildNotification for type 1.
 */
package com.app.receiver;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.widget.RemoteViews;

import com.app.AAHLApplication;
import com.app.DimenRes;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.ViewIds;
import com.app.chat.ToastUtil;
import com.base.util.AppUtils;
import com.app.prefs.AppPreferences;
import com.app.db.MessageCache;
import com.app.model.Image;
import com.app.model.MsgBox;
import com.app.model.NewReplyMsg;
import com.app.model.PushMsg;
import com.app.model.UserBase;
import com.app.model.db.DBHeadMenu;
import com.app.ui.activity.WelcomeActivity;
import com.base.util.Logger;
import com.base.util.file.FileNameUtils;
import com.base.util.text.StringUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

public class PushNotifier {

	/**
	 * Id of the latest single MsgBox seen by handlePush; buildNotification attaches it for type 1
	 * so the tap can open that message. It starts empty, so no msgId extra is sent until a box
	 * arrives.
	 */
	private static String lastMsgId = "";

	/**
	 * Synchronized on the class, so concurrent pushes update lastMsgId and the box list one at a
	 * time. Every notifying branch checks isOpenNewMessagePush here except type 4, whose check
	 * happens later in ReplyCountResult.
	 */
	public static synchronized void handlePush(PushMsg pushMsg) {
		if(Logger.debugEnabled) {
			Logger.debugJson("JPush", pushMsg);
			try {
				FileNameUtils.writeLog("bindPushInfo绑定轮询消息：" + new Gson().toJson(pushMsg, new PushMsgTypeToken().getType()));
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
		AppPreferences prefs = AppPreferences.getContext();
		int type = pushMsg.getType();
		String title = pushMsg.getTitle();
		String text = pushMsg.getText();
		UserBase user = pushMsg.getUserBase();
		ArrayList<MsgBox> listMsgBox = pushMsg.getListMsgBox();
		switch(type) {
			case 1:
			case 5:
			case 8:
			case 9: {
				MsgBox msgBox = pushMsg.getMsgBox();
				// A single MsgBox takes priority over the list: the list is reused or created and
				// left holding only that box, so exactly one box is saved.
				if(msgBox != null) {
					lastMsgId = msgBox.getId();
					if(listMsgBox == null) {
						listMsgBox = new ArrayList<MsgBox>();
					}else {
						listMsgBox.clear();
					}
					listMsgBox.add(msgBox);
				}else {
					// Without a single box, the first list entry supplies the notification's user,
					// but the whole list is still saved and lastMsgId stays unchanged.
					if(listMsgBox != null && listMsgBox.size() > 0) {
						msgBox = listMsgBox.get(0);
					}
				}
				if(msgBox != null) {
					MessageCache msgManager = MessageCache.getInstance();
					// With new-message push off, nothing is saved at all for these types.
					if(prefs.isOpenNewMessagePush()) {
						msgManager.saveMessageBoxes(listMsgBox, new PushSaveCallback(type, msgManager, prefs, title, text, msgBox, pushMsg));
					}
				}
				break;
			}
			case 2:
			case 7: {
				if(prefs.isOpenNewMessagePush()) {
					// Types 2 and 7 notify only while the app is in the background, but the push
					// is stored in DBHeadMenu either way.
					if(!AppUtils.isAppInForeground()) {
						showNotification(type, title, text, user);
					}
					DBHeadMenu.Tool.save(pushMsg);
				}
				break;
			}
			case 3: {
				if(prefs.isOpenNewMessagePush() && !AppUtils.isAppInForeground()) {
					// The push URL travels in the user slot; buildNotification reads it back as a
					// String for type 3.
					showNotification(type, title, text, pushMsg.getUrl());
				}
				break;
			}
			case 4: {
				NewReplyMsg newReplyMsg = pushMsg.getNewReplyMsg();
				if(newReplyMsg != null) {
					MessageCache msgManager = MessageCache.getInstance();
					// Marked new before saving. The save callback then loads counts and builds the
					// notification text, using this push's text as the format string.
					newReplyMsg.setNewMsg(true);
					msgManager.saveNewReply(newReplyMsg, new ReplyNotifyCallback(msgManager, prefs, text, title));
				}
				break;
			}
			case 6: {
				if(prefs.isOpenNewMessagePush() && !AppUtils.isAppInForeground()) {
					// No user is passed, so an icon can come only from iconUrl.
					showNotificationWithIcon(type, title, text, null, pushMsg.getCode(), pushMsg.getMsgType(), pushMsg.getIconUrl(), pushMsg.getUrl());
				}
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Plain notification with no push code, subtype, icon URL or link; user may be a UserBase, a
	 * URL String or null.
	 */
	static void showNotification(int type, String title, String text, Object user) {
		showNotificationWithIcon(type, title, text, user, 0, 0, null, null);
	}

	private static void showNotificationWithIcon(final int type, final String title, final String text, final Object user, final int code, final int msgType, final String iconUrl, final String url) {
		AppPreferences prefs = AppPreferences.getContext();
		// The image path runs when there is a UserBase or an icon URL; other cases build the
		// notification at once without a bitmap.
		if(((user instanceof UserBase) || !StringUtils.isEmpty(iconUrl)) && prefs.isOpenNewMessagePush()) {
			UserBase uBase = (UserBase)user;
			String imgUrl = null;
			if(uBase != null){
				Image image = uBase.getImage();
				if(image != null){
					imgUrl = image.getThumbnailUrl();
				}
			}
			// The user's thumbnail takes priority and iconUrl is the fallback. Example: a UserBase
			// with no Image and a non-empty iconUrl loads iconUrl.
			if(StringUtils.isEmpty(imgUrl)){
				imgUrl = iconUrl;
			}
			if(!StringUtils.isEmpty(imgUrl)) {
				// The request is sized to the notification icon dimension in both width and
				// height. The listener builds the notification when the load ends, so posting
				// happens asynchronously.
				int imageSize = (int)(AAHLApplication.getInstance().getResources().getDimension(DimenRes.notify_icon_width));
				AAHLApplication.getInstance().getImageLoader().get(imgUrl, new PushImageListener(type, title, text, uBase, code, msgType, iconUrl, url), imageSize, imageSize, true);
			}else {
				buildNotification(type, title, text, uBase, null, code, msgType, iconUrl, url);
			}
		}else {
			buildNotification(type, title, text, user, null, code, msgType, iconUrl, url);
		}
	}

	/**
	 * Builds and posts a notification with a custom layout. Any exception is caught and printed,
	 * so a failure drops only this notification and never reaches the caller.
	 */
	@TargetApi(11)
	static void buildNotification(final int type, final String title, final String text, final Object user, final Bitmap icon, int code, int msgType, String iconUrl, String url) {
		try {
			int iconId = DrawableIds.ic_notify_icon;
			Notification notification = new Notification();
			Context application = AAHLApplication.getInstance();
			RemoteViews rv = new RemoteViews(application.getPackageName(), LayoutIds.background_notification_remote_view);
			if(!StringUtils.isEmpty(title)) {
				rv.setTextViewText(ViewIds.notifyTitle, Html.fromHtml(title));
			}
			rv.setTextViewText(ViewIds.notifyContent, Html.fromHtml(text));
			// A UserBase without a bitmap gets a default avatar: gender 1 picks the woman icon,
			// and any other value picks the man icon.
			if(user instanceof UserBase) {
				if(icon != null) {
					rv.setImageViewBitmap(ViewIds.notifyIcon, icon);
				}else {
					if(((UserBase)user).getGender() == 1) {
						rv.setImageViewResource(ViewIds.notifyIcon, DrawableIds.woman_user_icon_default);
					}else {
						rv.setImageViewResource(ViewIds.notifyIcon, DrawableIds.man_user_icon_default);
					}
				}
			}else {
				// Without a user, the frame view behind the icon gets the frame background when a
				// bitmap exists, and the launcher image otherwise.
				if(icon != null) {
					rv.setImageViewBitmap(ViewIds.notifyIcon, icon);
					rv.setInt(ViewIds.notifyIconFrom, "setBackgroundResource", DrawableIds.notification_frame);
				}else {
					rv.setInt(ViewIds.notifyIconFrom, "setBackgroundResource", DrawableIds.ic_launcher);
				}
			}
			Intent notificationIntent = new Intent(application, WelcomeActivity.class);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			// Type 6 reports its msgType as the intent type, so the launch screen sees the subtype
			// instead of 6; for example, type 6 with msgType 3 puts 3.
			notificationIntent.putExtra("type", type == 6 ? msgType : type);
			// The from extra tells the launch screen where to go. A branch that adds nothing, such
			// as type 2 without a UserBase, sends only the type extra.
			switch(type) {
				case 3: {
					if(user instanceof String) {
						notificationIntent.putExtra("from", "pushWapUrl");
						notificationIntent.putExtra("url", (String)user);
					}
					break;
				}
				case 1: {
					// Added only once handlePush has recorded a box id.
					if(!StringUtils.isEmpty(lastMsgId)) {
						notificationIntent.putExtra("msgId", lastMsgId);
					}
					notificationIntent.putExtra("from", "pushNewMessage");
					break;
				}
				case 4: {
					notificationIntent.putExtra("from", "pushNewReplyMsg");
					break;
				}
				case 9: {
					notificationIntent.putExtra("from", "pushMsgBoxQAList");
					break;
				}
				case 8: {
					notificationIntent.putExtra("from", "pushMsgBoxNewThingList");
					break;
				}
				case 5: {
					notificationIntent.putExtra("from", "pushNotice");
					if(user instanceof UserBase) {
						UserBase uBase = (UserBase)user;
						if(uBase != null) {
							notificationIntent.putExtra("userBase", uBase);
						}
					}
					break;
				}
				case 2:
				case 7: {
					if(user instanceof UserBase) {
						UserBase uBase = (UserBase)user;
						if(uBase != null) {
							notificationIntent.putExtra("from", "pushUserSpace");
							notificationIntent.putExtra("userBase", uBase);
						}
					}
					break;
				}
				case 6: {
					// Code 6 opens the pushed URL, and any other code opens the recall flow; the
					// code itself is sent in both cases.
					if(code == 6) {
						notificationIntent.putExtra("from", "pushWapUrl");
						notificationIntent.putExtra("url", url);
					}else {
						notificationIntent.putExtra("from", "pushRecall");
					}
					notificationIntent.putExtra("code", code);
					break;
				}
			}
			notification.icon = iconId;
			notification.tickerText = Html.fromHtml(text);
			notification.when = System.currentTimeMillis();
			notification.contentView = rv;
			// Auto-cancel removes the notification once it is tapped.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			AppUtils.adjustNotificationSound(notification);

			// The request code is the type, and FLAG_UPDATE_CURRENT replaces the extras of an
			// earlier pending intent of the same type, so the newest push of each type decides the
			// target.
			PendingIntent contentIntent = PendingIntent.getActivity(application, type, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentIntent = contentIntent;
			NotificationManager notificationManager = (NotificationManager)application.getSystemService(Context.NOTIFICATION_SERVICE);
			// Checked again at post time, since with an asynchronous image load the setting may
			// have changed after handlePush ran.
			if(AppPreferences.getContext().isOpenNewMessagePush()) {
				// The notification id is the type, so a new push of the same type replaces the one
				// already shown instead of adding another.
				notificationManager.notify(type, notification);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

}
