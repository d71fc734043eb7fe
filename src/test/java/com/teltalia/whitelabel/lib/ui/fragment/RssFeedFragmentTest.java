/*
 * Drives the app's main screen through the host helpers to check the RSS feed screen. The first
 * test waits for a feed's three articles and checks their order and a row's title. It then taps a
 * row and reads the dialog's WebView content for the article body and picture. The second test
 * first alters the replies, so that the weather feed has no items and the news reply is held back.
 * That lets the news screen close and the weather screen open before the news reply lands.
 */
package com.teltalia.whitelabel.lib.ui.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.domain.rss.Article;
import com.teltalia.whitelabel.lib.ui.ScreenHost;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RssFeedFragmentTest extends ScreenHost
{
    /** A feed's menu row lists its articles, newest first; a tap opens the article with its picture. */
    @Test
    public void feedListsItsArticlesAndOpensOne() throws Exception
    {
        startMain();
        openMenu("Local News");
        RssFeedFragment feed = screen(RssFeedFragment.class);
        ListView list = feed.getListView();
        // Articles load asynchronously, so the test waits up to 10000 ms for all three rows before
        // reading any.
        runUntil(() -> list.getCount() == 3, 10000);
        assertEquals("Local News", ((TextView) feed.getView().findViewById(R.id.title_bar_title)).getText().toString());
        assertEquals("Library opens its new wing", ((Article) list.getItemAtPosition(0)).getTitle());
        assertEquals("New bus routes start Monday", ((Article) list.getItemAtPosition(2)).getTitle());
        // Row 1's view may not be laid out yet, so it is selected and the test waits until rowView
        // finds it.
        list.setSelection(1);
        runUntil(() -> rowView(list, 1) != null, 2000);
        assertEquals("River clean-up draws three hundred volunteers", ((TextView) rowView(list, 1).findViewById(R.id.rss_title)).getText().toString());

        tap(list, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("River clean-up draws three hundred volunteers", shadowOf(dialog).getTitle().toString());
        // The shadow WebView keeps the data of its last loadDataWithBaseURL call, and the
        // assertions below search that HTML as a plain string.
        String page = shadowOf(first(dialog.getWindow().getDecorView(), WebView.class)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("<p>Volunteers pulled two tons of litter from the banks on Saturday.</p>"));
        assertTrue(page, page.contains("<img src=\"http://localhost:8089/images/402.png\""));
    }

    /** A feed without articles shows its empty view; a late reply of another feed does not fill it. */
    @Test
    public void emptyFeedShowsNothingToRead() throws Exception
    {
        // The (?s) flag lets . match line breaks, and the greedy .* runs from the first <item> to
        // the last </item>, so one replacement removes every item.
        serveChanged("/rss/weather.xml", query -> 0, feed -> feed.replaceAll("(?s)<item>.*</item>", ""));
        serveChanged("/rss/news.xml", query -> 2500, feed -> feed);
        startMain();
        openMenu("Local News");
        screen(RssFeedFragment.class);
        // Closing the news screen before its delayed reply lands is what sets up the late-reply
        // check below.
        closeScreen();
        openMenu("Weather");
        RssFeedFragment weather = screen(RssFeedFragment.class);
        View loading = weather.getView().findViewById(R.id.loading_rss);
        runUntil(() -> loading.getVisibility() == View.GONE, 10000);
        assertEquals(View.VISIBLE, weather.getListView().getEmptyView().getVisibility());
        runUntil(() -> false, 3500); // the news feed's reply comes in meanwhile
        assertEquals(0, weather.getListView().getCount());
        assertEquals(View.VISIBLE, weather.getListView().getEmptyView().getVisibility());
    }
}
