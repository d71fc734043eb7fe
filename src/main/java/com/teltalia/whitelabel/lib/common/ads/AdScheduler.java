package com.teltalia.whitelabel.lib.common.ads;

/**
 * An object that handles the schedule of ads to be displayed, observing the video progress reported by a
 * {@link ProgressProvider} and translating it into ad display events for an {@link AdEventListener}.
 *
 * The concrete implementation of this interface is {@link AdSchedulerImpl}.
 */
public interface AdScheduler<T>
{
    /**
     * Interface to define an ad event listener implementation to be used with an implementation of an {@link AdScheduler}.
     */
    interface AdEventListener<T>
    {
        /**
         * Called when an ad break is hit.
         *
         * @param adBreak The {@link AdPlaylist.AdBreak} to be played.
         */
        public void onAdBreakHit(AdPlaylist.AdBreak<Ad> adBreak);

        /**
         * Called when an ad must be shown.
         *
         * @param ad      The {@link Ad} to be displayed.
         * @param adBreak The {@link AdPlaylist.AdBreak} containing the {@link Ad} to be displayed and the parent of {@code ad}.
         */
        public void onAdHit(T ad, AdPlaylist.AdBreak<T> adBreak);

        /**
         * Notification that an ad break has completed.
         *
         * @param adBreak The completed {@link AdPlaylist.AdBreak}.
         */
        public void onAdBreakComplete(AdPlaylist.AdBreak<T> adBreak);
    }

    /**
     * Provides the current progress of the content being played.
     */
    interface ProgressProvider
    {
        /**
         * Returns the current position of the video content in milliseconds.
         *
         * @return The position.
         */
        long getContentProgress();
    }

    /**
     * Sets the queue of ad objects for the {@code AdScheduler} to manage after a call to {@link #start()}.
     *
     * @param adPlaylist The playlist to set.
     */
    void setAdPlaylist(AdPlaylist<T> adPlaylist);

    /**
     * Retrieves the currently set ad playlist.
     *
     * @return The currently set ad playlist.
     */
    AdPlaylist<T> getAdPlaylist();

    /**
     * Sets the listener that handles ad event notifications from the {@code AdScheduler}.
     *
     * @param adEventListener The listener to set.
     */
    void setAdEventListener(AdEventListener<T> adEventListener);

    /**
     * Sets the provider that responds to the {@link AdScheduler}'s real-time request for video progress values.
     *
     * @param progressProvider The provider to set.
     */
    void setProgressProvider(ProgressProvider progressProvider);

    /**
     * Notification that the ad is completed.
     *
     * @param ad The {@link Ad} that is completed.
     */
    void adCompleted(T ad);

    /**
     * Begins observing the video progress and the {@link AdPlaylist} and, from that, calling the display
     * event callbacks on the {@link AdEventListener}.
     */
    void start();

    /**
     * Stops observing the video progress and the {@link AdPlaylist} and calling the display event callbacks on the
     * {@link AdEventListener}.
     */
    void stop();
}
