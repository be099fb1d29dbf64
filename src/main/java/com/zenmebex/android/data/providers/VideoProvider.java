/*
 * Builds a gathering's videos URI under AUTHORITY. For example, gathering 5 ends in
 * "/gatherings/5/videos".
 */
package com.zenmebex.android.data.providers;

import android.net.Uri;

/**
 * The URI of a gathering's videos, which VideoTermProvider notifies. Only what is called here.
 */
public final class VideoProvider {

    public static String AUTHORITY = "org.iu13.gd.events.VideoProvider";

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/videos");
    }
}
