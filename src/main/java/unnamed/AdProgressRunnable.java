package unnamed;

import com.teltalia.whitelabel.lib.common.ads.Ad;
import com.teltalia.whitelabel.lib.common.ads.AdPlaylist;
import com.teltalia.whitelabel.lib.common.ads.AdScheduler;
import com.teltalia.whitelabel.lib.common.ads.AdSchedulerImpl;

/**
 * Checks the content progress twice a second while the scheduler runs. When no break is playing
 * and the break closest before the progress has not played, that break starts with its first ad.
 */
public class AdProgressRunnable implements Runnable
{
    final AdSchedulerImpl scheduler;

    public AdProgressRunnable(AdSchedulerImpl scheduler)
    {
        this.scheduler = scheduler;
    }

    @Override
    public void run()
    {
        if (!AdSchedulerImpl.isPlaying(scheduler))
        {
            long progress = AdSchedulerImpl.getProgressProvider(scheduler).getContentProgress();
            AdPlaylist.AdBreak<Ad> adBreak = scheduler.getAdPlaylist().getAdBreakClosestToTime((int) progress);
            if (adBreak != null && !adBreak.hasPlayed() && !adBreak.getAds().isEmpty())
            {
                AdSchedulerImpl.setCurrentAdBreak(scheduler, adBreak);
                AdSchedulerImpl.setPlaying(scheduler, true);
                AdScheduler.AdEventListener<Ad> listener = AdSchedulerImpl.getAdEventListener(scheduler);
                listener.onAdBreakHit(adBreak);
                listener.onAdHit(adBreak.getNextAd(), adBreak);
            }
        }
        AdSchedulerImpl.getHandler().postDelayed(this, 500);
    }
}
