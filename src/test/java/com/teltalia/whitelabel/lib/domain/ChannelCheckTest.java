package com.teltalia.whitelabel.lib.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.view.View;

import com.squareup.otto.Subscribe;
import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.eventbus.ChannelsLoadedEvent;
import com.teltalia.whitelabel.lib.http.BusHost;
import com.teltalia.whitelabel.lib.models.Channel;

import java.util.List;

import org.junit.Test;

/**
 * The periodic channel check: station tokens kept for the streams, and the main screen told when the
 * station it plays is out of market or its token has run out.
 */
public class ChannelCheckTest extends BusHost
{
    @Test
    public void tokensAreLookedUpAndOutOfMarketIsShown() throws Exception
    {
        onMainScreen(new Object()
        {
            @Subscribe
            public void on(ChannelsLoadedEvent e)
            {
                replies.add(e);
            }
        });
        ChannelCheck check = channelCheck();
        assertEquals(101, check.getActiveStationid());
        for (Channel channel : check.getChannels())
        {
            assertEquals(channel.getToken(), check.lookupTokenForService(channel.getStationId()));
        }
        assertEquals("", check.lookupTokenForService(999));

        // In market with a fresh token: the screens are left alone.
        List<Channel> before = check.getChannels();
        ChannelCheck.runChannelCheck(check);
        runUntil(() -> check.getChannels() != before, 10000);
        runUntil(() -> !replies.isEmpty(), 1000);
        assertTrue(check.getChannels() != before && replies.isEmpty());

        // The device clock far behind the server's: the token counts as run out.
        ConstantSettings.DeviceTimeSecondsBehind = 7200;
        ChannelCheck.runChannelCheck(check);
        assertEquals(Channel.ChannelStatus.OK.ordinal(), reply(ChannelsLoadedEvent.class).getChannels().get(0).getStatusCode());
        ConstantSettings.DeviceTimeSecondsBehind = 0;

        String token = check.lookupTokenForService(101);
        Location denver = new Location("debug");
        denver.setLatitude(39.74);
        denver.setLongitude(-104.99);
        ConstantSettings.setDebugLocation(denver);
        ChannelCheck.runChannelCheck(check);
        Channel away = reply(ChannelsLoadedEvent.class).getChannels().get(0);
        assertEquals(Channel.ChannelStatus.OUT_OF_MARKET.ordinal(), away.getStatusCode());
        assertEquals(token, check.lookupTokenForService(101));
        View outOfMarket = controller.get().findViewById(R.id.out_of_market_layout);
        runUntil(() -> outOfMarket.getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.VISIBLE, outOfMarket.getVisibility());
    }
}
