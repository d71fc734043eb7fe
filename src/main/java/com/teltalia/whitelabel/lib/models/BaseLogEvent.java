/*
 * Base for metrics events sent to the server. Each event carries an id, a numeric type code and a
 * timestamp. The class also lists the type codes that go in eventTypeId.
 */
package com.teltalia.whitelabel.lib.models;

import com.google.gson.annotations.Expose;

import java.util.UUID;

/**
 * Common event data needed across all metrics events .
 */
public abstract class BaseLogEvent
{
    /**
     * Type codes for eventTypeId: live and VOD use the 100 range, the DWIDIO view and ad events
     * the 1000 range, with gaps between codes.
     */
    public static final int EVENT_TYPE_LIVE = 100;
    public static final int EVENT_TYPE_VOD = 110;

    public static final int EVENT_TYPE_DWIDIO_VIEW = 1000;
    public static final int EVENT_TYPE_DWIDIO_AD_VIEW = 1001;
    public static final int EVENT_TYPE_DWIDIO_VIEW_START = 1003;

    public static final int EVENT_TYPE_DWIDIO_AD_START = 1007;
    public static final int EVENT_TYPE_DWIDIO_AD_REQUEST = 1008;
    // A UUID for this event.
    @Expose
    public UUID eventId;
    /**
     * Boxed, so an event whose type was never set stays null, and Gson omits null fields unless
     * configured to write them.
     */
    @Expose
    public Integer eventTypeId;
    @Expose
    public long eventTimestamp;

    public UUID getEventId()
    {
        return eventId;
    }

    public long getEventTimestamp()
    {
        return eventTimestamp;
    }

    public void setEventTimestamp(long eventTimestamp)
    {
        this.eventTimestamp = eventTimestamp;
    }

    public Integer getEventTypeId()
    {
        return eventTypeId;
    }

    public void setEventTypeId(Integer eventTypeId)
    {
        this.eventTypeId = eventTypeId;
    }
}
