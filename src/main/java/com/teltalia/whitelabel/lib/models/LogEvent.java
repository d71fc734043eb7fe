/*
 * Log event that adds an @Expose Payload to the event id, timestamp and type id inherited from
 * BaseLogEvent. The two constructors allow either empty creation followed by setPayload, or
 * filling everything at once.
 */
package com.teltalia.whitelabel.lib.models;

import com.google.gson.annotations.Expose;

import java.util.UUID;

public class LogEvent extends BaseLogEvent {
    @Expose
    private Payload payload;

    @Override public String toString() {
        return "LogEvent{" +
                "eventId=" + eventId +
                ", eventTimestamp=" + eventTimestamp +
                ", payload=" + payload +
                ", eventTypeId=" + eventTypeId +
                '}';
    }

    public LogEvent() {
    }

    /**
     * Assigns the inherited fields directly, so BaseLogEvent must keep them visible to this
     * subclass.
     */
    public LogEvent(UUID eventId, long eventTimestamp, Payload payload, Integer eventTypeId) {
        this.eventId = eventId;
        this.eventTimestamp = eventTimestamp;
        this.payload = payload;
        this.eventTypeId = eventTypeId;
    }

    public Payload getPayload() {
        return payload;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }
}
