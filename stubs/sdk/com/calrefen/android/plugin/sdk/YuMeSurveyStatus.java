// Stands in for the ad plug-in's survey statuses.
package com.calrefen.android.plugin.sdk;

public enum YuMeSurveyStatus
{
	SURVEY_SHOWN, SURVEY_COMPLETE, SURVEY_USER_EVENT, SURVEY_ERROR
}
