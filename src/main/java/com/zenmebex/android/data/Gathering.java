/*
 * Reads each field from the wrapped JSON on every call and builds no cache, so a new Feature or
 * GatheringDesign is made each time. Absent fields fall back to the org.json opt defaults.
 */
package com.zenmebex.android.data;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A gathering as the app stores it in JSON: its id, fragment_styles and features.
 */
public class Gathering {

    private final JSONObject json;

    public Gathering(JSONObject json) {
        this.json = json;
    }

    public long getId() {
        // An absent id gives 0.
        return json.optLong("id");
    }

    public GatheringDesign getDesign() {
        // An absent fragment_styles gives "" from optString.
        return new GatheringDesign(json.optString("fragment_styles"));
    }

    /** The feature with that id, or null. */
    public Feature getFeature(long featureId) {
        JSONArray features = json.optJSONArray("features");
        for (int i = 0; features != null && i < features.length(); i++) {
            JSONObject feature = features.optJSONObject(i);
            // The first entry with a matching id wins when ids repeat; an entry with no id matches
            // only featureId 0.
            if (feature.optLong("id") == featureId) {
                return new Feature(feature.optString("label"));
            }
        }
        return null;
    }
}
