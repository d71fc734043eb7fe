/*
 * Dagger provides-binding for DeviceDataProvider; get() calls AppModule.provideDeviceDataProvider,
 * which fetches ActualDeviceProvider from the application's object graph, so that graph must exist
 * before the first request.
 */
package com.teltalia.whitelabel.lib.application;

import com.teltalia.whitelabel.lib.models.DeviceDataProvider;

import dagger.internal.ProvidesBinding;

public final class AppModule$$ModuleAdapter$ProvideDeviceDataProviderProvidesAdapter extends ProvidesBinding<DeviceDataProvider> {
    private final AppModule module;

    public AppModule$$ModuleAdapter$ProvideDeviceDataProviderProvidesAdapter(AppModule module) {
        // The singleton flag true lets the graph keep the first result, so the lookup behind get()
        // runs once.
        super("com.teltalia.whitelabel.lib.models.DeviceDataProvider", true, "com.teltalia.whitelabel.lib.application.AppModule", "provideDeviceDataProvider");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public DeviceDataProvider get() {
        return module.provideDeviceDataProvider();
    }
}
