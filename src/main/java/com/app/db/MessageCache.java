/*
 * A lazily created singleton that owns one SQLite database per logged-in user. The static database
 * field is shared with the package's task classes. Public methods mostly start those tasks or
 * threads, which then call back into the package-private helpers here: serialization, box saving,
 * counting, marking as read, and config reads and writes. Message and MsgBox sub-objects are
 * stored as JSON text columns. Settings live as key/value DBCfg rows, read with loadConfig and
 * written asynchronously.
 */
package com.app.db;

import android.content.Context;
import android.os.Environment;

import com.app.AAHLApplication;
import com.app.chat.ToastUtil;
import com.app.prefs.AppPreferences;
import com.app.config.AppConfig;
import com.app.model.HaveAnswer;
import com.app.model.Message;
import com.app.model.MsgBox;
import com.app.model.MsgBoxId;
import com.app.model.NewReplyMsg;
import com.app.model.PushMsg;
import com.app.model.QaQuestion;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.db.DBCfg;
import com.app.model.db.DBHeadMenu;
import com.app.model.db.DBTask;
import com.base.util.Logger;
import com.base.util.date.DateUtils;
import com.base.util.db.DatabaseHelper;
import com.base.util.db.DbUpgradeListener;
import com.base.util.db.query.QueryResult;
import com.base.util.db.table.TableMapper;
import com.base.util.storage.DbStorage;
import com.base.util.text.StringUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息的SQList
 */
public class MessageCache {
	/**
	 * The name is the package name followed directly by a uid, for example com.example plus 42
	 * gives com.example42. The database file is this name plus .db.
	 */
	private String dbName = "";
	private static MessageCache instance;
	/**
	 * Set by the constructor and read directly by every task class in this package.
	 */
	static DatabaseHelper database;
	/**
	 * Given to DatabaseHelper.open together with upgradeListener. When an upgrade runs, that
	 * listener drops every table.
	 */
	private int dbVersion = 50026007;
	/**
	 * Field initializers run before the constructor body, so the listener already exists when open
	 * is called.
	 */
	private DbUpgradeListener upgradeListener = new DbUpgradeHelper(this);

	/**
	 * The uid comes from preferences first. The current user's id is used only when that
	 * preference is empty.
	 */
	private MessageCache(Context context) {
		String uid = AppPreferences.getContext().getUserId();
		this.dbName = buildDbName(context, uid);
		if (Logger.debugEnabled) {
			Logger.verbose("数据库名称：getCurrentMemberId  " + dbName);
		}

		AAHLApplication aahlApplication = AAHLApplication.getInstance();
		if (aahlApplication != null) {
			User user = aahlApplication.getCurrentUser();
			if (user != null && !StringUtils.isEmpty(user.getId())) {
				if (StringUtils.isEmpty(uid)) {
					dbName = buildDbName(context, user.getId());
					if (Logger.debugEnabled) {
						Logger.verbose("数据库名称：getCurrentMember id  " + dbName);
					}
				}
			}
		}
		if (StringUtils.isEmpty(dbName)) {
			this.dbName = AppConfig.appName;
		}
		// With external storage, the file goes under the external storage directory plus
		// DbStorage.directory. Otherwise only the file name is passed to the other open overload.
		if (ToastUtil.hasExternalStorage(context, false)) {
			String dbDir = Environment.getExternalStorageDirectory().getPath() + DbStorage.directory;
			String dbFile = dbName + ".db";
			database = DatabaseHelper.open(context, dbDir, dbFile, true, dbVersion, upgradeListener);
		} else {
			database = DatabaseHelper.open(context, dbName + ".db", Logger.debugEnabled, dbVersion, upgradeListener);
		}

		if (Logger.debugEnabled) {
			Logger.debug("isInternalMemoryFull AAHLDatabase db path " + database.getPath());
		}
	}

    /**
     * 单例模式获取 消息的SQList
     * @param context
     * @return
     */
	public static synchronized MessageCache getInstance(Context context) {
		if (instance == null) {
			instance = new MessageCache(context);
		}

		return instance;
	}

	/**
	 * 单例模式获取 消息的SQList <br>
	 * 使用app的context
	 *
	 * @return
	 */
	public static synchronized MessageCache getInstance() {
		if (instance == null) {
			instance = new MessageCache(AAHLApplication.getInstance());
		}

		return instance;
	}

	/**
	 * Deletes the database file named after the current instance and drops the singleton, so the
	 * next getInstance opens a database for whichever uid is then current. If no instance exists
	 * yet, getInstance creates one first. Any exception is printed and swallowed.
	 */
	public static void release() {
		try {
			MessageCache db = MessageCache.getInstance();
			DatabaseHelper helper = MessageCache.database;
			helper.deleteDatabase(MessageCache.instance.dbName);
			db.dbName = null;
			instance = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// region 工具

	private String buildDbName(Context context, String uid) {
		return context.getPackageName() + uid;
	}

	/**
	 * Read from preferences on every call, so queries filter by the user logged in at the time of
	 * the call.
	 */
	public String getCurrentUid() {
		return AppPreferences.getContext().getUserId();
	}

	// endregion

	// region 消息盒子

	/**
	 * 保存消息盒子
	 *
	 * @param list
	 */
	public void saveMessageBoxes(List<MsgBox> list) {
		saveMessageBoxes(list, null);
	}

	/**
	 * 保存消息盒子
	 *
	 * @param list
	 * @param callback
	 */
	public void saveMessageBoxes(List<MsgBox> list, final SaveCallback callback) {
		saveMessageBoxesAsync(list, false, callback);
	}

	/**
	 * 消息列表Model序列化 进行异步增量保存或更新(严禁使用delete)
	 *
	 * @param list
	 * @param callback
	 */
	public void saveMessageBoxesAsync(List<MsgBox> list, boolean isFlushed, final SaveCallback callback) {
		new SaveMessagesTask(this, list, isFlushed, callback).execute();
	}

	/**
	 * 消息列表Model序列化 同步增量保存或更新(严禁使用delete)
	 *
	 * @param list
	 */
	private void saveMessageBoxesSync(List<MsgBox> list) {
		saveMessageBoxesInternal(list, false);
	}

	/**
	 * Runs synchronously and writes one row per contact, keyed by the contact's user id. An entry
	 * is skipped if it is null, has no UserBase, or has an ownedUid other than the current uid.
	 * The current uid must be non-null, because equals is called on it. The list must also be
	 * non-null.
	 */
	void saveMessageBoxesInternal(List<MsgBox> list, boolean isFlushed) {
		String currentUid = getCurrentUid();

		for (MsgBox newMsgBox : list) {
			if (newMsgBox == null) continue;
			UserBase user = newMsgBox.getUserBase();
			if (user == null) continue;
			if (!currentUid.equals(newMsgBox.getOwnedUid())) {
				if (Logger.debugEnabled) {
					Logger.warnMessage("saveMessageBox 消息OwnedUid=" + newMsgBox.getOwnedUid() + ",不是属于当前登录用户currentUid=" + currentUid);
				}
				continue;
			}

			String uid = user.getId();
            String time = newMsgBox.getTime();
            // Times are stored as yyyy-MM-dd HH:mm, and the current time is used when none is
            // given. The comparison with the stored row below depends on this shared format.
            if (StringUtils.isEmpty(time)) {
                time = DateUtils.format2("yyyy-MM-dd HH:mm");
            } else {
                time = DateUtils.reformat(time, "yyyy-MM-dd HH:mm");
            }
            newMsgBox.setTime(time);

			newMsgBox.setUid(uid);

			try {
                MsgBoxUserObjectTypeToken token4 = new MsgBoxUserObjectTypeToken(this);
				newMsgBox.setUserJson(new Gson().toJson(user, token4.getType()));
			} catch (Exception e) {
				e.printStackTrace();
			}

			MsgBox old = database.findById(uid, MsgBox.class);

			// 时间未变时保留原有的已读状态
			if (old != null && time.equals(old.getTime()) && newMsgBox.getIsRead() != 1) {
				newMsgBox.setIsRead(old.getIsRead());
			}

			database.save(newMsgBox, uid, MsgBox.class);
		}

		// Checks the size of the list, not how many boxes were saved, so a list where every entry
		// was skipped still sets the flag.
		if (list.size() > 0 && !isMsgBoxInitialized()) {
            setMsgBoxInitialized(true);
		}
	}


	/**
	 * 刷新消息盒子
	 */
	public void refreshMessageBoxes() {
		new ClearLocationTextTask(this).execute();
	}

	/**
	 * Writes each non-null sub-object into its JSON column, each with its own Gson. A null
	 * sub-object leaves its column as it was. A serialization failure is printed, and only that
	 * field is skipped.
	 */
	void serializeMessageFields(Message msg) {
		ObjectTypeToken token = null;
		ObjectTypeTokenB token2 = null;
		ObjectTypeTokenC token3 = null;
		ObjectTypeTokenD token4 = null;

		QaQuestion qaQuestion = msg.getQaQuestion();
		if (qaQuestion != null) {
			try {
				token = new ObjectTypeToken(this);
				msg.setQaQuestionJson(new Gson().toJson(qaQuestion, token.getType()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		HaveAnswer haveAnswer = msg.getHaveAnswer();
		if (haveAnswer != null) {
			try {
				token2 = new ObjectTypeTokenB(this);
				msg.setHaveAnswerJson(new Gson().toJson(haveAnswer, token2.getType()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		ArrayList<String> listReply = msg.getListReply();
		if (listReply != null) {
			try {
				token3 = new ObjectTypeTokenC(this);
				msg.setListReplyJson(new Gson().toJson(listReply, token3.getType()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		UserBase userBase = msg.getUserBase();
		if (userBase != null) {
			try {
				token4 = new ObjectTypeTokenD(this);
				msg.setUserJson(new Gson().toJson(userBase, token4.getType()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The reverse of serializeMessageFields. An empty or null column leaves the object field
	 * unchanged. Parse exceptions are not caught here and reach the caller.
	 */
	void deserializeMessageFields(Gson gson, Message msg) {
		String qaQuestionJson = msg.getQaQuestionJson();
		if (!StringUtils.isEmpty(qaQuestionJson)) {
			QaQuestion admireQuestion = gson.fromJson(qaQuestionJson, QaQuestion.class);
			msg.setQaQuestion(admireQuestion);
		}

		String haveAnswerJson = msg.getHaveAnswerJson();
		if (!StringUtils.isEmpty(haveAnswerJson)) {
			HaveAnswer haveAnswer = gson.fromJson(haveAnswerJson, HaveAnswer.class);
			msg.setHaveAnswer(haveAnswer);
		}

		String listReplyJson = msg.getListReplyJson();
		if (!StringUtils.isEmpty(listReplyJson)) {
            StringListTypeToken token3 = new StringListTypeToken(this);
			ArrayList<String> listReply = gson.fromJson(listReplyJson, token3.getType());
			msg.setListReply(listReply);
		}

		String userJson = msg.getUserJson();
		if (!StringUtils.isEmpty(userJson)) {
			UserBase user = gson.fromJson(userJson, UserBase.class);
			msg.setUserBase(user);
		}
	}

    /**
     * 清除推荐快捷回复选项clearListReply
     * @param msgId
     */
	public void clearListReply(String msgId) {
		new Thread(new ClearListReplyTask(this, msgId)).start();
	}

	/**
	 * 保存单条消息，异步
	 *
	 * @param msg
	 */
	public void saveMessage(Message msg) {
		saveMessageAsync(msg, null);
	}

	private void saveMessageAsync(Message msg, SaveCallback callback) {
		new SaveMessageTask(this, msg, callback).execute();
	}

    /**
     * 保存会员Model，异步进行
     * @param member
     * @param lastMsgId 会员最后一条消息的id
     * @param msgList 收到的聊天记录
     * @param callback 保存回调
     */
	public void saveUserMessages(UserBase member, String lastMsgId, ArrayList<Message> msgList, SaveCallback callback) {
		if (member == null) {
			return;
		}
		new SaveUserMessagesTask(this, msgList, member, lastMsgId, callback).execute();
	}

    /**
     * 获取 会员uid的 历史聊天记录
     * @param uid
     * @param page
     * @param pageSize
     * @param callback
     */
	public void loadUserMessages(String uid, int page, int pageSize, ResultCallback<List<Message>> callback) {
		new LoadUserMessagesTask(this, uid, page, pageSize, callback).execute();
	}

    /**
     * 删除 会员uid的 历史聊天记录
     * @param uid
     */
	public void deleteUserMessages(String uid, final SaveCallback callback) {
		new DeleteUserMessagesTask(this, uid, callback).execute();
	}

	/**
	 * 更新本地数据中带“重试”的消息
	 * @param msgId 消息id
	 * @param send_msg_type 发送信息状态
	 */
	public void updateMessageValue(String msgId, int send_msg_type) {
		new Thread(new SetSendTypeTask(this, msgId, send_msg_type)).start();
	}
	// endregion 消息

	// region 消息盒子 快捷过滤查询
    public void countUnreadMsgBoxes(final ResultCallback<Integer> callback) {
		new UnreadType2CountTask(this, callback).execute();
	}

	public void countNewReplies(final ResultCallback<Integer> callback) {
		new UnreadType6CountTask(this, callback).execute();
	}

	public void countPushes(final ResultCallback<Integer> callback) {
		new UnreadNoHeadImgCountTask(this, callback).execute();
	}

	public void countFollows(final ResultCallback<Integer> callback) {
		new UnreadDiffProvincesCountTask(this, callback).execute();
	}

	public void countFriends(final ResultCallback<Integer> callback) {
		new UnreadNoConformAgeCountTask(this, callback).execute();
	}

	public void countVisits(final ResultCallback<Integer> callback) {
		new UnreadNoVerifyIdentityCountTask(this, callback).execute();
	}

	public void countLikes(final ResultCallback<Integer> callback) {
		new Type2CountTask(this, callback).execute();
	}

	public void countComments(final ResultCallback<Integer> callback) {
		new Type6CountTask(this, callback).execute();
	}

	public void countSystemNotices(final ResultCallback<Integer> callback) {
		new OtherTypesCountTask(this, callback).execute();
	}

	public void countAlerts(final ResultCallback<Integer> callback) {
		new NotType256CountTask(this, callback).execute();
	}

	public void countNotices(final ResultCallback<Integer> callback) {
		new TotalUnreadCountTask(this, callback).execute();
	}

	/**
	 * The query is appended after "and", so it must be a complete SQL condition. For example,
	 * isRead=0 gives "select count(*) from <table> where ownedUid='<uid>' and isRead=0". Returns 0
	 * on a null result or on any exception.
	 */
	int countMsgBoxes(String query) {
		String sql;
		int count = 0;

		try {
			String uid = getCurrentUid();
			sql = String.format("select count(*) from %s where ownedUid='%s' and %s", TableMapper.forClass(MsgBox.class).getTableName(), uid, query);
			QueryResult queryResult = database.rawQuery(sql);
			if (queryResult != null) {
				count = queryResult.getInt("count(*)");
			}
		} catch (Exception e) {
		}
		return count;
	}

	public void loadMsgBoxesOfType2(int page, int pageSize, final ResultCallback<List<MsgBox>> callback) {
		loadMsgBoxesByType(page, pageSize, 2, callback);
	}

	public void loadMsgBoxesOfType6(int page, int pageSize, final ResultCallback<List<MsgBox>> callback) {
		loadMsgBoxesByType(page, pageSize, 6, callback);
	}

	/**
	 * The uid is read on the calling thread before the task starts.
	 */
	private void loadMsgBoxesByType(int page, int pageSize, int type, ResultCallback<List<MsgBox>> callback) {
		String uid = getCurrentUid();
		new MsgBoxPageLoadTask(this, type, uid, page,pageSize,callback).execute();
	}


	public void loadMsgBoxIds(final ResultCallback<List<MsgBoxId>> callback) {
		String uid = getCurrentUid();
		new LockedUserLoadTask(this, uid, callback).execute();
	}

	/**
	 * 清空消息盒子
	 *
	 * @param callback
	 */
	public void clearMsgBoxes(final SaveCallback callback) {
		new DeleteMsgBoxTask(this, callback).execute();
	}

	public void loadMsgBoxUids(final ResultCallback<List<String>> callback) {
		String uid = getCurrentUid();
		new UnreadUidLoadTask(this, uid, callback).execute();
	}

	public void clearMessages(final SaveCallback callback) {
		new MarkAllReadTask(this, callback).execute();
	}

	/**
	 * Runs synchronously on the caller's thread and returns type 12 boxes newest first. Returns
	 * null if the query fails. A box with empty userJson keeps a null UserBase.
	 */
	public List<MsgBox> loadType12MsgBoxes() {
		String uid = getCurrentUid();
		List<MsgBox> messages = null;
		try {
			String sql = String.format("SELECT * FROM (SELECT * FROM %s WHERE type=12 and ownedUid='%s' ORDER BY time desc)", TableMapper.forClass(MsgBox.class).getTableName(), uid);
			messages = database.queryRaw(MsgBox.class, sql);
			if (messages != null && messages.size() > 0) {
				UserBase userBase = null;
				Gson gson = new Gson();
				for (MsgBox m : messages) {
					String userJson = m.getUserJson();
					if (!StringUtils.isEmpty(userJson)) {
						userBase = gson.fromJson(userJson, UserBase.class);
						m.setUserBase(userBase);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return messages;
	}

	/**
	 * The same as loadType12MsgBoxes but for type 13. It also runs synchronously and returns null
	 * on failure.
	 */
	public List<MsgBox> loadType13MsgBoxes() {
		String uid = getCurrentUid();
		List<MsgBox> messages = null;
		try {
			String sql = String.format("SELECT * FROM (SELECT * FROM %s WHERE type=13 and ownedUid='%s' ORDER BY time desc)", TableMapper.forClass(MsgBox.class).getTableName(), uid);
			messages = database.queryRaw(MsgBox.class, sql);
			if (messages != null && messages.size() > 0) {
				UserBase userBase = null;
				Gson gson = new Gson();
				for (MsgBox p : messages) {
					String userJson = p.getUserJson();
					if (!StringUtils.isEmpty(userJson)) {
						userBase = gson.fromJson(userJson, UserBase.class);
						p.setUserBase(userBase);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return messages;
	}

	/**
	 * 消息分页查询
	 *
	 * @param page
	 * @param pageSize
	 * @param callback 消息盒子
	 */
	public void loadOwnedMsgBoxes(int page, int pageSize, final ResultCallback<List<MsgBox>> callback) {
		String uid = getCurrentUid();
		new PagedMsgBoxLoadTask(this, uid, page, pageSize, callback).execute();
	}


	/**
	 * 消息分页查询
	 *
	 * @param page
	 * @param pageSize
	 * @param callback 消息盒子
	 */
	public void loadMsgBoxesByPage(int page, int pageSize, final ResultCallback<List<MsgBox>> callback) {
		String uid = getCurrentUid();
        new PagedMsgBoxNoSystemTask(this, uid, page, pageSize, callback).execute();
	}

	private void queryType1(final FilterCallback callback) {
		new UnreadCountTask(this, callback).execute();
	}

	private void queryType2(final FilterCallback callback) {
		new NoHeadImgCountTask(this, callback).execute();
	}

	private void queryType3(final FilterCallback callback) {
		new DiffProvincesCountTask(this, callback).execute();
	}

	private void queryType4(final FilterCallback callback) {
		new NoConformAgeCountTask(this, callback).execute();
	}

	private void queryType5(final FilterCallback callback) {
		new NoVerifyIdentityCountTask(this, callback).execute();
	}

	private void queryType6(final FilterCallback callback) {
		new UnreadAllCountTask(this, callback).execute();
	}

	/**
	 * 查询结果回调
	 */
	public interface CallBack<T> {
		void onResult(T data, String tag);
	}

	/**
	 * 读取某类型(如 type=5 系统消息)最新的消息盒子
	 */
	public void queryByType(int type, final CallBack<MsgBox> callback) {
		new MsgBoxTypeLoadTask(this, type, callback).execute();
	}

	/**
	 * Types 1 to 6 each start their own count task. Any other type only shows a toast, and the
	 * callback is never called.
	 */
	public void queryByType(int type, final FilterCallback callback) {
		switch (type) {
		case 1:
			queryType1(callback);
			break;

		case 2:
			queryType2(callback);
			break;

		case 3:
			queryType3(callback);
			break;

		case 4:
			queryType4(callback);
			break;

		case 5:
			queryType5(callback);
			break;

		case 6:
            queryType6(callback);
			break;

		default:
			ToastUtil.showToast("无效type：" + type);
			break;
		}
	}

	/**
	 * 清除未读状态
	 *
	 * @param query
	 * @return
	 */
	int markMsgBoxesRead(String query) {
		int count = 0;
		String uid = getCurrentUid();
		List<MsgBox> messages = database.queryWhere(MsgBox.class, String.format("ownedUid='%s' and %s", uid, query));
		UserBase user = null;
		Gson gson = new Gson();
		if (messages != null && messages.size() > 0) {
			for (MsgBox message : messages) {
				message.setIsRead(1);
				String userJson = message.getUserJson();
				if (!StringUtils.isEmpty(userJson)) {
					user = gson.fromJson(userJson, UserBase.class);
					message.setUserBase(user);
				}
			}

			saveMessageBoxesSync(messages);
			count = messages.size();
		}
		return count;
	}
	// endregion消息盒子

	// region 删除过期消息

	/**
	 * 删除30天之前时间的记录
	 */
	public void deleteExpiredMsgBoxes() {
		String date = DateUtils.getDateAfterDays(-30);
		deleteMsgBoxesBefore(date);
		deleteOldMsgBoxes();
	}

	private void deleteMsgBoxesBefore(String time) {
		if (Logger.debugEnabled) {
			Logger.verbose("deleteByTime " + time);
		}

		// The time column is compared as text, so the date string must sort the same way as the
		// stored yyyy-MM-dd HH:mm values. There is no ownedUid filter, so rows of every owner are
		// affected.
		database.deleteWhere(MsgBox.class, "time<" + "'" + time + "'");
	}
	// endregion 删除过期消息

	// region 配置操作

	/**
	 * 查询是否存在未读消息
	 *
	 * @param getAmountCallback
	 */
	public void loadInitFlag(final ResultCallback<Boolean> getAmountCallback) {
		new HasUnreadTask(this, getAmountCallback).execute();
	}

	/**
	 * A missing key or any value other than "true" (case ignored) reads as false.
	 */
	public boolean isMsgBoxInitialized() {
		String flag = loadConfig("isInitMsgBox");
		return StringUtils.isEmpty(flag) ? false : Boolean.valueOf(flag);
	}

	public void setMsgBoxInitialized(boolean isInit) {
		// The write runs on a new thread, so a read made straight after may still see the old
		// value.
		saveConfigAsync("isInitMsgBox", String.valueOf(isInit));
	}

	/**
	 * 根据键名删除配置
	 *
	 * @param key 键名
	 */
	public void deleteConfig(String key) {
		// A null value is passed to saveConfig. saveConfigAsync, by contrast, ignores null values.
		saveConfig(key, null);
	}

	/**
	 * 保存配置
	 *
	 * @param key 键名
	 * @param val 键值
	 */
	public void saveConfig(String key, String val) {
		new Thread(new SetReadRunnable(this, key, val)).start();
	}

    /**
     * 保存消息盒子
     * @param msgbox
     */
	public void saveMsgBoxAsync(MsgBox msgbox) {
        new Thread(new SaveUserJsonRunnable(this, msgbox)).start();

	}

	public void deleteMsgBoxById(String uid) {
		new UnlockHeadTask(this, uid).execute();
	}

	public void removeMsgBoxes(String msgUid) {
		new Thread(new ShowMsgGuideRunnable(this, msgUid)).start();
	}

    public void countMessagesFor(final String userId, final ResultCallback<Integer> getAmountCallback) {
        new MessageCountTask(this, userId, getAmountCallback).execute();
    }

	public void loadConfig(String key, final ResultCallback<String> getMsgIdCallback) {
        new LastMsgIdTask(this, key, getMsgIdCallback).execute();
	}

	public void restoreLoginTask(DBTask task) {
		// The stored login time is also the key under which loadLoginTask finds the task. Without
		// a stored time nothing is saved.
		String lastLoginTime = loadConfig("loginTime");
		if (!StringUtils.isEmpty(lastLoginTime)) {
			saveTask(task, lastLoginTime);
		}
	}

	/**
	 * 保存登录并设置登录时间
	 *
	 * @param task
	 * @param loginTime
	 */
	public void saveTask(DBTask task, String loginTime) {
		if (task != null) {
			new Thread(new DbTaskRunnable(this, task, loginTime)).start();
		}
	}

	/**
	 * 读取上次登录时间对应的任务
	 */
	public DBTask loadLoginTask() {
		DBTask task = null;
		try {
			String loginTime = loadConfig("loginTime");
			if (!StringUtils.isEmpty(loginTime)) {
				task = database.findById(loginTime, DBTask.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return task;
	}

	/**
	 * 读取上次登录时间
	 *
	 * @param callback
	 */
	public void loadLoginTime(final ResultCallback<String> callback) {
		new LoginTimeTask(this, callback).execute();
	}

	/**
	 * 设置登录时间
	 *
	 * @param loginTime
	 */
	public void saveLoginTime(String loginTime) {
		saveConfigAsync("loginTime", loginTime);
	}

	public void clearTasks() {
		database.deleteAll(DBTask.class);
	}

	void saveConfigAsync(String key, String val) {
		// A null value is dropped without any write, so this method cannot clear a key.
		if (val != null) {
			new Thread(new SaveDbCfgRunnable(this, key, val)).start();
		}
	}

	String loadConfig(String key) {
		// Runs synchronously on the caller's thread. Returns null when the key has never been
		// saved.
		DBCfg config = database.findById(key, DBCfg.class);

		return config != null ? config.getValue() : null;
	}

	public void saveNewReply(NewReplyMsg newReply, SaveCallback callback) {
		if (newReply == null) {
			return;
		}

		new SaveNewReplyMsgTask(this, newReply, callback).execute();
	}

	/**
	 * The reply's uid is copied from its UserBase, and the row is keyed by the reply's id
	 * converted to Long.
	 */
	void saveNewReplySync(NewReplyMsg newReply) {
		if (newReply == null) {
			return;
		}

		UserBase user = newReply.getUserBase();
		if (user != null) {
			newReply.setUid(user.getId());

			try {
				NewReplyUserObjectTypeToken token = new NewReplyUserObjectTypeToken(this);
				newReply.setUserJson(new Gson().toJson(user, token.getType()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		database.save(newReply, Long.valueOf(newReply.getId()), NewReplyMsg.class);
	}

    /**
     * 获取首页徽章<code>int[]</code>
     */
	public void loadBadgeCounts(final ResultCallback<int[]> callback) {
		new CountNewReplyMsgTask(this, callback).execute();
	}

	public void savePushMsg(PushMsg msg, SaveCallback callback) {
		new SavePushMsgTask(this, msg, callback).execute();
	}

	void savePushHeadMenu(PushMsg msg) {
		if (msg == null) {
			return;
		}
		int type = msg.getType();
		String userJson = "";

		// 缓存快捷菜单
		if (type == 2 || type == 5 || type == 7) {
			String head = msg.getText();

			// Types 2 and 7 store the message's own UserBase. Type 5 stores the MsgBox user only
			// when that user's id is "1", and otherwise stores an empty string.
			if (type == 2 || type == 7) {
				userJson = new Gson().toJson(msg.getUserBase(), UserBase.class);
			} else if (type == 5) {
				MsgBox msgBox = msg.getMsgBox();

				if (msgBox != null) {
					UserBase user = msgBox.getUserBase();
					if (user != null) {
                        if ("1".equals(user.getId())) {
                            userJson = new Gson().toJson(user, UserBase.class);
                        }
					}
				}
			}

			DBHeadMenu menu = new DBHeadMenu(type, System.currentTimeMillis(), head, userJson);
			database.save(menu, menu.getType(), DBHeadMenu.class);
		}
	}

	public void loadHeadMenus(final ResultCallback<List<DBHeadMenu>> callback) {
		new LoadHeadMenuTask(this, callback).execute();
	}

	public void deleteHeadMenu(int type, final ResultCallback<Void> callback) {
		new DeleteHeadMenuTask(this, type, callback).execute();
	}
	// endregion 配置操作

	//region 删除某些条件的消息

	private void deleteOldMsgBoxes() {
		new DeleteOtherUsersMsgBoxTask(this).execute();
	}
	//endregion 删除某些条件的消息

	public void loadMessage(String id, final ResultCallback<Message> callback) {
		new LoadLatestMessageTask(this, id, callback).execute();
	}
}
