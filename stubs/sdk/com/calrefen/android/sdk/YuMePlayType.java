// Stands in for the ad SDK's play modes.
package com.calrefen.android.sdk;

public enum YuMePlayType
{
	CLICK_TO_PLAY, AUTO_PLAY
}
