// Stands in for the ad SDK's session failure.
package com.calrefen.android.sdk;

public class YuMeException extends Exception
{
	public YuMeException(String message)
	{
		super(message);
	}
}
