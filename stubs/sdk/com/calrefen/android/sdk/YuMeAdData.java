// Stands in for the ad SDK's per-request data that it hands to an adaptor.
package com.calrefen.android.sdk;

import com.calrefen.android.sdk.banner.YuMeBannerView;

public class YuMeAdData
{
	public YuMeAdBlockType adBlockType;
	public YuMeAdSlotType eAdSlotType;
	public String respData;
	public String reqUrl;
	public String requestMethod;
	public String mednReqBody;
	public String mednReqUrlQSParams;
	public String pluginSdkPlParams;
	public boolean bIsAddCustomHeaders;
	public int maxTrackerCount;
	public int maxWrapperCount;
	public YuMeBannerView yumeBannerAdView;
}
