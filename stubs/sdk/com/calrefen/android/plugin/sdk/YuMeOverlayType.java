// Stands in for the ad plug-in's overlay kinds.
package com.calrefen.android.plugin.sdk;

public enum YuMeOverlayType
{
	NONE
}
