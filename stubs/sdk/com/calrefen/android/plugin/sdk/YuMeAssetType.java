// Stands in for the ad plug-in's base asset kinds.
package com.calrefen.android.plugin.sdk;

public enum YuMeAssetType
{
	IMAGE, VIDEO, MRAID, VPAID
}
