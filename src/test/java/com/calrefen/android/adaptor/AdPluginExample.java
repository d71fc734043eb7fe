/*
 * Drives the adaptor through one whole life cycle as the SDK would: init with a roll-slot config
 * and a callback object, start a preroll, stop it, then de-init. The anonymous callback prints
 * each event the adaptor reports back. Its other methods give fixed empty answers.
 */
package com.calrefen.android.adaptor;

import android.content.Context;

import com.calrefen.android.sdk.YuMeAdBlockType;
import com.calrefen.android.sdk.YuMeAdData;
import com.calrefen.android.sdk.YuMeAdEvent;
import com.calrefen.android.sdk.YuMeAdSlotType;
import com.calrefen.android.sdk.YuMeAdStatus;
import com.calrefen.android.sdk.YuMeAdViewInfo;
import com.calrefen.android.sdk.YuMeAdapterConfig;
import com.calrefen.android.sdk.YuMeSDKAdapterInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host plays the ad SDK: it loads the adaptor for a roll slot with its own SDK callback
 * object, starts an ad, stops it and prints what the adaptor hands back.
 * Run: mvn -q test -Dtest=AdPluginExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdPluginExample
{
    @Test
    public void playsOneAd() throws Exception
    {
        // Only the event listener and the application context do anything. The other callbacks
        // return null or nothing, so the adaptor is given no activity, view info or query
        // parameters.
        YuMeSDKAdapterInterface sdk = new YuMeSDKAdapterInterface()
        {
            public void YuMeSDKAdapter_EventListener(YuMeAdBlockType block, YuMeAdEvent event, YuMeAdStatus status, String message)
            {
                // The message part is printed only when the adaptor passes a non-null message.
                System.out.println("adaptor -> SDK: " + block + " " + event + " " + status + (message != null ? " (" + message + ")" : ""));
            }
            public Context YuMeSDKAdapter_GetApplicationContext() { return RuntimeEnvironment.getApplication(); }
            public Context YuMeSDKAdapter_GetActivityContext() { return null; }
            public YuMeAdViewInfo YuMeSDKAdapter_GetAdViewInfo() { return null; }
            public void YuMeSDKAdapter_RefreshBanner() { }
            public String YuMeSDKAdapter_GetUpdatedQSParams() { return null; }
        };
        YuMeAdapterConfig config = new YuMeAdapterConfig();
        // The slot is configured as a ROLL, while the ad started below is a PREROLL block within
        // it.
        config.eAdSlotType = YuMeAdSlotType.ROLL;
        YuMeAdaptor adaptor = new YuMeAdaptor();
        // Calls follow the SDK's order: init first, then start, stop and finally de-init.
        adaptor.YuMeAdapterHandler_Init(config, sdk);
        System.out.println("plug-in " + adaptor.YuMeCustomHandler_GetVersion() + ", application context " + adaptor.YuMePluginAdapter_GetApplicationContext());

        YuMeAdData ad = new YuMeAdData();
        ad.adBlockType = YuMeAdBlockType.PREROLL;
        adaptor.YuMeAdapterHandler_StartAd(ad);
        adaptor.YuMeAdapterHandler_StopAd();
        adaptor.YuMeAdapterHandler_DeInit();
    }
}
