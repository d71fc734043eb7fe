package com.teltalia.whitelabel.lib.common.ads;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.UUID;

/**
 * An object representing an ad while it is in the playlist or is being processed.  This object is immutable except for the played flag and
 * any extra data recorded by the ad systems.
 */
public final class Ad
{
    /**
     * Ad system type codes. Nothing in this class reads them.
     */
    public static final int AD_TYPE_YUME = 1;
    public static final int AD_TYPE_IMA = 4;
    private final UUID uuid;
    private final HashMap<String, Object> extraData;
    private String adKey;
    private boolean played;

    public Ad(@NonNull String adKey)
    {
        // Every Ad starts unplayed with a fresh random UUID.
        played = false;
        uuid = UUID.randomUUID();
        // Room for 15 entries before the map resizes.
        extraData = new HashMap<>(15);
        // Passing null leaves adKey null, despite @NonNull.
        if (adKey != null)
        {
            this.adKey = adKey;
        }
    }

    public UUID getId()
    {
        return uuid;
    }

    public String getAdKey()
    {
        return adKey;
    }

    public boolean hasPlayed()
    {
        return played;
    }

    /**
     * The played flag only moves one way. Nothing here clears it.
     */
    public void markCompleted()
    {
        this.played = true;
    }

    public void addExtraData(@NonNull String name, Object data)
    {
        extraData.put(name, data);
    }

    public Object getExtraData(@NonNull String name)
    {
        return extraData.get(name);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj instanceof Ad)
        {
            Ad ad = (Ad) obj;
            // Compares UUID references. Each constructor call makes its own UUID, so an Ad equals
            // only an Ad holding that same UUID object.
            return ad.getId() == this.uuid;
        }
        return false;
    }
}
