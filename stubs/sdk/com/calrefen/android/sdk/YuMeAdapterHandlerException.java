// Stands in for the ad SDK's adaptor failure.
package com.calrefen.android.sdk;

public class YuMeAdapterHandlerException extends Exception
{
	public YuMeAdapterHandlerException(String message)
	{
		super(message);
	}
}
