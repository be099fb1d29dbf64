/*
 * Reads the active gathering from the default preferences in onCreate and looks up this screen's
 * feature by featureId, then serves the gathering, the feature and its design to subclasses. The
 * getters return null until onCreate has run. Subclasses supply the three tracking strings, and
 * trackView logs them together. When trackOnStart is set, onStart logs the view on every start;
 * otherwise the subclass must call trackView itself.
 */
package com.zenmebex.android.activities;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.zenmebex.android.data.Feature;
import com.zenmebex.android.data.Gathering;
import com.zenmebex.android.data.GatheringDesign;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A screen for one feature of the active gathering, which the app keeps as JSON under the default
 * preference "active_gathering".
 */
public abstract class FeatureActivity extends FragmentActivity {

    long featureId;
    final String featureType;
    // Whether the view is tracked when the screen starts; otherwise the subclass tracks it.
    private final boolean trackOnStart;
    private Gathering activeGathering;
    private Feature feature;
    private int nextLoaderId;

    FeatureActivity(long featureId, String featureType, boolean trackOnStart) {
        this.featureId = featureId;
        this.featureType = featureType;
        this.trackOnStart = trackOnStart;
    }

    abstract String getTrackingScreen();

    abstract String getTrackingTitle();

    abstract String getTrackingPath();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A missing preference parses as "{}", which is a gathering with no features, so the
            // feature lookup gives null. Malformed JSON stops the screen with an
            // IllegalStateException.
            activeGathering = new Gathering(new JSONObject(PreferenceManager.getDefaultSharedPreferences(this).getString("active_gathering", "{}")));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // Null when no entry in the gathering's features has this id, so subclasses must handle a
        // null feature.
        feature = activeGathering.getFeature(featureId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (trackOnStart) {
            trackView();
        }
    }

    Gathering getActiveGathering() {
        return activeGathering;
    }

    Feature getFeature() {
        return feature;
    }

    GatheringDesign getGatheringDesign() {
        return activeGathering.getDesign();
    }

    int generateLoaderId() {
        // Hands out 0, 1, 2 and so on for each activity instance, so the loader ids of one screen
        // never collide; it is not synchronized.
        return nextLoaderId++;
    }

    /**
     * Stand-in for the app's analytics: the app names no tracking library, so the view is logged.
     */
    void trackView() {
        // The message is "track", then the screen, title and path, all joined by single spaces.
        Log.i("FeatureActivity", "track " + getTrackingScreen() + " " + getTrackingTitle() + " " + getTrackingPath());
    }
}
