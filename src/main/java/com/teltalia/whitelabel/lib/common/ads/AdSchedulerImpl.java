package com.teltalia.whitelabel.lib.common.ads;

import android.os.Handler;

import unnamed.AdProgressRunnable;

/**
 * Default implementation of {@link AdScheduler}.
 */
public class AdSchedulerImpl implements AdScheduler<Ad>
{
    /**
     * Handler() binds to the Looper of the thread that first loads this class, and throws if that
     * thread has none. All instances share it.
     */
    private static final Handler handler = new Handler();
    private AdPlaylist<Ad> adPlaylist; // the playlist of ads
    private AdEventListener<Ad> adEventListener; // receives ad and ad break display events
    private ProgressProvider progressProvider;
    private Runnable progressRunnable = new AdProgressRunnable(this); // the runnable that is used to track video progress
    private AdPlaylist.AdBreak<Ad> currentAdBreak;
    private boolean playing = false;

    /* Static accessors for unnamed.AdProgressRunnable. */
    public static Handler getHandler()
    {
        return handler;
    }

    public static ProgressProvider getProgressProvider(AdSchedulerImpl scheduler)
    {
        return scheduler.progressProvider;
    }

    public static AdEventListener<Ad> getAdEventListener(AdSchedulerImpl scheduler)
    {
        return scheduler.adEventListener;
    }

    public static void setCurrentAdBreak(AdSchedulerImpl scheduler, AdPlaylist.AdBreak<Ad> adBreak)
    {
        scheduler.currentAdBreak = adBreak;
    }

    public static boolean isPlaying(AdSchedulerImpl scheduler)
    {
        return scheduler.playing;
    }

    public static void setPlaying(AdSchedulerImpl scheduler, boolean playing)
    {
        scheduler.playing = playing;
    }

    @Override
    public void setAdPlaylist(AdPlaylist<Ad> adPlaylist)
    {
        this.adPlaylist = adPlaylist;
    }

    @Override
    public AdPlaylist<Ad> getAdPlaylist()
    {
        return adPlaylist;
    }

    @Override
    public void setProgressProvider(ProgressProvider progressProvider)
    {
        this.progressProvider = progressProvider;
    }

    @Override
    public void setAdEventListener(AdEventListener<Ad> adEventListener)
    {
        this.adEventListener = adEventListener;
    }

    @Override
    public void adCompleted(Ad ad)
    {
        // Marked played before the break advances, so listeners see this ad as completed.
        ad.markCompleted();

        // Get the current ad break
        AdPlaylist.AdBreak<Ad> adBreak = currentAdBreak;

        // Get the next ad from the ad break.
        Ad nextAd = adBreak.getNextAd();

        // If there is another ad, notify through the adHit methods; otherwise,
        // post an ad break complete event.
        if (nextAd != null)
        {
            adEventListener.onAdHit(nextAd, adBreak);
        }
        else
        {
            // Flagged before onAdBreakComplete, so the listener already sees hasPlayed as true.
            adBreak.setHasPlayed(true);
            playing = false;
            adEventListener.onAdBreakComplete(adBreak);
        }
    }

    @Override
    public void start()
    {
        // Only start tracking once the listener, the progress provider and a non-empty playlist are set.
        if (adEventListener != null && progressProvider != null && adPlaylist != null && adPlaylist.getAdBreakCount() != 0)
        {
            // The first progress check runs 100 ms after start. Calling start twice queues the
            // runnable twice.
            handler.postDelayed(progressRunnable, 100);
        }
    }

    @Override
    public void stop()
    {
        // Removes every pending post of the runnable, including duplicates from repeated start
        // calls.
        handler.removeCallbacks(progressRunnable);
    }
}
