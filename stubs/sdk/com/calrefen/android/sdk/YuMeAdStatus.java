// Stands in for the ad SDK's ad event statuses.
package com.calrefen.android.sdk;

public enum YuMeAdStatus
{
	NONE, REQUEST_FAILED, PLAYBACK_SUCCESS, PLAYBACK_FAILED
}
