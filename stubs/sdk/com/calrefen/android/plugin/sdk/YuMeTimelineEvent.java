// Stands in for the ad plug-in's timeline event of an ad.
package com.calrefen.android.plugin.sdk;

public class YuMeTimelineEvent
{
	public YuMeTimelineEventType eEventType;
	public int value;
	public int eventId;
}
