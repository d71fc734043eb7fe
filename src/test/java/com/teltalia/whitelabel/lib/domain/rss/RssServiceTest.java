package com.teltalia.whitelabel.lib.domain.rss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.squareup.otto.Subscribe;
import com.teltalia.whitelabel.lib.BuildConfig;
import com.teltalia.whitelabel.lib.eventbus.RSSReceivedEvent;
import com.teltalia.whitelabel.lib.eventbus.RSSRequestEvent;
import com.teltalia.whitelabel.lib.http.BusHost;

import java.time.Instant;
import java.util.List;

import org.junit.Test;

/**
 * A feed that the config names, fetched and parsed into articles as the news screen asks for it.
 */
public class RssServiceTest extends BusHost
{
    @Test
    public void feedIsParsedIntoArticles() throws Exception
    {
        onMainScreen(new Object()
        {
            @Subscribe
            public void on(RSSReceivedEvent e)
            {
                replies.add(e);
            }
        });
        String feed = BuildConfig.BASE_URL + "/rss/news.xml";
        post(new RSSRequestEvent(feed));
        List<Article> articles = reply(RSSReceivedEvent.class, e -> e.getUrl().equals(feed)).getArticles();
        assertEquals(3, articles.size());
        Article first = articles.get(0);
        assertEquals("Library opens its new wing", first.getTitle());
        assertTrue(first.getDescription().startsWith("The reading room doubles"));
        assertEquals(Instant.parse("2025-03-03T14:30:00Z"), first.getPubDate().toInstant());
        assertEquals(BuildConfig.BASE_URL + "/images/401.png", first.getImageUrl());

        String missing = BuildConfig.BASE_URL + "/rss/none.xml";
        post(new RSSRequestEvent(missing));
        assertNull(reply(RSSReceivedEvent.class, e -> e.getUrl().equals(missing)).getArticles());
    }
}
