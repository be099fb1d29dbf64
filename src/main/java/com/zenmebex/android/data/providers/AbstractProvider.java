/*
 * Each request is matched by the subclass's UriMatcher to a code. The gathering id is read from
 * the path and the cached database of that gathering is fetched, or opened and given the schema.
 * The operation then runs on the subclass's primary table and, if a row changed, notifies
 * observers. Databases open lazily and stay open for the provider's life. The package-private
 * insert, replace, bulkInsert and notify methods are the hooks a subclass can override to change
 * how rows are written or which URIs are told.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.support.annotation.NonNull;

import net.sqlcipher.database.SQLiteDatabase;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the gathering providers. Their URIs are "gatherings/#/table" (code 1) and
 * "gatherings/#/table/#" (code 2, one row by _id). Each gathering has one database file that holds
 * every table, so queries can join across them.
 */
public abstract class AbstractProvider extends ContentProvider {

    /**
     * Every table goes into every gathering's file. IF NOT EXISTS makes re-running the statements
     * on each open harmless, but it also means a changed column list here never reaches a file
     * that already has that table.
     */
    private static final String[] SCHEMA = {
            "CREATE TABLE IF NOT EXISTS pages (_id INTEGER PRIMARY KEY, feature_id INTEGER, body TEXT)",
            "CREATE TABLE IF NOT EXISTS likes (_id INTEGER PRIMARY KEY, entity_id INTEGER, kind TEXT, removed_at TEXT, dirty_at TEXT)",
            "CREATE TABLE IF NOT EXISTS social_objects (_id INTEGER PRIMARY KEY, kind TEXT)",
            "CREATE TABLE IF NOT EXISTS media_objects (_id INTEGER PRIMARY KEY)",
            "CREATE TABLE IF NOT EXISTS events_surveys (_id INTEGER PRIMARY KEY, event_id INTEGER, survey_id INTEGER)",
            "CREATE TABLE IF NOT EXISTS meetings_surveys (_id INTEGER PRIMARY KEY, meeting_id INTEGER, survey_id INTEGER)",
            "CREATE TABLE IF NOT EXISTS videos_terms (_id INTEGER PRIMARY KEY, video_id INTEGER, term_id INTEGER)"
    };

    /**
     * Keyed by gathering id and guarded by the synchronized getDatabase; entries are never
     * removed.
     */
    private final Map<Long, SQLiteDatabase> databases = new HashMap<>();

    abstract UriMatcher getUriMatcher();

    abstract String getPrimaryTableName();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    long getGatheringId(Uri uri) {
        // The path starts "gatherings/<id>/".
        return Long.parseLong(uri.getPathSegments().get(1));
    }

    ContentResolver getContentResolver() {
        return getContext().getContentResolver();
    }

    synchronized SQLiteDatabase getDatabase(long gatheringId) {
        SQLiteDatabase database = databases.get(gatheringId);
        if (database == null) {
            // One file per gathering, for example gathering_5.db, so gatherings never share rows.
            File file = getContext().getDatabasePath("gathering_" + gatheringId + ".db");
            // The databases folder may not exist yet, and the database file cannot be created
            // without it.
            file.getParentFile().mkdirs();
            database = SQLiteDatabase.openOrCreateDatabase(file, "", null);
            for (String statement : SCHEMA) {
                database.execSQL(statement);
            }
            databases.put(gatheringId, database);
        }
        return database;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int code = getUriMatcher().match(uri);
        String where = getSelection(code, uri, selection);
        Cursor cursor = getDatabase(getGatheringId(uri)).query(getPrimaryTableName(), projection, where, getSelectionArgs(code, uri, selectionArgs), null, null, sortOrder);
        // Ties the cursor to the requested URI, so a loader holding it reloads when notifyChange
        // is sent for that URI.
        cursor.setNotificationUri(getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        int code = getUriMatcher().match(uri);
        long id = insert(code, uri, values);
        // Only a positive row id counts as success. SQLite gives -1 on failure, and an explicit
        // _id of 0 also returns null with no notification, though the row is written.
        if (id > 0) {
            return notifyInserted(code, uri, id);
        } else {
            return null;
        }
    }

    long insert(int code, Uri uri, ContentValues values) {
        // Only the collection URI takes inserts; a row URI throws.
        if (code == 1) {
            return getDatabase(getGatheringId(uri)).insert(getPrimaryTableName(), null, values);
        } else {
            throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }
    }

    long replace(int code, Uri uri, ContentValues values) {
        if (code == 1) {
            // On a primary-key conflict, replace drops the existing row and writes the new one
            // instead of failing.
            return getDatabase(getGatheringId(uri)).replace(getPrimaryTableName(), null, values);
        } else {
            throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }
    }

    Uri notifyInserted(int code, Uri uri, long id) {
        notifyChange(code, uri);
        // For example, ".../gatherings/5/social_objects" with id 3 gives
        // ".../gatherings/5/social_objects/3".
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {
        int code = getUriMatcher().match(uri);
        int total = bulkInsert(code, uri, values);
        // The batch sends one notification, and only if the count is above zero; an empty array
        // sends none.
        if (total > 0) {
            notifyChange(code, uri);
        }
        return total;
    }

    int bulkInsert(int code, Uri uri, ContentValues[] values) {
        for (ContentValues row : values) {
            // Goes through the insert hook so that a subclass's override applies to each row, and
            // no row notifies on its own. The returned count is the number of rows given, whatever
            // each insert returned.
            insert(code, uri, row);
        }
        return values.length;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int code = getUriMatcher().match(uri);
        String where = getSelection(code, uri, selection);
        // For a row URI, the caller's selection is ANDed with the id. For example, "feature_id =
        // ?" with ["9"] on ".../pages/4" runs "(feature_id = ?) AND (_id = ?)" with ["9", "4"].
        int count = getDatabase(getGatheringId(uri)).update(getPrimaryTableName(), values, where, getSelectionArgs(code, uri, selectionArgs));
        if (count > 0) {
            notifyChange(code, uri);
        }
        return count;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        int code = getUriMatcher().match(uri);
        String where = getSelection(code, uri, selection);
        int count = getDatabase(getGatheringId(uri)).delete(getPrimaryTableName(), where, getSelectionArgs(code, uri, selectionArgs));
        if (count > 0) {
            notifyChange(code, uri);
        }
        return count;
    }

    void notifyChange(int code, Uri uri) {
        // Only the given URI is notified here. The code is passed so that an override can choose
        // extra URIs by the kind of request.
        getContentResolver().notifyChange(uri, null);
    }

    /**
     * Keeps the selection whole and leaves out rows that carry a local change not yet sent.
     */
    String addDirtyAtCondition(String selection) {
        // For example, "entity_id = ?" becomes "(entity_id = ?) AND (dirty_at IS NULL)", and a
        // null selection becomes just "dirty_at IS NULL".
        return DatabaseUtils.concatenateWhere(selection, "dirty_at IS NULL");
    }

    private String getSelection(int code, Uri uri, String selection) {
        switch (code) {
            case 1:
                return selection;
            case 2:
                return DatabaseUtils.concatenateWhere(selection, "_id = ?");
            // Any other code, including UriMatcher.NO_MATCH, is rejected.
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }

    private String[] getSelectionArgs(int code, Uri uri, String[] selectionArgs) {
        if (code == 2) {
            // The id goes after the caller's arguments, matching the order in which getSelection
            // put the placeholders.
            return DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
        } else {
            return selectionArgs;
        }
    }
}
