package com.app;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric runner whose every test starts like a fresh install in a new process: Robolectric makes a new
 * Application (new files, preferences and databases) per test but keeps the app's static singletons of earlier tests
 * (in the same JVM), which would still hold the old install's preferences, saved accounts, session and databases.
 * Before the Application is created, the singletons below are dropped, as a process start drops them.
 * An exception on a background thread (which the app's CrashHandler would answer with System.exit) fails the test.
 */
public class AppTestRunner extends RobolectricTestRunner {

    /** classes whose static (non-final) object fields hold an install's or a session's state */
    private static final String[] SINGLETONS = {
            "com.base.BaseApplication", "com.base.AppPreferences", "com.app.prefs.AppPreferences",
            "com.app.net.RequestApi", "com.base.util.http.HttpManager", "com.app.db.AccountDatabase",
            "com.app.db.MessageCache", "com.app.profile.DictionaryCache", "com.app.chat.session.SessionManager",
            "com.app.chat.PayManager", "com.app.chat.EventBusHelper", "com.base.util.LoadingDialogManager",
            "com.base.util.app.AppInitializer", "com.base.util.crash.CrashHandler", "com.app.chat.ToastUtil",
            "de.greenrobot.event.EventBus", "com.app.wxpay.WXPayErrorHelper", "com.app.widget.dialog.CustomDialog",
    };

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        ClassLoader loader = sandbox.getRobolectricClassLoader();
        for (String name : SINGLETONS) {
            for (Field f : Class.forName(name, false, loader).getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) && !Modifier.isFinal(m) && !f.getType().isPrimitive()
                        && f.getType() != String.class) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // the time of the last click, which the app's repeated-click guard compares with the (per test) clock
        Field lastCall = Class.forName("com.base.util.AppUtils", false, loader).getDeclaredField("lastCallTime");
        lastCall.setAccessible(true);
        lastCall.setLong(null, 0L);
        super.beforeTest(sandbox, method, bootstrappedMethod);
        // the app's CrashHandler ends the JVM (System.exit) on a background thread's exception: report it instead
        crash = null;
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.out.println("uncaught exception in " + thread.getName() + ":");
            e.printStackTrace(System.out);
            if (crash == null) {
                crash = e;
            }
        });
    }

    private static volatile Throwable crash;

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        super.afterTest(method, bootstrappedMethod);
        if (crash != null) {
            throw new AssertionError("the app crashed on a background thread", crash);
        }
    }
}
