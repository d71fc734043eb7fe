package com.teltalia.whitelabel.lib.http;

import static org.junit.Assert.assertFalse;

import com.squareup.otto.Subscribe;
import com.teltalia.whitelabel.lib.eventbus.DwidioPlaylistLoaded;
import com.teltalia.whitelabel.lib.eventbus.dwidio.DwidioPlaylistEvent;

import org.junit.Test;

/**
 * The on-demand backend: an episode that it does not know gives a failed playlist.
 */
public class DwidioServiceTest extends BusHost
{
    @Test
    public void unknownPlaylistFails() throws Exception
    {
        onMainScreen(new Object()
        {
            @Subscribe
            public void on(DwidioPlaylistLoaded e)
            {
                replies.add(e);
            }
        });
        post(new DwidioPlaylistEvent(404404, "Gone", "", "", 1, ""));
        assertFalse(reply(DwidioPlaylistLoaded.class).isSuccess());
    }
}
