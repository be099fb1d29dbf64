/*
 * Stand-in for SQLCipher's DatabaseUtils: only InsertHelper, which writes each row through the
 * stand-in SQLiteDatabase (no encryption). Only the members that the app calls are here.
 */
package net.sqlcipher;

import android.content.ContentValues;

import net.sqlcipher.database.SQLiteDatabase;

public class DatabaseUtils {

    public static class InsertHelper {

        private final SQLiteDatabase database;
        private final String table;

        public InsertHelper(SQLiteDatabase database, String table) {
            this.database = database;
            this.table = table;
        }

        /** Inserts the row, or replaces the row with the same key; returns its row id, or -1. */
        public long replace(ContentValues values) {
            return database.replace(table, null, values);
        }

        public void close() {
        }
    }
}
