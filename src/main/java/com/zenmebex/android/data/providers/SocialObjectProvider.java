/*
 * Stores social objects per gathering with replace semantics for both single and bulk inserts, in
 * the same way as the media object provider. It also supplies projection fragments so a query can
 * return a "liked" column, either computed from the likes table or fixed at 0.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.net.Uri;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;

import net.sqlcipher.DatabaseUtils;
import net.sqlcipher.database.SQLiteDatabase;

public class SocialObjectProvider extends AbstractProvider {

    public static String AUTHORITY = "org.iu13.gd.events.SocialObjectProvider";

    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/social_objects", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/social_objects/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/social_objects");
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
        int code = getUriMatcher().match(uri);
        // Returns null without notifying observers when the replace writes no row (id not
        // positive).
        long id = replace(code, uri, values);
        if (id > 0) {
            return notifyInserted(code, uri, id);
        } else {
            return null;
        }
    }

    @Override
    int bulkInsert(int code, Uri uri, ContentValues[] values) {
        // Only the collection URI accepts bulk inserts. A single-row URI throws
        // IllegalArgumentException.
        if (code == 1) {
            int total = 0;
            SQLiteDatabase database = getDatabase(getGatheringId(uri));
            DatabaseUtils.InsertHelper helper = new DatabaseUtils.InsertHelper(database, getPrimaryTableName());
            // All rows commit together. An exception on any row rolls the batch back, and the
            // helper is closed either way.
            database.beginTransaction();
            try {
                for (ContentValues row : values) {
                    helper.replace(row);
                }
                // Returns the array length once the loop completes, so an empty array gives 0.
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
        return "social_objects";
    }

    public interface Columns extends BaseColumns {

        /**
         * This correlated subquery needs the query to be on social_objects with the likes table in
         * the same database. It returns the entity id of one non-removed like with the same id and
         * kind, or NULL when there is none.
         */
        String LIKED = "(SELECT entity_id FROM likes WHERE likes.removed_at IS NULL AND likes.entity_id = social_objects._id AND likes.kind = social_objects.kind LIMIT 1) AS liked";

        /**
         * Gives the same "liked" alias as a constant 0, so callers read one column name whether or
         * not likes are checked.
         */
        String NOT_LIKED = "0 AS liked";

    }
}
