package com.teltalia.whitelabel.lib.domain.rss;

import static org.junit.Assert.assertNull;

import com.squareup.otto.Subscribe;
import com.teltalia.whitelabel.lib.BuildConfig;
import com.teltalia.whitelabel.lib.eventbus.RSSReceivedEvent;
import com.teltalia.whitelabel.lib.eventbus.RSSRequestEvent;
import com.teltalia.whitelabel.lib.http.BusHost;

import org.junit.Test;

/**
 * A feed that the server does not have gives no articles.
 */
public class RssServiceTest extends BusHost
{
    @Test
    public void missingFeedGivesNoArticles() throws Exception
    {
        onMainScreen(new Object()
        {
            @Subscribe
            public void on(RSSReceivedEvent e)
            {
                replies.add(e);
            }
        });
        String missing = BuildConfig.BASE_URL + "/rss/none.xml";
        post(new RSSRequestEvent(missing));
        // Replies are matched by URL, so received events for any other feed are passed over and
        // left in replies.
        assertNull(reply(RSSReceivedEvent.class, e -> e.getUrl().equals(missing)).getArticles());
    }
}
