// Stands in for the ad SDK's callback handle that it gives an adaptor.
package com.calrefen.android.sdk;

import android.content.Context;

public interface YuMeSDKAdapterInterface
{
	void YuMeSDKAdapter_EventListener(YuMeAdBlockType adBlockType, YuMeAdEvent adEvent, YuMeAdStatus adStatus, String message);

	Context YuMeSDKAdapter_GetApplicationContext();

	Context YuMeSDKAdapter_GetActivityContext();

	YuMeAdViewInfo YuMeSDKAdapter_GetAdViewInfo();

	void YuMeSDKAdapter_RefreshBanner();

	String YuMeSDKAdapter_GetUpdatedQSParams();
}
