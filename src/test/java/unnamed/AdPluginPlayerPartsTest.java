/*
 * Calls the ad plug-in's player pieces directly, with hand-built stubs instead of a live ad. The
 * overlay test swaps the handler's show and remove for recorders and checks that one run of each
 * task empties its whole queue in order. The viewability test checks an asset with no width and
 * one that is partly visible. The MRAID test checks that a player start that throws is reported as
 * a failed playback.
 */
package unnamed;

import static org.junit.Assert.*;

import android.widget.RelativeLayout;

import com.calrefen.android.plugin.player.PlayHandler;
import com.calrefen.android.plugin.player.YuMePlayerInterfaceImpl;
import com.calrefen.android.plugin.sdk.MRAIDVideoPlayer;
import com.calrefen.android.plugin.sdk.YuMeAdInfo;
import com.calrefen.android.plugin.sdk.YuMePlaybackStatus;
import com.calrefen.android.sdk.YuMePlayerException;
import com.calrefen.android.sdk.YuMeSDKVideoPlayerInterface;
import com.calrefen.android.sdk.YuMeVideoPlayerInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ad plug-in's player parts, driven directly: overlay queues, viewability and the MRAID video start.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPluginPlayerPartsTest
{
    @Test
    public void everyQueuedOverlayTimeIsShownAndRemovedInOnePass()
    {
        final List<String> handled = new ArrayList<String>();
        final PlayHandler playHandler = new PlayHandler(null, null, new YuMeAdInfo());
        playHandler.overlayHandler = new OverlayHandler(playHandler, null, null)
        {
            void show(int time) { handled.add("show " + time); }
            void remove(int time) { handled.add("remove " + time); }
        };
        // The overlay tasks find the play handler through this static instance, so it is swapped
        // for one that returns the stubbed handler. It is reset to null afterwards so it cannot
        // leak into other tests.
        YuMePlayerInterfaceImpl.instance = new YuMePlayerInterfaceImpl()
        {
            public PlayHandler getPlayHandler() { return playHandler; }
        };
        ActivityHost host = new ActivityHost();
        host.overlaysToShow.addAll(Arrays.asList(5, 10, 15));
        host.overlaysToRemove.addAll(Arrays.asList(5, 10, 15));

        new OverlayShowTask(host).run();
        new OverlayRemoveTask(host).run();
        YuMePlayerInterfaceImpl.instance = null;

        // Every show comes before any remove because the show task runs first, and each queue
        // keeps its insertion order of 5, 10, 15.
        assertEquals(Arrays.asList("show 5", "show 10", "show 15", "remove 5", "remove 10", "remove 15"), handled);
        assertTrue(host.overlaysToShow.isEmpty() && host.overlaysToRemove.isEmpty());
    }

    @Test
    public void anAssetWithNoWidthYetIsNotViewable()
    {
        PlayHandler playHandler = new PlayHandler(null, null, new YuMeAdInfo());
        // The second group of four values has no width, so the result must be 0 percent.
        assertEquals(0, playHandler.calculateAdViewViewablePercentage(0, 0, 1280, 720, 0, 0, 0, 720));
        assertEquals(66, playHandler.calculateAdViewViewablePercentage(0, 0, 1000, 500, 0, 100, 1000, 600));
    }

    @Test
    public void anMraidVideoThatCannotStartIsReportedFailed()
    {
        final List<YuMePlaybackStatus> told = new ArrayList<YuMePlaybackStatus>();
        AdHost host = new AdHost();
        host.activity = new PluginActivity();
        host.videoPlayer = new YuMeVideoPlayerInterface()
        {
            // Starting always throws, so the MRAID player cannot begin and must report FAILED
            // exactly once to the player interface.
            public RelativeLayout YuMeVideoPlayer_Start(String url, boolean flag, int timeoutSecs, YuMeSDKVideoPlayerInterface callback) throws YuMePlayerException
            {
                throw new YuMePlayerException("No decoder for " + url);
            }
            public void YuMeVideoPlayer_Stop() { }
        };
        host.playerInterface = new YuMePlayerInterfaceImpl()
        {
            public void YuMePlayer_MRAIDVideoCompleted(YuMePlaybackStatus status) { told.add(status); }
        };

        new MRAIDVideoPlayer("http://localhost:8089/ads/spot.mp4", host).startVideo();

        assertEquals(Arrays.asList(YuMePlaybackStatus.FAILED), told);
    }
}
