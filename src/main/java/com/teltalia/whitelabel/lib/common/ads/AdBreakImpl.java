/*
 * Holds the ads of one break and hands them out in list order through a cursor. getNextAd returns
 * each ad once and then null, whatever each ad's played flag is.
 */
package com.teltalia.whitelabel.lib.common.ads;

import java.util.Collections;
import java.util.List;

/**
 * The default implementation of {@link AdPlaylist.AdBreak}.
 */
public class AdBreakImpl implements AdPlaylist.AdBreak<Ad>
{
    private String id;
    private boolean played;
    /**
     * Index of the next ad to return; setAds does not reset it, so a new list continues from the
     * old position.
     */
    private int nextIndex;
    private List<Ad> ads;

    public AdBreakImpl()
    {
        played = false;
        nextIndex = 0;
    }

    @Override
    public String getId()
    {
        return id;
    }

    @Override
    public void setHasPlayed(boolean played)
    {
        this.played = played;
    }

    @Override
    public boolean hasPlayed()
    {
        return played;
    }

    @Override
    public List<Ad> getAds()
    {
        return Collections.unmodifiableList(ads);
    }

    @Override
    public void setAds(List<Ad> ads)
    {
        this.ads = ads;
    }

    @Override
    public Ad getNextAd()
    {
        // For a list of three ads, calls return ads 0, 1 and 2, then null on every later call.
        if (nextIndex >= ads.size())
        {
            return null;
        }

        Ad nextAd = ads.get(nextIndex);
        nextIndex++;
        return nextAd;
    }
}
