// Stands in for the ad SDK's app interface: what the app gives the SDK and hears from it.
package com.calrefen.android.sdk;

public interface YuMeAppInterface
{
	String YuMeApp_GetUpdatedQSParams();

	YuMeAdViewInfo YuMeApp_GetAdViewInfo();

	void YuMeApp_EventListener(YuMeAdBlockType adBlockType, YuMeAdEvent adEvent, YuMeAdStatus adStatus);
}
