// Stands in for the ad plug-in's callbacks to its adaptor.
package com.calrefen.android.plugin.sdk;

import android.content.Context;

import com.calrefen.android.sdk.YuMeAdBlockType;
import com.calrefen.android.sdk.YuMeAdEvent;
import com.calrefen.android.sdk.YuMeAdStatus;
import com.calrefen.android.sdk.YuMeAdViewInfo;

public interface YuMePluginAdapterInterface
{
	void YuMePluginAdapter_EventListener(YuMeAdBlockType adblock, YuMeAdEvent event, YuMeAdStatus status, String message);

	Context YuMePluginAdapter_GetApplicationContext();

	Context YuMePluginAdapter_GetActivityContext();

	YuMeAdViewInfo YuMePluginAdapter_GetAdViewInfo();

	void YuMePluginAdapter_RefreshBanner();

	String YuMePluginAdapter_GetUpdatedQSParams();
}
