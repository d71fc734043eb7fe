// Stands in for the ad SDK's banner parameters.
package com.calrefen.android.sdk.banner;

public class YuMeBannerParams
{
	public String bvUniqueId;
	public String serverUrl;
	public String domainId;
	public String qsParams;
	public YuMeBannerType eBannerType;
	public int maxWidth;
	public int maxHeight;
}
