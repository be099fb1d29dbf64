/*
 * Holds the label that Gathering reads from a feature's JSON entry.
 */
package com.zenmebex.android.data;

public class Feature {

    private final String label;

    public Feature(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
