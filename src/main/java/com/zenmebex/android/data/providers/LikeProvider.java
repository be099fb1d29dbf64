/*
 * Stores likes for a gathering. Inserts overwrite any conflicting row, and deletes go through an
 * extra condition step before the shared delete. The content URIs nest each like under its
 * gathering id.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.net.Uri;
import android.support.annotation.NonNull;

public class LikeProvider extends AbstractProvider {

    public static String AUTHORITY = "org.iu13.gd.events.LikeProvider";

    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/likes", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/likes/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/likes");
    }

    public static Uri getContentUri(long gatheringId, long id) {
        return ContentUris.withAppendedId(getContentUri(gatheringId), id);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    long insert(int code, Uri uri, ContentValues values) {
        if (code == 1) {
            // replace inserts the row or overwrites one that conflicts on a unique key. It returns
            // the new row id, or -1 on failure.
            return getDatabase(getGatheringId(uri)).replace(getPrimaryTableName(), null, values);
        } else {
            // Inserting into a single-row URI (code 2) or an unmatched URI is rejected.
            throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        // The caller's selection is rewritten by addDirtyAtCondition before the base delete runs.
        selection = addDirtyAtCondition(selection);
        return super.delete(uri, selection, selectionArgs);
    }

    @Override
    String getPrimaryTableName() {
        return "likes";
    }
}
