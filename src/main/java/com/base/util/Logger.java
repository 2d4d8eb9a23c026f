/*
 * Debug-only logging over android.util.Log: each static method forwards to one private instance,
 * and nothing is written unless debugEnabled is true. Messages are prefixed with a timestamp and
 * the caller's file, line and method, found by walking the current thread's stack for the first
 * frame outside Logger. debugEnabled is read from BaseApplication when the class is first loaded,
 * so the application instance must exist before any Logger call. Because the field is public and
 * mutable, it can be switched at run time.
 */
package com.base.util;

import android.os.Environment;
import android.util.Log;

import com.base.BaseApplication;
import com.base.config.BaseConfig;
import com.base.util.file.FileConstants;
import com.base.util.text.StringUtils;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Logger {
    private static final String TAG = BaseConfig.LOG_TAG;
    public static boolean debugEnabled = BaseApplication.getInstance().isDebug();
    private static final String logDirectory = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + FileConstants.APP_DIR;
    private static final String logFilePath = logDirectory + "Log.txt";
    private static Logger instance = new Logger();

    /**
     * The fixed locale keeps the timestamp format the same whatever the device locale is.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
            Locale.UK);

    private final boolean instanceEnabled;

    public Logger() {
        instanceEnabled = false;
    }

    public void logInfo(String text) {
        if (debugEnabled) {
            text = withCallerLocation(text);
            Log.i(TAG, text);
        }
    }

    public static void info(String text) {
        instance.logInfo(text);
    }

    public static void info(String tagName, String text) {
        instance.logInfo(tagName, text);
    }

    public void logInfo(String tagName, String text) {
        if (debugEnabled) {
            text = withCallerLocation(text);
            Log.i(tagName, text);
        }
    }


    public void logVerbose(String text) {
        if (debugEnabled) {
            text = withCallerLocation(text);
            Log.v(TAG, text);
        }
    }

    public void logVerbose(String tagName, String text) {
        if (debugEnabled) {
            text = withCallerLocation(text);
            Log.v(tagName, text);
        }
    }


    public static void verbose(String text) {
        instance.logVerbose(text);
    }

    public static void verbose(String tagName, String text) {
        instance.logVerbose(tagName, text);
    }


    public void logDebug(String text) {
        if (debugEnabled) {
            text = withCallerLocation(text);
            Log.d(TAG, text);
        }
    }


    public void logDebug(String tagName, String text) {
        if (debugEnabled) {
            text = withCallerLocation(text);
            Log.d(tagName, text);
        }
    }


    public static void debug(String text) {
        instance.logDebug(text);
    }

    public static void debug(String tagName, String text) {
        instance.logDebug(tagName, text);
    }

    /**
     * Serializes the object with Gson through ObjectTypeToken before logDebug checks debugEnabled,
     * so the JSON is built even when logging is off. A null object logs nothing, and serialization
     * errors are printed and swallowed.
     */
    public static void debugJson(String tagName, Object object) {
        try {

            if (object != null) {
                Gson json2 = new Gson();
                String ret = json2.toJson(object, new ObjectTypeToken().getType());

                instance.logDebug(tagName, ret);
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }

    }


    public void logWarn(String tagName, String text) {
        if (debugEnabled) {
            Log.w(tagName, withCallerLocation(text));
        }
    }

    //只有在开启debugModel才显示
    public void logWarnMessage(String text) {
        if (debugEnabled) {
            text = withCallerLocation(text);
            Log.w(TAG, text);
        }
    }

    public static void warnMessage(String value) {
        instance.logWarnMessage(value);
    }

    public static void warn(String tagName, String text) {
        instance.logWarn(tagName, text);
    }


    public void logError(String text) {
        if (debugEnabled) {
            text = withCallerLocation(text);
            Log.e(TAG, text);
        }
    }


    public void logError(String tagName, String text) {
        if (debugEnabled) {
            text = withCallerLocation(text);
            Log.e(tagName, text);
        }
    }


    public static void error(String text) {
        instance.logError(text);
    }

    public static void error(String tagName, String text) {
        instance.logError(tagName, text);
    }


    public static void logException(Exception e) {
        instance.writeException(e);
    }

    /**
     * Writes one error entry: the caller location and the exception's toString, then each stack
     * frame as "[ file:line ]" on its own CRLF-ended line. The class and method names of the
     * frames are not included.
     */
    public void writeException(Exception e) {
        if (debugEnabled) {
            StringBuffer eText = new StringBuffer();
            String callLocation = null;
            callLocation = getCallerLocation();
            StackTraceElement[] traces = e.getStackTrace();
            if (callLocation != null) {
                eText.append(callLocation + " - " + e + "\r\n");
            } else {
                eText.append(e + "\r\n");
            }
            if (traces != null && traces.length > 0) {
                for (StackTraceElement trace : traces) {
                    if (trace != null) {
                        eText.append("[ " + trace.getFileName() + ":" + trace.getLineNumber() + " ]" + "\r\n");
                    }
                }
            }
            Log.e(TAG, eText.toString());
        }

    }

    /**
     * Returns "time[file:line][method]" for the first frame that is not native, not in Thread and
     * not in this Logger class, which is the code that called into Logger. Example: for debug("x")
     * called from Foo.bar, the frames in Thread, getCallerLocation, withCallerLocation, logDebug
     * and debug are skipped, and Foo.bar is used. Returns null if there is no such frame.
     */
    private String getCallerLocation() {
        String callLocation = null;
        StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        if (traces != null) {
            StackTraceElement caller = null;
            for (StackTraceElement trace : traces) {
                if (!trace.isNativeMethod()
                        && !trace.getClassName().equals(Thread.class.getName())
                        && !trace.getClassName().equals(this.getClass().getName())) {
                    caller = trace;
                    break;
                }
            }

            if (caller != null) {

                Calendar cal = Calendar.getInstance();

                callLocation = dateFormat.format(cal.getTime()) + "["
                        + caller.getFileName() + ":"
                        + caller.getLineNumber() + "]" + "[" + caller.getMethodName() + "]";

            }

        }
        return callLocation;
    }

    /**
     * Null or empty text becomes an empty string with no location prefix. Otherwise the location
     * is prepended with " - " when one was found.
     */
    private String withCallerLocation(String text) {
        if (StringUtils.isEmpty(text)) {
            text = "";
        } else {

            String callLocation = getCallerLocation();

            if (callLocation != null) {
                text = callLocation + " - " + text;
            }
        }
        return text;
    }
}
