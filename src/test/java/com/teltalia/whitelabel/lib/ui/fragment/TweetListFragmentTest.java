/*
 * Checks the tweet list screen from end to end against the local test server. The first test
 * completes a sign-in inside a dialog's WebView and reads the hashtag's tweets. It then sends a
 * composed tweet, confirms the server stored it, and searches for a tag with no results. The
 * second test rewrites the served config so it has no hashtag and an unknown account. It checks
 * that the ticker and the menu entry both report this instead of opening a screen. get reads a
 * path from that server as a UTF-8 string, and the ticker test uses it too.
 */
package com.teltalia.whitelabel.lib.ui.fragment;

import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.ui.ScreenHost;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import twitter4j.Status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TweetListFragmentTest extends ScreenHost
{
    /**
     * "Twitter" signs the viewer in (the sign-in page sends the browser back with a verifier), lists the
     * tweets of the station's hashtag, sends a composed tweet, and shows the empty view for a search
     * that finds nothing.
     */
    @Test
    public void hashtagSearchListsTweetsAndSendsAComposedTweet() throws Exception
    {
        startMain();
        openMenu("Twitter");
        TweetListFragment tweets = screen(TweetListFragment.class);
        // The sign-in dialog appears asynchronously after the screen opens, so the test waits
        // until one is showing.
        runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000);
        AlertDialog signIn = ShadowAlertDialog.getLatestAlertDialog();
        WebView page = first(signIn.getWindow().getDecorView(), WebView.class);
        String authorize = shadowOf(page).getLastLoadedUrl();
        assertTrue(authorize, authorize.startsWith("http://localhost:8089/oauth/authenticate?oauth_token="));
        // The shadow WebView only records the URL, so the test fetches it itself with redirects
        // turned off to read the 302's Location. It then hands that URL to the page's
        // WebViewClient as if the browser had loaded it. The client is expected to take the
        // verifier from it and close the dialog.
        HttpURLConnection connection = (HttpURLConnection) new URL(authorize).openConnection();
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        shadowOf(page).getWebViewClient().onLoadResource(page, connection.getHeaderField("Location"));
        assertTrue("the sign-in closes", !signIn.isShowing());

        ListView list = (ListView) tweets.getView().findViewById(R.id.tweet_listview);
        runUntil(() -> list.getCount() > 1, 10000);
        assertEquals("#wltv", ((TextView) tweets.getView().findViewById(R.id.title_bar_title)).getText().toString());
        assertEquals(21, list.getCount()); // a header and the first 20
        // Index 0 is the header row, so the tweets run from index 1 to 20.
        for (int i = 1; i < 21; i++)
        {
            assertTrue(((Status) list.getItemAtPosition(i)).getText().toLowerCase().contains("#wltv"));
        }
        list.setSelection(1);
        runUntil(() -> rowView(list, 1) != null, 2000);
        assertEquals(((Status) list.getItemAtPosition(1)).getText(), ((TextView) rowView(list, 1).findViewById(R.id.twitter_list_text)).getText().toString());

        tweets.getView().findViewById(R.id.tweet_list_tweet_button).performClick();
        // The compose dialog belongs to the fragment tagged tweetfrag, and getDialog is read only
        // once that fragment is resumed.
        runUntil(() -> tagged("tweetfrag") != null && tagged("tweetfrag").isResumed(), 5000);
        AlertDialog compose = (AlertDialog) ((TweetFragment) tagged("tweetfrag")).getDialog();
        EditText message = (EditText) compose.findViewById(R.id.editText);
        assertEquals("#wltv ", message.getText().toString());
        message.append("Watching the river clean-up story");
        compose.findViewById(R.id.tweetButton).performClick();
        // The test treats the fragment's removal as the end of sending before it checks the toast
        // and the server.
        runUntil(() -> tagged("tweetfrag") == null, 10000);
        assertEquals("Tweet sent successfully!", ShadowToast.getTextOfLatestToast());
        assertTrue(get("/v1/tweets?userName=viewer").contains("#wltv Watching the river clean-up story"));

        SearchView search = (SearchView) tweets.getView().findViewById(R.id.title_bar_search);
        // Passing true submits the query, which starts a new search whose title and empty view are
        // checked below.
        search.setQuery("#nosuchtag", true);
        View empty = tweets.getView().findViewById(R.id.empty);
        runUntil(() -> empty.getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("#nosuchtag", ((TextView) tweets.getView().findViewById(R.id.title_bar_title)).getText().toString());
    }

    /** Without a hashtag in the station's settings the menu's "Twitter" only says so; without its account the ticker does. */
    @Test
    public void withoutHashtagOrAccountTwitterSaysSo() throws Exception
    {
        serveChanged("/v3/config", query -> 0, config -> config.replace("\"hashTags\":[\"#wltv\"]", "\"hashTags\":[]").replace("\"userName\":\"wltvnews\"", "\"userName\":\"nosuchaccount\""));
        startMain();
        assertTrue(TweetPagerFragmentTest.shown((ViewPager) controller.get().findViewById(R.id.pager)).startsWith("Tweets unavailable..."));
        openMenu("Twitter");
        // The condition never holds, so this only lets 500 ms of pending work run before the toast
        // is read.
        runUntil(() -> false, 500);
        assertEquals("Twitter data currently unavailable", ShadowToast.getTextOfLatestToast());
        assertNull(top());
    }

    /**
     * try-with-resources closes the stream, and readAllBytes reads the whole body before it is
     * decoded.
     */
    static String get(String path) throws Exception
    {
        try (InputStream in = new URL("http://localhost:8089" + path).openStream())
        {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
