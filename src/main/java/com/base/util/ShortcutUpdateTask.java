/*
 * Runs on the thread started by AppUtils.updateBadge and refreshes the app's launcher shortcut
 * icon. It decodes ic_launcher, draws the count badge and rescales when the count is positive, and
 * stores the PNG bytes in ContentValues. It then finds the shortcut row by the app name and
 * updates that row through the launcher favorites provider. Nothing is written when no launcher
 * URI or matching row is found, and any exception or OutOfMemoryError is printed and swallowed.
 */
package com.base.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.base.BaseApplication;
import com.base.DrawableRes;
import com.base.StringRes;

final class ShortcutUpdateTask implements Runnable {

    final int badgeCount;

    ShortcutUpdateTask(int messageNum) {
        this.badgeCount = messageNum;
    }

    @Override
    public void run() {
        if (Logger.debugEnabled) {
            Logger.error("updateShortcut messageNum " + badgeCount);
        }
        try {
            Uri uri = AppUtils.getLauncherUri();
            if (uri != null) {
                Context context = BaseApplication.getInstance();
                ContentValues values = new ContentValues();
                final Bitmap bitmap =
                        BitmapFactory.decodeResource(context.getResources(), DrawableRes.ic_launcher);
                Bitmap newBitmap = null;
                // A count of zero or less stores the plain, unscaled icon, which replaces an
                // earlier badge.
                if (badgeCount > 0) {
                    // drawBadge recycles bitmap on success, so from here on only newBitmap is
                    // used.
                    newBitmap = AppUtils.drawBadge(context, bitmap, badgeCount);
                    newBitmap = AppUtils.resizeToLauncherIcon(context, newBitmap);
                } else {
                    newBitmap = bitmap;
                }
                AppUtils.putIconBytes(values, newBitmap);
                ContentResolver resolver = context.getContentResolver();

                // 根据应用程序名获取id
                int id = AppUtils.findShortcutId(context, uri, context.getString(StringRes.app_name));
                if (id != -1) {
                    // 根据应用程序id获取修改快捷方式的uri
                    Uri itemUri = Uri.parse("content://"
                            + AppUtils.getLauncherAuthority("com.android.launcher.permission.READ_SETTINGS")
                            + "/favorites/" + id + "?notify=true");
                    if (Logger.debugEnabled) {
                        Logger.error("=======updateShortcut========>" + uri);
                        Logger.error("=======updateShortcut======2==>" + itemUri);
                    }
                    resolver.update(itemUri, values, null, null);
                    // Notifying the collection URI lets observers of the whole favorites list
                    // reload.
                    resolver.notifyChange(uri, null);

                }

            }
        } catch (OutOfMemoryError me) {
            me.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
