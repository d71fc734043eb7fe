// Stands in for the ad SDK's adaptor interface: what the SDK calls on an adaptor.
package com.calrefen.android.sdk;

import android.widget.FrameLayout;

public interface YuMeAdapterHandlerInterface
{
	void YuMeAdapterHandler_Init(YuMeAdapterConfig config, YuMeSDKAdapterInterface adapter) throws YuMeAdapterHandlerException;

	void YuMeAdapterHandler_StartAd(YuMeAdData adData) throws YuMeAdapterHandlerException;

	void YuMeAdapterHandler_SetParentView(FrameLayout parentView) throws YuMeAdapterHandlerException;

	void YuMeAdapterHandler_StopAd() throws YuMeAdapterHandlerException;

	YuMeCustomHandlerInterface YuMeAdapterHandler_GetCustomHandlerInterface();

	void YuMeAdapterHandler_DeInit() throws YuMeAdapterHandlerException;
}
