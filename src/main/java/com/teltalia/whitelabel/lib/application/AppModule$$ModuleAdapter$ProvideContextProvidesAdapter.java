/*
 * Dagger provides-binding for android.content.Context; get() delegates to
 * AppModule.provideContext, so injectees receive the application context rather than an activity.
 */
package com.teltalia.whitelabel.lib.application;

import android.content.Context;

import dagger.internal.ProvidesBinding;

public final class AppModule$$ModuleAdapter$ProvideContextProvidesAdapter extends ProvidesBinding<Context> {
    private final AppModule module;

    public AppModule$$ModuleAdapter$ProvideContextProvidesAdapter(AppModule module) {
        // The key is the Context class name, the same string AppModule$$ModuleAdapter contributes
        // this binding under.
        super("android.content.Context", true, "com.teltalia.whitelabel.lib.application.AppModule", "provideContext");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public Context get() {
        return module.provideContext();
    }
}
