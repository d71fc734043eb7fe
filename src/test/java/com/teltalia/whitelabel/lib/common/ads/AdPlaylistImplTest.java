/*
 * Adds three breaks out of order, then checks that the times come back sorted, that breaks are
 * found by exact time and by the closest time at or before, and that the preroll's played flag is
 * tracked.
 */
package com.teltalia.whitelabel.lib.common.ads;

import static org.junit.Assert.*;

import org.junit.Test;

public class AdPlaylistImplTest
{
    @Test
    public void ordersBreaksAndFindsTheOneDue()
    {
        AdPlaylistImpl playlist = new AdPlaylistImpl();
        AdBreakImpl late = new AdBreakImpl();
        AdBreakImpl preroll = new AdBreakImpl();
        AdBreakImpl middle = new AdBreakImpl();
        playlist.addAdBreakForTime(30000, late);
        playlist.addAdBreakForTime(0, preroll);
        playlist.addAdBreakForTime(15000, middle);

        assertArrayEquals(new int[] {0, 15000, 30000}, playlist.getAdBreakTimes());
        // 20000 lies between 15000 and 30000 and gives middle. An exact time gives its own break.
        // -1 is before every break and gives null.
        assertSame(middle, playlist.getAdBreakClosestToTime(20000));
        assertSame(late, playlist.getAdBreakClosestToTime(30000));
        assertNull(playlist.getAdBreakClosestToTime(-1));
        // 15001 is one past a break time, and exact lookup finds nothing.
        assertNull(playlist.getAdBreakForTime(15001));
        assertTrue(playlist.hasPreroll());
        assertFalse(playlist.hasPrerollPlayed());
        preroll.setHasPlayed(true);
        assertTrue(playlist.hasPrerollPlayed());
    }
}
