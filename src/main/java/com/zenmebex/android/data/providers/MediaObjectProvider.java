/*
 * Stores media objects per gathering. Single inserts and bulk inserts both write with replace
 * semantics, so rows arriving again overwrite existing ones instead of failing on a conflict. Bulk
 * inserts run in one transaction for speed and all-or-nothing results.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.net.Uri;
import android.support.annotation.NonNull;

import net.sqlcipher.DatabaseUtils;
import net.sqlcipher.database.SQLiteDatabase;

public class MediaObjectProvider extends AbstractProvider {

    public static String AUTHORITY = "org.iu13.gd.events.MediaObjectProvider";

    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/media_objects", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/media_objects/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/media_objects");
    }

    public static Uri getContentUri(long gatheringId, long id) {
        return ContentUris.withAppendedId(getContentUri(gatheringId), id);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        // The URI is matched here because this public override skips the base insert path and
        // calls the code-based replace helper directly.
        int code = getUriMatcher().match(uri);
        long id = replace(code, uri, values);
        // A non-positive id means nothing was written. The caller then gets null and no change
        // notification is sent.
        if (id > 0) {
            return notifyInserted(code, uri, id);
        } else {
            return null;
        }
    }

    @Override
    int bulkInsert(int code, Uri uri, ContentValues[] values) {
        if (code == 1) {
            int total = 0;
            SQLiteDatabase database = getDatabase(getGatheringId(uri));
            // InsertHelper prepares the replace statement once and reuses it for every row.
            DatabaseUtils.InsertHelper helper = new DatabaseUtils.InsertHelper(database, getPrimaryTableName());
            // Without setTransactionSuccessful, endTransaction rolls back, so an exception on any
            // row discards every row of the batch. The helper is closed in finally on both paths.
            database.beginTransaction();
            try {
                for (ContentValues row : values) {
                    helper.replace(row);
                }
                // The count is the array length, not the rows that changed. An empty array commits
                // nothing and returns 0.
                total = values.length;
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
                helper.close();
            }
            return total;
        } else {
            throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }
    }

    @Override
    String getPrimaryTableName() {
        return "media_objects";
    }
}
