// Stands in for the ad SDK's ad view geometry.
package com.calrefen.android.sdk;

public class YuMeAdViewInfo
{
	public int width;
	public int height;
	public int left;
	public int top;
	public int statusBarAndTitleBarHeight;
}
