// Stands in for the ad plug-in's failure.
package com.calrefen.android.plugin.sdk;

public class YuMePluginException extends Exception
{
	public YuMePluginException(String message)
	{
		super(message);
	}
}
