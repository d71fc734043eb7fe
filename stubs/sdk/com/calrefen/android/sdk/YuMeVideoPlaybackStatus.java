// Stands in for the ad SDK's host video player's playback statuses.
package com.calrefen.android.sdk;

public enum YuMeVideoPlaybackStatus
{
	STARTED, FAILED, COMPLETED
}
