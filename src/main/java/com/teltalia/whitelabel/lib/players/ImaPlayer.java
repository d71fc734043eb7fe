/*
 * play stores the url, scheduler and start position, starts the content and wires the scheduler
 * with an ImaAdEventListener and an ImaProgressProvider built around this player. The Ima* helpers
 * reach private state only through the static methods at the end: startAdBreak saves the content
 * position and pauses, playAd requests each ad and arms a start timeout, prepareAdPlayback stops
 * the content once an ad starts, and resumeContent restarts or resumes the content.
 * contentPosition and playingAd carry the content's place across a break, and stop clears the
 * timeout, the ads manager and the ad flag.
 */
package com.teltalia.whitelabel.lib.players;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.teltalia.playbak.player.ObservableMetadataListener$MetadataCallback;
import com.teltalia.playbak.player.PlayBakVideoPlayer;
import com.teltalia.playbak.player.util;
import com.teltalia.whitelabel.lib.common.ads.Ad;
import com.teltalia.whitelabel.lib.common.ads.AdPlaylist;
import com.teltalia.whitelabel.lib.common.ads.AdScheduler;
import com.teltalia.whitelabel.lib.ui.controls.video.VideoControllerView;

import unnamed.ImaAdEventListener;
import unnamed.ImaAdsListener;
import unnamed.ImaPlayerListener;
import unnamed.ImaProgressProvider;
import unnamed.ImaVideoAdPlayer;

/**
 * Plays HLS content in one PlayBakVideoPlayer and, at the breaks of the ad scheduler, IMA ads in
 * the same player: a break pauses the content, each of its ads is requested from IMA, and when the
 * break is done the content goes on where it stopped. Callers stop the player before each play.
 */
public class ImaPlayer
{
    private static final String TAG = ImaPlayer.class.getSimpleName();
    /** An ad that has not started playing this long after its request counts as failed. */
    private static final long AD_START_TIMEOUT_MS = 10000;

    public interface AdListener
    {
        void onAdPause(Ad ad, AdPlaylist.AdBreak<Ad> adBreak);
        void onAdRequested(Ad ad, AdPlaylist.AdBreak<Ad> adBreak);
        void onAdPlay(Ad ad, AdPlaylist.AdBreak<Ad> adBreak);
        void onAdStop(Ad ad, AdPlaylist.AdBreak<Ad> adBreak);
        void onAdFail(Ad ad, AdPlaylist.AdBreak<Ad> adBreak);
        void onAdError(Exception error, Ad ad, AdPlaylist.AdBreak<Ad> adBreak);
        void onAdComplete(Ad ad, AdPlaylist.AdBreak<Ad> adBreak);
    }

    public interface ContentListener
    {
        void onContentPause();
        void onContentPlay();
        void onContentStop();
        void onContentError(Exception error);
        void onContentComplete();
    }

    /**
     * Bound to the main looper, so the ad start timeout runs on the UI thread whichever thread
     * playAd runs on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance, so removeCallbacks cancels exactly the pending timeout.
     */
    private final Runnable adStartTimeout = this::failCurrentAd;
    private final PlayBakVideoPlayer videoPlayer = new PlayBakVideoPlayer();
    /**
     * Kept in a field so prepareAdPlayback can attach it again after a quiet stop.
     */
    private final ImaPlayerListener playerListener = new ImaPlayerListener(this);
    private final ImaSdkFactory sdkFactory = ImaSdkFactory.getInstance();
    private final AdsLoader adsLoader;
    /**
     * One manager per ad request; destroyAdsManager releases it before the next request, in
     * resumeContent and in stop.
     */
    private AdsManager adsManager;
    private AdListener adListener;
    private ContentListener contentListener;
    private AdScheduler<Ad> adScheduler;
    private Ad currentAd;
    private AdPlaylist.AdBreak<Ad> currentAdBreak;
    /**
     * Set by the helpers through setPlayingAd; it decides what getCurrentPosition reports, whether
     * seekTo acts and how resumeContent restarts the content.
     */
    private boolean playingAd;
    private String contentUrl;
    /**
     * Milliseconds; where startContent seeks, and the position reported while an ad plays.
     */
    private long contentPosition;

    public ImaPlayer(Activity activity, FrameLayout videoContainer, FrameLayout adContainer,
                     VideoControllerView controllerView) {
        videoPlayer.setContainer(videoContainer);
        videoPlayer.setMediaController(controllerView);
        videoPlayer.setPlaybackListener(playerListener);
        // The ad display container pairs adContainer with an ImaVideoAdPlayer built around this
        // player.
        adsLoader = sdkFactory.createAdsLoader(activity, sdkFactory.createImaSdkSettings(),
                ImaSdkFactory.createAdDisplayContainer(adContainer, new ImaVideoAdPlayer(this)));
        // One listener object receives both the loader's errors and its loaded ads.
        ImaAdsListener adsListener = new ImaAdsListener(this);
        adsLoader.addAdErrorListener(adsListener);
        adsLoader.addAdsLoadedListener(adsListener);
    }

    public void setAdPlaybackListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setContentPlaybackListener(ContentListener contentListener) {
        this.contentListener = contentListener;
    }

    public void addMetadataCallback(ObservableMetadataListener$MetadataCallback callback) {
        videoPlayer.addMetadataListener(callback);
    }

    public void play(String url, AdScheduler<Ad> adScheduler) {
        play(url, adScheduler, 0);
    }

    /**
     * Plays the content from positionMs (0 or less: from the start, or the live edge); the
     * scheduler, if any, starts its breaks as the content reaches them.
     */
    public void play(String url, AdScheduler<Ad> adScheduler, long positionMs) {
        this.adScheduler = adScheduler;
        contentUrl = url;
        // Negative positions clamp to 0: -5000 becomes 0, and startContent then skips the seek.
        contentPosition = Math.max(0, positionMs);
        // Shows the container again after an earlier hide.
        PlayBakVideoPlayer.getContainer(videoPlayer).setVisibility(View.VISIBLE);
        startContent();
        if (adScheduler != null) {
            // The listener and progress provider are set before start, so the scheduler has them
            // from its first event.
            adScheduler.setAdEventListener(new ImaAdEventListener(this));
            adScheduler.setProgressProvider(new ImaProgressProvider(this));
            adScheduler.start();
        }
    }

    public void stop() {
        if (adScheduler != null) {
            adScheduler.stop();
        }
        // Cancelling the pending timeout keeps failCurrentAd from firing after the stop.
        handler.removeCallbacks(adStartTimeout);
        destroyAdsManager();
        videoPlayer.stop();
        // Reset so getCurrentPosition reads the player again instead of the saved content
        // position.
        playingAd = false;
    }

    public void pause() {
        videoPlayer.pause();
    }

    public void resume() {
        videoPlayer.resume();
    }

    public void hide() {
        PlayBakVideoPlayer.getContainer(videoPlayer).setVisibility(View.INVISIBLE);
    }

    public void seekTo(long positionMs) {
        // While an ad plays the player holds the ad's media, so seeks are ignored.
        if (!playingAd) {
            videoPlayer.seekTo(positionMs);
        }
    }

    /** The content's position, also while an ad plays. */
    public long getCurrentPosition() {
        return playingAd ? contentPosition : videoPlayer.getCurrentPosition();
    }

    private void startContent() {
        // The url is set on every start because prepareAdPlayback stopped the player and loaded
        // the ad's media in its place.
        videoPlayer.setVideoUrl(contentUrl, util.TYPE_HLS);
        videoPlayer.play();
        if (contentPosition > 0) {
            // Seeks only after play and only for a positive position; content stopped at 42000 ms
            // goes on from 42000 ms.
            videoPlayer.seekTo(contentPosition);
        }
    }

    private void destroyAdsManager() {
        if (adsManager != null) {
            adsManager.destroy();
            adsManager = null;
        }
    }

    private void failCurrentAd() {
        if (adListener != null) {
            adListener.onAdFail(currentAd, currentAdBreak);
        }
        // The failed ad is handed to the scheduler with adCompleted, just as a finished ad would
        // be.
        adScheduler.adCompleted(currentAd);
    }

    /* Static accessors for the unnamed Ima* helpers. */
    public static String getLogTag() {
        return TAG;
    }

    /** The break pauses the content and keeps its position. */
    public static void startAdBreak(ImaPlayer p, AdPlaylist.AdBreak<Ad> adBreak) {
        p.currentAdBreak = adBreak;
        // Negative positions reported by the player are saved as 0.
        p.contentPosition = Math.max(0, p.videoPlayer.getCurrentPosition());
        p.videoPlayer.pause();
    }

    public static void playAd(ImaPlayer p, Ad ad) {
        p.currentAd = ad;
        // The previous ad's manager is released before a new request.
        p.destroyAdsManager();
        if (p.adListener != null) {
            p.adListener.onAdRequested(ad, p.currentAdBreak);
        }
        AdsRequest request = p.sdkFactory.createAdsRequest();
        // The ad's key serves as the IMA ad tag url.
        request.setAdTagUrl(ad.getAdKey());
        p.handler.removeCallbacks(p.adStartTimeout);
        // The timeout restarts with each ad; if prepareAdPlayback or resumeContent does not cancel
        // it within 10000 ms, failCurrentAd runs.
        p.handler.postDelayed(p.adStartTimeout, AD_START_TIMEOUT_MS);
        p.adsLoader.requestAds(request);
    }

    /** Called as an ad starts: its media replaces the paused content in the player. */
    public static void prepareAdPlayback(ImaPlayer p) {
        p.handler.removeCallbacks(p.adStartTimeout);
        // The content is released quietly: its listeners were told of the pause already.
        p.videoPlayer.setPlaybackListener(null);
        p.videoPlayer.stop();
        // Attached again at once, so later events of the player, the ad's included, reach
        // playerListener.
        p.videoPlayer.setPlaybackListener(p.playerListener);
    }

    /** After a break: content paused for an ad that never started goes on, else it is loaded again. */
    public static void resumeContent(ImaPlayer p) {
        p.handler.removeCallbacks(p.adStartTimeout);
        p.destroyAdsManager();
        if (p.playingAd) {
            p.videoPlayer.stop();
            p.playingAd = false;
            // startContent reloads the url and seeks to the saved contentPosition: a break taken
            // at 30000 ms restarts the content at 30000 ms.
            p.startContent();
        } else {
            p.videoPlayer.resume();
        }
    }

    public static AdsLoader getAdsLoader(ImaPlayer p) {
        return p.adsLoader;
    }

    public static AdScheduler<Ad> getAdScheduler(ImaPlayer p) {
        return p.adScheduler;
    }

    public static Ad getCurrentAd(ImaPlayer p) {
        return p.currentAd;
    }

    public static AdPlaylist.AdBreak<Ad> getCurrentAdBreak(ImaPlayer p) {
        return p.currentAdBreak;
    }

    public static AdsManager getAdsManager(ImaPlayer p) {
        return p.adsManager;
    }

    /**
     * The stored manager is what destroyAdsManager releases on the next ad, in resumeContent and
     * in stop.
     */
    public static void setAdsManager(ImaPlayer p, AdsManager adsManager) {
        p.adsManager = adsManager;
    }

    public static boolean isPlayingAd(ImaPlayer p) {
        return p.playingAd;
    }

    /**
     * Read by getCurrentPosition, seekTo and resumeContent; stop resets it to false.
     */
    public static void setPlayingAd(ImaPlayer p, boolean playingAd) {
        p.playingAd = playingAd;
    }

    public static AdListener getAdListener(ImaPlayer p) {
        return p.adListener;
    }

    public static ContentListener getContentListener(ImaPlayer p) {
        return p.contentListener;
    }

    public static PlayBakVideoPlayer getVideoPlayer(ImaPlayer p) {
        return p.videoPlayer;
    }
}
