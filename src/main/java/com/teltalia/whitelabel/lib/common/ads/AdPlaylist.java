package com.teltalia.whitelabel.lib.common.ads;

import java.util.List;

/**
 * Represents a playlist of ads, keyed by position in the video at
 * which the ads should be displayed.  A prebuilt implementation of this interface is
 * {@link AdPlaylistImpl}.
 */
public interface AdPlaylist<T>
{
    /**
     * Defines the interface for an object representing a block of ads, or ad break,
     * that is part of an {@code AdPlaylist}.  A prebuilt implementation of this class
     * is {@link AdBreakImpl}.
     */
    interface AdBreak<T>
    {
        /**
         * Identifier of the break. AdBreakImpl never assigns one, so it returns null there.
         */
        String getId();

        /**
         * Marks the whole break. AdSchedulerImpl sets it to true once getNextAd returns null.
         * Per-ad state lives in Ad.hasPlayed.
         */
        void setHasPlayed(boolean hasPlayed);

        /**
         * Reflects only the break-level flag, whatever the played state of its individual ads.
         */
        boolean hasPlayed();

        /**
         * Retrieves a list of the ads in the break.
         *
         * @return The list of ads in the break.
         */
        List<T> getAds();

        /**
         * Sets the list of ads in the break.  Retrieving the list again will return the same full list and
         * not a list showing only those ads that haven't played.
         *
         * @param ads The list of ads in the break.
         */
        void setAds(List<T> ads);

        /**
         * Gets the next ad in the list that hasn't yet played.  If there is no unplayed ad,
         * returns {@code null}.
         *
         * @return The next unplayed ad in the break.
         */
        T getNextAd();
    }

    /**
     * True when a break is stored at time 0, the preroll slot.
     */
    boolean hasPreroll();

    /**
     * False both when there is no preroll and when one exists but is not yet marked played.
     */
    boolean hasPrerollPlayed();

    /**
     * Returns a sorted array of the times of all the {@link AdBreak}s in the {@link AdPlaylist}.
     *
     * @return The set of times of all the {@link AdBreak}s in the {@link AdPlaylist} as an array.
     */
    int[] getAdBreakTimes();

    /**
     * Retrieves the number of {@link AdBreak}s in the playlist.
     *
     * @return The number of {@link AdBreak}s in the playlist.
     */
    int getAdBreakCount();

    /**
     * Returns the {@link AdBreak} nearest to the given time.  If there is an {@link AdBreak} with the
     * given time, it is returned; otherwise, the latest {@link AdBreak} before the given time
     * is returned.  The 0-time {@link AdBreak}, the "preroll", will be returned only if no other
     * {@link AdBreak}s are available at or earlier than the given time.
     *
     * @param timeMillis The time for which to retrieve the nearest {@link AdBreak}.
     * @return The {@link AdBreak} nearest to the given time.
     */
    AdBreak<T> getAdBreakClosestToTime(int timeMillis);

    /**
     * Retrieves the {@link AdBreak} for the given time from the {@link AdPlaylist}.
     *
     * @param timeMillis The time to retrieve the {@link AdBreak} for.
     * @return The {@link AdBreak} for the given time or {@code null} if there is no {@link AdBreak} at that time.
     */
    AdBreak<T> getAdBreakForTime(int timeMillis);

    /**
     * Adds the given {@link AdBreak} object to the playlist at the given time.  If there
     * is an existing {@link AdBreak} at the given time, it will be replaced.
     *
     * @param timeMillis The time at which to add the {@link AdBreak}.
     * @param adBreak    The {@link AdBreak} object to add.
     */
    void addAdBreakForTime(int timeMillis, AdBreak<T> adBreak);
}
