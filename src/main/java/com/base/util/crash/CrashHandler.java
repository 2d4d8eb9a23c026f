/*
 * Catches exceptions that no thread handled. It logs the failure, writes the stack trace to a
 * file, shows an error toast from a separate thread and flags the crash in preferences. It then
 * waits two seconds and ends the process. init must run first, because it records the context and
 * the previous default handler that the other methods use.
 */
package com.base.util.crash;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Process;

import com.base.AppPreferences;
import com.base.BaseApplication;
import com.base.util.ExitHelper;
import com.base.util.Logger;
import com.base.util.file.FileNameUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.Thread.UncaughtExceptionHandler;

/**
 * 捕获没有处理的异常的统一处理类
 * 
 */
public class CrashHandler implements UncaughtExceptionHandler {

	// 系统默认的异常处理器
	private UncaughtExceptionHandler defaultHandler;
	// 单例
	private static CrashHandler instance;
	// 上下文
	private Context context;

	// 构造函数
	private CrashHandler() {

	}

	/**
	 * 获取CrashHandler实例 ,单例模式
	 */
	public static CrashHandler getInstance() {
		// The instance is created on the first call, and later calls return the same object, so
		// init and the crash path share one context.
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	/**
	 * 初始化
	 */
	public void init(Context ctx) {
		context = ctx;
		// The previous default handler is kept before it is replaced, so it is still there to
		// delegate to.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 当UncaughtException发生时会转入该函数来处理
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (Logger.debugEnabled) {
			ex.printStackTrace();
		}
		// handleException returns true on every path, so control goes to the sleep-and-restart
		// branch.
		if (!handleException(ex) && defaultHandler != null) {
			// 如果用户没有处理则让系统默认的异常处理器来处理
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				// The two-second wait lets the toast thread started in handleException show its
				// message before the process is killed.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				if (Logger.debugEnabled) {
					e.printStackTrace();
				}
			}
			restartApp();
		}
	}

	/**
	 * 自定义错误处理,保存错误日志并提示错误信息.
	 * 
	 * @param ex 异常
	 * @return 总是返回true
	 */
	private boolean handleException(Throwable ex) {
		// A null throwable skips logging, saving and the crash flag, but the caller still
		// restarts.
		if (ex == null) {
			return true;
		}
		String msg = ex.getLocalizedMessage();
		if (Logger.debugEnabled) {
			Logger.error("exception >>>>>>>" + msg);
		}
		if (context != null) {

		}
		// 保存错误日志
		saveCrashLog(ex);
		// 提示错误信息
		new CrashRestartThread(this).start();
		// 标记应用发生崩溃
		AppPreferences.getInstance().setAppCrash(true);
		return true;
	}

	/**
	 * 保存异常日志到本地文件.
	 * 
	 * @param ex 异常
	 * @return 始终为null
	 */
	private String saveCrashLog(Throwable ex) {
		final StringWriter stackTrace = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(stackTrace);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		// The full trace is followed by each cause printed again in turn, until getCause returns
		// null.
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		String result = stackTrace.toString();
		String path = FileNameUtils.getStoragePath(context);
		// Each crash gets its own file under the storage path, named by the current time in
		// milliseconds plus ".cr".
		FileNameUtils.writeToFile(result, path + "/" + System.currentTimeMillis() + ".cr", false);
		return null;
	}

	/**
	 * 结束应用进程
	 */
	private void restartApp() {
		// 退出流程
		AppPreferences appCfg = AppPreferences.getInstance();
		if (Logger.debugEnabled) {
			Logger.error("fork子进程id：" + appCfg.getForkProcessPid() + ",myPid " + Process.myPid());
		}
		// A fork pid above -1 is killed first. Then the exit flow runs, all notifications are
		// cleared and this pid is killed, with System.exit as the final step.
		if (appCfg.getForkProcessPid() > -1) {
			Process.killProcess(appCfg.getForkProcessPid()); // 先杀死fork出的子进程
		}
		new ExitHelper(context).exitToActivity(BaseApplication.getInstance().getAppDeviceId());
		// 关闭所有通知
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		// 杀死当前进程
		android.os.Process.killProcess(Process.myPid());
		// 退出虚拟机
		System.exit(0);
	}
}
