// Stands in for the ad plug-in's ad playback outcomes.
package com.calrefen.android.plugin.sdk;

public enum YuMePlaybackStatus
{
	COMPLETED, FAILED, TIMED_OUT
}
