/*
 * Drives the gathering providers through the ContentResolver under Robolectric. It checks
 * per-gathering storage, row URIs, which URI kinds accept inserts, replace-on-conflict writes, and
 * that rows with dirty_at set survive deletes. It also checks bulk inserts, the liked column, and
 * that join-table changes notify the event and video URIs. The helpers build values, count rows
 * and record whether a change notified an observer.
 */
package com.zenmebex.android.data.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private static ContentValues values(Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            // Every value is put as a String, and the INTEGER column affinity stores "9" as the
            // integer 9.
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return values;
    }

    private int count(Uri uri) {
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    private boolean notifies(Uri observed, Runnable change) {
        boolean[] changed = {false};
        // With no Handler, onChange runs on the notifying thread, so the flag is already set when
        // run returns.
        resolver.registerContentObserver(observed, false, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                changed[0] = true;
            }
        });
        change.run();
        return changed[0];
    }

    @Test
    public void pagesAreKeptPerGatheringAndServedByRow() {
        Uri page = resolver.insert(PageProvider.getContentUri(5), values("feature_id", 9, "body", "five"));
        resolver.insert(PageProvider.getContentUri(5), values("feature_id", 10));
        // Gathering 6 has its own file, so its feature 9 row is separate from gathering 5's.
        resolver.insert(PageProvider.getContentUri(6), values("feature_id", 9));

        // Both the row's id and the caller's selection must match, so exactly one row changes.
        assertEquals(1, resolver.update(page, values("body", "changed"), "feature_id = ?", new String[]{"9"}));
        try (Cursor cursor = resolver.query(page, new String[]{"body"}, null, null, null)) {
            assertEquals(1, cursor.getCount());
            assertTrue(cursor.moveToFirst());
            assertEquals("changed", cursor.getString(0));
        }
        assertEquals(1, resolver.delete(page, null, null));
        // Gathering 5 keeps only its feature 10 row, and gathering 6 is untouched.
        assertEquals(1, count(PageProvider.getContentUri(5)));
        assertEquals(1, count(PageProvider.getContentUri(6)));
        // A URI without a table segment matches no code, so the query throws.
        assertThrows(IllegalArgumentException.class, () -> count(Uri.parse("content://" + PageProvider.AUTHORITY + "/gatherings/5")));
    }

    @Test
    public void likesAreInsertedOnTheCollectionOnlyAndDirtyOnesAreNotDeleted() {
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(LikeProvider.getContentUri(5, 1), values("entity_id", 1)));
        resolver.insert(LikeProvider.getContentUri(5), values("_id", 1, "entity_id", 7));
        // This replaces the row with _id 1, so its entity becomes 8. After the next insert, the
        // rows are _id 1 (entity 8) and _id 2 (entity 9, dirty).
        resolver.insert(LikeProvider.getContentUri(5), values("_id", 1, "entity_id", 8));
        resolver.insert(LikeProvider.getContentUri(5), values("_id", 2, "entity_id", 9, "dirty_at", "2026-12-16"));

        assertEquals(2, count(LikeProvider.getContentUri(5)));
        // The selection matches entities 8 and 9, but the dirty entity 9 row is kept, so only one
        // row is deleted.
        assertEquals(1, resolver.delete(LikeProvider.getContentUri(5), "entity_id = ? OR entity_id = ?", new String[]{"8", "9"}));
        assertEquals(1, count(LikeProvider.getContentUri(5)));
    }

    @Test
    public void socialObjectsInsertByReplaceBulkInsertAndSelectLiked() {
        Uri objects = SocialObjectProvider.getContentUri(5);
        // The row with _id 0 is written, but an id of 0 is not taken as success, so insert returns
        // null.
        assertNull(resolver.insert(objects, values("_id", 0, "kind", "post")));
        assertEquals(SocialObjectProvider.getContentUri(5, 3), resolver.insert(objects, values("_id", 3, "kind", "photo")));
        // Object 3 is replaced as a post and object 4 is added; the count returned is the two rows
        // given.
        assertEquals(2, resolver.bulkInsert(objects, new ContentValues[]{values("_id", 3, "kind", "post"), values("_id", 4, "kind", "post")}));
        // A row URI is rejected even when the array is empty.
        assertThrows(IllegalArgumentException.class, () -> resolver.bulkInsert(SocialObjectProvider.getContentUri(5, 4), new ContentValues[0]));
        resolver.insert(LikeProvider.getContentUri(5), values("entity_id", 4, "kind", "post"));

        // The selection "_id > 0" leaves out object 0. Object 3 has no like, so LIKED is null;
        // object 4 has one, so LIKED reads 4.
        try (Cursor cursor = resolver.query(objects, new String[]{SocialObjectProvider.Columns.LIKED}, "_id > 0", null, "_id")) {
            assertTrue(cursor.moveToFirst());
            assertTrue(cursor.isNull(0));
            assertTrue(cursor.moveToNext());
            assertEquals(4, cursor.getLong(0));
        }
    }

    @Test
    public void mediaObjectsInsertByReplaceAndBulkInsert() {
        assertEquals(MediaObjectProvider.getContentUri(5, 2), resolver.insert(MediaObjectProvider.getContentUri(5), values("_id", 2)));
        // _id 2 already exists, so the insert replaces it and the table ends with rows 2 and 3.
        assertEquals(2, resolver.bulkInsert(MediaObjectProvider.getContentUri(5), new ContentValues[]{values("_id", 2), values("_id", 3)}));

        assertEquals(2, count(MediaObjectProvider.getContentUri(5)));
    }

    @Test
    public void surveyAndTermChangesNotifyTheirEventsAndVideos() {
        Uri events = EventProvider.getContentUri(5);
        assertTrue(notifies(events, () -> resolver.insert(EventSurveyProvider.getContentUri(5), values("event_id", 1, "survey_id", 2))));
        // With no selection, the one row is deleted; a count above zero triggers the notification.
        assertTrue(notifies(events, () -> resolver.delete(EventSurveyProvider.getContentUri(5), null, null)));
        // Meeting surveys do not notify events, though the row is still written, as the next line
        // counts.
        assertFalse(notifies(events, () -> resolver.insert(MeetingSurveyProvider.getContentUri(5), values("meeting_id", 1))));
        assertEquals(1, count(MeetingSurveyProvider.getContentUri(5)));

        Uri terms = VideoTermProvider.getContentUri(5);
        assertTrue(notifies(VideoProvider.getContentUri(5), () -> resolver.insert(terms, values("video_id", 1, "term_id", 2))));
        assertEquals(1, count(terms));
        // A row URI is not accepted for querying video terms.
        assertThrows(IllegalArgumentException.class, () -> count(Uri.withAppendedPath(terms, "1")));
    }
}
