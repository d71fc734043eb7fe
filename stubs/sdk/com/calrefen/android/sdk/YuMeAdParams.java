// Stands in for the ad SDK's ad parameters that the app gives.
package com.calrefen.android.sdk;

public class YuMeAdParams
{
	public String adServerUrl;
	public String domainId;
	public String qsParams;
	public YuMePlayType ePlayType;
}
