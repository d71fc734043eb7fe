/*
 * Immutable record of one ad view. It ties the ad to a content view event, an ad break, a slot, a
 * key and a playback start. Each instance draws its own random ad view event id, so two payloads
 * built from equal arguments still differ in that id.
 */
package com.teltalia.whitelabel.lib.models.dwidio;

import java.util.UUID;

public class AdPayload
{
    private final UUID contentViewEventId;
    /**
     * Field initializers run before the constructor body, so every new payload gets a fresh random
     * UUID that no caller supplies or can change.
     */
    private final UUID adViewEventId = UUID.randomUUID();
    private final int adBreakId;
    private final String adKey;
    private final int adSlotId;
    private final long playbackStart;

    public UUID getContentViewEventId()
    {
        return contentViewEventId;
    }

    public UUID getAdViewEventId()
    {
        return adViewEventId;
    }

    public int getAdBreakId()
    {
        return adBreakId;
    }

    public String getAdKey()
    {
        return adKey;
    }

    public int getAdSlotId()
    {
        return adSlotId;
    }

    public long getPlaybackStart()
    {
        return playbackStart;
    }

    @Override
    public String toString()
    {
        return "DwidioAdPayload{" +
               "contentViewEventId=" + contentViewEventId +
               ", adViewEventId=" + adViewEventId +
               ", adBreakId=" + adBreakId +
               ", adKey='" + adKey + '\'' +
               ", adSlotId=" + adSlotId +
               ", playbackStart=" + playbackStart +
               '}';
    }

    public AdPayload(UUID contentViewEventId, int adBreakId, String adKey, int adSlotId, long playbackStart)
    {
        this.contentViewEventId = contentViewEventId;
        this.adBreakId = adBreakId;
        this.adKey = adKey;
        this.adSlotId = adSlotId;
        this.playbackStart = playbackStart;
    }
}
