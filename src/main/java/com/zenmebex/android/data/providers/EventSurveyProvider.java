/*
 * Serves the events_surveys table of one gathering through the shared provider base. The gathering
 * id is part of every URI. Each change also notifies observers of the gathering's event URI, so
 * lists built from events reload when survey rows change.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;

public final class EventSurveyProvider extends AbstractProvider {

    public static String AUTHORITY = "org.iu13.gd.events.EventSurveyProvider";
    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Code 1 matches the whole collection and code 2 matches one numeric row id. The #
        // wildcard only accepts digits.
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/events_surveys", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/events_surveys/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/events_surveys");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    void notifyChange(int code, Uri uri) {
        super.notifyChange(code, uri);
        // The gathering id is read back from the changed URI, so the event notification targets
        // the same gathering.
        getContentResolver().notifyChange(EventProvider.getContentUri(getGatheringId(uri)), null);
    }

    @Override
    String getPrimaryTableName() {
        return "events_surveys";
    }
}
