/*
 * Carries the content side of a Dwidio playback event: the content view id, content and station
 * ids, playback duration and minimum playhead, on top of the playback fields inherited from
 * BasePayload. The four-argument constructor fixes the identifiers and the start time. Duration
 * and playhead minimum are set afterwards through setters.
 */
package com.teltalia.whitelabel.lib.models.dwidio;

import com.google.gson.annotations.Expose;
import com.teltalia.whitelabel.lib.models.BasePayload;

import java.util.UUID;

@SuppressWarnings("unused")
public class DwidioPayload extends BasePayload
{
    @Expose
    protected UUID contentViewEventId;

    @Expose
    private int contentId;
    @Expose
    private int stationId;
    @Expose
    private int playbackDuration;
    @Expose
    private float playheadMinimum;

    public UUID getContentViewEventId()
    {
        return contentViewEventId;
    }

    public void setPlaybackDuration(int playbackDuration)
    {
        this.playbackDuration = playbackDuration;
    }

    public void setPlayheadMinimum(float playheadMinimum)
    {
        this.playheadMinimum = playheadMinimum;
    }

    public int getPlaybackDuration()
    {
        return playbackDuration;
    }

    public DwidioPayload()
    {
    }

    /**
     * Writes the inherited playbackStart. playbackEnd, playbackDuration and playheadMinimum are
     * left untouched by this constructor.
     */
    public DwidioPayload(UUID contentViewEventId, long playbackStart, int contentId, int stationId)
    {
        this.contentViewEventId = contentViewEventId;
        this.playbackStart = playbackStart;
        this.contentId = contentId;
        this.stationId = stationId;
    }

    /**
     * contentViewEventId and playheadMinimum are left out of this text, so two payloads can print
     * the same while differing in them.
     */
    @Override
    public String toString()
    {
        return "DwidioPayload{" +
               "contentId=" + contentId +
               ", stationId=" + stationId +
               ", playbackStart=" + playbackStart +
               ", playbackEnd=" + playbackEnd +
               ", playbackDuration=" + playbackDuration +
               '}';
    }
}
