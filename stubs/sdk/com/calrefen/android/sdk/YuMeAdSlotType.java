// Stands in for the ad SDK's ad slot kinds.
package com.calrefen.android.sdk;

public enum YuMeAdSlotType
{
	NONE, ROLL, BANNER
}
