/*
 * Dagger binding that builds the singleton AppTracker through its no-argument constructor; it has
 * no dependencies to link, so get() works without an attach step.
 */
package com.teltalia.whitelabel.lib.analytics;

import dagger.internal.Binding;

public final class AppTracker$$InjectAdapter extends Binding<AppTracker> {
    public AppTracker$$InjectAdapter() {
        super("com.teltalia.whitelabel.lib.analytics.AppTracker", "members/com.teltalia.whitelabel.lib.analytics.AppTracker", true, AppTracker.class);
    }

    @Override
    public AppTracker get() {
        AppTracker result = new AppTracker();
        return result;
    }

}
