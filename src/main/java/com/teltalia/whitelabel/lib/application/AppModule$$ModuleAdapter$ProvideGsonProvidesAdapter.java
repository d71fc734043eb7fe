/*
 * Dagger provides-binding for Gson; get() calls AppModule.provideGson, which builds a Gson with
 * custom Integer, Long and Payload adapters, and the singleton flag makes every injectee share one
 * instance.
 */
package com.teltalia.whitelabel.lib.application;

import com.google.gson.Gson;

import dagger.internal.ProvidesBinding;

public final class AppModule$$ModuleAdapter$ProvideGsonProvidesAdapter extends ProvidesBinding<Gson> {
    private final AppModule module;

    public AppModule$$ModuleAdapter$ProvideGsonProvidesAdapter(AppModule module) {
        super("com.google.gson.Gson", true, "com.teltalia.whitelabel.lib.application.AppModule", "provideGson");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public Gson get() {
        return module.provideGson();
    }
}
