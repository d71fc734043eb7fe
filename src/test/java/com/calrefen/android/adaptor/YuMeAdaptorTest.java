/*
 * Checks the adaptor from the SDK's side. A preroll that is started and stopped reaches the
 * callback as exactly two events, playing then completed. The query parameters the callback
 * supplies come back unchanged through the adaptor. A stop with nothing playing throws the handler
 * exception with a fixed message.
 */
package com.calrefen.android.adaptor;

import static org.junit.Assert.*;

import android.content.Context;

import com.calrefen.android.sdk.YuMeAdBlockType;
import com.calrefen.android.sdk.YuMeAdData;
import com.calrefen.android.sdk.YuMeAdEvent;
import com.calrefen.android.sdk.YuMeAdSlotType;
import com.calrefen.android.sdk.YuMeAdStatus;
import com.calrefen.android.sdk.YuMeAdViewInfo;
import com.calrefen.android.sdk.YuMeAdapterConfig;
import com.calrefen.android.sdk.YuMeAdapterHandlerException;
import com.calrefen.android.sdk.YuMeSDKAdapterInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YuMeAdaptorTest
{
    @Test
    public void forwardsAStartedAdsEventsAndWrapsPluginFailures() throws Exception
    {
        // Records "block event status" in arrival order. The message argument is left out, so the
        // assertion does not depend on its text.
        final List<String> sdkHeard = new ArrayList<String>();
        YuMeSDKAdapterInterface sdk = new YuMeSDKAdapterInterface()
        {
            public void YuMeSDKAdapter_EventListener(YuMeAdBlockType block, YuMeAdEvent event, YuMeAdStatus status, String message)
            {
                sdkHeard.add(block + " " + event + " " + status);
            }
            public Context YuMeSDKAdapter_GetApplicationContext() { return null; }
            public Context YuMeSDKAdapter_GetActivityContext() { return null; }
            public YuMeAdViewInfo YuMeSDKAdapter_GetAdViewInfo() { return null; }
            public void YuMeSDKAdapter_RefreshBanner() { }
            // A distinctive fixed value, which the adaptor's own query-parameter call must return
            // as is.
            public String YuMeSDKAdapter_GetUpdatedQSParams() { return "age=30"; }
        };
        YuMeAdapterConfig config = new YuMeAdapterConfig();
        config.eAdSlotType = YuMeAdSlotType.ROLL;
        YuMeAdaptor adaptor = new YuMeAdaptor();
        adaptor.YuMeAdapterHandler_Init(config, sdk);
        YuMeAdData ad = new YuMeAdData();
        ad.adBlockType = YuMeAdBlockType.PREROLL;

        adaptor.YuMeAdapterHandler_StartAd(ad);
        adaptor.YuMeAdapterHandler_StopAd();

        // Starting yields AD_PLAYING with status NONE, and stopping yields AD_COMPLETED with
        // PLAYBACK_SUCCESS. Both are tagged with the ad's PREROLL block, and no third event may
        // appear.
        assertEquals(Arrays.asList("PREROLL AD_PLAYING NONE", "PREROLL AD_COMPLETED PLAYBACK_SUCCESS"), sdkHeard);
        assertEquals("age=30", adaptor.YuMePluginAdapter_GetUpdatedQSParams());
        try
        {
            // The ad was already stopped above, so this second stop has nothing to end.
            adaptor.YuMeAdapterHandler_StopAd();
            fail("stopping with no ad playing should fail");
        }
        catch (YuMeAdapterHandlerException e)
        {
            assertEquals("No ad is playing.", e.getMessage());
        }
    }
}
