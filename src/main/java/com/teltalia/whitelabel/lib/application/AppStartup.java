package com.teltalia.whitelabel.lib.application;

import com.teltalia.whitelabel.lib.domain.ChannelCheck;
import com.teltalia.whitelabel.lib.domain.rss.RssService;
import com.teltalia.whitelabel.lib.http.DwidioService;
import com.teltalia.whitelabel.lib.http.RestServices;
import com.teltalia.whitelabel.lib.http.TwitterService;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A singleton, so its constructor runs once per graph. It builds the services, each of which
 * registers itself on the event bus.
 */
@Singleton
public class AppStartup {

    private final RestServices restServices;
    private final ChannelCheck channelCheck;
    private final RssService rssService;
    private final TwitterService twitterService;
    private final DwidioService dwidioService;

    @Inject
    public AppStartup (RestServices restServices, ChannelCheck channelCheck, RssService rssService, TwitterService twitterService, DwidioService dwidioService) {
        this.restServices = restServices;
        this.channelCheck = channelCheck;
        this.rssService = rssService;
        this.twitterService = twitterService;
        this.dwidioService = dwidioService;
    }
}
