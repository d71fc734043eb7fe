/*
 * Payload base for metrics events, holding the playback start and end values as longs.
 */
package com.teltalia.whitelabel.lib.models;

import com.google.gson.annotations.Expose;

/**
 * Base for the payload on all metrics events
 */
public abstract class BasePayload
{
    @Expose
    public long playbackStart;

    @Expose
    public long playbackEnd;

    public long getPlaybackStart()
    {
        return playbackStart;
    }

    /**
     * The parameter is an int widened to long, so values set here stay within the int range, up to
     * 2,147,483,647.
     */
    public void setPlaybackStart(int playbackStart)
    {
        this.playbackStart = playbackStart;
    }

    public long getPlaybackEnd()
    {
        return playbackEnd;
    }

    public void setPlaybackEnd(long playbackEnd)
    {
        this.playbackEnd = playbackEnd;
    }
}
