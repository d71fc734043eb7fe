package com.teltalia.whitelabel.lib.eventbus.dwidio;

/**
 * Event to indicate that a curated channel list download should be initiated for the dwidio data on the passed station id
 */
public final class LoadCuratedChannels
{
    public final int StationId;

    public LoadCuratedChannels(int stationId)
    {
        // Zero and negative ids are stored as 0, so StationId is never negative.
        StationId = stationId <= 0 ? 0 : stationId;
    }
}
