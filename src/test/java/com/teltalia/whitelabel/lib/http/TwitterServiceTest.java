/*
 * Runs the Twitter flows of the hashtag screen over the bus, each step using what the one before
 * produced. AuthenticateTwitterTask yields a request token, the sign-in page's redirect gives the
 * verifier, and a NotAuthenticatedTweetRequestEvent exchanges them for a first search and saved
 * credentials. The saved token and secret then page back to older results. A tweet and a search
 * with unknown credentials close the test by checking the failure events.
 */
package com.teltalia.whitelabel.lib.http;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.squareup.otto.Subscribe;
import com.teltalia.whitelabel.lib.domain.twitter.AuthenticateTwitterTask;
import com.teltalia.whitelabel.lib.domain.twitter.TweetTask;
import com.teltalia.whitelabel.lib.domain.twitter.TwitterHelper;
import com.teltalia.whitelabel.lib.domain.twitter.TwitterHelperImpl;
import com.teltalia.whitelabel.lib.eventbus.InvalidTwitterCredentials;
import com.teltalia.whitelabel.lib.eventbus.NotAuthenticatedTweetRequestEvent;
import com.teltalia.whitelabel.lib.eventbus.PagedTweetRequest;
import com.teltalia.whitelabel.lib.eventbus.PagedTweetSearchResult;
import com.teltalia.whitelabel.lib.eventbus.TweetRequestEvent;
import com.teltalia.whitelabel.lib.eventbus.TweetSearchResult;
import com.teltalia.whitelabel.lib.eventbus.TweetSentEvent;
import com.teltalia.whitelabel.lib.eventbus.TwitterAuthUrlEvent;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import twitter4j.Status;
import twitter4j.auth.RequestToken;

/**
 * What the hashtag screen does not reach through twitter4j: a used request token, the next page, and
 * unknown credentials.
 */
public class TwitterServiceTest extends BusHost
{
    @Test
    public void usedTokenIsRefusedPagesGoOnAndUnknownCredentialsFail() throws Exception
    {
        onMainScreen(new Object()
        {
            @Subscribe
            public void on(TwitterAuthUrlEvent e)
            {
                replies.add(e);
            }

            @Subscribe
            public void on(TweetSearchResult e)
            {
                replies.add(e);
            }

            @Subscribe
            public void on(PagedTweetSearchResult e)
            {
                replies.add(e);
            }

            @Subscribe
            public void on(TweetSentEvent e)
            {
                replies.add(e);
            }

            @Subscribe
            public void on(InvalidTwitterCredentials e)
            {
                replies.add(e);
            }
        });
        // The task answers with a TwitterAuthUrlEvent carrying the request token whose
        // authorization URL is opened next.
        TwitterHelper helper = new TwitterHelperImpl();
        new AuthenticateTwitterTask(helper.buildTwitter()).execute();
        RequestToken requestToken = reply(TwitterAuthUrlEvent.class).getRequestToken();
        // The sign-in page sends the browser back to the callback with the verifier.
        HttpURLConnection page = (HttpURLConnection) new URL(requestToken.getAuthorizationURL()).openConnection();
        // Redirects are not followed, so the Location header with oauth_verifier in its query can
        // be read from this answer.
        page.setInstanceFollowRedirects(false);
        String verifier = Uri.parse(page.getHeaderField("Location")).getQueryParameter("oauth_verifier");
        // The exchange also runs the first search for #wltv and saves the access credentials,
        // which fetchTwitterOAuth reads back with the token as name and the secret as value.
        post(new NotAuthenticatedTweetRequestEvent(requestToken, verifier, "#wltv"));
        List<Status> first = reply(TweetSearchResult.class).getTweets();
        BasicNameValuePair saved = helper.fetchTwitterOAuth(RuntimeEnvironment.getApplication());
        String token = saved.getName();
        String secret = saved.getValue();
        // The same request token and verifier sent again give a result whose tweets are null.
        post(new NotAuthenticatedTweetRequestEvent(requestToken, verifier, "#wltv"));
        assertNull("a used request token is refused", reply(TweetSearchResult.class).getTweets());

        // The oldest tweet of the first page is the paging cursor: every tweet of the next page
        // must have a smaller id and still contain the hashtag.
        long last = first.get(first.size() - 1).getId();
        post(new PagedTweetRequest(last, "#wltv", token, secret));
        List<Status> older = reply(PagedTweetSearchResult.class).getTweets();
        assertFalse(older.isEmpty());
        for (Status status : older)
        {
            assertTrue(status.getId() < last && status.getText().contains("#wltv"));
        }

        // With unknown credentials a tweet reports wasSuccessful false, and a search posts
        // InvalidTwitterCredentials instead of a result.
        new TweetTask(helper.buildTwitter("at-unknown", "none")).execute("Not sent");
        assertFalse(reply(TweetSentEvent.class).wasSuccessful());
        post(new TweetRequestEvent("#wltv", "at-unknown", "none"));
        reply(InvalidTwitterCredentials.class);
    }
}
