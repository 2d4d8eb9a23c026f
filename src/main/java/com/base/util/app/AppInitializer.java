package com.base.util.app;

import android.content.Context;

import com.base.util.crash.CrashHandler;

/**
 * 程序启动时的初始化: 安装未捕获异常的统一处理 (保存崩溃日志并重启到根Activity).
 */
public class AppInitializer {

    private static AppInitializer instance;

    private boolean initialized = false;

    private AppInitializer() {
    }

    public static synchronized AppInitializer getInstance() {
        if (instance == null) {
            instance = new AppInitializer();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        CrashHandler.getInstance().init(context);
        initialized = true;
    }
}
