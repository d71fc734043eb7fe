/*
 * Dagger 1 module that supplies the app's shared services: it wraps the WhiteLabelApplication
 * passed to its constructor and lists in injects the classes the graph may build or fill. Several
 * providers do not construct their result but fetch a concrete class back out of the application's
 * own object graph. That graph must therefore be created from this module before any of them is
 * requested. Every provider is @Singleton, so each value is made once per graph.
 */
package com.teltalia.whitelabel.lib.application;

import android.content.Context;

import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.teltalia.whitelabel.lib.application.serialization.gson.LogEventPayloadSerializer;
import com.teltalia.whitelabel.lib.domain.ActualDeviceProvider;
import com.teltalia.whitelabel.lib.domain.logging.DwidioLogPersister;
import com.teltalia.whitelabel.lib.domain.logging.LogPersister;
import com.teltalia.whitelabel.lib.domain.logging.PreferenceDwidioPersister;
import com.teltalia.whitelabel.lib.domain.logging.PreferenceLogPersister;
import com.teltalia.whitelabel.lib.domain.twitter.TwitterHelper;
import com.teltalia.whitelabel.lib.domain.twitter.TwitterHelperImpl;
import com.teltalia.whitelabel.lib.http.DwidioService;
import com.teltalia.whitelabel.lib.http.JsonService;
import com.teltalia.whitelabel.lib.http.RestServices;
import com.teltalia.whitelabel.lib.http.TwitterService;
import com.teltalia.whitelabel.lib.http.images.BitmapLruCache;
import com.teltalia.whitelabel.lib.http.images.DefaultImageLoader;
import com.teltalia.whitelabel.lib.models.DeviceDataProvider;
import com.teltalia.whitelabel.lib.models.Payload;
import com.teltalia.whitelabel.lib.ui.activity.LaunchActivity;
import com.teltalia.whitelabel.lib.ui.activity.Main;
import com.teltalia.whitelabel.lib.ui.adapters.TweetAdapter;
import com.teltalia.whitelabel.lib.ui.controls.video.YuMeAdPlayer;
import com.teltalia.whitelabel.lib.ui.fragment.ChannelListFragment;
import com.teltalia.whitelabel.lib.ui.fragment.CurrentShowFragment;
import com.teltalia.whitelabel.lib.ui.fragment.DwidioListFragment;
import com.teltalia.whitelabel.lib.ui.fragment.DwidioShowFragment;
import com.teltalia.whitelabel.lib.ui.fragment.MainOptionsListFragment;
import com.teltalia.whitelabel.lib.ui.fragment.OnDemandListFragment;
import com.teltalia.whitelabel.lib.ui.fragment.PlayerFragment;
import com.teltalia.whitelabel.lib.ui.fragment.ScheduleFragment;
import com.teltalia.whitelabel.lib.ui.fragment.TweetFragment;
import com.teltalia.whitelabel.lib.ui.fragment.TweetListFragment;
import com.teltalia.whitelabel.lib.ui.fragment.TweetPagerFragment;

import dagger.Provides;

import javax.inject.Singleton;

import unnamed.IntegerTypeAdapter;
import unnamed.LongTypeAdapter;

/**
 * The memberKeys array in AppModule$$ModuleAdapter lists these same classes in the same order.
 */
@dagger.Module (injects = {
        WhiteLabelApplication.class, Main.class, LaunchActivity.class, ActualDeviceProvider.class,
        MainOptionsListFragment.class, JsonService.class, ScheduleFragment.class, RestServices.class,
        DwidioService.class, DwidioListFragment .class, TweetPagerFragment.class, TweetFragment.class,
        TweetListFragment.class, DwidioShowFragment.class, OnDemandListFragment.class, TweetAdapter.class,
        CurrentShowFragment.class, TwitterService.class, YuMeAdPlayer.class, PlayerFragment.class,
        PreferenceLogPersister.class, ChannelListFragment.class, PreferenceDwidioPersister.class,
        DefaultImageLoader.class
})
public class AppModule {
    // Set once by the constructor and read by every provider except the TwitterHelper, image cache
    // and Gson ones; a null here would make those providers fail.
    private WhiteLabelApplication application;

    public AppModule(WhiteLabelApplication app) {
        application = app;
    }

    @Provides
    @Singleton
    public TwitterHelper provideTwitterHelper() {
        return new TwitterHelperImpl();
    }

    @Provides
    @Singleton
    public WhiteLabelApplication provideApplicationContext() {
        return application;
    }

    @Provides
    @Singleton
    public DeviceDataProvider provideDeviceDataProvider() {
        // Returns the ActualDeviceProvider instance built by the application's graph, so its own
        // members are injected; this works because ActualDeviceProvider is listed in injects.
        return application.getObjectGraph().get(ActualDeviceProvider.class);
    }

    @Provides
    @Singleton
    public ImageLoader.ImageCache provideImageCache() {
        // A fresh BitmapLruCache; the singleton scope makes it the one image cache shared by all
        // injectees.
        return new BitmapLruCache();
    }

    @Provides
    @Singleton
    public LogPersister provideLogPersister() {
        // Same pattern: the interface is bound to the PreferenceLogPersister obtained from the
        // graph, which injects its members.
        return application.getObjectGraph().get(PreferenceLogPersister.class);
    }

    @Provides
    @Singleton
    public DwidioLogPersister provideDwidioLogPersister() {
        // Binds DwidioLogPersister to the graph's PreferenceDwidioPersister in the same way.
        return application.getObjectGraph().get(PreferenceDwidioPersister.class);
    }

    // Integer and Long values use the custom adapters registered here in place of Gson's built-in
    // ones.
    @Provides
    @Singleton
    public Gson provideGson() {
        // Payload values go through LogEventPayloadSerializer. Every injectee shares this one
        // Gson, since the method is @Singleton.
        return new GsonBuilder().registerTypeAdapter(Integer.class, new IntegerTypeAdapter())
                .registerTypeAdapter(Long.class, new LongTypeAdapter())
                .registerTypeAdapter(Payload.class, new LogEventPayloadSerializer())
                .create();
    }

    @Provides
    @Singleton
    public Context provideContext() {
        // Gives the application context rather than the application object itself; both bindings
        // exist, so callers can ask for either type.
        return application.getApplicationContext();
    }

}
