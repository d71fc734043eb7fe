/*
 * Bundles an event timestamp, an optional ad payload and an optional event type id into one ad log
 * entry, set only through the constructor.
 */
package com.teltalia.whitelabel.lib.models.dwidio;

public class AdLog
{
    private long eventTimestamp;
    private AdPayload payload = null;
    private Integer eventTypeId = null;

    public AdLog()
    {
    }

    public AdLog(long eventTimestamp, AdPayload payload, Integer eventTypeId)
    {
        this.eventTimestamp = eventTimestamp;
        this.payload = payload;
        this.eventTypeId = eventTypeId;
    }
}
