/*
 * Application-wide holder of one analytics Tracker, created lazily from the global_tracker XML
 * config on the first getTracker call and reused afterwards.
 */
package com.teltalia.whitelabel.lib.analytics;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.application.WhiteLabelApplication;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AppTracker {

    public static final String VIDEO_CATEGORY = "VIDEO";

    @Inject
    public AppTracker() {
    }

    private Tracker tracker = null;

    /**
     * Synchronized so two first callers cannot each create a tracker; the GoogleAnalytics instance
     * is still fetched on every call.
     */
    public synchronized Tracker getTracker() {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(WhiteLabelApplication.getContext());

        if (tracker == null) {
            tracker = analytics.newTracker(R.xml.global_tracker);
        }
        return tracker;
    }
}
