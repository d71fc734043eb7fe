/*
 * Dagger provides-binding for DwidioLogPersister; get() calls AppModule.provideDwidioLogPersister,
 * which returns the PreferenceDwidioPersister held by the application's object graph.
 */
package com.teltalia.whitelabel.lib.application;

import com.teltalia.whitelabel.lib.domain.logging.DwidioLogPersister;

import dagger.internal.ProvidesBinding;

public final class AppModule$$ModuleAdapter$ProvideDwidioLogPersisterProvidesAdapter extends ProvidesBinding<DwidioLogPersister> {
    private final AppModule module;

    public AppModule$$ModuleAdapter$ProvideDwidioLogPersisterProvidesAdapter(AppModule module) {
        // Key, singleton flag, module class and method name; the key must equal the one
        // AppModule$$ModuleAdapter contributes this binding under.
        super("com.teltalia.whitelabel.lib.domain.logging.DwidioLogPersister", true, "com.teltalia.whitelabel.lib.application.AppModule", "provideDwidioLogPersister");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public DwidioLogPersister get() {
        return module.provideDwidioLogPersister();
    }
}
