/*
 * Result event pairing a ShowsResponse with a status and code. DwidioService posts it for cache
 * hits and for network results, and on failure the response may be null.
 */
package com.teltalia.whitelabel.lib.eventbus.dwidio;

import com.teltalia.whitelabel.lib.eventbus.ServiceEvent;
import com.teltalia.whitelabel.lib.http.responses.dwidio.ShowsResponse;

public class DwidioShowsLoaded extends ServiceEvent
{

    private final ShowsResponse shows;

    public DwidioShowsLoaded(ShowsResponse shows, boolean status, int statuscode)
    {
        super(status, statuscode);
        this.shows = shows;
    }

    public ShowsResponse getShows()
    {
        return shows;
    }
}
