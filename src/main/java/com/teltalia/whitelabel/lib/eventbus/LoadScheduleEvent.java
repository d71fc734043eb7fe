package com.teltalia.whitelabel.lib.eventbus;

/**
 * This event is posted when a schedule needs to be loaded for a particular channel.
 */
public class LoadScheduleEvent {

    private final int stationId;
    private final String channelToken;

    /**
     * Creates a new instance.
     *
     * @param stationId    the station id
     * @param channelToken the channel token
     */
    public LoadScheduleEvent(int stationId, String channelToken) {
        this.stationId = stationId;
        // A null token is stored as "", so getChannelToken never returns null.
        this.channelToken = (channelToken == null) ? "" : channelToken;
    }

    // Public methods

    /**
     * Gets the station id.
     *
     * @return the station id
     */
    public int getStationId() {
        return stationId;
    }

    /**
     * Gets the channel token.
     *
     * @return the channel token
     */
    public String getChannelToken() {
        return channelToken;
    }

}
