/*
 * Dagger 1 adapter for AppModule: it tells the graph which classes the module may inject and
 * registers one provides-binding per @Provides method. The graph calls getBindings with the live
 * AppModule instance. Each adapter created there keeps that instance, so every provider reads the
 * same application field.
 */
package com.teltalia.whitelabel.lib.application;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

public final class AppModule$$ModuleAdapter extends ModuleAdapter<AppModule> {
    /**
     * Member-injection keys (the 'members/' prefix) for 24 classes, in the same order as the
     * injects list on AppModule; the two lists must name the same classes.
     */
    private static final String[] memberKeys = {
            "members/com.teltalia.whitelabel.lib.application.WhiteLabelApplication",
            "members/com.teltalia.whitelabel.lib.ui.activity.Main",
            "members/com.teltalia.whitelabel.lib.ui.activity.LaunchActivity",
            "members/com.teltalia.whitelabel.lib.domain.ActualDeviceProvider",
            "members/com.teltalia.whitelabel.lib.ui.fragment.MainOptionsListFragment",
            "members/com.teltalia.whitelabel.lib.http.JsonService",
            "members/com.teltalia.whitelabel.lib.ui.fragment.ScheduleFragment",
            "members/com.teltalia.whitelabel.lib.http.RestServices",
            "members/com.teltalia.whitelabel.lib.http.DwidioService",
            "members/com.teltalia.whitelabel.lib.ui.fragment.DwidioListFragment",
            "members/com.teltalia.whitelabel.lib.ui.fragment.TweetPagerFragment",
            "members/com.teltalia.whitelabel.lib.ui.fragment.TweetFragment",
            "members/com.teltalia.whitelabel.lib.ui.fragment.TweetListFragment",
            "members/com.teltalia.whitelabel.lib.ui.fragment.DwidioShowFragment",
            "members/com.teltalia.whitelabel.lib.ui.fragment.OnDemandListFragment",
            "members/com.teltalia.whitelabel.lib.ui.adapters.TweetAdapter",
            "members/com.teltalia.whitelabel.lib.ui.fragment.CurrentShowFragment",
            "members/com.teltalia.whitelabel.lib.http.TwitterService",
            "members/com.teltalia.whitelabel.lib.ui.controls.video.YuMeAdPlayer",
            "members/com.teltalia.whitelabel.lib.ui.fragment.PlayerFragment",
            "members/com.teltalia.whitelabel.lib.domain.logging.PreferenceLogPersister",
            "members/com.teltalia.whitelabel.lib.ui.fragment.ChannelListFragment",
            "members/com.teltalia.whitelabel.lib.domain.logging.PreferenceDwidioPersister",
            "members/com.teltalia.whitelabel.lib.http.images.DefaultImageLoader",};
    /**
     * Both arrays are empty because AppModule declares no staticInjections and includes no other
     * modules.
     */
    private static final Class<?>[] staticInjections = {};
    private static final Class<?>[] includes = {};

    public AppModule$$ModuleAdapter() {
        // The three booleans around the class arrays are overrides false, complete true and
        // library false, the @Module defaults, since AppModule sets none of them.
        super(AppModule.class, memberKeys, staticInjections, false, includes, true, false);
    }

    @Override
    public void getBindings(BindingsGroup map, AppModule module) {
        map.contributeProvidesBinding("com.teltalia.whitelabel.lib.domain.twitter.TwitterHelper", new AppModule$$ModuleAdapter$ProvideTwitterHelperProvidesAdapter(module));
        map.contributeProvidesBinding("com.teltalia.whitelabel.lib.application.WhiteLabelApplication", new AppModule$$ModuleAdapter$ProvideApplicationContextProvidesAdapter(module));
        map.contributeProvidesBinding("com.teltalia.whitelabel.lib.models.DeviceDataProvider", new AppModule$$ModuleAdapter$ProvideDeviceDataProviderProvidesAdapter(module));
        // A nested type's key is written with '$', its binary class name.
        map.contributeProvidesBinding("com.android.volley.toolbox.ImageLoader$ImageCache", new AppModule$$ModuleAdapter$ProvideImageCacheProvidesAdapter(module));
        map.contributeProvidesBinding("com.teltalia.whitelabel.lib.domain.logging.LogPersister", new AppModule$$ModuleAdapter$ProvideLogPersisterProvidesAdapter(module));
        map.contributeProvidesBinding("com.teltalia.whitelabel.lib.domain.logging.DwidioLogPersister", new AppModule$$ModuleAdapter$ProvideDwidioLogPersisterProvidesAdapter(module));
        map.contributeProvidesBinding("com.google.gson.Gson", new AppModule$$ModuleAdapter$ProvideGsonProvidesAdapter(module));
        map.contributeProvidesBinding("android.content.Context", new AppModule$$ModuleAdapter$ProvideContextProvidesAdapter(module));
    }
}
