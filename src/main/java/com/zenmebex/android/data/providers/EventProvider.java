/*
 * Builds a gathering's events URI under AUTHORITY. For example, gathering 5 ends in
 * "/gatherings/5/events".
 */
package com.zenmebex.android.data.providers;

import android.net.Uri;

/**
 * The URI of a gathering's events, which EventSurveyProvider notifies. Only what is called here.
 */
public final class EventProvider {

    public static String AUTHORITY = "org.iu13.gd.events.EventProvider";

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/events");
    }
}
