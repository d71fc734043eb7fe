/*
 * Event kinds reported for video playback and ads; toString returns the stored label, which for
 * every constant equals its name.
 */
package com.teltalia.whitelabel.lib.analytics;

public enum AppTracker$TrackerActionType {
    VIDEO_START("VIDEO_START"),
    VIDEO_END("VIDEO_END"),
    VIDEO_ERROR("VIDEO_ERROR"),
    AD_COMPLETE("AD_COMPLETE"),
    AD_ERROR("AD_ERROR"),
    AD_START("AD_START");

    private final String label;

    private AppTracker$TrackerActionType(String label) {
        this.label = label;
    }

    public String toString() {
        return label;
    }
}
