// Stands in for the ad plug-in's timeline event kinds.
package com.calrefen.android.plugin.sdk;

public enum YuMeTimelineEventType
{
	NONE, PLAYBACK_PERCENTAGE, ABSOLUTE_TIME_IN_SECONDS
}
