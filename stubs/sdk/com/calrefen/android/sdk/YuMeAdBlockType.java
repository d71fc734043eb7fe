// Stands in for the ad SDK's ad break kinds.
package com.calrefen.android.sdk;

public enum YuMeAdBlockType
{
	PREROLL, MIDROLL, POSTROLL, BANNER, NONE
}
