/*
 * Pairs the inherited log event fields (event id, timestamp and type id) with a Dwidio payload.
 * The full constructor fills all four fields, while the empty one leaves them unset.
 */
package com.teltalia.whitelabel.lib.models.dwidio;

import com.google.gson.annotations.Expose;
import com.teltalia.whitelabel.lib.models.BaseLogEvent;
import com.teltalia.whitelabel.lib.models.BasePayload;

import java.util.UUID;

/**
 * A single playback log event carrying a Dwidio payload.
 */
@SuppressWarnings("unused")
public class DwidioLogEvent extends BaseLogEvent
{
    @Expose
    private DwidioPayload payload;

    /**
     * Calls payload.toString() directly, so a payload must be set before this is used.
     */
    @Override
    public String toString()
    {
        return "LogEvent{" +
               "eventId=" + eventId +
               ", eventTimestamp=" + eventTimestamp +
               ", payload=" + payload.toString() +
               ", eventTypeId=" + eventTypeId +
               '}';
    }

    public DwidioLogEvent()
    {
    }

    public DwidioLogEvent(UUID eventId, long eventTimestamp, DwidioPayload payload, Integer eventTypeId)
    {
        this.eventId = eventId;
        this.eventTimestamp = eventTimestamp;
        this.payload = payload;
        this.eventTypeId = eventTypeId;
    }

    /**
     * Returns the payload typed as BasePayload, so callers need a cast to reach Dwidio-specific
     * getters such as getContentViewEventId.
     */
    public BasePayload getPayload()
    {
        return payload;
    }

    public void setPayload(DwidioPayload payload)
    {
        this.payload = payload;
    }
}
