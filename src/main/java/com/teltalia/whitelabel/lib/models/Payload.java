/*
 * Playback payload that adds an event id, program id and media id to the playback start and end
 * inherited from BasePayload. The four-argument constructor sets the start but leaves the end at
 * its inherited value.
 */
package com.teltalia.whitelabel.lib.models;

import com.google.gson.annotations.Expose;

import java.util.UUID;

public class Payload extends BasePayload {
    @Expose
    private UUID eventId;

    @Expose
    private long programId;

    @Expose
    private int mediaId;

    /**
     * Only programId has a getter in this class; eventId and mediaId are set only through the
     * constructor or by field-level serialization.
     */
    public long getProgramId() {
        return programId;
    }

    public Payload() {
    }

    public Payload(UUID eventId, long playbackStart, long programId, int mediaId) {
        this.eventId = eventId;
        this.playbackStart = playbackStart;
        this.programId = programId;
        this.mediaId = mediaId;
    }

    /**
     * Leaves out eventId, and prints playbackEnd as whatever BasePayload holds.
     */
    @Override public String toString() {
        return "Payload{" +
                "programId=" + programId +
                ", mediaId=" + mediaId +
                ", playbackStart=" + playbackStart +
                ", playbackEnd=" + playbackEnd +
                '}';
    }
}
