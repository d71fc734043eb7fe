/*
 * Dagger provides-binding for TwitterHelper; get() calls AppModule.provideTwitterHelper, which
 * constructs a new TwitterHelperImpl.
 */
package com.teltalia.whitelabel.lib.application;

import com.teltalia.whitelabel.lib.domain.twitter.TwitterHelper;

import dagger.internal.ProvidesBinding;

public final class AppModule$$ModuleAdapter$ProvideTwitterHelperProvidesAdapter extends ProvidesBinding<TwitterHelper> {
    private final AppModule module;

    public AppModule$$ModuleAdapter$ProvideTwitterHelperProvidesAdapter(AppModule module) {
        // The singleton flag true means that construction happens once per graph, so all injectees
        // share the same helper.
        super("com.teltalia.whitelabel.lib.domain.twitter.TwitterHelper", true, "com.teltalia.whitelabel.lib.application.AppModule", "provideTwitterHelper");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public TwitterHelper get() {
        return module.provideTwitterHelper();
    }
}
