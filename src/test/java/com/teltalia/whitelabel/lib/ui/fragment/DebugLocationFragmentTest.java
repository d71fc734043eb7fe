/*
 * Checks, through the running main screen, that choosing a debug location reloads the channels and
 * switches between the out-of-market panel and live playback.
 */
package com.teltalia.whitelabel.lib.ui.fragment;

import android.view.View;

import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.eventbus.StreamsLoadedEvent;
import com.teltalia.whitelabel.lib.ui.ScreenHost;
import com.teltalia.whitelabel.lib.ui.activity.Main;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DebugLocationFragmentTest extends ScreenHost
{
    /** The drawer's "Debug: Set Location" reloads the channels for the chosen place: out of market in Chicago, back on air in Atlanta. */
    @Test
    public void debugLocationReloadsChannels() throws Exception
    {
        Main main = startMain();
        View outOfMarket = main.findViewById(R.id.out_of_market_layout);
        // The panel starts hidden, as the starting location is in market.
        assertEquals(View.GONE, outOfMarket.getVisibility());

        chooseLocation("Chicago");
        runUntil(() -> outOfMarket.getVisibility() == View.VISIBLE, 10000);
        assertEquals("the channels are out of market there", View.VISIBLE, outOfMarket.getVisibility());

        // Clearing the events makes the wait below see only the stream started by the Atlanta
        // reload.
        played.events.clear();
        chooseLocation("Atlanta");
        runUntil(() -> played.last() != null, 10000);
        assertEquals(101, ((StreamsLoadedEvent) played.last()).getStationId());
        assertEquals(View.GONE, outOfMarket.getVisibility());
    }
}
