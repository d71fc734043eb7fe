/*
 * Dagger provides-binding for LogPersister; get() calls AppModule.provideLogPersister, which looks
 * up PreferenceLogPersister in the application's object graph, so that graph must be built before
 * any request.
 */
package com.teltalia.whitelabel.lib.application;

import com.teltalia.whitelabel.lib.domain.logging.LogPersister;

import dagger.internal.ProvidesBinding;

public final class AppModule$$ModuleAdapter$ProvideLogPersisterProvidesAdapter extends ProvidesBinding<LogPersister> {
    private final AppModule module;

    public AppModule$$ModuleAdapter$ProvideLogPersisterProvidesAdapter(AppModule module) {
        super("com.teltalia.whitelabel.lib.domain.logging.LogPersister", true, "com.teltalia.whitelabel.lib.application.AppModule", "provideLogPersister");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public LogPersister get() {
        return module.provideLogPersister();
    }
}
