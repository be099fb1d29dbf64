/*
 * Stand-in for SQLCipher's SQLiteDatabase, whose native libraries can't load on the JVM. It does
 * not encrypt: it hands every call on to Android's own android.database.sqlite.SQLiteDatabase and
 * ignores the password. Only the members that the app calls are here.
 */
package net.sqlcipher.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.File;

public class SQLiteDatabase {

    private final android.database.sqlite.SQLiteDatabase database;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        this.database = database;
    }

    public static SQLiteDatabase openOrCreateDatabase(File file, String password, android.database.sqlite.SQLiteDatabase.CursorFactory factory) {
        // The password is ignored and the file is opened as plain SQLite, unlike SQLCipher, which
        // encrypts the database with the given password.
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, factory));
    }

    /** The Android database that this stand-in hands on to, for the stand-in InsertHelper. */
    public android.database.sqlite.SQLiteDatabase getAndroidDatabase() {
        return database;
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        return database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return database.insert(table, nullColumnHack, values);
    }

    public long replace(String table, String nullColumnHack, ContentValues values) {
        return database.replace(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return database.update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return database.delete(table, whereClause, whereArgs);
    }

    public void beginTransaction() {
        database.beginTransaction();
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public void endTransaction() {
        database.endTransaction();
    }
}
