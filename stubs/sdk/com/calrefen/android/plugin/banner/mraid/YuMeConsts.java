// Stands in for the ad plug-in's MRAID constants.
package com.calrefen.android.plugin.banner.mraid;

public class YuMeConsts
{
	public enum State
	{
		Default, Resized
	}

	public enum PlacementType
	{
		Interstitial
	}
}
