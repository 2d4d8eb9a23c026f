/*
 * The upgrade listener that MessageCache passes to DatabaseHelper.open. When it is called during
 * an upgrade, it lists every table in the SQLite file and drops each one, so all cached data is
 * thrown away rather than migrated.
 */
package com.app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.base.util.Logger;
import com.base.util.db.DbUpgradeListener;

class DbUpgradeHelper implements DbUpgradeListener {
    final MessageCache owner;

    DbUpgradeHelper(MessageCache owner) {
        this.owner = owner;
    }

    /**
     * 数据库更新回调
     * @param sqLiteDatabase
     * @param oldVersion 旧版本数据库
     * @param newVersion 新版本数据库
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        Cursor cursor = null;

        if (Logger.debugEnabled) {
            Logger.error("onUpgrade oldVersion " + oldVersion + ", newVersion " + newVersion);
        }

        try {
            if (sqLiteDatabase != null) {
                // sqlite_sequence is excluded because SQLite manages it internally and does not
                // allow it to be dropped.
                cursor = sqLiteDatabase.rawQuery("SELECT name FROM sqlite_master WHERE type ='table' AND name != 'sqlite_sequence'", null);
            }

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    if (sqLiteDatabase != null) {
                        // Each table name comes from the cursor and is joined into the statement
                        // unquoted. An exception stops the loop and is only printed.
                        sqLiteDatabase.execSQL("DROP TABLE " + cursor.getString(0));
                    }
                }
            }

            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
