/*
 * Implements the IMA SDK's VideoAdPlayer on top of the player's video player: loadAd sets the ad
 * URL, playAd marks the player as playing an ad, prepares ad playback and starts it, and pause,
 * resume and stop go to the same video player. playedAd remembers the last ad started, so a
 * repeated play request for it resumes instead of restarting. Progress is read from the video
 * player's position and duration; callbacks passed in are not kept.
 */
package unnamed;

import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.teltalia.playbak.player.util;
import com.teltalia.whitelabel.lib.players.ImaPlayer;

/**
 * VideoAdPlayer completes the connection between the IMA and the VideoPlayer implementation.
 */
public class ImaVideoAdPlayer implements VideoAdPlayer {
    final ImaPlayer player;
    /**
     * Last ad passed to playAd; compared by reference, not by equals.
     */
    private AdMediaInfo playedAd;

    public ImaVideoAdPlayer(ImaPlayer player) {
        this.player = player;
    }

    @Override
    public void playAd(AdMediaInfo adMediaInfo) {
        // IMA asks for play again to resume the paused ad.
        if (adMediaInfo == playedAd) {
            resumeAd();
            return;
        }
        // Recorded before playback starts, so a later play request for the same ad takes the
        // resume path.
        playedAd = adMediaInfo;
        // This flag is what ImaPlayerListener reads to route video callbacks to the ad listener.
        ImaPlayer.setPlayingAd(player, true);
        ImaPlayer.prepareAdPlayback(player);
        ImaPlayer.getVideoPlayer(player).play();
    }

    @Override
    public void loadAd(AdMediaInfo adMediaInfo, AdPodInfo adPodInfo) {
        // Only sets the URL with the generic stream type; playback waits for playAd.
        ImaPlayer.getVideoPlayer(player).setVideoUrl(adMediaInfo.getUrl(), util.TYPE_OTHER);
    }

    @Override
    public void stopAd(AdMediaInfo adMediaInfo) {
        // A late stop for an ad that has been replaced, or after the content came back, is ignored.
        if (adMediaInfo == playedAd && ImaPlayer.isPlayingAd(player)) {
            ImaPlayer.getVideoPlayer(player).stop();
        }
    }

    @Override
    public void pauseAd(AdMediaInfo adMediaInfo) {
        ImaPlayer.getVideoPlayer(player).pause();
    }

    public void resumeAd() {
        ImaPlayer.getVideoPlayer(player).resume();
    }

    @Override
    public void release() {
    }

    @Override
    public int getVolume() {
        // Reports a fixed volume of 100 whatever the video player's state.
        return 100;
    }

    @Override
    public void addCallback(VideoAdPlayerCallback videoAdPlayerCallback) {

    }

    @Override
    public void removeCallback(VideoAdPlayerCallback videoAdPlayerCallback) {

    }

    @Override
    public VideoProgressUpdate getAdProgress() {
        // Falls back to the not-ready value when there is no video player yet.
        VideoProgressUpdate videoProgressUpdate = VideoProgressUpdate.VIDEO_TIME_NOT_READY;
        if (ImaPlayer.getVideoPlayer(player) != null) {
            videoProgressUpdate = new VideoProgressUpdate(ImaPlayer.getVideoPlayer(player).getCurrentPosition(),
                    ImaPlayer.getVideoPlayer(player).getDuration());
        }
        return videoProgressUpdate;
    }
}
