/*
 * Static helpers shared across the app: launcher icon badging, toasts, manifest meta-data,
 * foreground and storage checks, a click throttle, notification sound rules and small intent
 * builders. Most helpers take their Context from BaseApplication.getInstance(), so they work only
 * once the application object exists. The badge path runs in ShortcutUpdateTask, which calls
 * getLauncherUri, then drawBadge and resizeToLauncherIcon, then putIconBytes, and finally
 * findShortcutId to pick the launcher row to update. Static fields hold state that lasts for the
 * process: the cached launcher authority and URI, the last accepted click time, and the current
 * Vibrator.
 */
package com.base.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.Toast;

import com.base.AppPreferences;
import com.base.BaseApplication;
import com.base.DimenRes;
import com.base.DrawableRes;
import com.base.util.file.FileNameUtils;
import com.base.util.text.StringUtils;
import com.base.widget.CustomToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 应用程序层面的一些辅助方法
 */
public class AppUtils {
    /**
     * Looks up the launcher favorites row whose title equals appName and returns the int in the
     * looked-up column of the first row. It returns -1 when the cursor is null or empty, when the
     * column index is -1, or when any exception is thrown; ShortcutUpdateTask treats -1 as meaning
     * there is no shortcut to update. Only the first matching row is read, so other rows with the
     * same title are ignored.
     */
    static int findShortcutId(Context context, Uri uri, String appName) {
        try {
            Cursor c = context.getContentResolver().query(uri, null, "title=?",
                    new String[]{appName}, null);
            if (c != null && c.moveToFirst()) {
                final int idIndex = c.getColumnIndex("");
                if (idIndex != -1) {
                    int id = c.getInt(idIndex);
                    if (Logger.debugEnabled) {
                        Logger.error(appName + "<=======updateShortcut======id==>" + id);
                    }
                    // The cursor is closed here because returning skips the close below.
                    c.close();
                    return id;
                }
            }

            if (c != null) {
                c.close();
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Scales the bitmap to the launcher's square icon size and returns a new bitmap; the input is
     * neither changed nor recycled. API 11 and later ask ActivityManager for the large icon size
     * and fall back to the app_icon_size dimension if that throws; older platforms use the
     * dimension directly.
     */
    @TargetApi(11)
    static Bitmap resizeToLauncherIcon(Context context, Bitmap bitmap) {
        int iconWidth = 0;

        if (Build.VERSION.SDK_INT >= 11) {
            try {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                iconWidth = am.getLauncherLargeIconSize();
            } catch (Exception e) {
                e.printStackTrace();
                iconWidth = (int) context.getResources().getDimension(android.R.dimen.app_icon_size);
            }
        } else {
            iconWidth = (int) context.getResources().getDimension(android.R.dimen.app_icon_size);
        }

        int iconHeight = iconWidth;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Each axis is scaled separately, so a non-square input is stretched to a square. Example:
        // a 105x105 badge bitmap with a 144-pixel icon size gives 144/105 ≈ 1.371 on both axes.
        float scaleWidth = ((float) iconWidth) / width;
        float scaleHeight = ((float) iconHeight) / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // Passing true filters the pixels while scaling, which smooths the result.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        if (Logger.debugEnabled) {
            Logger.error("" + scaleWidth
                    + "" + scaleHeight
                    + ", width " + width
                    + ", height " + height
                    + "" + newBitmap.getWidth()
                    + "" + newBitmap.getHeight());
        }
        return newBitmap;

    }

    /**
     * 生成包含新邮件数量的Bitmap.
     *
     * @param context 上下文
     * @param bitmap  应用程序图标bitmap
     * @param number  未读邮件数量.
     */
    static Bitmap drawBadge(Context context, Bitmap bitmap, int number) {

        // A null context or bitmap returns the input as it is. If an exception or OutOfMemoryError
        // happens before the recycling steps, the original bitmap comes back untouched.
        if (context != null && bitmap != null) {
            try {
                int bitmapSize = bitmap.getHeight();
                // The five extra pixels give headroom: the icon is drawn five pixels lower, and
                // the badge sits over its top-right corner. Example: a 100-pixel icon gives a
                // 105-pixel canvas and a badge of (int)(105*0.3) = 31 pixels.
                int canvasSize = bitmapSize + 5;
                int badgeSize = (int) (canvasSize * 0.3f);
                Bitmap newMessageBitmap = Bitmap.createBitmap(canvasSize, canvasSize, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(newMessageBitmap);
                Paint drawPaint = new Paint();
                drawPaint.setDither(true);
                drawPaint.setFilterBitmap(true);
                // The icon is drawn into x 0..bitmapSize and y 5..bitmapSize+5, which scales it to
                // a square of its own height. The same Rect is reused for the badge by dst.set
                // below.
                Rect dst = new Rect(0, 5, bitmapSize, bitmapSize + 5);
                canvas.drawBitmap(bitmap, null, dst, drawPaint);
                Bitmap newMsgBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableRes.icon_num_bg);
                // The badge background fills from 70% of the canvas width to its right edge, and
                // from the top down to badgeSize. With a 105-pixel canvas that is x 73..105 and y
                // 0..31.
                dst.set((int) (canvasSize * 0.7f), 0, canvasSize, badgeSize);
                canvas.drawBitmap(newMsgBitmap, null, dst, drawPaint);
                Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
                textPaint.setColor(Color.RED);
                textPaint.setTextSize(context.getResources().getDimensionPixelSize(DimenRes.icon_num_text_size));
                // Only counts up to 99 are written as digits.
                String text = number > 99 ? "" : String.valueOf(number);
                Rect bounds = new Rect();
                textPaint.getTextBounds(text, 0, text.length(), bounds);
                int textWidth = bounds.width();
                int textHeigth = bounds.height();
                // Centres the text horizontally in the badge, since canvasSize*0.3/2 is half the
                // badge width. Example: a 105-pixel canvas and text 10 pixels wide give 105 -
                // 15.75 - 5 = 84.25, truncated to 84. The count 1 then moves two more pixels left.
                int textX = (int) (canvasSize - canvasSize * 0.3f / 2.0f - textWidth / 2);
                if (number == 1) {
                    textX -= 2;
                }
                // The baseline is at half the badge height plus half the text height, which
                // centres the text vertically. For a 105-pixel canvas and text 12 pixels high that
                // is 15.75 + 6, truncated to 21.
                int textY = (int) (canvasSize * 0.3f / 2.0f + textHeigth / 2);
                canvas.drawText(text, textX, textY, textPaint);

                // The badge background was decoded only for this drawing, so it is recycled at
                // once.
                if (!newMsgBitmap.isRecycled()) {
                    try {
                        if (Logger.debugEnabled) {
                            Logger.error("=======addNewMessageNumIcon=====newMsgBitmap=recycle==>");
                        }
                        newMsgBitmap.recycle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The caller's bitmap is recycled here, so after a successful call only the
                // returned bitmap may be used.
                if (bitmap != null && !bitmap.isRecycled()) {
                    try {
                        if (Logger.debugEnabled) {
                            Logger.error("=======addNewMessageNumIcon=====bitmap=recycle==>");
                        }
                        bitmap.recycle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                bitmap = newMessageBitmap;

            } catch (OutOfMemoryError me) {
                me.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * PNG-encodes the bitmap at quality 100 into the "icon" column of values; a null bitmap leaves
     * values unchanged. The buffer starts at width*height*4 bytes, the size of ARGB_8888 pixels,
     * which is 82,944 bytes for a 144x144 icon.
     */
    static void putIconBytes(ContentValues values, final Bitmap bitmap) {
        ByteArrayOutputStream bo = null;
        if (bitmap != null) {
            bo = new ByteArrayOutputStream(bitmap.getWidth() * bitmap.getHeight() * 4);
        }
        if (bitmap != null && bo != null) {
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bo);
                bo.flush();
                // Closing a ByteArrayOutputStream has no effect on its contents, so toByteArray
                // still returns the encoded bytes.
                bo.close();
                values.put("icon", bo.toByteArray());
                bitmap.isRecycled();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Once set, the authority is kept for the life of the process and is returned on every later
     * call, whatever permission is passed. A failed lookup leaves it null, so the next call scans
     * again.
     */
    private static String launcherAuthority = null;

    /**
     * Scans the content providers of every installed package for one whose read or write
     * permission equals the given permission, and caches its authority. It returns null for an
     * empty permission, for a null package list, or when nothing matches.
     */
    static String getLauncherAuthority(String permission) {
        if (launcherAuthority == null) {
            if (TextUtils.isEmpty(permission)) {
                return null;
            }

            Context context = BaseApplication.getInstance();
            PackageManager packageManager = context.getPackageManager();
            List<PackageInfo> packs = packageManager.getInstalledPackages(PackageManager.GET_PROVIDERS);
            if (packs == null) {
                return null;
            }

            for (PackageInfo info : packs) {
                ProviderInfo[] providies = info.providers;
                if (providies != null) {
                    for (ProviderInfo provider : providies) {
                        if (permission.equals(provider.readPermission)
                                || permission.equals(provider.writePermission)) {
                            launcherAuthority = provider.authority;
                            // This break ends only the inner loop. The outer loop goes on, so a
                            // matching provider in a later package replaces the value found
                            // earlier.
                            break;
                        }
                    }
                }
            }
        }
        return launcherAuthority;
    }

    /**
     * Cached favorites URI of the launcher provider. Like the authority, it is rebuilt only while
     * it is still null.
     */
    private static Uri launcherUri = null;

    static Uri getLauncherUri() {
        if (launcherUri == null) {
            String authority = getLauncherAuthority("com.android.launcher.permission.READ_SETTINGS");
            if (Logger.debugEnabled) {
                Logger.error("=======getLauncherUriInstance====authority====>" + authority);
            }
            if (authority != null) {
                launcherUri = Uri.parse("content://" + authority + "/favorites?notify=true");
            }
        }

        return launcherUri;
    }


    public static void showShortToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showShortToastRes(int resid) {
        showToastRes(resid, Toast.LENGTH_SHORT);
    }

    /**
     * The string resource is resolved with the application context, so no Activity is needed.
     */
    public static void showToastRes(int resid, int duration) {
        Context ctx = BaseApplication.getInstance();
        String text = ctx.getString(resid);
        showToast(text, duration);
    }

    /**
     * Null or empty text shows nothing. Any Exception or OutOfMemoryError from building or showing
     * the CustomToast is printed and swallowed, so callers never see a failure.
     */
    @SuppressWarnings("deprecation")
    public static void showToast(String text, int duration1) {
        if (!StringUtils.isEmpty(text)) {
            try {
                Context ctx = BaseApplication.getInstance();
                CustomToast.makeText(ctx, text, duration1).show();
            } catch (OutOfMemoryError me) {
                me.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Adding 0.5 before truncating rounds positive values to the nearest pixel. Example: 3 dp at
     * density 1.5 gives 4.5 + 0.5 = 5.0, which is 5 pixels.
     */
    public static int dpToPx(float dpValue) {
        final float scale = BaseApplication.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Both ends are inclusive, so (3, 5) picks from [3, 4, 5]. A list of every value is built
     * first, so memory grows with the size of the range. If start is above end, the list is empty
     * and randomElement throws IndexOutOfBoundsException.
     */
    public static int randomInRange(int start, int end) {
        List<Integer> vals = new ArrayList<Integer>();
        for (int i = start; i <= end; i++) {
            vals.add(i);
        }

        return (Integer) randomElement(vals);
    }

    /**
     * Math.random() lies in [0, 1), so the truncated product is an index from 0 to size-1. With
     * three elements, 0.99 gives 2.97, which is index 2. An empty list throws
     * IndexOutOfBoundsException.
     */
    public static <T> T randomElement(List<T> vals) {
        int random = (int) (Math.random() * vals.size());
        return vals.get(random);

    }

    /**
     * Three-digit prefixes that parsePhoneNumber accepts at the start of an 11-digit number; each
     * one is turned into a regex at call time.
     */
    private static final String[] PHONE_PREFIXES = new String[]{
            "130",
            "131",
            "132",
            "145",
            "155",
            "156",
            "185",
            "186",
            "134",
            "135",
            "136",
            "137",
            "138",
            "139",
            "147",
            "150",
            "151",
            "152",
            "157",
            "158",
            "159",
            "182",
            "183",
            "187",
            "188",
            "133",
            "153",
            "189",
            "180"
    };

    /**
     * Reads the SMS content provider, takes the first non-null service_center value and returns
     * parsePhoneNumber's result for it. The selection compares against the text "null", not SQL
     * NULL, so null values can still come back; the loop skips them. Any exception, such as a
     * SecurityException when SMS read access is missing, is printed and an empty string is
     * returned.
     */
    public static String getPhoneNumber() {
        try {
            String sc = "";
            Context context = BaseApplication.getInstance();
            Uri SMS_URI = Uri.parse("content://sms/");
            ContentResolver resolver = context.getContentResolver();
            Cursor cursor = null;
            cursor = resolver.query(SMS_URI,
                    new String[]{"date", "address", "service_center", "body"},
                    "service_center != ?", new String[]{"null"}, null);

            if (cursor != null && cursor.moveToFirst()) {
                int scindex = cursor.getColumnIndex("service_center");
                do {
                    // If every row is null, sc ends as null; if there are no rows, sc keeps its
                    // initial value. parsePhoneNumber returns an empty result in both cases.
                    sc = cursor.getString(scindex);
                    if (sc != null) {
                        break;
                    }
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                try {
                    cursor.close();
                    cursor = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return parsePhoneNumber(sc);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return "";

    }

    /**
     * Keeps the last 11 characters of sc and returns them only if they are one of PHONE_PREFIXES
     * followed by exactly eight digits. Otherwise it returns an empty string, as it also does for
     * null or shorter input. Example: "xx13000000000" keeps "13000000000", which matches the
     * prefix 130 plus eight digits.
     */
    private static String parsePhoneNumber(String sc) {
        String address = "";
        int parLength = PHONE_PREFIXES.length;
        if (sc != null) {
            if (sc.length() < 11) {
                return address;
            } else {
                address = sc.substring(sc.length() - 11);

                for (int i = 0; i < parLength; i++) {
                    // A new Pattern is compiled for each prefix on each call, and matches()
                    // requires the whole 11-character string to fit it.
                    Pattern p = Pattern.compile(PHONE_PREFIXES[i] + "\\d{8}");
                    Matcher m = p.matcher(address);

                    if (m.matches()) {
                        return address;
                    } else if (i == parLength - 1) {
                        return "";
                    }
                }
                return address;
            }
        }

        return address;
    }

    /**
     * Reads a manifest meta-data value of any type and returns its toString(), so numbers come
     * back as text. A missing key gives an empty string, and a NameNotFoundException is logged and
     * gives the same result.
     */
    public static String getMetaDataString(String key) {
        Context context = BaseApplication.getInstance();
        String result = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Object obj = appInfo.metaData.get(key);
            if (obj != null) {
                result = obj.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logException(e);
        }
        return result;
    }

    /**
     * Bundle.getBoolean returns false when the key is missing or holds a value that is not a
     * boolean, so false covers both "off" and "absent".
     */
    public static Boolean getMetaDataBoolean(String key) {
        Context context = BaseApplication.getInstance();
        Boolean result = false;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData.getBoolean(key);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logException(e);
        }
        return result;
    }

    /**
     * 判断指定的Intent能否找到能够处理的Activity
     */
    public static boolean canResolveIntent(Activity activity, Intent intent) {
        // Returns true when at least one activity matches the intent with no query flags. Callers
        // can check this before startActivity to avoid ActivityNotFoundException.
        List<android.content.pm.ResolveInfo> resolveInfo = activity.getPackageManager().queryIntentActivities(intent, 0);
        if (resolveInfo.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 判断应用程序是否在前台运行
     */
    @SuppressWarnings("deprecation")
    public static boolean isAppInForeground() {
        // Returns true when the top activity of the top task belongs to this package, and
        // otherwise falls back to the AppPreferences foreground flag. With an empty task list,
        // only that flag decides. getRunningTasks(1) asks for just the top task.
        Context context = BaseApplication.getInstance();
        String packageName = context.getPackageName();
        //判断程序是否在前台运行
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
        AppPreferences pref = AppPreferences.getInstance();
        if (Logger.debugEnabled) {
            Logger.debug("isRunningForeground：" + runningTasks);
            if (runningTasks != null)
                Logger.debug("isRunningForeground size：" + runningTasks.size());
            Logger.debug("isRunningForeground isRunningForeground：" + pref.isRunningForeground());
        }
        if (runningTasks.size() > 0) {
            if (Logger.debugEnabled) {
                Logger.debug("isRunningForeground packageName：" + packageName);
                Logger.debug("isRunningForeground topActivity：" + runningTasks.get(0).topActivity.getPackageName());
            }
            if (packageName.equals(runningTasks.get(0).topActivity.getPackageName())) {
                return true;//程序在前台
            } else if (pref.isRunningForeground()) {
                return true;//程序在前台
            }

        } else {
            if (pref.isRunningForeground()) {
                return true;//程序在前台
            }
        }
        return false;//程序在后台
    }

    /**
     * Broadcasts the launcher INSTALL_SHORTCUT action. The title is the app label, the launch
     * intent is a MAIN/LAUNCHER intent aimed at the activity's local class name, and the icon is
     * the ic_launcher bitmap. If the label lookup fails, the title stays null and the broadcast is
     * still sent.
     */
    public static void addShortcut(Activity activity) {

        Intent shortcut = new Intent(
                "com.android.launcher.action.INSTALL_SHORTCUT");

        String title = null;
        try {
            title = getAppLabel();

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);

        shortcut.putExtra("duplicate", false);
        String name = activity.getLocalClassName();//获取目标Activity的类名
        ComponentName comp = new ComponentName(activity.getPackageName(), name);

        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent().setAction(
                Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(comp));


        shortcut.putExtra(
                Intent.EXTRA_SHORTCUT_ICON,
                BitmapFactory.decodeResource(activity.getResources(),

                        DrawableRes.ic_launcher));

        // 广播通知桌面去创建快捷方式
        activity.sendBroadcast(shortcut);
        if (Logger.debugEnabled) {
            Logger.error("创建新快捷方式");
        }
    }

    /**
     * 更新AppIcon上的消息数量，即创建一个新的消息数量的AppIcon
     */
    public static void updateBadge(final int messageNum) {
        // Each call starts a new thread, so decoding and provider I/O stay off the caller's
        // thread. Updates from rapid calls are not ordered against each other.
        new Thread(new ShortcutUpdateTask(messageNum)).start();
    }

    /**
     * Throws NameNotFoundException only if this package cannot be found; the CharSequence label is
     * converted to a String.
     */
    private static String getAppLabel() throws PackageManager.NameNotFoundException {
        Context context = BaseApplication.getInstance();
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo =
                packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        String appName = (String) packageManager.getApplicationLabel(applicationInfo).toString();
        return appName;
    }

    /**
     * 用序列化的方式实现对象的深拷贝
     *
     * @param target 需要深拷贝的对象
     */
    public static Object deepCopy(Object target) throws IOException, ClassNotFoundException {

        // The object and everything it references must be Serializable, or writeObject throws
        // NotSerializableException; transient fields come back with default values. The byte
        // streams are in memory and are not closed. The copy is returned as Object, so the caller
        // must cast it.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(target);

        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        ObjectInputStream ois = new ObjectInputStream(bais);
        return ois.readObject();
    }

    public static boolean isInternalMemoryLow(Context context, boolean isShowMessage) {

        long freeMemory = getFreeInternalMemory();
        if (Logger.debugEnabled) {
            Logger.debug("isInternalMemoryFull freeMemorySize " + freeMemory
                    + ", format " + FileNameUtils.formatFileSize(freeMemory));
        }
        // Free bytes are divided by 1024 and compared with 800 KiB, and the integer division
        // truncates. Example: 819,199 bytes gives 799 and counts as low, while 819,200 gives
        // exactly 800 and does not.
        boolean isFull = (freeMemory / 1024 < 800);
        return isFull;
    }

    /**
     * Returns free space on the data partition as available blocks times block size. Both getters
     * return int, but assigning them to longs makes the product a long, so large partitions do not
     * overflow.
     */
    private static long getFreeInternalMemory() {

        File path = Environment.getDataDirectory();
        if (Logger.debugEnabled) {
            Logger.debug("isInternalMemoryFull filePath " + path);
        }
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }


    /**
     * One timestamp is shared by all callers, so an accepted click anywhere in the app throttles
     * clicks everywhere. It starts at 0, so the first call is never a repeat.
     */
    private static long lastCallTime = 0;

    /**
     * 判断是否为重复点击，默认500毫秒为响应单位
     */
    public static boolean isRepeatedClick() {
        return isRepeatedWithin(500);
    }

    /**
     * A call counts as a repeat when it comes more than 0 and less than msDelta ms after the last
     * accepted call, and only accepted calls move the timestamp. Example with 500: after a call
     * accepted at 1000, a call at 1300 is a repeat, while a call at 1600 is accepted and becomes
     * the new reference. A delta of 0, or a clock that went backwards, counts as accepted.
     */
    public static boolean isRepeatedWithin(long msDelta) {
        long nextCallTime = System.currentTimeMillis();
        long delta = nextCallTime - lastCallTime;

        boolean isRepeated = (0 < delta && delta < msDelta);
        if (!isRepeated) {
            lastCallTime = nextCallTime;
        }

        return isRepeated;

    }


	/* 震动
	 * <p>Requires {@link android.Manifest.permission#VIBRATE} permission.</p>
     * @param context 上下文
	 * @param milliseconds 震动时间
	 */

    private static Vibrator vibrator;

    /**
     * Cancels the vibration started by the previous call before fetching the Vibrator again and
     * starting a new one, so overlapping calls replace each other rather than stack.
     */
    public static void vibrate(Context context, long milliseconds) {
        if (vibrator != null) {
            vibrator.cancel();
        }
        vibrator = null;
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }

    /**
     * 根据夜间时段和设置决定是否使用系统自带提示音和振动
     */
    public static void adjustNotificationSound(Notification notification) {
        // Hours 22 to 23 and 0 to 8 count as night, so a notification at 08:59 is silenced and one
        // at 09:00 is not. At night the sound and vibration pattern are cleared whatever the
        // ringer mode is.
        try {
            Context sContext = BaseApplication.getInstance();
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            boolean nightProtection = (hour <= 8 || hour >= 22);
            if (nightProtection) {
                notification.sound = null;
                notification.vibrate = null;
            } else {

                AudioManager am = (AudioManager) sContext
                        .getSystemService(Context.AUDIO_SERVICE);
                AppPreferences pref = AppPreferences.getInstance();

                // Outside the night hours, the ringer mode decides. Normal mode adds default sound
                // and vibration when the ringtone preference is on; otherwise vibration is kept
                // only if both the app's vibrate preference and the system ringer vibrate setting
                // allow it. Vibrate mode drops the sound and adds default vibration, and silent
                // mode clears both.
                switch (am.getRingerMode()) {
                    case AudioManager.RINGER_MODE_NORMAL:
                        // 根据设置决定是否振动
                        if (pref.isRingTone()) {
                            notification.defaults |= Notification.DEFAULT_VIBRATE;
                            notification.defaults |= Notification.DEFAULT_SOUND;
                        } else if (!pref.isNewMailVibrate()) {
                            notification.vibrate = null;
                        } else if (am.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER)
                                == AudioManager.VIBRATE_SETTING_OFF) {
                            notification.vibrate = null;
                        } else if (am.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER)
                                == AudioManager.VIBRATE_SETTING_ONLY_SILENT) {
                            notification.vibrate = null;
                        } else {
                            notification.defaults |= Notification.DEFAULT_VIBRATE;
                        }
                        break;
                    case AudioManager.RINGER_MODE_VIBRATE:
                        notification.sound = null;
                        notification.defaults |= Notification.DEFAULT_VIBRATE;
                        break;

                    case AudioManager.RINGER_MODE_SILENT:
                        notification.sound = null;
                        notification.vibrate = null;
                        break;
                    default:
                        break;
                }
            }

        } catch (Exception e) {
            // An exception leaves the notification with whatever changes were made before it.
            e.printStackTrace();
        }

    }

    /**
     * 调用系统短信发送函数
     *
     * @param destinationNumber 短信发送的目的号码
     * @param SMSContent        短信内容
     */
    public static void sendSms(Activity activity, String destinationNumber, String SMSContent) {
        // Opens the system SMS composer with the number and a prefilled body instead of sending
        // the message directly. FLAG_ACTIVITY_NEW_TASK is set, and if no app can handle the
        // intent, startActivity throws ActivityNotFoundException.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:" + destinationNumber));
        intent.putExtra("sms_body", SMSContent);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        activity.startActivity(intent);
    }
}
