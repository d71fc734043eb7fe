/*
 * Checks the ticker pager on the main screen against the station account's tweets as the test
 * server lists them. The expected count and newest text therefore come from the server rather than
 * being fixed. After the last page, a further swipe must wrap to the first page. shown finds the
 * page in view as the child whose left edge equals the pager's scroll offset, and the tweet list
 * test uses it too.
 */
package com.teltalia.whitelabel.lib.ui.fragment;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.ui.ScreenHost;
import com.teltalia.whitelabel.lib.ui.activity.Main;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TweetPagerFragmentTest extends ScreenHost
{
    /** The ticker under the menu shows the station account's own tweets, one a page, and wraps around at its ends. */
    @Test
    public void tickerShowsTheStationsTweets() throws Exception
    {
        Main main = startMain();
        TextView indicator = (TextView) main.findViewById(R.id.page_indicator);
        runUntil(() -> indicator.getText().length() > 0, 10000);
        JsonElement own = JsonParser.parseString(TweetListFragmentTest.get("/v1/tweets?userName=wltvnews"));
        int count = own.getAsJsonObject().getAsJsonArray("tweets").size();
        assertEquals("WLTV News", ((TextView) main.findViewById(R.id.twitter_user_name)).getText().toString());
        assertEquals("@wltvnews", ((TextView) main.findViewById(R.id.twitter_user_handle)).getText().toString());
        assertEquals("1 / " + count, indicator.getText().toString());
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        assertEquals(count, pager.getAdapter().getCount());
        String newest = own.getAsJsonObject().getAsJsonArray("tweets").get(0).getAsJsonObject().get("text").getAsString();
        assertTrue(shown(pager).startsWith(newest + " ")); // and how long ago


        // false jumps to the page without animation, and the short wait lets the indicator update.
        pager.setCurrentItem(count - 1, false);
        runUntil(() -> false, 100);
        assertEquals(count + " / " + count, indicator.getText().toString());
        // A negative drag of half the width moves toward the next page, and past the last one it
        // must wrap to item 0.
        pager.beginFakeDrag(); // a swipe on past the last tweet
        pager.fakeDragBy(-pager.getWidth() / 2);
        pager.endFakeDrag();
        runUntil(() -> pager.getCurrentItem() == 0, 5000);
        assertEquals("1 / " + count, indicator.getText().toString());
        runUntil(() -> shown(pager).startsWith(newest + " "), 2000);
        assertTrue(shown(pager).startsWith(newest + " "));
    }

    /** The text of the page in view. */
    static String shown(ViewPager pager)
    {
        for (int i = 0; i < pager.getChildCount(); i++)
        {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX())
            {
                return ((TextView) pager.getChildAt(i)).getText().toString();
            }
        }
        // No child lines up while a scroll is in progress, so an empty string makes the startsWith
        // checks fail rather than throw.
        return "";
    }
}
