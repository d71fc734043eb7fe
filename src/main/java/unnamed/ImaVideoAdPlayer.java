package unnamed;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.teltalia.whitelabel.lib.players.ImaPlayer;

/**
 * VideoAdPlayer completes the connection between the IMA and the VideoPlayer implementation.
 */
public class ImaVideoAdPlayer implements VideoAdPlayer {
    final ImaPlayer player;

    public ImaVideoAdPlayer(ImaPlayer player) {
        this.player = player;
    }

    @Override
    public void playAd() {
        // The ad flag is set before play so the player's callbacks route to the ad listeners.
        ImaPlayer.setPlayingAd(player, true);
        ImaPlayer.prepareAdPlayback(player);
        ImaPlayer.getVideoPlayer(player).play();
    }

    @Override
    public void loadAd(String s) {
        // The 2 is passed through unchanged to the video player.
        ImaPlayer.getVideoPlayer(player).setVideoUrl(s, 2);
    }

    @Override
    public void stopAd() {
        ImaPlayer.getVideoPlayer(player).stop();
    }

    @Override
    public void pauseAd() {
        ImaPlayer.getVideoPlayer(player).pause();
    }

    @Override
    public void resumeAd() {
        ImaPlayer.getVideoPlayer(player).resume();
    }

    @Override
    public void addCallback(VideoAdPlayerCallback videoAdPlayerCallback) {

    }

    @Override
    public void removeCallback(VideoAdPlayerCallback videoAdPlayerCallback) {

    }

    @Override
    public VideoProgressUpdate getAdProgress() {
        VideoProgressUpdate videoProgressUpdate = VideoProgressUpdate.VIDEO_TIME_NOT_READY;
        if (ImaPlayer.getVideoPlayer(player) != null) {
            videoProgressUpdate = new VideoProgressUpdate(ImaPlayer.getVideoPlayer(player).getCurrentPosition(),
                    ImaPlayer.getVideoPlayer(player).getDuration());
        }
        return videoProgressUpdate;
    }
}
