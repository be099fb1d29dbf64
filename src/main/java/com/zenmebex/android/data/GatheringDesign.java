/*
 * Keeps a gathering's fragment_styles CSS and puts it before an HTML fragment for display.
 */
package com.zenmebex.android.data;

public class GatheringDesign {

    private final String fragmentStyles;

    public GatheringDesign(String fragmentStyles) {
        this.fragmentStyles = fragmentStyles;
    }

    /** The gathering's fragment styles in a style element, then the HTML fragment. */
    public String prependFragmentStyles(String html) {
        // For example, "body{color:#222}" and "<p>Welcome</p>" give
        // "<style>body{color:#222}</style><p>Welcome</p>"; neither part is escaped.
        return "<style>" + fragmentStyles + "</style>" + html;
    }
}
