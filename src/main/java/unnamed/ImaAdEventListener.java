/*
 * Turns ad scheduler events into player actions: an ad hit plays the ad unless it has already
 * played, a break hit starts the break, and a completed break tells the ads loader that content is
 * complete and then resumes the main content.
 */
package unnamed;

import android.util.Log;

import com.teltalia.whitelabel.lib.common.ads.Ad;
import com.teltalia.whitelabel.lib.common.ads.AdPlaylist;
import com.teltalia.whitelabel.lib.common.ads.AdScheduler;
import com.teltalia.whitelabel.lib.players.ImaPlayer;

/**
 * An instance of this class is provided as a listener to the AdSchedule. This is used to support
 * the playing back of ads.
 */
public class ImaAdEventListener implements AdScheduler.AdEventListener {

    final ImaPlayer player;

    public ImaAdEventListener(ImaPlayer player) {
        this.player = player;
    }

    @Override
    public void onAdHit(Object o, AdPlaylist.AdBreak adBreak) {
        // Unchecked cast of the scheduler's object to Ad.
        handleAdHit((Ad) o, adBreak);
    }

    public void handleAdHit(Ad ad, AdPlaylist.AdBreak<Ad> adBreak) {
        // Ads that have already played are skipped, so hitting the same position again does not
        // replay them.
        if (!ad.hasPlayed()) {
            ImaPlayer.playAd(player, ad);
        }
    }

    @Override
    public void onAdBreakHit(AdPlaylist.AdBreak adBreak) {
        Log.i(ImaPlayer.getLogTag(), "Ad break hit");
        ImaPlayer.startAdBreak(player, adBreak);
    }

    @Override
    public void onAdBreakComplete(AdPlaylist.AdBreak adBreak) {
        Log.i(ImaPlayer.getLogTag(), "Ad break completed");
        // contentComplete is sent to the ads loader before content playback resumes.
        ImaPlayer.getAdsLoader(player).contentComplete();
        ImaPlayer.resumeContent(player);
    }
}
