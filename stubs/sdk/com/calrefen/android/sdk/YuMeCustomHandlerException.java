// Stands in for the ad SDK's custom-handler failure.
package com.calrefen.android.sdk;

public class YuMeCustomHandlerException extends Exception
{
	public YuMeCustomHandlerException(String message)
	{
		super(message);
	}
}
