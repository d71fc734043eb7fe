/*
 * Forwards video player callbacks to either the ad listener or the content listener of the player,
 * choosing by the player's playing-ad flag at the moment of each call. A listener that is null is
 * skipped. For an error or completion during an ad, the current ad is marked completed, the ad
 * listener is told, and the ad scheduler is informed, in that order. The scheduler is informed
 * even when no ad listener is set.
 */
package unnamed;

import android.util.Log;

import com.teltalia.playbak.player.PlayBakVideoPlayer$Listener;
import com.teltalia.whitelabel.lib.players.ImaPlayer;

/**
 * Callbacks from the VideoPlayer, routed to the ad or content listeners depending on whether an
 * ad is currently playing.
 */
public class ImaPlayerListener implements PlayBakVideoPlayer$Listener {

    final ImaPlayer player;

    public ImaPlayerListener(ImaPlayer player) {
        this.player = player;
    }

    @Override
    public void onVideoPause() {
        // Pause goes to the ad side while an ad is playing and to the content side otherwise.
        if (ImaPlayer.isPlayingAd(player) && ImaPlayer.getAdListener(player) != null) {
            ImaPlayer.getAdListener(player).onAdPause(ImaPlayer.getCurrentAd(player), ImaPlayer.getCurrentAdBreak(player));
        }
        if (!ImaPlayer.isPlayingAd(player) && ImaPlayer.getContentListener(player) != null) {
            ImaPlayer.getContentListener(player).onContentPause();
        }
    }

    @Override
    public void onVideoPlay() {
        if (ImaPlayer.isPlayingAd(player)) {
            // Logged even when no ad listener is set.
            Log.i(ImaPlayer.getLogTag(), "Ad playback started...");
            if (ImaPlayer.getAdListener(player) != null) {
                ImaPlayer.getAdListener(player).onAdPlay(ImaPlayer.getCurrentAd(player), ImaPlayer.getCurrentAdBreak(player));
            }
        } else if (ImaPlayer.getContentListener(player) != null) {
            ImaPlayer.getContentListener(player).onContentPlay();
        }
    }

    @Override
    public void onVideoStop() {
        // Stop follows the same routing as play: ad listener during an ad, content listener
        // otherwise.
        if (ImaPlayer.isPlayingAd(player)) {
            if (ImaPlayer.getAdListener(player) != null) {
                ImaPlayer.getAdListener(player).onAdStop(ImaPlayer.getCurrentAd(player), ImaPlayer.getCurrentAdBreak(player));
            }
        } else if (ImaPlayer.getContentListener(player) != null) {
            ImaPlayer.getContentListener(player).onContentStop();
        }
    }

    @Override
    public void onVideoError(Exception e) {
        Log.d(ImaPlayer.getLogTag(), e.getMessage());
        if (ImaPlayer.isPlayingAd(player)) {
            // An errored ad follows the same path as a completed one: it is marked completed
            // before the listener and scheduler are told.
            ImaPlayer.getCurrentAd(player).markCompleted();
            if (ImaPlayer.getAdListener(player) != null) {
                ImaPlayer.getAdListener(player).onAdError(e, ImaPlayer.getCurrentAd(player), ImaPlayer.getCurrentAdBreak(player));
            }
            // Called regardless of whether an ad listener exists.
            ImaPlayer.getAdScheduler(player).adCompleted(ImaPlayer.getCurrentAd(player));
        } else if (ImaPlayer.getContentListener(player) != null) {
            ImaPlayer.getContentListener(player).onContentError(e);
        }
    }

    @Override
    public void onVideoComplete() {
        if (ImaPlayer.isPlayingAd(player)) {
            // Marked completed before the listener runs, so the listener already sees the ad as
            // done.
            ImaPlayer.getCurrentAd(player).markCompleted();
            if (ImaPlayer.getAdListener(player) != null) {
                ImaPlayer.getAdListener(player).onAdComplete(ImaPlayer.getCurrentAd(player), ImaPlayer.getCurrentAdBreak(player));
            }
            // Called regardless of whether an ad listener exists.
            ImaPlayer.getAdScheduler(player).adCompleted(ImaPlayer.getCurrentAd(player));
        } else if (ImaPlayer.getContentListener(player) != null) {
            ImaPlayer.getContentListener(player).onContentComplete();
        }
    }
}
