// Stands in for the ad plug-in's player reports.
package com.calrefen.android.plugin.sdk;

public interface YuMePluginPlayerInterface
{
	void YuMePluginPlayer_TimelineEventOccured(YuMeTimelineEventType eventType, int value) throws YuMePluginException;

	void YuMePluginPlayer_SetSurveyStatus(YuMeSurveyStatus status) throws YuMePluginException;
}
