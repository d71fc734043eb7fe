package com.teltalia.whitelabel.lib.eventbus.dwidio;

import com.teltalia.whitelabel.lib.eventbus.ServiceEvent;
import com.teltalia.whitelabel.lib.http.responses.dwidio.SeasonsResponse;

/**
 * DwidioService posts this for every request: a network result with its status and code, or cached
 * seasons with code 200.
 */
public class SeasonsLoaded extends ServiceEvent
{
    private final SeasonsResponse seasonsResponse;

    public SeasonsLoaded(SeasonsResponse seasonsResponse,boolean status, int statuscode)
    {
        super(status, statuscode);
        this.seasonsResponse = seasonsResponse;
    }

    public SeasonsResponse getSeasonsResponse()
    {
        return seasonsResponse;
    }
}
