/*
 * Takes survey status strings from JavaScript and forwards the matching enum to the player
 * interface captured at construction. Completion and error also run several PlayController calls
 * before reporting, and only completion clears the l flag and calls C.
 */
package com.calrefen.android.plugin.player;

import com.calrefen.android.plugin.sdk.YuMePluginException;
import com.calrefen.android.plugin.sdk.YuMePluginPlayerInterface;
import com.calrefen.android.plugin.sdk.YuMeSurveyStatus;

import unnamed.DebugLogger;

public class SurveyHandler
{
	private DebugLogger logger;
	private static YuMePluginPlayerInterface playerInterface = null;
	/**
	 * Both references are static, so each new instance replaces them for all instances.
	 */
	private static PlayController playController = null;

	public SurveyHandler()
	{
		logger = DebugLogger.a();
		playerInterface = YuMePlayerInterfaceImpl.a;
		playController = YuMePlayerInterfaceImpl.d;
	}

	// this function is called by Javascript
	public void setSurveyStatus(String eventType)
	{
		this.logger.b("Survey Event Received from JS Interface: " + eventType);
		// Unrecognised strings are ignored, and a null eventType throws.
		if (eventType.equals("SURVEY_SHOWN"))
		{
			dispatchSurveyStatus(YuMeSurveyStatus.SURVEY_SHOWN);
		}
		else if (eventType.equals("SURVEY_COMPLETE"))
		{
			PlayController.c.a();
			playController.g();
			playController.j();
			playController.l = false;
			playController.C();

			dispatchSurveyStatus(YuMeSurveyStatus.SURVEY_COMPLETE);
		}
		else if (eventType.equals("SURVEY_USER_EVENT"))
		{
			dispatchSurveyStatus(YuMeSurveyStatus.SURVEY_USER_EVENT);
		}
	}

	public void handleSurveyError()
	{
		PlayController.c.a();
		playController.g();
		playController.j();

		dispatchSurveyStatus(YuMeSurveyStatus.SURVEY_ERROR);
	}

	public void performCleanup()
	{
		this.logger.a("SurveyHandler: performCleanup()");
	}

	public void closeSurvey()
	{
		PlayController.c.a();
	}

	/**
	 * Nothing is sent when no player interface existed at construction, and exceptions from the
	 * interface are printed and swallowed.
	 */
	private static void dispatchSurveyStatus(YuMeSurveyStatus eStatus)
	{
		try
		{
			if (playerInterface != null)
			{
				playerInterface.YuMePluginPlayer_SetSurveyStatus(eStatus);
			}
		}
		catch (YuMePluginException e)
		{
			e.printStackTrace();
		}
	}
}
