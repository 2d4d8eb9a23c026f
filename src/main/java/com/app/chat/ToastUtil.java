package com.app.chat;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.analytics.tracker.AnalyticsTracker;
import com.app.AAHLApplication;
import com.app.model.QACfg;
import com.app.model.ReplyCfg;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.request.IsPayRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.IsPayResponse;
import com.app.net.RequestApi;
import com.app.prefs.AppPreferences;
import com.app.profile.DictionaryCache;
import com.base.util.date.DateUtils;
import com.base.util.http.ResponseCallback;
import com.base.util.text.StringUtils;

import java.util.Calendar;
import java.util.Map;
import java.util.Random;

/**
 * 全局提示 (Toast) 及界面共用的小工具.
 */
public class ToastUtil {

	private static Handler mainHandler;

	private static Toast toast;

	/**
	 * 显示提示文字; 空文字不显示. 可在任意线程调用.
	 */
	public static void showToast(final String text) {
		if (StringUtils.isBlank(text)) {
			return;
		}
		if (Looper.myLooper() == Looper.getMainLooper()) {
			makeToast(text);
		} else {
			synchronized (ToastUtil.class) {
				if (mainHandler == null) {
					mainHandler = new Handler(Looper.getMainLooper());
				}
			}
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					makeToast(text);
				}
			});
		}
	}

	/**
	 * 显示字符串资源
	 */
	public static void showToast(int resId) {
		Context context = AAHLApplication.getInstance();
		if (context != null) {
			showToast(context.getString(resId));
		}
	}

	private static void makeToast(String text) {
		Context context = AAHLApplication.getInstance();
		if (context == null) {
			return;
		}
		// 复用一个 Toast, 连续提示时替换文字而不排队
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.show();
	}

	// ---------- 软键盘 ----------

	/**
	 * 弹出软键盘, 输入焦点给 editText
	 */
	public static void showSoftInput(EditText editText) {
		if (editText == null) {
			return;
		}
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) editText.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/**
	 * 收起 view 所在窗口的软键盘
	 */
	public static void hideSoftInput(View view) {
		if (view == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 软键盘是否正为 editText 显示
	 */
	public static boolean isInputMethodShow(EditText editText) {
		if (editText == null) {
			return false;
		}
		InputMethodManager imm = (InputMethodManager) editText.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		return imm != null && imm.isActive(editText);
	}

	// ---------- 服务端配置 ----------

	private static GetConfigInfoResponse getConfig() {
		AAHLApplication app = AAHLApplication.getInstance();
		return app == null ? null : app.getConfigInfo();
	}

	/**
	 * 回复配置 (语音/图片回复提示), 未取得配置时为 null
	 */
	public static ReplyCfg getReplyCfg() {
		GetConfigInfoResponse config = getConfig();
		return config == null ? null : config.getReplyCfg();
	}

	/**
	 * 免打扰页是否展示问答 (服务端 qaCfg.isShowIntercept)
	 */
	public static boolean isShowQaHint() {
		GetConfigInfoResponse config = getConfig();
		QACfg qaCfg = config == null ? null : config.getQaCfg();
		return qaCfg != null && qaCfg.getIsShowIntercept() == 1;
	}

	/**
	 * 打招呼是否计数: 男性用户且服务端下发了向男性付费的配置 (按次数弹付费框)
	 */
	public static boolean isSayHelloCountEnabled() {
		User user = getCurrentUser();
		GetConfigInfoResponse config = getConfig();
		return user != null && user.getGender() == 0 && config != null && config.getPayMaleCfg() != null;
	}

	// ---------- 付费 (以服务端下发的用户数据为准, 未标明付费即未付费) ----------

	private static User getCurrentUser() {
		AAHLApplication app = AAHLApplication.getInstance();
		return app == null ? null : app.getCurrentUser();
	}

	/**
	 * 当前用户是否付费用户: VIP、包月或金币用户
	 */
	public static boolean isPay() {
		UserBase user = getCurrentUser();
		if (user == null) {
			return false;
		}
		return user.getIsVipUser() == 1 || user.getIsMonthly() == 1 || user.getIsBeanUser() == 1;
	}

	/**
	 * 当前用户是否VIP用户
	 */
	public static boolean isVipUser() {
		UserBase user = getCurrentUser();
		return user != null && user.getIsVipUser() == 1;
	}

	/**
	 * 是否弹出向男性付费的提示框: 未付费的男性用户
	 */
	public static boolean canShowPayDialog() {
		User user = getCurrentUser();
		return user != null && user.getGender() == 0 && !isPay();
	}

	/**
	 * 查询当前用户与对方 (userId) 之间是否已付费, 结果交给 callback
	 */
	public static void checkStatus(String userId, ResponseCallback callback) {
		RequestApi.getInstance().isPay(new IsPayRequest(userId), IsPayResponse.class, callback);
	}

	/**
	 * 资料是否需要补全: 资料完整度不足 80
	 */
	public static boolean needCompleteInfo(User user) {
		return user != null && user.getInfoLevel() < 80;
	}

	/**
	 * 记录用户资料相关的统计事件 (type: 1 进入首页, 2 手机认证, 3 身份认证); 只记参数名, 不记内容
	 */
	public static void trackEvent(int type, Map<String, String> params) {
		String label = params == null ? "" : params.keySet().toString();
		AnalyticsTracker.onEvent(AAHLApplication.getInstance(), "userInfo_" + type, label);
	}

	/**
	 * 附近页是否首次进入 (只在第一次返回 true)
	 */
	public static boolean isFirstVisit() {
		AppPreferences prefs = AppPreferences.getContext();
		boolean first = prefs.isNearbyFirstCome();
		if (first) {
			prefs.setNearbyFirstCome(false);
		}
		return first;
	}

	// ---------- 资料显示 ----------

	/**
	 * 年龄/身高/收入的简介: "岁  170cm  5000-8000元", 各项没有时略去
	 */
	public static String formatUserInfo(int age, String height, String income) {
		StringBuilder builder = new StringBuilder();
		if (age > 0) {
			builder.append("岁");
		}
		if (!StringUtils.isEmpty(height) && !"0".equals(height)) {
			if (builder.length() > 0) {
				builder.append("  ");
			}
			builder.append(height).append("cm");
		}
		if (!StringUtils.isEmpty(income)) {
			DictionaryCache dictionary = DictionaryCache.getInstance();
			String incomeName = dictionary.resolveName(dictionary.getIncomes(), income);
			if (!StringUtils.isEmpty(incomeName)) {
				if (builder.length() > 0) {
					builder.append("  ");
				}
				builder.append(incomeName);
			}
		}
		return builder.toString();
	}

	/**
	 * 由生日 (yyyy-MM-dd) 算年龄: "25岁"
	 */
	public static String getAge(String birthday) {
		Calendar birth = DateUtils.parseCalendar(birthday);
		Calendar now = Calendar.getInstance();
		int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
		if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
			age--;
		}
		return Math.max(age, 0) + "岁";
	}

	private static final String[] CONSTELLATIONS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
			"巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};

	/** 每月中星座交替的日子 (当日起为下一星座) */
	private static final int[] CONSTELLATION_EDGE_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

	/**
	 * 由生日 (yyyy-MM-dd) 得星座; 不是日期时 (已是星座名) 原样返回
	 */
	public static String getConstellation(String birthday) {
		if (StringUtils.isBlank(birthday) || !birthday.trim().matches("\\d{4}-\\d{1,2}-\\d{1,2}.*")) {
			return birthday;
		}
		Calendar birth = DateUtils.parseCalendar(birthday);
		int month = birth.get(Calendar.MONTH);
		int day = birth.get(Calendar.DAY_OF_MONTH);
		int index = day < CONSTELLATION_EDGE_DAYS[month] ? month : (month + 1) % 12;
		return CONSTELLATIONS[index];
	}

	// ---------- 其他 ----------

	private static final String RANDOM_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

	/**
	 * length 位随机字母数字串
	 */
	public static String generateRandom(int length) {
		Random random = new Random();
		StringBuilder builder = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			builder.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
		}
		return builder.toString();
	}

	/**
	 * 外部存储是否可读写; 不可用且 isShowMessage 时提示
	 */
	public static boolean hasExternalStorage(Context context, boolean isShowMessage) {
		boolean mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		if (!mounted && isShowMessage) {
			showToast("SD卡不可用");
		}
		return mounted;
	}
}
