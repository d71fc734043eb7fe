/*
 * Runs a two-source mediation playlist through the parser using two stubs. The stub adapter
 * records the method and URL of each ad it is handed, and the stub app interface records events.
 * Both tests expect the same outcome, so a hand-off that throws is handled like a source that
 * never answers: the parser moves to the next source. After the last source, the app hears
 * AD_NOT_READY followed by AD_COMPLETED.
 */
package unnamed;

import static org.junit.Assert.*;

import android.widget.FrameLayout;

import com.calrefen.android.sdk.YuMeAdBlockType;
import com.calrefen.android.sdk.YuMeAdData;
import com.calrefen.android.sdk.YuMeAdEvent;
import com.calrefen.android.sdk.YuMeAdStatus;
import com.calrefen.android.sdk.YuMeAdViewInfo;
import com.calrefen.android.sdk.YuMeAdapterConfig;
import com.calrefen.android.sdk.YuMeAdapterHandlerException;
import com.calrefen.android.sdk.YuMeAdapterHandlerInterface;
import com.calrefen.android.sdk.YuMeAppInterface;
import com.calrefen.android.sdk.YuMeCustomHandlerInterface;
import com.calrefen.android.sdk.YuMeSDKAdapterInterface;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

public class MediationPlaylistTest
{
    /**
     * The first source asks for POST with a body at its Url. The second gives only a FallbackUrl
     * and no method, and the expected GET request shows what is used in that case.
     */
    private static final String PLAYLIST = "<VAST version=\"2.0\"><Ad><Wrapper><Extensions><Extension type=\"YuMe\">"
            + "<AdSources requestTimeout=\"1000\">"
            + "<AdSource plugin=\"first\" method=\"POST\" sendBody=\"true\"><Url>http://localhost:8089/first</Url></AdSource>"
            + "<AdSource plugin=\"second\"><FallbackUrl>http://localhost:8089/second</FallbackUrl></AdSource>"
            + "</AdSources></Extension></Extensions></Wrapper></Ad></VAST>";

    @Test
    public void triesEachSourceInOrderAndReportsFailureWhenNoneAnswers() throws Exception
    {
        runPlaylist(false);
    }

    @Test
    public void aSourceWhoseHandOffFailsGivesWayToTheNext() throws Exception
    {
        runPlaylist(true);
    }

    private static void runPlaylist(final boolean firstHandOffFails) throws Exception
    {
        // Copy-on-write lists let the callbacks add entries while the test thread polls them,
        // since the playlist is worked through after parse returns.
        final List<String> requested = new CopyOnWriteArrayList<String>();
        final List<YuMeAdEvent> appHeard = new CopyOnWriteArrayList<YuMeAdEvent>();
        AdController controller = new AdController();
        controller.adapter = new YuMeAdapterHandlerInterface()
        {
            public void YuMeAdapterHandler_StartAd(YuMeAdData adData) throws YuMeAdapterHandlerException
            {
                requested.add(adData.requestMethod + " " + adData.reqUrl);
                // Only the first hand-off throws, and the second source is handed off normally.
                if (firstHandOffFails && requested.size() == 1)
                {
                    throw new YuMeAdapterHandlerException("No plug-in for this source.");
                }
            }
            public void YuMeAdapterHandler_Init(YuMeAdapterConfig config, YuMeSDKAdapterInterface adapter) { }
            public void YuMeAdapterHandler_SetParentView(FrameLayout parentView) { }
            public void YuMeAdapterHandler_StopAd() { }
            public YuMeCustomHandlerInterface YuMeAdapterHandler_GetCustomHandlerInterface() { return null; }
            public void YuMeAdapterHandler_DeInit() { }
        };
        controller.appInterface = new YuMeAppInterface()
        {
            public String YuMeApp_GetUpdatedQSParams() { return null; }
            public YuMeAdViewInfo YuMeApp_GetAdViewInfo() { return null; }
            public void YuMeApp_EventListener(YuMeAdBlockType block, YuMeAdEvent event, YuMeAdStatus status) { appHeard.add(event); }
        };

        new PlaylistParser(YuMeAdBlockType.PREROLL, controller.mediation).parse(PLAYLIST);
        // Polls every 50 ms for at most 100 rounds, about 5 seconds, and stops as soon as the
        // completion event arrives.
        for (int i = 0; i < 100 && !appHeard.contains(YuMeAdEvent.AD_COMPLETED); i++)
        {
            Thread.sleep(50);
        }

        assertEquals(Arrays.asList("POST http://localhost:8089/first", "GET http://localhost:8089/second"), requested);
        assertEquals(Arrays.asList(YuMeAdEvent.AD_NOT_READY, YuMeAdEvent.AD_COMPLETED), appHeard);
    }
}
