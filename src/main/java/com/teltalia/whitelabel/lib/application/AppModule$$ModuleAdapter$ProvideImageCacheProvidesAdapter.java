/*
 * Dagger provides-binding for Volley's ImageLoader.ImageCache, backed by
 * AppModule.provideImageCache, which creates a BitmapLruCache.
 */
package com.teltalia.whitelabel.lib.application;

import com.android.volley.toolbox.ImageLoader;

import dagger.internal.ProvidesBinding;

public final class AppModule$$ModuleAdapter$ProvideImageCacheProvidesAdapter extends ProvidesBinding<ImageLoader.ImageCache> {
    private final AppModule module;

    public AppModule$$ModuleAdapter$ProvideImageCacheProvidesAdapter(AppModule module) {
        // The key uses the binary name with '$' for the nested ImageCache interface;
        // AppModule$$ModuleAdapter contributes the binding under the same string.
        super("com.android.volley.toolbox.ImageLoader$ImageCache", true, "com.teltalia.whitelabel.lib.application.AppModule", "provideImageCache");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public ImageLoader.ImageCache get() {
        return module.provideImageCache();
    }
}
