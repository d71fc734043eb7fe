/*
 * Dagger provides-binding that answers requests for WhiteLabelApplication by calling
 * AppModule.provideApplicationContext, which returns the application object the module was built
 * with.
 */
package com.teltalia.whitelabel.lib.application;

import dagger.internal.ProvidesBinding;

public final class AppModule$$ModuleAdapter$ProvideApplicationContextProvidesAdapter extends ProvidesBinding<WhiteLabelApplication> {
    private final AppModule module;

    public AppModule$$ModuleAdapter$ProvideApplicationContextProvidesAdapter(AppModule module) {
        // The true flag marks the binding singleton, matching the @Singleton provider method.
        super("com.teltalia.whitelabel.lib.application.WhiteLabelApplication", true, "com.teltalia.whitelabel.lib.application.AppModule", "provideApplicationContext");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public WhiteLabelApplication get() {
        return module.provideApplicationContext();
    }
}
