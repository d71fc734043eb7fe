// Stands in for the ad SDK's configuration handed to an adaptor's Init.
package com.calrefen.android.sdk;

import com.calrefen.android.sdk.banner.YuMeBannerParams;
import com.calrefen.android.sdk.banner.YuMeBannerView;

public class YuMeAdapterConfig
{
	public YuMeAdSlotType eAdSlotType = YuMeAdSlotType.NONE;
	public YuMeBannerView bannerView;
	public YuMeBannerParams bannerParams;
}
