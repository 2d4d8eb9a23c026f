/*
 * Holds one header-menu record, persisted in table yy_db_headmenu and keyed by its type text,
 * along with static helpers in Tool that drive how it is shown. Tool.save hands a push message to
 * MessageCache. Once the save succeeds, it resets the application close time to 0 and, if the app
 * is in the foreground, posts EventShowHeadMenu. Tool.close stamps the close time and posts
 * EventHeadMenuClose, and checkCloseTime measures against that stamp. Tool.click asks the cache to
 * delete a record that is not type 1 and opens the screen that matches the type.
 */
package com.app.model.db;

import android.content.Context;
import android.content.Intent;

import com.app.AAHLApplication;
import com.app.chat.EventBusHelper;
import com.app.chat.ToastUtil;
import com.base.util.AppUtils;
import com.app.db.MessageCache;
import com.app.db.ResultCallback;
import com.app.db.SaveCallback;
import com.app.event.EventHeadMenuClose;
import com.app.event.EventShowHeadMenu;
import com.app.event.IndexHolder;
import com.app.event.TabSwitchEvent;
import com.app.model.PushMsg;
import com.app.model.UserBase;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.MemberSpaceActivity;
import com.base.util.Logger;
import com.base.util.db.sqlite.annotation.Id;
import com.base.util.db.sqlite.annotation.Table;
import com.base.util.text.StringUtils;
import com.google.gson.Gson;

/**
 * 
 * Explain: 头部菜单数据
 */
@Table(name = "yy_db_headmenu")
public class DBHeadMenu {
	/**
	 * Because the type text is the primary key, the table keeps at most one record per type.
	 */
	@Id(column = "type")
	private String type;
	/**
	 * Fetch time in milliseconds; isExpire measures age from this value.
	 */
	private long time = 0;// 获取数据的时间
	/**
	 * Zero marks the record as not yet shown; setHasShown stores the current clock, which makes
	 * isUnshow false.
	 */
	private long showTime = 0;// 显示的时间
	private String text;
	private String extra;// 额外字段
	private boolean isUnread;

	/**
	 * Leaves showTime at 0, so isUnshow is true, and leaves isUnread false.
	 */
	public DBHeadMenu() {

	}

	/**
	 * Stores the int type as its decimal text and starts the record as unshown and unread.
	 */
	public DBHeadMenu(int type, long time, String text, String extra) {
		this.type = String.valueOf(type);
		this.time = time;
		this.text = text;
		this.extra = extra;
		this.showTime = 0;
		this.isUnread = true;
	}

	public boolean isUnshow() {
		return showTime < 1;
	}

	public void setHasShown() {
		showTime = System.currentTimeMillis();
	}

	/**
	 * Type 1 never expires. Any other type expires once more than 3,600,000 ms have passed since
	 * time; for example, data fetched at T is still valid at T + 3,600,000 and expired at T +
	 * 3,600,001.
	 */
	public boolean isExpire() {
		return getTypeInt() != 1 ? System.currentTimeMillis() - time > Constants.EXPIRE_TIME
				: false;
	}

	public String getType() {
		return type;
	}

	/**
	 * Parses the stored text on each call, so a null or non-numeric type throws
	 * NumberFormatException here and in isExpire and click.
	 */
	public int getTypeInt() {
		return Integer.valueOf(type);
	}

	public void setType(String type) {
		this.type = type;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public long getShowTime() {
		return showTime;
	}

	public void setShowTime(long showTime) {
		this.showTime = showTime;
	}

	public boolean isUnread() {
		return isUnread;
	}

	public void setUnread(boolean isUnread) {
		this.isUnread = isUnread;
	}

	public interface Constants {
		int CLOSE_TIME = 60000;// 关闭1分钟内不弹出信息

		int EXPIRE_TIME = 3600000;// 超过1小时数据过期

	}

	public static class ExtraUrl {
	}

	public static class Tool {
		/**
		 * The close time is reset only inside the success callback, and the show event is posted
		 * only while the app is in the foreground.
		 */
		public static void save(PushMsg pushMsg) {
			MessageCache.getInstance().savePushMsg(pushMsg, new SaveCallback() {
				@Override
				public void onSaveOk() {
					AAHLApplication.getInstance().setCloseTime(0);
                    Logger.error("EventShowHeadMenu: " + 0);

					if (AppUtils.isAppInForeground()) {
						EventBusHelper.getInstance().post(new EventShowHeadMenu());
					}
				}
			});
		}

		/**
		 * True only within 60,000 ms of the stored close time. For example, after a close at T, a
		 * check at T + 59,999 is true and a check at T + 60,000 is false; after save resets the
		 * time to 0, the difference is the whole clock value, so the result is false.
		 */
		public static boolean checkCloseTime() {
			return System.currentTimeMillis()
					- AAHLApplication.getInstance().getCloseTime() < Constants.CLOSE_TIME;
		}

		public static void show() {
		}

		/**
		 * Stamps the close time first, so any checkCloseTime made while the close event is being
		 * handled already sees the new window.
		 */
		public static void close() {
			AAHLApplication.getInstance().setCloseTime(
					System.currentTimeMillis());
			EventBusHelper.getInstance().post(new EventHeadMenuClose());
		}

		/**
		 * A null record does nothing. For every type except 1, deletion is requested and
		 * IndexHolder(type) is posted from the delete callback; the screen below is started
		 * without waiting for that callback.
		 */
		public static void click(Context context, DBHeadMenu headMenuDB) {
			if (headMenuDB == null) {
				return;
			}
			final int type = headMenuDB.getTypeInt();
			if (type != 1) {
				MessageCache.getInstance(AAHLApplication.getInstance())
						.deleteHeadMenu(type, new ResultCallback<Void>() {

							@Override
							public void callBack(Void result) {
								EventBusHelper.getInstance().post(new IndexHolder(type));
							}
						});
			}

			switch (type) {
				// Type 1 keeps its record and opens HomeActivity with from set to showMsgTab, then
				// posts TabSwitchEvent(true, -1).
				case 1: {
					Intent intent = new Intent(context, HomeActivity.class);
					intent.putExtra("from", "showMsgTab");
                    // Android requires NEW_TASK when startActivity is called on a Context that is
                    // not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					EventBusHelper.getInstance().post(new TabSwitchEvent(true, -1));
					break;
				}

				// Types 2 and 7 parse extra as a JSON UserBase with no emptiness check and pass it
				// to MemberSpaceActivity.
				case 2:
				case 7: {
					Intent intent = new Intent(context, MemberSpaceActivity.class);
					String _extra = headMenuDB.getExtra();
					UserBase userBase = new Gson().fromJson(_extra, UserBase.class);
					intent.putExtra("userBase", userBase);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					break;
				}

				// Type 5 starts HomeActivity only when extra is non-empty and parses to a non-null
				// UserBase; otherwise nothing is started.
				case 5: {

					Intent intent = new Intent(context, HomeActivity.class);
					String extra = headMenuDB.getExtra();
					if (!StringUtils.isEmpty(extra)) {
						UserBase userBase2 = new Gson().fromJson(extra, UserBase.class);
						if (userBase2 != null) {
							intent.putExtra("userBase", userBase2);
							intent.putExtra("from", "adminMessage");
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						}
					}
					break;
				}

				// Any other type gets only the cache deletion requested above.
				default:
                    break;
			}

		}

	}

}
