/*
 * Carries one feed request to whatever thread runs it: run asks the service for the request's URL
 * and posts the result on the app-wide bus.
 */
package unnamed;

import com.teltalia.whitelabel.lib.domain.rss.Article;
import com.teltalia.whitelabel.lib.domain.rss.RssService;
import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.RSSReceivedEvent;
import com.teltalia.whitelabel.lib.eventbus.RSSRequestEvent;

import java.util.List;

/**
 * Fetches a feed off the main thread and posts its articles (null when it failed).
 */
public class RssRequestRunnable implements Runnable {
    final RssService service;
    final RSSRequestEvent event;

    public RssRequestRunnable(RssService service, RSSRequestEvent event) {
        this.service = service;
        this.event = event;
    }

    @Override
    public void run() {
        List<Article> articles = service.retrieveArticles(event.getUrl());
        // The reply carries the request's own URL, so a listener waiting on several feeds can tell
        // which one this answers.
        BusProvider.getInstance().post(new RSSReceivedEvent(event.getUrl(), articles));
    }
}
