// Stands in for the ad SDK's ad events.
package com.calrefen.android.sdk;

public enum YuMeAdEvent
{
	NONE, AD_READY_TO_PLAY, AD_NOT_READY, AD_CLICKED, AD_PLAYING, AD_COMPLETED
}
