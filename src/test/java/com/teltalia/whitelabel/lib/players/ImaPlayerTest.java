package com.teltalia.whitelabel.lib.players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.squareup.otto.Subscribe;
import com.teltalia.playbak.player.PlayBakVideoPlayer;
import com.teltalia.whitelabel.lib.AppHost;
import com.teltalia.whitelabel.lib.common.ads.Ad;
import com.teltalia.whitelabel.lib.common.ads.AdPlaylist;
import com.teltalia.whitelabel.lib.domain.ConstantSettings;
import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.StreamsLoadedEvent;
import com.teltalia.whitelabel.lib.ui.activity.Main;
import com.teltalia.whitelabel.lib.ui.fragment.PlayerFragmentTest;

import java.time.Duration;

import org.junit.Test;

/**
 * Ad breaks in the first channel's stream, as the app plays it: IMA gets no answer here, so each ad
 * request fails.
 */
public class ImaPlayerTest extends AppHost
{
    StreamsLoadedEvent live;

    @Subscribe
    public void onStreams(StreamsLoadedEvent event)
    {
        if (live == null)
        {
            live = event;
        }
    }

    @Test
    public void adBreakPausesContentAndAFailedAdResumesIt() throws Exception
    {
        BusProvider.getInstance().register(this);
        Activity main = launch(() -> controller.get() instanceof Main && live != null, 60000);
        AdPlaylist<Ad> schedule = live.toAdSchedule().getAdPlaylist();
        int offset = schedule.getAdBreakTimes()[0];
        String adTag = schedule.getAdBreakForTime(offset).getAds().get(0).getAdKey();
        assertEquals(offset, schedule.getAdBreakForTime(offset).getAds().get(0).getExtraData("timeOffset"));
        ImaPlayer player = PlayerFragmentTest.player(main);
        PlayBakVideoPlayer video = ImaPlayer.getVideoPlayer(player);

        // The content plays to the break's offset; there it pauses and the break's ad is requested.
        runUntil(() -> ImaPlayer.getCurrentAd(player) != null, 20000);
        Ad ad = ImaPlayer.getCurrentAd(player);
        assertEquals(adTag, ad.getAdKey());
        long paused = video.getCurrentPosition();
        assertTrue("paused at " + paused, paused >= offset && paused < offset + 600);
        assertFalse(video.isPlaying());
        assertFalse(ImaPlayer.isPlayingAd(player));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(paused, video.getCurrentPosition());

        // No answer comes: the ad fails, the break is done and the content goes on from where it paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(ad.hasPlayed());
        assertTrue(video.isPlaying());
        assertTrue(ConstantSettings.isPlayerReady());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(video.isPlaying());
        assertTrue(video.getCurrentPosition() >= paused + 2000);
        assertEquals(ad, ImaPlayer.getCurrentAd(player));
    }
}
