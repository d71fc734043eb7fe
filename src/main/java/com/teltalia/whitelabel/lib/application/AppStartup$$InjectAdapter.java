/*
 * Dagger binding that constructs AppStartup. attach asks the linker for the five service bindings
 * and stores them in the fields, and getDependencies reports them so the graph can check and link
 * them. get then builds AppStartup from their current values. attach must run before get, since
 * the fields start null.
 */
package com.teltalia.whitelabel.lib.application;

import com.teltalia.whitelabel.lib.domain.ChannelCheck;
import com.teltalia.whitelabel.lib.domain.rss.RssService;
import com.teltalia.whitelabel.lib.http.DwidioService;
import com.teltalia.whitelabel.lib.http.RestServices;
import com.teltalia.whitelabel.lib.http.TwitterService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AppStartup$$InjectAdapter extends Binding<AppStartup> {
    private Binding<RestServices> restServicesBinding;
    private Binding<ChannelCheck> channelCheckBinding;
    private Binding<RssService> rssServiceBinding;
    private Binding<TwitterService> twitterServiceBinding;
    private Binding<DwidioService> dwidioServiceBinding;

    public AppStartup$$InjectAdapter() {
        super("com.teltalia.whitelabel.lib.application.AppStartup", "members/com.teltalia.whitelabel.lib.application.AppStartup", true, AppStartup.class);
    }

    @Override
    public void attach(Linker linker) {
        // AppStartup.class is passed as the class requiring each key, which Dagger names if a
        // binding cannot be found.
        restServicesBinding = (Binding<RestServices>) linker.requestBinding("com.teltalia.whitelabel.lib.http.RestServices", AppStartup.class, getClass().getClassLoader());
        channelCheckBinding = (Binding<ChannelCheck>) linker.requestBinding("com.teltalia.whitelabel.lib.domain.ChannelCheck", AppStartup.class, getClass().getClassLoader());
        rssServiceBinding = (Binding<RssService>) linker.requestBinding("com.teltalia.whitelabel.lib.domain.rss.RssService", AppStartup.class, getClass().getClassLoader());
        twitterServiceBinding = (Binding<TwitterService>) linker.requestBinding("com.teltalia.whitelabel.lib.http.TwitterService", AppStartup.class, getClass().getClassLoader());
        dwidioServiceBinding = (Binding<DwidioService>) linker.requestBinding("com.teltalia.whitelabel.lib.http.DwidioService", AppStartup.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All five go into getBindings because they are constructor arguments; nothing is added to
        // injectMembersBindings, as AppStartup has no injected fields.
        getBindings.add(restServicesBinding);
        getBindings.add(channelCheckBinding);
        getBindings.add(rssServiceBinding);
        getBindings.add(twitterServiceBinding);
        getBindings.add(dwidioServiceBinding);
    }

    @Override
    public AppStartup get() {
        // Arguments follow the constructor's parameter order; each call builds a new AppStartup,
        // and the true singleton flag passed in the constructor lets the graph keep just the first
        // one.
        AppStartup result = new AppStartup(restServicesBinding.get(), channelCheckBinding.get(), rssServiceBinding.get(), twitterServiceBinding.get(), dwidioServiceBinding.get());
        return result;
    }

}
