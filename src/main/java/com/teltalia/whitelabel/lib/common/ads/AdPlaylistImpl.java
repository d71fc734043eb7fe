/*
 * Keeps ad breaks in a TreeMap keyed by time in milliseconds, so keys are always iterated in
 * ascending order. The preroll is the break at time 0. Adding a break at an existing time replaces
 * the old one.
 */
package com.teltalia.whitelabel.lib.common.ads;

import java.util.Iterator;
import java.util.TreeMap;

/**
 * Default implementation of an {@link AdPlaylist}.
 */
public class AdPlaylistImpl implements AdPlaylist<Ad>
{
    // CHECKSTYLE:OFF
    private TreeMap<Integer, AdPlaylist.AdBreak> adBreaks;

    // CHECKSTYLE:ON

    public AdPlaylistImpl()
    {
        adBreaks = new TreeMap<>();
    }

    @Override
    public boolean hasPreroll()
    {
        return getAdBreakForTime(0) != null;
    }

    @Override
    public boolean hasPrerollPlayed()
    {
        AdBreak<Ad> preroll = getAdBreakForTime(0);
        return preroll != null && preroll.hasPlayed();
    }

    @Override
    public int[] getAdBreakTimes()
    {
        // The array is sorted because the TreeMap's key set iterates in ascending order.
        int[] times = new int[adBreaks.size()];
        Iterator<Integer> it = adBreaks.keySet().iterator();
        for (int i = 0; i < times.length; i++)
        {
            times[i] = it.next();
        }
        return times;
    }

    @Override
    public int getAdBreakCount()
    {
        return adBreaks.size();
    }

    @Override
    public AdBreak<Ad> getAdBreakClosestToTime(int timeMillis)
    {
        AdBreak<Ad> nearest = null;
        for (Integer adBreakTime : adBreaks.keySet())
        {
            // Scanning ascending keys, the last break at or before the time wins. With breaks at
            // 0, 30000 and 60000, time 45000 gives the 30000 break, and time -1 gives null.
            nearest = adBreakTime <= timeMillis ? adBreaks.get(adBreakTime) : nearest;
        }

        return nearest;
    }

    @Override
    public AdBreak<Ad> getAdBreakForTime(int timeMillis)
    {
        return adBreaks.get(timeMillis);
    }

    @Override
    public void addAdBreakForTime(int timeMillis, AdBreak<Ad> adBreak)
    {
        // Put the ad break in the map
        adBreaks.put(timeMillis, adBreak);
    }
}
