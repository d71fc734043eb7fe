// Stands in for the ad plug-in's interstitial widget; it loads no creative, so it has nothing to show.
package com.calrefen.android.plugin.banner;

public class YuMeAdWidgetInterstitial
{
	public void showInterstitial() { }
}
