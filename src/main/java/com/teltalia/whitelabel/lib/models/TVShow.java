package com.teltalia.whitelabel.lib.models;

/**
 * A generic interface to allow for multiple implementations of a TV show.
 * <p/>
 * All times are stored in seconds from the Epoch -- Standard UNIX timestamp
 */
public interface TVShow
{
    public String getName();

    public String getDescription();

    /**
     * Seconds since the Epoch at which the show starts.
     */
    public Long getStartTime();

    public Integer getDuration();

    /**
     * Seconds since the Epoch at which the show ends.
     */
    public long getEndTime();

    public String formatTimeText();
}
