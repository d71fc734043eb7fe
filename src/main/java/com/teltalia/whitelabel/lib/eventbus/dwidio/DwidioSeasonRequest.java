/*
 * Bus request asking DwidioService for a show's seasons, keyed by show id.
 */
package com.teltalia.whitelabel.lib.eventbus.dwidio;

public class DwidioSeasonRequest
{
    private final int showId;

    public int getShowId()
    {
        return showId;
    }
    public DwidioSeasonRequest(int showId)
    {
        this.showId = showId;
    }
}
