// Stands in for the ad plug-in's overlay regions.
package com.calrefen.android.plugin.sdk;

public enum YuMeImageRegion
{
	BOTTOM_LEFT
}
