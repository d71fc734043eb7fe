/*
 * Checks the main menu's rows against the station's setup, once as served and once with the
 * channel reply cut to one channel, where replaying a past show makes the menu offer a way back to
 * live. Rows are compared by their string form through the items helper.
 */
package com.teltalia.whitelabel.lib.ui.fragment;

import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.eventbus.StreamsLoadedEvent;
import com.teltalia.whitelabel.lib.ui.ScreenHost;
import com.teltalia.whitelabel.lib.ui.activity.Main;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainOptionsListFragmentTest extends ScreenHost
{
    /** The menu offers the station's screens in their order, several rows in view under the player. */
    @Test
    public void menuListsTheStationsScreens() throws Exception
    {
        startMain();
        ListView menu = menu();
        // The station has seven screens, listed in the order asserted next.
        runUntil(() -> menu.getCount() == 7, 10000);
        assertEquals(Arrays.asList("Channels", "Stream Schedule", "Previously Aired", "On Demand Shows", "Twitter", "Local News", "Weather"), items(menu));
        View second = rowView(menu, 1);
        // The second row must be laid out and end within the menu's height, so at least two rows
        // fit.
        assertTrue("two rows in view", second != null && second.getBottom() <= menu.getHeight());
    }

    /**
     * With one channel in market the menu has no channel list; once a previously aired show plays, it
     * offers to watch the channel again, which goes back to live.
     */
    @Test
    public void singleChannelIsOfferedAfterAShow() throws Exception
    {
        // The reply rewrite drops the entry at index 1 of the channels array, leaving a single
        // channel.
        serveChanged("/v3/channels", query -> 0, reply -> {
            JsonObject channels = JsonParser.parseString(reply).getAsJsonObject();
            JsonArray list = channels.getAsJsonArray("channels");
            list.remove(1);
            return channels.toString();
        });
        Main main = startMain();
        // Six rows: the seven of the first test without Channels.
        runUntil(() -> menu().getCount() == 6, 10000);
        assertFalse(items(menu()).contains("Channels"));
        openMenu("Previously Aired");
        ListView shows = screen(OnDemandListFragment.class).getListView();
        runUntil(() -> shows.getCount() > 1, 10000);
        tap(shows, 1);
        rowView(shows, 1).findViewById(R.id.vod_play_button).performClick();
        // Waiting for an on-demand event skips any live stream event recorded earlier.
        runUntil(() -> played.last() != null && ((StreamsLoadedEvent) played.last()).isVod(), 10000);
        assertTrue(main.onVod());
        closeScreen();
        // After the show, the first row offers the channel back.
        assertEquals("Watch WLTV 4", items(menu()).get(0));

        played.events.clear();
        tap(menu(), 0);
        runUntil(() -> played.last() != null, 10000);
        assertFalse(((StreamsLoadedEvent) played.last()).isVod());
        assertEquals(1001, ((StreamsLoadedEvent) played.last()).getMediaId());
        assertFalse(main.onVod());
        // Going live removes that row again, leaving six.
        assertEquals(6, menu().getCount());
        assertFalse(items(menu()).contains("Watch WLTV 4"));
    }

    /**
     * Collects each row's item as its string value, which is the label the tests compare.
     */
    private static List<String> items(ListView menu)
    {
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < menu.getCount(); i++)
        {
            items.add(String.valueOf(menu.getItemAtPosition(i)));
        }
        return items;
    }
}
