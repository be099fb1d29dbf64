/*
 * Stand-in for SQLCipher's DatabaseUtils: only InsertHelper, which hands on to Android's own
 * android.database.DatabaseUtils.InsertHelper (no encryption). Only the members that the app calls
 * are here.
 */
package net.sqlcipher;

import android.content.ContentValues;

import net.sqlcipher.database.SQLiteDatabase;

public class DatabaseUtils {

    public static class InsertHelper {

        private final android.database.DatabaseUtils.InsertHelper helper;

        public InsertHelper(SQLiteDatabase database, String table) {
            helper = new android.database.DatabaseUtils.InsertHelper(database.getAndroidDatabase(), table);
        }

        /** Inserts the row, or replaces the row with the same key; returns its row id, or -1. */
        public long replace(ContentValues values) {
            return helper.replace(values);
        }

        public void close() {
            helper.close();
        }
    }
}
